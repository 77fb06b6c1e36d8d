package com.app.eyepatient.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.ArticleDetailActivity;
import com.app.eyepatient.activity.WebviewActivity;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.responseModel.GetAndSearchArticleResponse;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Lists studies and surveys; a tap opens the entry's external page in the in-app browser, or the
 * article when it has no external page.
 */
public class WebviewArticleListAdapter extends RecyclerView.Adapter<WebviewArticleListAdapter.ViewHolder> {

    private List<GetAndSearchArticleResponse> articleResponses;
    private LayoutInflater mInflater;
    Context context;
    Activity activity;
    FirebaseAnalytics firebaseAnalytics;
    String moduleId;

    public WebviewArticleListAdapter(Context context, Activity activity, FirebaseAnalytics firebaseAnalytics, String moduleId, List<GetAndSearchArticleResponse> articleResponses) {
        this.mInflater = LayoutInflater.from(context);
        this.articleResponses = articleResponses;
        this.context = context;
        this.activity = activity;
        this.firebaseAnalytics = firebaseAnalytics;
        this.moduleId = moduleId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_article_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.titleText.setText(articleResponses.get(position).getArticleTitle());
        holder.descText.setText(articleResponses.get(position).getArticleDescription());

        if (!TextUtils.isEmpty(articleResponses.get(position).getThumbnailURL())) {
            holder.image.setVisibility(View.VISIBLE);
            Picasso.with(context).load(articleResponses.get(position).getThumbnailURL())
                    .placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image).into(holder.image);
        } else {
            holder.image.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalyticsConst.FA_Article, articleResponses.get(position).getArticleTitle());
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, articleResponses.get(position).getArticleTitle());
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, moduleId);
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent intent;
                if (!TextUtils.isEmpty(articleResponses.get(position).getExternalURL())) {
                    intent = new Intent(activity, WebviewActivity.class);
                    intent.putExtra("from", "2");
                    intent.putExtra("url", articleResponses.get(position).getExternalURL());
                } else if (articleResponses.get(position).getArticleID() != 0) {
                    intent = new Intent(activity, ArticleDetailActivity.class);
                    intent.putExtra("from", "0");
                    intent.putExtra("moduleID", articleResponses.get(position).getArticleID());
                } else {
                    return;
                }
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        return articleResponses.size();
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
