/*
 * Shows a forum post's comments in a RecyclerView, one row per PostCommentListBean, with the
 * comment text, its posting date and an optional image. The constructor keeps the caller's list by
 * reference and every bind reads from it, so the caller owns that list and must notify the adapter
 * when it changes. Tapping a row's image calls imageDisplay, which builds a full-screen dialog and
 * loads the same URL again at full size without reading Picasso's memory or disk caches.
 */
package com.app.eyepatient.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;
import com.app.eyepatient.responseModel.ForumsDetailResponse;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ForumsCommentAdapter extends RecyclerView.Adapter<ForumsCommentAdapter.ViewHolder> {


    /**
     * Backing data, held by reference: getItemCount returns its size and each bind reads the
     * element at the bound position, so it must not be null.
     */
    private List<ForumsDetailResponse.PostCommentListBean> postCommentListBeans;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Context context;
    /**
     * Owner of the full-screen dialog and the context for its image load; a Dialog needs an
     * Activity context to be shown.
     */
    Activity activity;
    // data is passed into the constructor
    public ForumsCommentAdapter(Context context, Activity activity, List<ForumsDetailResponse.PostCommentListBean> postCommentListBeans) {
        // Built once here and reused by every onCreateViewHolder call.
        this.mInflater = LayoutInflater.from(context);
        this.postCommentListBeans = postCommentListBeans;
        this.context = context;
        this.activity = activity;


    }

    // inflates the row layout from xml when needed
    @Override
    public ForumsCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // still applies the layout's params.
        View view = mInflater.inflate(R.layout.row_forum_commet_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the textview in each row
    @Override
    public void onBindViewHolder(ForumsCommentAdapter.ViewHolder holder, final int position) {
        holder.titleText.setText(postCommentListBeans.get(position).getPostComment());
        holder.dateText.setText(postCommentListBeans.get(position).getCommentPostedOn());


        //if image URL is not empty
        if (!TextUtils.isEmpty(postCommentListBeans.get(position).getImageURL())) {
            holder.commentImage.setVisibility(View.VISIBLE);
            Picasso.with(this.context).load(postCommentListBeans.get(position).getImageURL())
                    .placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image).into(holder.commentImage);
        } else {
            holder.commentImage.setVisibility(View.GONE);
        }


        // Set even when the image is GONE; a hidden view takes no taps, so only rows with an image
        // can open the dialog.
        holder.commentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageDisplay(postCommentListBeans.get(position).getImageURL());
            }
        });

    }

    @Override
    public int getItemCount() {
        return postCommentListBeans.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleText, dateText;
        ImageView image, commentImage;

        ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.textTitle);
            dateText = itemView.findViewById(R.id.textDate);
            image = itemView.findViewById(R.id.Image);
            commentImage = itemView.findViewById(R.id.ImageComment);
        }

        @Override
        public void onClick(View view) {
            // Forwards to mClickListener with the holder's current adapter position, and does
            // nothing when no listener is held.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }


    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * Opens a full-screen dialog for imageUrl with a close button that dismisses it; an empty or
     * null URL still shows the dialog, just with nothing loaded.
     */
    public void imageDisplay(String imageUrl) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        // Must run before setContentView, since Android rejects window features requested after
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Sets the Content View of Dialog ie, layout file
        dialog.setContentView(R.layout.dialog_image);
        // Looked up through the dialog, so these views exist only after setContentView has run.
        ImageView imageView = dialog.findViewById(R.id.imageView);

        ImageView imageClose = dialog.findViewById(R.id.imageClose);
        imageClose.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        if (!TextUtils.isEmpty(imageUrl)) {
            // NO_CACHE on both policies forces a fresh download each time instead of reusing the
            // row's cached copy; a failure shows the launcher icon, not the row's placeholder.
            Picasso.with(activity).load(imageUrl).placeholder(R.drawable.placeholder_image)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .error(R.mipmap.ic_launcher).into(imageView);
        }

        dialog.show();

    }


}
