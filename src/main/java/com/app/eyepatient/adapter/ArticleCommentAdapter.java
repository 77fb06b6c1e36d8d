/*
 * Shows an article's comments as rows with the comment text, its date and the commenter's picture,
 * using the row_video_commet_item layout. Each bind reads the element at that position from the
 * list given to the constructor. The avatar is loaded with Picasso only when a profile URL is
 * present, and ic_default_person is shown while it loads and if it fails.
 */
package com.app.eyepatient.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;
import com.app.eyepatient.responseModel.ArticleDetailResponse;
import com.app.eyepatient.utils.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ArticleCommentAdapter extends RecyclerView.Adapter<ArticleCommentAdapter.ViewHolder> {

    Context context;
    Activity activity;
    /**
     * Comments in display order; the row at position n shows the nth element.
     */
    private List<ArticleDetailResponse.PostCommentListBean> postCommentListBeans;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public ArticleCommentAdapter(Context context, Activity activity, List<ArticleDetailResponse.PostCommentListBean> postCommentListBeans) {
        this.mInflater = LayoutInflater.from(context);
        this.postCommentListBeans = postCommentListBeans;
        this.context = context;
        this.activity = activity;
    }

    // inflates the row layout from xml when needed
    @Override
    public ArticleCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_video_commet_item, parent, false);
        return new ArticleCommentAdapter.ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(final ArticleCommentAdapter.ViewHolder holder, final int position) {
        holder.titleText.setText(postCommentListBeans.get(position).getPostComment());
        // getCommentOn is shown as received; no date formatting is done here.
        holder.dateText.setText(postCommentListBeans.get(position).getCommentOn());


        // TextUtils.isEmpty is true for both null and "", so either one skips the load and the
        // image view shows ic_default_person instead.
        if (!TextUtils.isEmpty(postCommentListBeans.get(position).getCommentByProfileURL())) {
            // CircleTransform is applied to the downloaded bitmap before display; the placeholder
            // and error drawables are shown without it.
            Picasso.with(context)
                    .load(postCommentListBeans.get(position).getCommentByProfileURL())
                    .placeholder(R.drawable.ic_default_person)
                    .transform(new CircleTransform())
                    .error(R.drawable.ic_default_person)
                    .into(holder.image);
        } else {
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.ic_default_person);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return postCommentListBeans.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleText, dateText;
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.textTitle);
            dateText = itemView.findViewById(R.id.textDate);
            image = itemView.findViewById(R.id.Image);

        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }

    }

    // allows clicks events to be caught
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
