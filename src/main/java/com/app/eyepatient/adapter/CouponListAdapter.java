/*
 * Shows coupon and store entries from article responses as RecyclerView rows, each with a title,
 * an optional description and a Picasso thumbnail. listType, fixed at construction, decides for
 * every row whether the description appears. A tap first logs an analytics event through
 * MyApplication, using the session ID and user name read from Pref with "0" as the fallback. It
 * then opens either an in-app web view of the item's external URL or the coupon detail screen for
 * the item's article ID, and in both cases applies a slide transition on the activity.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.MyApplication;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.CouponDetailActivity;
import com.app.eyepatient.activity.StoresWebviewActivity;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.responseModel.GetAndSearchArticleResponse;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.ViewHolder> {
    private List<GetAndSearchArticleResponse> getAndSearchArticleResponses;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Context context;
    Activity activity;
    /**
     * Compared with equals on every bind, so it must not be null.
     */
    String listType;
    FirebaseAnalytics firebaseAnalytics;

    // data is passed into the constructor
    public CouponListAdapter(Context context,Activity activity,String listtype,FirebaseAnalytics firebaseAnalytics, List<GetAndSearchArticleResponse> getAndSearchArticleResponses) {
        this.mInflater = LayoutInflater.from(context);
        this.getAndSearchArticleResponses = getAndSearchArticleResponses;
        this.context = context;
        this.activity = activity;
        this.listType = listtype;
        this.firebaseAnalytics = firebaseAnalytics;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_article_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.titleText.setText(getAndSearchArticleResponses.get(position).getArticleTitle());

        // When listType is "20" the description is hidden. Otherwise it is shown with the item's
        // description, so a recycled row is reset on both paths.
        if(listType.equals("20")){
            holder.descText.setVisibility(View.GONE);
        }else{
            holder.descText.setVisibility(View.VISIBLE);
            holder.descText.setText(getAndSearchArticleResponses.get(position).getArticleDescription());
        }

        LogM.e("Data text:",getAndSearchArticleResponses.get(position).getArticleTitle());

        // One request builder is chosen per branch and then sent into the same ImageView. Every
        // bind therefore starts a load that replaces whatever image a recycled row was showing.
        RequestCreator requestCreator;

        if (!TextUtils.isEmpty(getAndSearchArticleResponses.get(position).getThumbnailURL())) {
            requestCreator = Picasso.with(context)
                    .load(getAndSearchArticleResponses.get(position).getThumbnailURL())
                    .placeholder(R.drawable.placeholder_image)
                    .error(R.drawable.placeholder_image);
        } else {
            // With no thumbnail URL, a request for the fixed string "http" is built with memory
            // and network caching turned off. The placeholder is put into the view at once and is
            // also the error image, so the previous item's thumbnail does not stay visible.
            requestCreator = Picasso.with(activity)
                    .load("http")
                    .placeholder(R.drawable.placeholder_image)   //shown until the image is loaded
                    .error(R.drawable.placeholder_image)   //if it fails to download it shifts to this image
                    .memoryPolicy(MemoryPolicy.NO_CACHE)             //to avoid caching
                    .networkPolicy(NetworkPolicy.NO_CACHE);
        }
        requestCreator.into(holder.thumbnailImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The web view path needs both the open-in-web-view flag and a non-empty external
                // URL. If either is missing, the coupon detail screen opens instead, even when a
                // URL is present.
                if(getAndSearchArticleResponses.get(position).isOpenInWebView() &&
                        !TextUtils.isEmpty(getAndSearchArticleResponses.get(position).getExternalURL())){
                    //open web view
                    try {
                        // Logging sits inside try so that a failure while logging or reading
                        // preferences only prints a stack trace and the screen still opens. The
                        // label is "Store-" plus the title, so a title "Sale" gives "Store-Sale".
                        // The name is first and last name joined by a space, with each defaulting
                        // to "0", so a user with no stored name is logged as "0 0".
                        MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_STORE_COUPON, "Store-" + getAndSearchArticleResponses.get(position).getArticleTitle(),
                                "View", Pref.getValue(activity, PrefKey.SessionID, "0"), Pref.getValue(activity,PrefKey.FirstName,"0")+" "+Pref.getValue(activity,PrefKey.LastName,"0"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(activity, StoresWebviewActivity.class);
                    intent.putExtra("from", "0");
                    intent.putExtra("url", getAndSearchArticleResponses.get(position).getExternalURL());
                    activity.startActivity(intent);
                }else {
                    try {
                        // Same event and fields as the web view path, but the label is prefixed
                        // "Coupon-", so the two kinds of tap can be told apart in analytics.
                        MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_STORE_COUPON, "Coupon-"+getAndSearchArticleResponses.get(position).getArticleTitle(),
                                "View", Pref.getValue(activity, PrefKey.SessionID, "0"), Pref.getValue(activity,PrefKey.FirstName,"0")+" "+Pref.getValue(activity,PrefKey.LastName,"0"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // The detail screen is started from the context but the transition below is
                    // set on the activity, so both must belong to the same screen for the
                    // animation to apply.
                    Intent intent = new Intent(context, CouponDetailActivity.class);
                    intent.putExtra("from", "0");
                    intent.putExtra("moduleID", getAndSearchArticleResponses.get(position).getArticleID());
                    context.startActivity(intent);
                }
                // Runs after either startActivity call, so both paths slide in the same way.
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // The list is read directly and must not be null. An empty list shows no rows.
        return getAndSearchArticleResponses.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleText,descText;
        ImageView thumbnailImage;
        CardView cardView;
        LinearLayout mainLayout;
        ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.textTitle);
            descText = itemView.findViewById(R.id.textDesc);
            thumbnailImage = itemView.findViewById(R.id.Image);
            cardView = itemView.findViewById(R.id.card_view);
            mainLayout = itemView.findViewById(R.id.llMain);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be NO_POSITION (-1) while layout is pending, so a listener
            // receiving it must allow for that value.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // implemented to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
