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
import com.app.eyepatient.activity.WebviewActivity;
import com.app.eyepatient.responseModel.NewsResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Lists news items; a tap opens the news page in the in-app browser.
 */
public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.ViewHolder> {

    private List<NewsResponse> newsResponses;
    private LayoutInflater mInflater;
    Context context;
    Activity activity;

    public NewsListAdapter(Context context, Activity activity, List<NewsResponse> newsResponses) {
        this.mInflater = LayoutInflater.from(context);
        this.newsResponses = newsResponses;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_article_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.titleText.setText(newsResponses.get(position).getNewsTitle());
        holder.descText.setText(newsResponses.get(position).getNewsDesc());

        if (!TextUtils.isEmpty(newsResponses.get(position).getThumbnailURL())) {
            holder.image.setVisibility(View.VISIBLE);
            Picasso.with(context).load(newsResponses.get(position).getThumbnailURL())
                    .placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image).into(holder.image);
        } else {
            holder.image.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(newsResponses.get(position).getNewsURL())) {
                    Intent intent = new Intent(activity, WebviewActivity.class);
                    intent.putExtra("from", "2");
                    intent.putExtra("url", newsResponses.get(position).getNewsURL());
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsResponses.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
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
