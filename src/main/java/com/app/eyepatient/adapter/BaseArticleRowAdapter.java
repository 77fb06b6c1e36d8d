/*
 * Binds a list of items to article rows through four hooks: subclasses give the title,
 * description, image URL and the Intent a tap should start, and this base class inflates rows,
 * loads images and launches screens. Binding reads the item at the row's position, and the tap
 * handler reads the item at that same bound position when it fires.
 */
package com.app.eyepatient.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Lists items in article rows (title, description, thumbnail when there is one); a tap opens the item's screen.
 */
public abstract class BaseArticleRowAdapter<T> extends RecyclerView.Adapter<BaseArticleRowAdapter.ViewHolder> {

    /**
     * The caller's list itself is stored and read by position, so changes to it only show after
     * the adapter is notified.
     */
    private List<T> items;
    private LayoutInflater mInflater;
    Context context;
    Activity activity;

    BaseArticleRowAdapter(Context context, Activity activity, List<T> items) {
        this.mInflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        this.activity = activity;
    }

    abstract String getTitle(T item);

    abstract String getDescription(T item);

    abstract String getImageUrl(T item);

    /**
     * The screen a tap opens, or null when the item has nothing to open.
     */
    abstract Intent getOpenIntent(T item);

    /**
     * A null Intent means the row does nothing: no screen starts and no slide animation plays.
     */
    void openItem(T item) {
        Intent intent = getOpenIntent(item);
        if (intent != null) {
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_article_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        T item = items.get(position);
        holder.titleText.setText(getTitle(item));
        holder.descText.setText(getDescription(item));

        // Visibility is set in both branches because rows are recycled, and a row hidden for an
        // item without an image must be shown again when rebound to one that has an image.
        if (!TextUtils.isEmpty(getImageUrl(item))) {
            holder.image.setVisibility(View.VISIBLE);
            Picasso.with(context).load(getImageUrl(item))
                    .placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image).into(holder.image);
        } else {
            holder.image.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openItem(items.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Static, so one holder type serves every item type; it only keeps the three views found by id
     * in row_article_item.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, descText;
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.textTitle);
            descText = itemView.findViewById(R.id.textDesc);
            image = itemView.findViewById(R.id.Image);
        }
    }
}
