/*
 * Fills one row per comment from the list given at construction. The comment text and date strings
 * are shown as they arrive. The commenter's picture is loaded through Picasso and cropped to a
 * circle, with a default person icon while it loads, when it fails, or when there is no URL. Rows
 * are recycled, so each bind sets every view of the row again.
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
import com.app.eyepatient.responseModel.VideoDetailResponse;
import com.app.eyepatient.utils.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shows a video's comments with the comment text, its date and the commenter's picture.
 */
public class VideoCommentAdapter extends RecyclerView.Adapter<VideoCommentAdapter.ViewHolder> {

    Context context;
    Activity activity;
    private List<VideoDetailResponse.PostCommentListBean> postCommentListBeans;
    /**
     * Built once from the constructor's context and reused for every row.
     */
    private LayoutInflater mInflater;

    public VideoCommentAdapter(Context context, Activity activity, List<VideoDetailResponse.PostCommentListBean> postCommentListBeans) {
        this.mInflater = LayoutInflater.from(context);
        this.postCommentListBeans = postCommentListBeans;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_video_commet_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.titleText.setText(postCommentListBeans.get(position).getPostComment());
        // getCommentOn is shown unchanged, with no date parsing or formatting here.
        holder.dateText.setText(postCommentListBeans.get(position).getCommentOn());

        // TextUtils.isEmpty treats null and "" alike, so both take the default-icon branch.
        if (!TextUtils.isEmpty(postCommentListBeans.get(position).getCommentByProfileURL())) {
            Picasso.with(context)
                    .load(postCommentListBeans.get(position).getCommentByProfileURL())
                    .placeholder(R.drawable.ic_default_person)
                    .transform(new CircleTransform())
                    .error(R.drawable.ic_default_person)
                    .into(holder.image);
        } else {
            // A recycled row may still have a Picasso load pending for an earlier comment.
            // Cancelling it stops that picture from landing on this row after the default icon is
            // set.
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.ic_default_person);
        }
    }

    @Override
    public int getItemCount() {
        return postCommentListBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, dateText;
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.textTitle);
            dateText = itemView.findViewById(R.id.textDate);
            image = itemView.findViewById(R.id.Image);
        }
    }
}
