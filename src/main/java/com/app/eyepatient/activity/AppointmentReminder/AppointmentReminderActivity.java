/*
 * Lists appointment reminders in two tabs, active (main date today or later) and inactive (main
 * date already passed). loadList reads every record sorted by dateMain, splits them with
 * CheckDates and attaches a new adapter for the chosen tab. It runs from onResume with the
 * remembered tab, from the tab clicks, and from the adapter after a delete. One Realm instance is
 * opened lazily by loadList, shared with the adapter and closed in onDestroy. A disclaimer dialog
 * opens on the first visit, controlled by a preference flag that is cleared when the dialog shows.
 */
package com.app.eyepatient.activity.AppointmentReminder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AppointmentReminderActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    TextView emptyView, activeLabel, inactiveLabel;
    AppointmentListAdapter adapter;
    View activeIndicator, inactiveIndicator;
    LinearLayout activeTab, inactiveTab;
    /**
     * Both lists live as long as the screen and are cleared at the start of each load; the adapter
     * keeps a reference to one of them.
     */
    ArrayList<AppointmentDataModel> activeItems = new ArrayList<>(), inactiveItems = new ArrayList<>();
    /**
     * Taken from the "from" extra; any nonzero value makes back and up navigation start
     * HomeActivity before finishing.
     */
    private int from = 0;
    /**
     * 0 means the active tab and 1 the inactive tab; onResume reloads this tab.
     */
    private int currentTab = 0;
    private Realm realm;

    /**
     * Same day-level check as the adapter's: true when d1 falls on or before d2, false when d2 is
     * earlier or either text does not parse.
     */
    public static boolean CheckDates(String d1, String d2) {
        SimpleDateFormat dfDate = new SimpleDateFormat("MMM dd, yyyy");
        boolean b = false;
        try {
            if (dfDate.parse(d1).before(dfDate.parse(d2))) {
                b = true;//If start date is before end date
            } else if (dfDate.parse(d1).equals(dfDate.parse(d2))) {
                b = true;//If two dates are equal
            } else {
                b = false; //If start date is after the end date
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return b;
    }

    private void initView() {
        try {
            // With no extras, getExtras returns null and the NullPointerException is caught, so
            // from stays 0; a bundle without "from" also yields 0.
            Bundle bundle = getIntent().getExtras();
            from = bundle.getInt("from");
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.imageViewAdd).setOnClickListener(this);
        findViewById(R.id.imageBack).setOnClickListener(this);
        findViewById(R.id.textViewDisc).setOnClickListener(this);
        emptyView = findViewById(R.id.textViewEmpty);
        recyclerView = findViewById(R.id.recyclerView);

        activeTab = findViewById(R.id.llActive);
        activeTab.setOnClickListener(this);
        inactiveTab = findViewById(R.id.llInActive);
        inactiveTab.setOnClickListener(this);

        activeLabel = findViewById(R.id.textViewActive);
        inactiveLabel = findViewById(R.id.textViewInActive);
        activeIndicator = findViewById(R.id.view1);
        inactiveIndicator = findViewById(R.id.view2);

        DividerItemDecoration itemDecorator = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(ContextCompat.getDrawable(activity, R.drawable.vertical_divider_test));
        recyclerView.addItemDecoration(itemDecorator);

        // The default true makes the disclaimer appear on the first visit, before the flag has
        // ever been written.
        if (Pref.getValueboolean(activity, PrefKey.AppointmentReminderDisclaimer, true))
            Disclaimer();
    }

    public void Disclaimer() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.disclaimer_dialog);
        TextView tv = dialog.findViewById(R.id.textViewDesc);
        tv.setText(activity.getResources().getString(R.string.disclaimer_reminder));

        dialog.findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The flag is cleared when the dialog is shown, not when OK is pressed, so leaving the
        // dialog in any other way still counts as seen.
        Pref.setValueboolean(activity, PrefKey.AppointmentReminderDisclaimer, false);
        dialog.show();
    }

    public void loadList(int tab) {
        // Stored before loading so that onResume and a delete come back to this tab.
        currentTab = tab;
        // One instance for the screen: the adapter's delete calls this inside its transaction.
        if (realm == null)
            realm = Realm.getDefaultInstance();
        // Every record is read, sorted by the dateMain text in descending order; load() makes the
        // results available immediately.
        RealmResults<AppointmentDataModel> results = realm.where(AppointmentDataModel.class).sort("dateMain", Sort.DESCENDING).findAll();
        results.load();
        Log.e("newResult:", "--" + results.size());

        activeItems.clear();
        inactiveItems.clear();

        for (int i = 0; i < results.size(); i++) {
            Date c = new Date();
            String todayDate = new SimpleDateFormat("MMM dd, yyyy").format(c);
            // A record whose dateMain is today or later goes to the active list, and one that does
            // not parse goes to the inactive list.
            if (CheckDates(todayDate, results.get(i).getDateMain()))
                activeItems.add(results.get(i));
            else
                inactiveItems.add(results.get(i));
        }

        if (tab == 0) {
            // The empty view depends on the total record count, not on the size of this tab's
            // list, so a tab with no rows shows an empty list while the other tab has records.
            if (results.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // A new layout manager and a new adapter are set on each load, so the list starts
                // again from the top.
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                adapter = new AppointmentListAdapter(activity, activity, realm, true, activeItems);
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (results.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                adapter = new AppointmentListAdapter(activity, activity, realm, false, inactiveItems);
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A nonzero from opens the home screen once this screen is closed.
        if (from != 0) {
            startActivity(new Intent(activity, HomeActivity.class));
        }
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewAdd:
                startActivity(new Intent(activity, AddAppointmentReminderActivity.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.llActive:
                // The tab clicks restyle both labels and indicators before loading, so the styling
                // stays in step with currentTab.
                activeLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                activeIndicator.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                inactiveLabel.setTextColor(getResources().getColor(R.color.secondarytext));
                inactiveIndicator.setBackgroundColor(getResources().getColor(R.color.transperent));
                loadList(0);
                break;
            case R.id.llInActive:
                activeLabel.setTextColor(getResources().getColor(R.color.secondarytext));
                activeIndicator.setBackgroundColor(getResources().getColor(R.color.transperent));
                inactiveLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                inactiveIndicator.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                loadList(1);
                break;
            case R.id.imageBack:
                // The back icon only finishes; unlike the system back and up actions it does not
                // check from.
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            case R.id.textViewDisc:
                Disclaimer();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_reminder);
        // Only the views are set up here; the first list load happens in onResume.
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    // The up button behaves like the system back: it opens home when from is
                    // nonzero, then finishes with the same animation.
                    if (from != 0) {
                        startActivity(new Intent(activity, HomeActivity.class));
                    }
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                    return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on the tab that was open before when the screen resumes, so changes
        // from the add and edit screens show up.
        loadList(currentTab);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field means any later loadList opens a new instance instead of using the
        // closed one.
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }
}
