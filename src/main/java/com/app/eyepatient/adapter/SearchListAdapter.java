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
import com.app.eyepatient.activity.ArticleDetailActivity;
import com.app.eyepatient.activity.VideoDetailActivity;
import com.app.eyepatient.activity.WebviewActivity;
import com.app.eyepatient.responseModel.SearchResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Lists search results; a tap opens the video (ContentTypeID 20), the external page (30) or the
 * article.
 */
public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.ViewHolder> {

    private List<SearchResponse> searchResponses;
    private LayoutInflater mInflater;
    Context context;
    Activity activity;

    public SearchListAdapter(Context context, Activity activity, List<SearchResponse> searchResponses) {
        this.mInflater = LayoutInflater.from(context);
        this.searchResponses = searchResponses;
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
        holder.titleText.setText(searchResponses.get(position).getArticleTitle());
        holder.descText.setText(searchResponses.get(position).getArticleDescription());

        if (!TextUtils.isEmpty(searchResponses.get(position).getThumbnailURL())) {
            holder.image.setVisibility(View.VISIBLE);
            Picasso.with(context).load(searchResponses.get(position).getThumbnailURL())
                    .placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image).into(holder.image);
        } else {
            holder.image.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (searchResponses.get(position).getContentTypeID() == 20) {
                    intent = new Intent(context, VideoDetailActivity.class);
                    intent.putExtra("moduleID", searchResponses.get(position).getArticleID());
                    intent.putExtra("from", "0");
                } else if (searchResponses.get(position).getContentTypeID() == 30
                        && !TextUtils.isEmpty(searchResponses.get(position).getExternalURL())) {
                    intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("from", "2");
                    intent.putExtra("url", searchResponses.get(position).getExternalURL());
                } else if (searchResponses.get(position).getArticleID() != 0) {
                    intent = new Intent(context, ArticleDetailActivity.class);
                    intent.putExtra("from", "0");
                    intent.putExtra("moduleID", searchResponses.get(position).getArticleID());
                } else {
                    return;
                }
                context.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        return searchResponses.size();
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
