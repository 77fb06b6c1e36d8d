/*
 * Screen that lists stored medicine schedules under two tabs, active and inactive, with buttons to
 * add a medicine, go back and reopen the disclaimer. onCreate builds the views and, on first use,
 * shows the disclaimer; onResume and the tab clicks call loadList, which queries every DataModel
 * from Realm, splits them by comparing today with the first dose's end date, and gives the chosen
 * tab's list to a new DataListAdapter. The status field remembers the tab between those calls, and
 * the Realm instance opened by the first loadList is closed in onDestroy.
 */
package com.app.eyepatient.activity.MedicineReminder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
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
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MedReminderActivity extends BaseActivity implements View.OnClickListener{
    LinearLayout activeLayout,inActiveLayout;
    RecyclerView recyclerView;
    TextView activeText,inActiveText,emptyText;
    View activeIndicator,inActiveIndicator;
    DataListAdapter adapter;
    /**
     * Read from the "from" extra; any nonzero value makes leaving this screen start HomeActivity
     * first.
     */
    int from = 0;
    /**
     * Both lists are filled by loadList and handed by reference to the adapter, so each load
     * clears and refills the same objects.
     */
    RealmList<DataModel> activeList = new RealmList<>();
    RealmList<DataModel> inActiveList = new RealmList<>();
    Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_med_reminder);
        initView();
    }

    /**
     * Tab shown: "0" for active, "1" for inactive.
     */
    String status="0";

    /**
     * Returns true when d1 falls on or before d2, both parsed with "MMM dd, yyyy" so only the day
     * counts. Equal days give true and a later d1 gives false; if either string fails to parse,
     * the ParseException is caught and the result stays false. Both parses use the default locale,
     * the same one loadList formats today with.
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
            // With no extras getExtras() returns null, the exception is caught and from stays 0.
            from = getIntent().getExtras().getInt("from");
        } catch (Exception e) {
            e.printStackTrace();
        }

        activeLayout = (LinearLayout) findViewById(R.id.llActive);
        activeLayout.setOnClickListener(this);

        inActiveLayout = (LinearLayout) findViewById(R.id.llInActive);
        inActiveLayout.setOnClickListener(this);

        activeText = (TextView) findViewById(R.id.textViewActive);
        inActiveText = (TextView) findViewById(R.id.textViewInActive);

        activeIndicator = findViewById(R.id.view1);
        inActiveIndicator = findViewById(R.id.view2);

        ImageView addImage = (ImageView) findViewById(R.id.imageViewAdd);
        addImage.setOnClickListener(this);

        ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
        imageBack.setOnClickListener(this);

        TextView textViewDisc = (TextView) findViewById(R.id.textViewDisc);
        textViewDisc.setOnClickListener(this);

        emptyText = (TextView) findViewById(R.id.textViewEmpty);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        DividerItemDecoration itemDecorator = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(ContextCompat.getDrawable(activity, R.drawable.vertical_divider_test));
        recyclerView.addItemDecoration(itemDecorator);
        // The preference defaults to true, so the disclaimer opens on first use; Disclaimer then
        // stores false, so later visits skip it unless textViewDisc is tapped.
        if (Pref.getValueboolean(activity,PrefKey.MedicineReminderDisclaimer,true))
        {
            Disclaimer();
        }
    }

    public void Disclaimer() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.disclaimer_dialog);

        TextView textViewDesc = (TextView) dialog.findViewById(R.id.textViewDesc);
        textViewDesc.setText(activity.getResources().getString(R.string.disclaimer_reminder));
        TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialog.dismiss();
            }
        });

        // The flag is cleared when the dialog is shown, not when OK is tapped, so closing it
        // without OK still counts as seen.
        Pref.setValueboolean(activity,PrefKey.MedicineReminderDisclaimer,false);
        dialog.show();
    }


    public void loadList(int index) {
        // One instance for the screen: the adapter's delete calls this inside its transaction.
        if (realm == null)
            realm = Realm.getDefaultInstance();
        // findAllAsync followed by load() blocks until the query finishes, so newResult is
        // complete before the loop reads its size.
        RealmResults<DataModel> newResult = realm.where(DataModel.class).sort("startDate", Sort.DESCENDING).findAllAsync();
        newResult.load();
        Log.e("newResult:", "--" + newResult.size());
        // Clearing first keeps repeated loads, such as each onResume, from adding the same records
        // twice.
        activeList.clear();
        inActiveList.clear();
        for (int i = 0; i < newResult.size(); i++) {
            Log.e("Data Model:", "--" + newResult.get(i).getDataModel().size());
            // Records with no doses go on neither list and so never appear on either tab.
            if (newResult.get(i).getDataModel().size() > 0) {
                Date date = new Date();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy");
                String today = simpleDateFormat.format(date);
                Log.e("Date c", ":" +newResult.get(i).getDataModel().get(0).getEndDate()+","+today);
                // today is checked against the first dose's end date: an end date equal to today
                // or later makes the record active, one a day earlier makes it inactive, and an
                // end date that does not parse also lands it on the inactive tab.
                boolean isEndDate = CheckDates(today,newResult.get(i).getDataModel().get(0).getEndDate());
                if (isEndDate)
                {
                    activeList.add(newResult.get(i));
                }
                else {
                    inActiveList.add(newResult.get(i));
                }
            }
        }
        if (index == 0) {
            // Tests the chosen tab's list, so a tab with no entries shows the empty text.
            if (activeList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                // A fresh layout manager and adapter on each load; the boolean tells the adapter
                // it holds the active tab, and it also receives this screen's Realm instance.
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                adapter = new DataListAdapter(this,this, realm, true, activeList);
                recyclerView.setAdapter(adapter);
            } else {
                // When the tab is empty the old adapter stays attached, but the list is hidden
                // behind the empty text.
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        } else {
            if (inActiveList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                adapter = new DataListAdapter(this,this, realm, false, inActiveList);
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When from is nonzero, HomeActivity is started before this screen finishes; the
        // back-slide animation then replaces the default transition.
        if (from != 0) {
            Intent intent = new Intent(activity, HomeActivity.class);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Highlights the active tab with colorPrimary and greys the other before reloading.
            case R.id.llActive:
                activeText.setTextColor(getResources().getColor(R.color.colorPrimary));
                activeIndicator.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                inActiveText.setTextColor(getResources().getColor(R.color.secondarytext));
                inActiveIndicator.setBackgroundColor(getResources().getColor(R.color.transperent));
                // status records the selected tab; onResume reloads that tab.
                status = "0";
                loadList(0);
                break;
            case R.id.llInActive:
                activeText.setTextColor(getResources().getColor(R.color.secondarytext));
                activeIndicator.setBackgroundColor(getResources().getColor(R.color.transperent));

                inActiveText.setTextColor(getResources().getColor(R.color.colorPrimary));
                inActiveIndicator.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                status = "1";
                loadList(1);
                break;
            // Nothing is reloaded here; onResume reloads the list when this screen returns to the
            // front.
            case R.id.imageViewAdd:
                Intent intent = new Intent(this,AddMedicineNewActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            // Mirrors onBackPressed without calling super.
            case R.id.imageBack:
                if (from != 0) {
                    Intent intent2 = new Intent(activity, HomeActivity.class);
                    startActivity(intent2);
                }
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            case R.id.textViewDisc:
                Disclaimer();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so medicines added elsewhere show up, and the
        // selected tab is shown again.
        loadList("1".equals(status) ? 1 : 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the instance opened by loadList and clears the field so a later loadList would
        // open a new one.
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }
}
