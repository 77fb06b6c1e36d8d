/*
 * Binds a list of article responses to rows of a RecyclerView, showing a title, an optional
 * description, a background color, an optional image column and a Picasso thumbnail. listType and
 * categoryId are fixed at construction and decide, for every row, whether the description and the
 * image column are shown. Each bind reads the item at its position and sets each view on both
 * branches of every check, so a recycled row carries nothing over from the item it showed before.
 * Each bind also installs a click listener that opens either the article detail screen or the
 * detail list screen, depending on the item's ad client ID.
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

public class CatractArticleListAdapter extends RecyclerView.Adapter<CatractArticleListAdapter.ViewHolder> {
    private List<GetAndSearchArticleResponse> getAndSearchArticleResponses;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Context context;
    Activity activity;
    /**
     * Both strings are compared with equals on every bind, so neither may be null.
     */
    String listType,categoryId;

    // data is passed into the constructor
    public CatractArticleListAdapter(Context context,Activity activity,String listtype,String categoryId, List<GetAndSearchArticleResponse> getAndSearchArticleResponses) {
        this.mInflater = LayoutInflater.from(context);
        this.getAndSearchArticleResponses = getAndSearchArticleResponses;
        this.context = context;
        this.activity = activity;
        this.listType = listtype;
        this.categoryId = categoryId;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_article_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.titleText.setText(getAndSearchArticleResponses.get(position).getArticleTitle());

        // When listType is "20" the description is hidden. Otherwise it is shown and filled in, so
        // visibility is reset whichever way a recycled row was left.
        if(listType.equals("20")){
            holder.descText.setVisibility(View.GONE);
        }else{
            holder.descText.setVisibility(View.VISIBLE);
            holder.descText.setText(getAndSearchArticleResponses.get(position).getArticleDescription());
        }
        if(!TextUtils.isEmpty(getAndSearchArticleResponses.get(position).getListingBackColor())){
            // The stored color is hex digits without the leading hash, so for example "FF0000"
            // becomes "#FF0000". A value that parseColor cannot read makes it throw while the row
            // is being bound.
            holder.mainLayout.setBackgroundColor(Color.parseColor("#"+getAndSearchArticleResponses.get(position).getListingBackColor()));
        }else{
            holder.mainLayout.setBackgroundColor(Color.WHITE);
        }

        // Category IDs 26 through 30 hide the image column for every row; any other ID shows it.
        if(categoryId.equals("26") || categoryId.equals("27") || categoryId.equals("28") || categoryId.equals("29") || categoryId.equals("30")){
            holder.imageLayout.setVisibility(View.GONE);
        }else{
            holder.imageLayout.setVisibility(View.VISIBLE);
        }

        LogM.e("Data text:",getAndSearchArticleResponses.get(position).getArticleTitle());

        // A null or empty thumbnail URL hides the thumbnail container and starts no load.
        // Otherwise Picasso shows the placeholder while loading and again if the load fails.
        if (!TextUtils.isEmpty(getAndSearchArticleResponses.get(position).getThumbnailURL())) {
            holder.thumbnailContainer.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(getAndSearchArticleResponses.get(position).getThumbnailURL())
                    .placeholder(R.drawable.placeholder_image)
                    .error(R.drawable.placeholder_image)
                    .into(holder.thumbnailImage);
        } else {
            holder.thumbnailContainer.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An article ID of 0 makes the tap do nothing at all, not even the transition.
                if (getAndSearchArticleResponses.get(position).getArticleID() != 0) {
                    // An ad client ID of 0 opens the article detail screen for this article's ID.
                    // Any other value opens the list screen with fixed module, type and title
                    // extras that do not depend on the tapped item.
                    if (getAndSearchArticleResponses.get(position).getAdsClientID() == 0) {
                        Intent intent = new Intent(context, ArticleDetailActivity.class);
                        intent.putExtra("from", "0");
                        intent.putExtra("moduleID", getAndSearchArticleResponses.get(position).getArticleID());
                        context.startActivity(intent);
                    }else{
                        Intent intent = new Intent(activity, CatractDetailListActivity.class);
                        intent.putExtra("moduleID", "450");
                        intent.putExtra("articleTypeId", "51");
                        intent.putExtra("title", "Alcon");
                        activity.startActivity(intent);
                    }
                    // overridePendingTransition must come after startActivity to apply the slide
                    // animation to the screen just opened.
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // The list is read directly, so it must not be null. An empty list yields zero rows.
        return getAndSearchArticleResponses.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleText,descText;
        ImageView thumbnailImage;
        CardView cardView;
        LinearLayout mainLayout,imageLayout,thumbnailContainer;
        ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.textTitle);
            descText = itemView.findViewById(R.id.textDesc);
            thumbnailImage = itemView.findViewById(R.id.Image);
            cardView = itemView.findViewById(R.id.card_view);
            mainLayout = itemView.findViewById(R.id.llMain);
            imageLayout = itemView.findViewById(R.id.llImage);
            thumbnailContainer = itemView.findViewById(R.id.llImageLayout);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition reports the holder's current position, which is NO_POSITION (-1)
            // while the adapter has pending changes not yet laid out.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // implemented to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
