/*
 * Lists articles from a get or search result in a RecyclerView, using the same row layout as the
 * forum list. Two constructor strings shape every row: listType "20" hides the description, and
 * categoryId "26" through "30" hides the image area. Each article's optional hex color tints its
 * row. Tapping a row with a non-zero article ID opens ArticleDetailActivity for that article, or a
 * fixed cataract listing when the row has a non-zero ads client ID. Rows whose ID is 0 ignore
 * taps.
 */
package com.app.eyepatient.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.ArticleDetailActivity;
import com.app.eyepatient.activity.CatractDetailListActivity;
import com.app.eyepatient.responseModel.GetAndSearchArticleResponse;
import com.app.eyepatient.utils.LogM;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GetAndSearchArticleListAdapter extends RecyclerView.Adapter<GetAndSearchArticleListAdapter.ViewHolder> {


    private List<GetAndSearchArticleResponse> getAndSearchArticleResponses;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Context context;
    Activity activity;
    /**
     * Both are compared with equals on every bind, so neither may be null, and the matches are
     * exact strings: "026" or " 26" is not treated as "26".
     */
    String listType, categoryId;

    // data is passed into the constructor
    public GetAndSearchArticleListAdapter(Context context, Activity activity, String listType, String categoryId, List<GetAndSearchArticleResponse> getAndSearchArticleResponses) {
        this.mInflater = LayoutInflater.from(context);
        this.getAndSearchArticleResponses = getAndSearchArticleResponses;
        this.context = context;
        this.activity = activity;
        this.listType = listType;
        this.categoryId = categoryId;


    }

    // inflates the row layout from xml when needed
    @Override
    public GetAndSearchArticleListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_article_item, parent, false);
        return new ViewHolder(view);
    }


    // binds the data to the textview in each row
    @Override
    public void onBindViewHolder(GetAndSearchArticleListAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.titleText.setText(getAndSearchArticleResponses.get(position).getArticleTitle());

        // Exact match only: "20" hides the description; any other value, such as "2", shows it and
        // sets its text.
        if (listType.equals("20")) {
            holder.descText.setVisibility(View.GONE);
        } else {
            holder.descText.setVisibility(View.VISIBLE);
            holder.descText.setText(getAndSearchArticleResponses.get(position).getArticleDescription());
        }

        //Back Color
        if (TextUtils.isEmpty(getAndSearchArticleResponses.get(position).getListingBackColor())) {
            // An empty color resets to white, so a recycled row does not keep the previous
            // article's tint.
            holder.mainLayout.setBackgroundColor(Color.WHITE);
        } else {
            // The stored value has no leading '#', so one is added: "FFEEDD" becomes "#FFEEDD".
            // Color.parseColor throws IllegalArgumentException unless the result is 6 or 8 hex
            // digits.
            holder.mainLayout.setBackgroundColor(Color.parseColor("#" + getAndSearchArticleResponses.get(position).getListingBackColor()));
        }

        // These five categories always hide the image area, whatever the article's thumbnail;
        // every other category shows it.
        if (categoryId.equals("26") || categoryId.equals("27") || categoryId.equals("28") || categoryId.equals("29") || categoryId.equals("30")) {
            holder.imageLayout.setVisibility(View.GONE);
        } else {
            holder.imageLayout.setVisibility(View.VISIBLE);
        }

        LogM.e("Data text:", getAndSearchArticleResponses.get(position).getArticleTitle());

        // Set apart from the category check above: imageContainer follows whether this article has
        // a thumbnail, imageLayout follows the category.
        if (!TextUtils.isEmpty(getAndSearchArticleResponses.get(position).getThumbnailURL())) {
            holder.imageContainer.setVisibility(View.VISIBLE);
            Picasso.with(this.context).load(getAndSearchArticleResponses.get(position).getThumbnailURL())
                    .placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image).into(holder.image);
        } else {
            holder.imageContainer.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An article ID of 0 makes the tap do nothing: nothing starts and no transition
                // runs.
                if (getAndSearchArticleResponses.get(position).getArticleID() != 0) {

                    // A zero ads client ID means a normal article, and its own ID is passed as
                    // "moduleID" to the detail screen.
                    if (getAndSearchArticleResponses.get(position).getAdsClientID() == 0) {
                        Intent intent = new Intent(context, ArticleDetailActivity.class);
                        intent.putExtra("from", "0");
                        intent.putExtra("moduleID", getAndSearchArticleResponses.get(position).getArticleID());
                        context.startActivity(intent);
                    } else {
                        // Any non-zero ads client ID opens the same cataract listing with fixed
                        // extras, whichever article the row shows.
                        Intent intent = new Intent(activity, CatractDetailListActivity.class);
                        intent.putExtra("moduleID", "450");
                        intent.putExtra("articleTypeId", "51");
                        intent.putExtra("title", "Cataract");
                        activity.startActivity(intent);
                    }


                    // Runs after either branch's startActivity, so the slide animation applies to
                    // whichever screen was opened.
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return getAndSearchArticleResponses.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleText, descText;
        ImageView image;
        LinearLayout imageContainer;
        CardView cardView;

        LinearLayout mainLayout, imageLayout;
        ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.textTitle);
            descText = itemView.findViewById(R.id.textDesc);
            image = itemView.findViewById(R.id.Image);
            cardView = itemView.findViewById(R.id.card_view);
            mainLayout = itemView.findViewById(R.id.llMain);
            imageLayout = itemView.findViewById(R.id.llImage);
            imageContainer = itemView.findViewById(R.id.llImageLayout);
        }

        @Override
        public void onClick(View view) {
            // Forwards the tap and current adapter position to mClickListener only when one is
            // held.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }


    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
