/*
 * Shows patient-education article types as rows, each with a title, an icon loaded by Picasso and
 * a background colour, and opens a screen chosen by the item's article type ID when a row is
 * tapped. onCreateViewHolder inflates each row, and onBindViewHolder fills it from the list given
 * to the constructor and attaches a click listener. On a tap, the listener first sends analytics:
 * Firebase events, a user property and an onFlurryEvent call, split across two try blocks. It then
 * starts the matching activity with string extras and applies a slide transition. The adapter
 * keeps the caller's list reference, so the row count and row contents follow that same list
 * object.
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

import java.util.HashMap;
import java.util.List;

public class PatientEducationTopListAdapter extends RecyclerView.Adapter<PatientEducationTopListAdapter.ViewHolder> {
/**
 * context builds the inflater and is handed to Picasso; activity starts each screen, reads the
 * session preference and sets the transition animation.
 */
Context context;
Activity activity;
    /**
     * Stored by reference, not copied, so getItemCount and every bind read the caller's list
     * directly; the rows only show changes after a notify call.
     */
    private final List<SortListPatientEducationResponse> sortListPatientEducationResponses;
    private final LayoutInflater mInflater;
    /**
     * Used only inside the click handler, where any exception it throws, a null reference
     * included, is caught by the surrounding try block.
     */
    FirebaseAnalytics analytics;


    // data is passed into the constructor
    public PatientEducationTopListAdapter(Context context, Activity activity, FirebaseAnalytics firebaseAnalytics
            , List<SortListPatientEducationResponse> sortListPatientEducationResponses) {
        // Built once from context and reused by onCreateViewHolder for every row.
        this.mInflater = LayoutInflater.from(context);
        this.sortListPatientEducationResponses = sortListPatientEducationResponses;
        this.analytics = firebaseAnalytics;
        this.context = context;
        this.activity = activity;
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return sortListPatientEducationResponses.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ItemClickListener mListener;
        TextView titleText;
        ImageView iconImage;
        LinearLayout mainLayout;

        ViewHolder(View itemView) {
            super(itemView);


            // The views are looked up once per holder, so each bind reuses them instead of
            // searching the row again.
            titleText = itemView.findViewById(R.id.textTitle);
            iconImage = itemView.findViewById(R.id.Image);
            mainLayout = itemView.findViewById(R.id.llMain);
        }

        @Override
        public void onClick(View view) {
        }
    }

    /**
     * Callback shape for a row tap, taking the position and the row view.
     */
    public interface ItemClickListener {
        void onItemClick(int position, View itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Type 23 gets the fixed title "Eye Updates" instead of the server's name, and a tap on it
        // opens NewsListActivity.
        if (sortListPatientEducationResponses.get(position).getArticleTypeID() == 23) {
            holder.titleText.setText("Eye Updates");
        } else {
            holder.titleText.setText(sortListPatientEducationResponses.get(position).getArticleType());
        }

        // With no icon URL the placeholder is shown, so a recycled row never keeps the icon of
        // the item it held before.
        if (!TextUtils.isEmpty(sortListPatientEducationResponses.get(position).getIconImageURL()))
            Picasso.with(context).load(sortListPatientEducationResponses.get(position).getIconImageURL()).placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image).into(holder.iconImage);
        else {
            Picasso.with(context).cancelRequest(holder.iconImage);
            holder.iconImage.setImageResource(R.drawable.placeholder_image);
        }

        // An empty or null colour falls back to white. Otherwise the value is expected without a
        // leading '#', so "FFEEDD" becomes "#FFEEDD". Color.parseColor throws
        // IllegalArgumentException for text it cannot parse.
        if (TextUtils.isEmpty(sortListPatientEducationResponses.get(position).getListingBackColor())) {
            holder.mainLayout.setBackgroundColor(Color.WHITE);
        } else {
            holder.mainLayout.setBackgroundColor(Color.parseColor("#" + sortListPatientEducationResponses.get(position).getListingBackColor()));
        }


        // A new listener is set on every bind and replaces the one from the row's earlier item. It
        // captures position, so it reads whatever item sits at that index in the list at tap time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tracking step has its own try block, so a failure in one is printed and the
                // other step and the navigation below still run.
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalyticsConst.FA_PATIENT_EDUCATION, sortListPatientEducationResponses.get(position).getArticleType());
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, sortListPatientEducationResponses.get(position).getArticleType());
                    // The same bundle, which holds the article type name under two keys, is logged
                    // as two separate events.
                    analytics.logEvent(FirebaseAnalytics.Param.VALUE, bundle);
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    // The user property gets the stored session ID, or an empty string when none
                    // is saved.
                    analytics.setUserProperty(FirebaseAnalyticsConst.FA_PATIENT_EDUCATION, Pref.getValue(activity, PrefKey.SessionID, ""));

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    HashMap<String, String> articleMap = new HashMap<>();
                    articleMap.put(FirebaseAnalyticsConst.FA_PATIENT_EDUCATION, sortListPatientEducationResponses.get(position).getArticleType());
                    // The article type name is sent again as a one-entry map, under the same key
                    // the bundle uses.
                    FirebaseAnalyticsConst.onFlurryEvent(FirebaseAnalyticsConst.FA_PATIENT_EDUCATION, articleMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // The article type ID picks the target screen. Seven IDs have their own branch,
                // and any other ID falls through to the final else. For example, ID 12 opens
                // GetAndSearchArticleActivity with moduleID "80", articleTypeId "12" and the
                // item's name as the title.
                if (sortListPatientEducationResponses.get(position).getArticleTypeID() == 10) {
                    Intent intent = new Intent(activity, VisionCenterListActivity.class);
                    // This branch sends only moduleID.
                    intent.putExtra("moduleID", "30");
                    activity.startActivity(intent);
                } else if (sortListPatientEducationResponses.get(position).getArticleTypeID() == 23) {
                    Intent intent = new Intent(activity, NewsListActivity.class);
                    // Opens the news list with no extras.
                    activity.startActivity(intent);
                } else if (sortListPatientEducationResponses.get(position).getArticleTypeID() == 21) {
                    //Studies
                    Intent intent = new Intent(activity, StudiesActivity.class);
                    // Unlike the neighbouring branches, this one sends a fixed ID and title rather
                    // than values read from the item.
                    intent.putExtra("moduleID", "80");
                    intent.putExtra("articleTypeId", "21");
                    intent.putExtra("title", "Studies");
                    activity.startActivity(intent);
                } else if (sortListPatientEducationResponses.get(position).getArticleTypeID() == 26) {
                    // Same screen as the default branch; only moduleID "195" differs.
                    Intent intent = new Intent(activity, GetAndSearchArticleActivity.class);
                    intent.putExtra("moduleID", "195");
                    // Appending "" turns the int ID into a String extra (26 becomes "26"), so the
                    // receiver has to read it with getStringExtra.
                    intent.putExtra("articleTypeId", sortListPatientEducationResponses.get(position).getArticleTypeID() + "");
                    intent.putExtra("title", sortListPatientEducationResponses.get(position).getArticleType());
                    activity.startActivity(intent);
                } else if (sortListPatientEducationResponses.get(position).getArticleTypeID() == 4) {
                    Intent intent = new Intent(activity, FilterActivity.class);
                    intent.putExtra("moduleID", "80");
                    intent.putExtra("articleTypeId", sortListPatientEducationResponses.get(position).getArticleTypeID() + "");
                    intent.putExtra("title", sortListPatientEducationResponses.get(position).getArticleType());
                    activity.startActivity(intent);
                } else if (sortListPatientEducationResponses.get(position).getArticleTypeID() == 5) {
                    // Eye Medications
                    Intent intent = new Intent(activity, FilterMedicineActivity.class);
                    intent.putExtra("moduleID", "80");
                    intent.putExtra("articleTypeId", sortListPatientEducationResponses.get(position).getArticleTypeID() + "");
                    intent.putExtra("title", sortListPatientEducationResponses.get(position).getArticleType());
                    activity.startActivity(intent);
                } else if (sortListPatientEducationResponses.get(position).getArticleTypeID() == 52) {
                    // Infotainment
                    Intent intent = new Intent(activity, InfotrainmentImageActivity.class);
                    // The only extra here is an int; it is not a string.
                    intent.putExtra("from", 1);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, GetAndSearchArticleActivity.class);
                    intent.putExtra("moduleID", "80");
                    intent.putExtra("articleTypeId", sortListPatientEducationResponses.get(position).getArticleTypeID() + "");
                    intent.putExtra("title", sortListPatientEducationResponses.get(position).getArticleType());
                    activity.startActivity(intent);
                }

                // Called right after startActivity, so the slide animations apply to the
                // transition just started.
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    @NonNull
    @Override
    public PatientEducationTopListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses this layout. It needs textTitle, Image and llMain, or the holder's fields
        // are null and binding throws.
        View view = mInflater.inflate(R.layout.row_vision_center_item, parent, false);
        return new PatientEducationTopListAdapter.ViewHolder(view);

    }
}
