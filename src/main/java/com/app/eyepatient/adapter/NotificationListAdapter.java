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
import com.app.eyepatient.responseModel.NotificationResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Lists the user's messages; a tap opens the linked article (10), video (20) or page (30, 40),
 * the way the home carousel does.
 */
public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.ViewHolder> {

    private ArrayList<NotificationResponse.CarouselListBean> carouselItems;
    private LayoutInflater mInflater;
    Context context;
    Activity activity;

    public NotificationListAdapter(Context context, Activity activity, ArrayList<NotificationResponse.CarouselListBean> carouselItems) {
        this.mInflater = LayoutInflater.from(context);
        this.carouselItems = carouselItems;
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
        holder.titleText.setText(carouselItems.get(position).getCTitle());
        holder.descText.setText(carouselItems.get(position).getCDescription());

        if (!TextUtils.isEmpty(carouselItems.get(position).getCURL())) {
            holder.image.setVisibility(View.VISIBLE);
            Picasso.with(context).load(carouselItems.get(position).getCURL())
                    .placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image).into(holder.image);
        } else {
            holder.image.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (carouselItems.get(position).getContentTypeID() == 10) {
                    intent = new Intent(context, ArticleDetailActivity.class);
                    intent.putExtra("from", "0");
                    intent.putExtra("moduleID", carouselItems.get(position).getArticleID());
                } else if (carouselItems.get(position).getContentTypeID() == 20) {
                    intent = new Intent(context, VideoDetailActivity.class);
                    intent.putExtra("moduleID", carouselItems.get(position).getArticleID());
                    intent.putExtra("from", "0");
                } else if (carouselItems.get(position).getContentTypeID() == 30) {
                    intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("from", "2");
                    intent.putExtra("url", carouselItems.get(position).getExternalURL());
                } else if (carouselItems.get(position).getContentTypeID() == 40) {
                    intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("from", "1");
                    intent.putExtra("url", carouselItems.get(position).getExternalURL());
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
        return carouselItems.size();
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
