/*
 * Lists the available vision tests, each row showing a TestingListModel name and a drawable
 * thumbnail. Tapping a row first logs a view event through MyApplication.logAnalytics, then picks
 * the test screen from the model's string id and starts it with a slide transition. Ids "1" to "3"
 * open NearVisionTestingActivity, NearVisionInvertTestingActivity and PedsOptotypesTestingActivity
 * with an int "from" extra of 0. Id "4" opens DynamicTestingActivity without extras.
 */
package com.app.eyepatient.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.MyApplication;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.VTesting.DynamicTestingActivity;
import com.app.eyepatient.activity.VTesting.NearVisionInvertTestingActivity;
import com.app.eyepatient.activity.VTesting.NearVisionTestingActivity;
import com.app.eyepatient.activity.VTesting.PedsOptotypesTestingActivity;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.responseModel.TestingListModel;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class VisionTestingListAdapter extends RecyclerView.Adapter<VisionTestingListAdapter.ViewHolder> {

    /**
     * Held by reference, so its current size is the row count.
     */
    private List<TestingListModel> testingListModels;
    private LayoutInflater mInflater;
    FirebaseAnalytics firebaseAnalytics;
    Context context;
    Activity activity;

    // data is passed into the constructor
    public VisionTestingListAdapter(Context context, Activity activity, FirebaseAnalytics firebaseAnalytics, List<TestingListModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.testingListModels = data;
        this.firebaseAnalytics = firebaseAnalytics;
        this.context = context;
        this.activity = activity;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_testing, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.nameView.setText(testingListModels.get(position).getName());
        // getImageThumb is used as a drawable resource id, not as a URL.
        holder.thumbView.setImageResource(testingListModels.get(position).getImageThumb());

        // The listener captures the bind-time position and reads the list at that index when the
        // row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging has its own try block, so a failure there still lets the test screen
                // open. Missing preferences fall back to "0", so a user with no stored names is
                // logged as "0 0" with session "0".
                try {
                    MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_VISION_TESTING,
                            testingListModels.get(position).getName(), "View", Pref.getValue(activity, PrefKey.SessionID, "0"), Pref.getValue(activity, PrefKey.FirstName, "0") + " " + Pref.getValue(activity, PrefKey.LastName, "0"));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent intent;
                // The id must not be null because equals is called on it; any id other than "1" to
                // "4" returns before startActivity, so tapping that row does nothing.
                if (testingListModels.get(position).getId().equals("1")) {
                    intent = new Intent(context, NearVisionTestingActivity.class);
                    intent.putExtra("from", 0);
                } else if (testingListModels.get(position).getId().equals("2")) {
                    intent = new Intent(context, NearVisionInvertTestingActivity.class);
                    intent.putExtra("from", 0);
                } else if (testingListModels.get(position).getId().equals("3")) {
                    intent = new Intent(context, PedsOptotypesTestingActivity.class);
                    intent.putExtra("from", 0);
                } else if (testingListModels.get(position).getId().equals("4")) {
                    intent = new Intent(context, DynamicTestingActivity.class);
                } else {
                    return;
                }
                context.startActivity(intent);
                // Called straight after startActivity so the slide animations apply to the test
                // screen just launched.
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return testingListModels.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView thumbView;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.textTitle);
            thumbView = itemView.findViewById(R.id.imageView);
        }
    }

}
