/*
 * Shows a list of testing entries and turns a tap on a row into navigation. onCreateViewHolder
 * inflates a row_testing view, and the ViewHolder caches its title and image. onBindViewHolder
 * fills those views from the TestingListModel at that position and installs a click listener. The
 * listener first logs an analytics event, then opens StaticTestingDetailActivity with an integer
 * "from" extra that depends on the item's id.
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
import com.app.eyepatient.activity.VTesting.StaticTestingDetailActivity;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.responseModel.TestingListModel;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class DynamicTestingListAdapter extends RecyclerView.Adapter<DynamicTestingListAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<TestingListModel> testingListModels;
    FirebaseAnalytics analytics;
    Context context;
    Activity activity;

    /**
     * The context is used to inflate rows and start activities. The activity is used for
     * preference reads and for overridePendingTransition.
     */
    public DynamicTestingListAdapter(Context context, Activity activity, FirebaseAnalytics analytics, List<TestingListModel> testingListModels) {
        this.mInflater = LayoutInflater.from(context);
        this.testingListModels = testingListModels;
        this.analytics = analytics;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference, so a null list throws here. Changes the caller makes to
        // the list appear only after the adapter is notified.
        return testingListModels.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.title.setText(testingListModels.get(position).getName());
        // getImageThumb must return a drawable resource id, because setImageResource treats the
        // int as a resource reference.
        holder.image.setImageResource(testingListModels.get(position).getImageThumb());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //analytics
                try {
                    // Logging sits in its own try block, so a failure in the log call or a
                    // preference read is only printed and the navigation below still runs. The
                    // user name is first and last name joined by a space, each read with "0" as
                    // the fallback argument.
                    MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_VISION_TESTING, testingListModels.get(position).getName(), "View", Pref.getValue(activity, PrefKey.SessionID, "0"), Pref.getValue(activity, PrefKey.FirstName, "0") + " " + Pref.getValue(activity, PrefKey.LastName, "0"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Ids are compared as strings and mapped to a zero-based "from" value: id "1"
                // gives 0, "2" gives 1 and "3" gives 2. Any other id is logged but opens nothing,
                // and a null id throws here.
                if (testingListModels.get(position).getId().equals("1")) {
                    Intent intent = new Intent(context, StaticTestingDetailActivity.class);
                    intent.putExtra("from", 0);
                    context.startActivity(intent);
                    // Called right after startActivity so the slide animations replace the default
                    // transition for this launch.
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (testingListModels.get(position).getId().equals("2")) {
                    Intent intent = new Intent(context, StaticTestingDetailActivity.class);
                    intent.putExtra("from", 1);
                    context.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (testingListModels.get(position).getId().equals("3")) {
                    Intent intent = new Intent(context, StaticTestingDetailActivity.class);
                    intent.putExtra("from", 2);
                    context.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; the parent is passed so
        // the row's layout params resolve.
        View view = mInflater.inflate(R.layout.row_testing, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Each inflated row looks up its views once, so rebinding a recycled row skips findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textTitle);
            image = itemView.findViewById(R.id.imageView);
        }
    }
}
