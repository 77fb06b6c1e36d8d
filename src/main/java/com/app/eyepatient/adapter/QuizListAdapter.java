/*
 * Lists quizzes as rows, each with a title, a description and a thumbnail loaded by Picasso.
 * onCreateViewHolder inflates the shared article row layout, and onBindViewHolder fills it from
 * the list given to the constructor, reading each quiz by position. The list is kept by reference,
 * so the row count and contents follow the caller's list. ViewHolder.onClick forwards the tapped
 * view and its adapter position to mClickListener when one is set.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;
import com.app.eyepatient.responseModel.QuizResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class QuizListAdapter extends RecyclerView.Adapter<QuizListAdapter.ViewHolder> {
    Context context;
    Activity activity;
    /**
     * Held by reference, so changes made by the caller appear after a notify call.
     */
    private List<QuizResponse> quizResponses;
    private LayoutInflater mInflater;
    /**
     * onClick checks this for null before forwarding, so while it is unset, taps that reach
     * onClick do nothing.
     */
    private ItemClickListener mClickListener;


    // data is passed into the constructor
    public QuizListAdapter(Context context, Activity activity, List<QuizResponse> quizResponses) {
        // Built once from context and reused for every row created.
        this.mInflater = LayoutInflater.from(context);
        this.quizResponses = quizResponses;
        this.context = context;
        this.activity = activity;
    }

    // inflates the row layout from xml when needed
    @Override
    public QuizListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout must contain textTitle, textDesc and Image, or the holder's fields are null
        // and binding throws.
        View view = mInflater.inflate(R.layout.row_article_item, parent, false);
        return new QuizListAdapter.ViewHolder(view);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return quizResponses.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleText, descText;
        ImageView thumbnailImage;

        ViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.textTitle);
            descText = itemView.findViewById(R.id.textDesc);
            // The views are found once here and reused on every bind of this holder.
            thumbnailImage = itemView.findViewById(R.id.Image);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                // getAdapterPosition gives the item's current index. It can be
                // RecyclerView.NO_POSITION (-1) while the row is being removed or before a pending
                // layout finishes.
                mClickListener.onItemClick(view, getAdapterPosition());

            }

        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    // bind data to the textview in each row
    @Override
    public void onBindViewHolder(@NonNull QuizListAdapter.ViewHolder holder, int position) {
        // Title and description are set on every bind, so a recycled row shows only the current
        // quiz's text.
        holder.titleText.setText(quizResponses.get(position).getQuizTitle());
        holder.descText.setText(quizResponses.get(position).getQuizDesc());
        // With no thumbnail URL any pending load is cancelled and the placeholder image is shown.
        if (!TextUtils.isEmpty(quizResponses.get(position).getThumbnailURL()))
            Picasso.with(context).load(quizResponses.get(position).getThumbnailURL()).placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image).into(holder.thumbnailImage);
        else {
            Picasso.with(context).cancelRequest(holder.thumbnailImage);
            holder.thumbnailImage.setImageResource(R.drawable.placeholder_image);
        }


        // Setting a listener makes the row clickable, and each bind replaces the listener from the
        // row's earlier quiz.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }
}
