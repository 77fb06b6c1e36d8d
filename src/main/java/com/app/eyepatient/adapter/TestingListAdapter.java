/*
 * Binds a fixed list of testing tools, each a name and a drawable resource id, into rows. A tap
 * does two things in order: it sends an analytics "View" event for the tool's name, and it starts
 * the test screen for the tool's id. The user's session id and full name are read from Pref on
 * each tap, and each falls back to "0" when unset.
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
import com.app.eyepatient.activity.VTesting.AmslerGridsActivity;
import com.app.eyepatient.activity.VTesting.ColorVisionActivity;
import com.app.eyepatient.activity.VTesting.VisionTestingActivity;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.responseModel.TestingListModel;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.util.ArrayList;

/**
 * Adapter for the tele-med tool menu: id "15" opens the vision tests, "1" the Amsler grids and
 * "2" the colour vision plates.
 */
public class TestingListAdapter extends RecyclerView.Adapter<TestingListAdapter.ViewHolder> {

    /**
     * The caller's list is assigned rather than copied, so changes the caller makes appear after
     * its next notify call.
     */
    private ArrayList<TestingListModel> testingListModels;
    private LayoutInflater mInflater;
    Context context;
    Activity activity;

    public TestingListAdapter(Context context, Activity activity, ArrayList<TestingListModel> testingListModels) {
        this.mInflater = LayoutInflater.from(context);
        this.testingListModels = testingListModels;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_testing, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.nameView.setText(testingListModels.get(position).getName());
        // getImageThumb goes to setImageResource, so it must be a drawable resource id, not an
        // image URL.
        holder.thumbView.setImageResource(testingListModels.get(position).getImageThumb());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics call is wrapped so that an exception there is only printed and the
                // screen still opens.
                try {
                    MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_VISION_TESTING,
                            testingListModels.get(position).getName(), "View", Pref.getValue(activity, PrefKey.SessionID, "0"), Pref.getValue(activity, PrefKey.FirstName, "0") + " " + Pref.getValue(activity, PrefKey.LastName, "0"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent intent;
                // Ids are matched as exact strings, so "15", "1" and "2" are three unrelated keys
                // with no numeric order.
                if (testingListModels.get(position).getId().equals("15")) {
                    intent = new Intent(context, VisionTestingActivity.class);
                } else if (testingListModels.get(position).getId().equals("1")) {
                    intent = new Intent(context, AmslerGridsActivity.class);
                } else if (testingListModels.get(position).getId().equals("2")) {
                    intent = new Intent(context, ColorVisionActivity.class);
                } else {
                    // A row with any other id still logs its event, but it returns before
                    // startActivity and opens nothing.
                    return;
                }
                context.startActivity(intent);
                // The animation override must follow startActivity to apply to this transition.
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        return testingListModels.size();
    }

    /**
     * Caches the title and thumbnail views once per inflated row, so binding does no findViewById
     * lookups.
     */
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
