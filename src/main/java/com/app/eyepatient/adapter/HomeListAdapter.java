/*
 * Shows the home screen's menu entries as a RecyclerView grid and turns a tap on an entry into
 * navigation. The caller hands in the menu list, profile status, doctor id and analytics instance.
 * onCreateViewHolder inflates a row, and onBindViewHolder fills in its title, subtitle and icon
 * and attaches a click listener. On a tap, that listener logs the event to Firebase Analytics and
 * through FirebaseAnalyticsConst.onFlurryEvent. It then maps the entry's module ID to an Intent,
 * checking network state for most targets, and starts it from the host activity with a slide
 * transition.
 */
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
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.CouponsListActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorDetailTemp;
import com.app.eyepatient.activity.DoctorProfile.DoctorViewActivity;
import com.app.eyepatient.activity.DoctorProfile.SearchDoctorTabActivity;
import com.app.eyepatient.activity.EyeGame.EyeGamesActivity;
import com.app.eyepatient.activity.EyeGameAndToolsActivity;
import com.app.eyepatient.activity.EyeHealthScoreTestIntroActivity;
import com.app.eyepatient.activity.EyeTestListActivity;
import com.app.eyepatient.activity.Forums.ForumsActivity;
import com.app.eyepatient.activity.GetAndSearchArticleActivity;
import com.app.eyepatient.activity.NewsListActivity;
import com.app.eyepatient.activity.PatientEducationListActivity;
import com.app.eyepatient.activity.SurveysListActivity;
import com.app.eyepatient.activity.ToolsActivity;
import com.app.eyepatient.activity.VTestingActivity;
import com.app.eyepatient.activity.VideoListActivity;
import com.app.eyepatient.activity.VisionCenterListActivity;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.responseModel.HomeResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows index straight into tableMenuListBeans, so the list given to the constructor must be
 * non-null and must match what the RecyclerView has been told about.
 */
public class HomeListAdapter extends RecyclerView.Adapter<HomeListAdapter.ViewHolder> {

    /**
     * Used for the Picasso loads and to build most Intents; the shared navigation itself is
     * started through activity.
     */
    Context context;
    /**
     * Host used for toasts, preference reads, network checks, startActivity and
     * overridePendingTransition.
     */
    Activity activity;
    /**
     * Held as the caller's own list reference; getItemCount and every bind and click read it by
     * position.
     */
    private ArrayList<HomeResponse.TableMenuListBean> tableMenuListBeans;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    /**
     * Only compared with -1, which blocks module 10 with an error toast.
     */
    int profileStatus;
    /**
     * Sent as a String extra to the doctor screens for module 50; with role ID 4, the value 0
     * selects the doctor search instead.
     */
    int doctorId;
    FirebaseAnalytics analytics;

    // data is passed into the constructor
    public HomeListAdapter(Context context, Activity activity, int profileStatus,FirebaseAnalytics analytics,int doctor_id, ArrayList<HomeResponse.TableMenuListBean> tableMenuListBeans) {
        // The inflater is created once from context and reused for every row.
        this.mInflater = LayoutInflater.from(context);
        this.tableMenuListBeans = tableMenuListBeans;
        this.analytics = analytics;
        this.activity = activity;
        this.context = context;
        this.profileStatus = profileStatus;
        this.doctorId = doctor_id;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching to RecyclerView; passing true would give the row a parent
        // before RecyclerView adds it.
        View view = mInflater.inflate(R.layout.row_grid_home_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so a null list passed to the constructor throws a
        // NullPointerException here.
        return tableMenuListBeans.size();
    }


    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Both texts come straight from the bean at this position; a null name or description
        // leaves that TextView empty.
        holder.titleView.setText(tableMenuListBeans.get(position).getModuleName());
        holder.subtitleView.setText(tableMenuListBeans.get(position).getModuleDescription());
        // TextUtils.isEmpty treats null and "" alike, so both fall through to the else branch.
        if (!TextUtils.isEmpty(tableMenuListBeans.get(position).getIconImageURl())) {
            Picasso.with(context).load(tableMenuListBeans.get(position).getIconImageURl())
                    .placeholder(R.drawable.placeholder_image)
                    .error(R.drawable.placeholder_image)
                    .into(holder.iconView);
        } else {
            // The empty-URL case still goes through Picasso with the same placeholder and error
            // drawables, so a recycled holder does not keep the icon from its previous row.
            Picasso.with(context).load("http")
                    .placeholder(R.drawable.placeholder_image)
                    .error(R.drawable.placeholder_image)
                    .into(holder.iconView);
        }
        // Each bind sets a new listener, replacing the one from the holder's previous position; it
        // captures position and reads the bean at that index only when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent in;
                    // Each analytics call sits in its own try block, so a logging failure only
                    // prints a stack trace and never stops the navigation below.
                    try {
                        Bundle bundle = new Bundle();
                        // The module name goes into one bundle under two keys, and that bundle is
                        // logged twice: once under the Param.VALUE name used as the event name,
                        // and once as SELECT_CONTENT.
                        bundle.putString(FirebaseAnalyticsConst.FA_HOME_MENU, tableMenuListBeans.get(position).getModuleName());
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, tableMenuListBeans.get(position).getModuleName());
                        analytics.logEvent(FirebaseAnalytics.Param.VALUE, bundle);
                        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                        // Stores the saved session ID, defaulting to an empty string, as a user
                        // property named by the home-menu key.
                        analytics.setUserProperty(FirebaseAnalyticsConst.FA_HOME_MENU, Pref.getValue(activity, PrefKey.SessionID, ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                // Second tracking path: a one-entry map keyed by the same home-menu constant is
                // handed to FirebaseAnalyticsConst.onFlurryEvent.
                try {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put(FirebaseAnalyticsConst.FA_HOME_MENU, tableMenuListBeans.get(position).getModuleName());
                    FirebaseAnalyticsConst.onFlurryEvent(FirebaseAnalyticsConst.FA_HOME_MENU, map);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Each branch either builds the Intent and falls through to the shared start at
                // the end, or shows a toast and returns. Modules 10, 70, 11, 260 and 370 open
                // without a network check; every other listed ID first needs
                // InternetUtils.isNetworkConnected to pass.
                if (tableMenuListBeans.get(position).getModuleID() == 10) {
                    //eye health score test
                    if (profileStatus == -1) {
                        Toasty.error(activity, "Please update your profile first...", Toast.LENGTH_SHORT, true).show();
                        return;
                    }
                    in = new Intent(activity, EyeHealthScoreTestIntroActivity.class);
                    // "from" is a String here but an int for modules 70, 230 and 50, so each
                    // target screen must read the extra with the type it is sent.
                    in.putExtra("from", "1");
                } else if (tableMenuListBeans.get(position).getModuleID() == 20) {
                    if (InternetUtils.isNetworkConnected(activity)) {
                        in = new Intent(context, GetAndSearchArticleActivity.class);
                        // Module 20 does not pass its own ID: it opens the article screen with
                        // moduleID "80", articleTypeId "9" and a fixed title.
                        in.putExtra("moduleID", "80");
                        in.putExtra("articleTypeId", "9");
                        in.putExtra("title","Top 10");

                    } else
                        {
                            // The offline toast uses the offline_messagee string with its icon
                            // turned off (last argument false), unlike the profile toast above.
                            Toasty.error(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT, false).show();
                        return;
                    }

                }else if (tableMenuListBeans.get(position).getModuleID() == 30) {
                    //vision center list

                    if (InternetUtils.isNetworkConnected(activity)) {
                        in = new Intent(context, VisionCenterListActivity.class);
                        in.putExtra("moduleID", "30");
                    } else
                    {
                        Toasty.error(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT, false).show();
                        return;
                    }

                } else if (tableMenuListBeans.get(position).getModuleID() == 70) {
                    //testing center
                    in = new Intent(activity, EyeTestListActivity.class);
                    // Sent as int 0, not as a String.
                    in.putExtra("from", 0);

                } else if (tableMenuListBeans.get(position).getModuleID() == 60) {
                    if (InternetUtils.isNetworkConnected(activity)) {
                        in = new Intent(context, GetAndSearchArticleActivity.class);
                        // Modules 60, 90, 100, 110, 120, 170, 210, 220 and 240 all open
                        // GetAndSearchArticleActivity and differ only in moduleID, which is their
                        // own ID as a String. For example, tapping module 110 while online sends
                        // moduleID "110".
                        in.putExtra("moduleID", "60");
                    } else {
                        Toasty.error(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT, false).show();
                        return;
                    }

                } else if (tableMenuListBeans.get(position).getModuleID() == 80) {
                    if (InternetUtils.isNetworkConnected(activity)) {
                        //Patient Education
                        in = new Intent(context, PatientEducationListActivity.class);
                        in.putExtra("moduleID", "80");
                    } else {
                        Toasty.error(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT, false).show();
                        return;
                    }

                } else if (tableMenuListBeans.get(position).getModuleID() == 90) {
                    if (InternetUtils.isNetworkConnected(activity)) {
                        in = new Intent(context, GetAndSearchArticleActivity.class);
                        in.putExtra("moduleID", "90");
                    } else {
                        Toasty.error(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT, false).show();
                        return;
                    }

                } else if (tableMenuListBeans.get(position).getModuleID() == 100) {
                    if (InternetUtils.isNetworkConnected(activity)) {

                        in = new Intent(context, GetAndSearchArticleActivity.class);
                        in.putExtra("moduleID", "100");
                    } else {
                        Toasty.error(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT, false).show();
                        return;
                    }

                } else if (tableMenuListBeans.get(position).getModuleID() == 110) {
                    if (InternetUtils.isNetworkConnected(activity)) {
                        in = new Intent(context, GetAndSearchArticleActivity.class);
                        in.putExtra("moduleID", "110");
                    } else {
                        Toasty.error(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT, false).show();
                        return;
                    }
                } else if (tableMenuListBeans.get(position).getModuleID() == 120) {
                    if (InternetUtils.isNetworkConnected(activity)) {
                        in = new Intent(context, GetAndSearchArticleActivity.class);
                        in.putExtra("moduleID", "120");
                    } else {
                        Toasty.error(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT, false).show();
                        return;
                    }
                } else if (tableMenuListBeans.get(position).getModuleID() == 130) {
                    // The video list (130) and the news list (160) are opened with no extras at
                    // all.
                    if (InternetUtils.isNetworkConnected(activity)) {
                        //video list

                        in = new Intent(context, VideoListActivity.class);
                    } else {
                        Toasty.error(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT, false).show();
                        return;
                    }

                } else if (tableMenuListBeans.get(position).getModuleID() == 160) {
                    if (InternetUtils.isNetworkConnected(activity)) {
                        //News=>News list

                        in = new Intent(context, NewsListActivity.class);
                    } else {
                        Toasty.error(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT, false).show();
                        return;
                    }
                } else if (tableMenuListBeans.get(position).getModuleID() == 150) {
                    if (InternetUtils.isNetworkConnected(activity)) {
                        //Forum list
                        in = new Intent(context, ForumsActivity.class);
                        // Modules 150 and 151 build the same Intent: both send moduleID "150" and
                        // from "0" to ForumsActivity.
                        in.putExtra("moduleID", "150");
                        in.putExtra("from", "0");
                    } else {
                        Toasty.error(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT, false).show();
                        return;
                    }
                } else if (tableMenuListBeans.get(position).getModuleID() == 170) {
                    if (InternetUtils.isNetworkConnected(activity)) {

                        in = new Intent(context, GetAndSearchArticleActivity.class);
                        in.putExtra("moduleID", "170");
                    } else {
                        Toasty.error(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT, false).show();
                        return;
                    }
                } else if (tableMenuListBeans.get(position).getModuleID() == 11) {
                    //tools Game
                    in = new Intent(context, EyeGameAndToolsActivity.class);
                } else if (tableMenuListBeans.get(position).getModuleID() == 210) {
                    if (InternetUtils.isNetworkConnected(activity)) {

                        in = new Intent(context, GetAndSearchArticleActivity.class);
                        in.putExtra("moduleID", "210");
                    } else {
                        Toasty.error(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT, false).show();
                        return;
                    }
                } else if (tableMenuListBeans.get(position).getModuleID() == 220) {
                    if (InternetUtils.isNetworkConnected(activity)) {

                        in = new Intent(context, GetAndSearchArticleActivity.class);
                        in.putExtra("moduleID", "220");
                    } else {
                        Toasty.error(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT, false).show();
                        return;
                    }
                } else if (tableMenuListBeans.get(position).getModuleID() == 230) {
                    if (InternetUtils.isNetworkConnected(activity)) {
                        //tools
                        in = new Intent(context, ToolsActivity.class);
                        // ToolsActivity receives "from" as int 0.
                        in.putExtra("from", 0);
                    } else {
                        Toasty.error(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT, false).show();
                        return;
                    }
                } else if (tableMenuListBeans.get(position).getModuleID() == 240) {
                    if (InternetUtils.isNetworkConnected(activity)) {

                        in = new Intent(context, GetAndSearchArticleActivity.class);
                        in.putExtra("moduleID", "240");
                    } else {
                        Toasty.error(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT, false).show();
                        return;
                    }
                } else if (tableMenuListBeans.get(position).getModuleID() == 260) {
                    //Eyegames

                    in = new Intent(context, EyeGamesActivity.class);
                    // Eye games open even when offline, with moduleID "260".
                    in.putExtra("moduleID", "260");
                } else if (tableMenuListBeans.get(position).getModuleID() == 50) {
                    //find doctor

                    if (InternetUtils.isNetworkConnected(activity)) {
                        // The role ID defaults to 0 when it is not stored, which matches neither 5
                        // nor 4 and so leads to DoctorDetailTemp. For example, role 4 with
                        // doctorId 0 opens the search tabs, while role 4 with doctorId 12 opens
                        // DoctorDetailTemp with doctorId "12".
                        if (Pref.getValueInt(activity, PrefKey.RoleID, 0) == 5) {
                            Intent doctorProfile = new Intent(context, DoctorViewActivity.class);
                            doctorProfile.putExtra("doctorId", String.valueOf(doctorId));
                            doctorProfile.putExtra("from", 1);
                            // This role starts its own Intent with "from" set to int 1 and
                            // returns. That skips both the "from" 0 set at the end of this branch
                            // and the shared start below.
                            context.startActivity(doctorProfile);
                            // Repeats the shared slide transition, because this path returns
                            // before reaching it.
                            activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            return;
                        } else if (Pref.getValueInt(activity, PrefKey.RoleID, 0) == 4 && doctorId == 0) {
                            in = new Intent(activity, SearchDoctorTabActivity.class);

                        } else {
                            in = new Intent(activity, DoctorDetailTemp.class);
                            in.putExtra("doctorId", String.valueOf(doctorId));

                        }
                        // Applied to whichever of the two Intents was chosen above, as an int.
                        in.putExtra("from", 0);
                    } else {
                        Toasty.error(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT, false).show();
                        return;
                    }
                } else if (tableMenuListBeans.get(position).getModuleID() == 340) {

                    if (InternetUtils.isNetworkConnected(activity)) {
                        //Surveys list
                        in = new Intent(context, SurveysListActivity.class);
                        // Surveys (340) reuse moduleID "80" with articleTypeId "22" and the title
                        // "Surveys".
                        in.putExtra("moduleID", "80");
                        in.putExtra("articleTypeId", "22");
                        in.putExtra("title","Surveys");

                    } else {
                        Toasty.error(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT, false).show();
                        return;
                    }
                } else if (tableMenuListBeans.get(position).getModuleID() == 270) {

                    if (InternetUtils.isNetworkConnected(activity)) {
                        //Stores list
                        in = new Intent(activity, CouponsListActivity.class);
                        // Stores (270) send their own ID, articleTypeId "0" and the title
                        // "Stores".
                        in.putExtra("moduleID", "270");
                        in.putExtra("articleTypeId", "0");
                        in.putExtra("title","Stores");

                    } else {
                        Toasty.error(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT, false).show();
                        return;
                    }
                } else if (tableMenuListBeans.get(position).getModuleID() == 151) {
                    if (InternetUtils.isNetworkConnected(activity)) {
                        //Forums
                        in = new Intent(context, ForumsActivity.class);
                        in.putExtra("moduleID", "150");
                        in.putExtra("from", "0");
                    } else {
                        Toasty.error(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT, false).show();
                        return;
                    }

                } else if (tableMenuListBeans.get(position).getModuleID() == 370) {
                    in = new Intent(activity, VTestingActivity.class);
                } else {
                    // A module ID not matched above returns silently, with no toast and no
                    // navigation, but the analytics above have already been logged.
                    return;
                }
                // Reached only with in assigned, since every branch that leaves it unset returns
                // first.
                activity.startActivity(in);
                // Has to come right after startActivity, because the override applies to the
                // transition that was just started.
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }
        });
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Looked up once per holder, so rebinding a recycled row does not repeat findViewById.
         */
        TextView titleView, subtitleView;
        ImageView iconView;

        /**
         * The ids must exist in row_grid_home_item; otherwise findViewById returns null and the
         * setText and Picasso calls in onBindViewHolder fail.
         */
        ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textTitle);
            subtitleView = itemView.findViewById(R.id.textSubTitle);
            iconView = itemView.findViewById(R.id.Image);
        }

        @Override
        public void onClick(View view) {
            // Forwards the tapped view and getAdapterPosition, which is RecyclerView.NO_POSITION
            // while the holder's position is not yet known, and only when a listener is set.
            if (mClickListener != null)
                mClickListener.onItemClick(view, getAdapterPosition());
        }

    }

    // callback for clicks on a row
    public interface ItemClickListener {
        /**
         * Receives the clicked view and the row's adapter position.
         */
        void onItemClick(View view, int position);
    }
}
