/*
 * Shows patient education categories as coloured rows with an icon; a tap logs the choice to
 * Firebase Analytics and Flurry, then opens the screen for that category's article type id.
 * Binding sets the label, icon and background. The tap handler runs each analytics step in its own
 * try block, then builds one Intent from a chain of id checks and starts it with a slide
 * animation.
 */
package com.app.eyepatient.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.FilterActivity;
import com.app.eyepatient.activity.FilterMedicineActivity;
import com.app.eyepatient.activity.GetAndSearchArticleActivity;
import com.app.eyepatient.activity.InfotrainmentImageActivity;
import com.app.eyepatient.activity.NewsListActivity;
import com.app.eyepatient.activity.StudiesActivity;
import com.app.eyepatient.activity.VisionCenterListActivity;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.responseModel.SortListPatientEducationResponse;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the patient education article types that are not in the top list; a tap opens the same
 * screens as the top list does.
 */
public class PatientEducationListAdapter extends RecyclerView.Adapter<PatientEducationListAdapter.ViewHolder> {
    Context context;
    Activity activity;
    /**
     * Read by position at bind and tap time; the caller must notify the adapter after changing it.
     */
    private final ArrayList<SortListPatientEducationResponse> patientEducationResponses;
    private final LayoutInflater mInflater;
    /**
     * The screen's analytics instance, used only when a row is tapped.
     */
    FirebaseAnalytics analytics;

    public PatientEducationListAdapter(Context context, Activity activity, FirebaseAnalytics firebaseAnalytics,
                                       ArrayList<SortListPatientEducationResponse> patientEducationResponses) {
        this.mInflater = LayoutInflater.from(context);
        this.patientEducationResponses = patientEducationResponses;
        this.analytics = firebaseAnalytics;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return patientEducationResponses.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView iconImage;
        LinearLayout mainLayout;

        ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.textTitle);
            iconImage = itemView.findViewById(R.id.Image);
            mainLayout = itemView.findViewById(R.id.llMain);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final SortListPatientEducationResponse item = patientEducationResponses.get(position);
        // Type 23 shows as "Eye Updates" whatever its server label is, and the tap handler sends
        // it to NewsListActivity instead of an article list.
        if (item.getArticleTypeID() == 23) {
            holder.titleText.setText("Eye Updates");
        } else {
            holder.titleText.setText(item.getArticleType());
        }

        // Rows are recycled, so the empty-URL branch cancels any Picasso load still pending for
        // this ImageView; otherwise an icon requested for an earlier item could arrive after the
        // placeholder is set.
        if (!TextUtils.isEmpty(item.getIconImageURL())) {
            Picasso.with(context).load(item.getIconImageURL()).placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image).into(holder.iconImage);
        } else {
            Picasso.with(context).cancelRequest(holder.iconImage);
            holder.iconImage.setImageResource(R.drawable.placeholder_image);
        }

        // The colour is expected without a leading hash, so "FFEEDD" becomes "#FFEEDD" before
        // parsing; an empty value falls back to white, so a recycled row never keeps the previous
        // item's colour.
        if (TextUtils.isEmpty(item.getListingBackColor())) {
            holder.mainLayout.setBackgroundColor(Color.WHITE);
        } else {
            holder.mainLayout.setBackgroundColor(Color.parseColor("#" + item.getListingBackColor()));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Analytics errors are caught and only printed, so a logging failure never stops
                // the screen below from opening.
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalyticsConst.FA_PATIENT_EDUCATION, item.getArticleType());
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getArticleType());
                    analytics.logEvent(FirebaseAnalytics.Param.VALUE, bundle);
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    // The user property carries the saved session id, or an empty string when none
                    // is stored.
                    analytics.setUserProperty(FirebaseAnalyticsConst.FA_PATIENT_EDUCATION, Pref.getValue(activity, PrefKey.SessionID, ""));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Kept apart from the Firebase block, so either one can fail without skipping the
                // other.
                try {
                    HashMap<String, String> articleMap = new HashMap<>();
                    articleMap.put(FirebaseAnalyticsConst.FA_PATIENT_EDUCATION, item.getArticleType());
                    FirebaseAnalyticsConst.onFlurryEvent(FirebaseAnalyticsConst.FA_PATIENT_EDUCATION, articleMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Each known type id picks a screen and its extras. For example, id 4 opens
                // FilterActivity with moduleID "80", articleTypeId "4" and the row's label as
                // title. Ids 10, 23 and 52 send no articleTypeId.
                Intent intent;
                if (item.getArticleTypeID() == 10) {
                    intent = new Intent(activity, VisionCenterListActivity.class);
                    intent.putExtra("moduleID", "30");
                } else if (item.getArticleTypeID() == 23) {
                    intent = new Intent(activity, NewsListActivity.class);
                } else if (item.getArticleTypeID() == 21) {
                    intent = new Intent(activity, StudiesActivity.class);
                    intent.putExtra("moduleID", "80");
                    intent.putExtra("articleTypeId", "21");
                    intent.putExtra("title", "Studies");
                } else if (item.getArticleTypeID() == 26) {
                    intent = new Intent(activity, GetAndSearchArticleActivity.class);
                    // Type 26 uses the same search screen as the default branch, but with module
                    // "195" instead of "80".
                    intent.putExtra("moduleID", "195");
                    intent.putExtra("articleTypeId", item.getArticleTypeID() + "");
                    intent.putExtra("title", item.getArticleType());
                } else if (item.getArticleTypeID() == 4) {
                    intent = new Intent(activity, FilterActivity.class);
                    intent.putExtra("moduleID", "80");
                    intent.putExtra("articleTypeId", item.getArticleTypeID() + "");
                    intent.putExtra("title", item.getArticleType());
                } else if (item.getArticleTypeID() == 5) {
                    intent = new Intent(activity, FilterMedicineActivity.class);
                    intent.putExtra("moduleID", "80");
                    intent.putExtra("articleTypeId", item.getArticleTypeID() + "");
                    intent.putExtra("title", item.getArticleType());
                } else if (item.getArticleTypeID() == 52) {
                    intent = new Intent(activity, InfotrainmentImageActivity.class);
                    // Here "from" is an int extra, unlike the String "from" extras used elsewhere,
                    // so the receiver must read it with getIntExtra.
                    intent.putExtra("from", 1);
                } else {
                    // Any other id, for example 7 labelled "Glaucoma", opens
                    // GetAndSearchArticleActivity with moduleID "80", articleTypeId "7" and title
                    // "Glaucoma".
                    intent = new Intent(activity, GetAndSearchArticleActivity.class);
                    intent.putExtra("moduleID", "80");
                    intent.putExtra("articleTypeId", item.getArticleTypeID() + "");
                    intent.putExtra("title", item.getArticleType());
                }
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the vision centre row layout, which provides the textTitle, Image and llMain
        // views the holder looks up.
        View view = mInflater.inflate(R.layout.row_vision_center_item, parent, false);
        return new ViewHolder(view);
    }
}
