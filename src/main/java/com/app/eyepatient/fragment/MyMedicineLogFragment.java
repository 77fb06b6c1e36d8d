/*
 * Shows the locally stored medicine reminders in two tabs, active and inactive, read from the
 * default Realm. loadList queries every DataModel sorted by startDate descending, splits them by
 * comparing today with the end date of each one's first nested entry via CheckDates, and gives the
 * chosen list to a new DataListAdapter. Tab clicks restyle the tab headers, record the choice in
 * status and reload. onResume reloads the recorded tab. The Realm opened in loadList is shared
 * with the adapter and closed only in onDestroy. A disclaimer dialog appears whenever the view is
 * built and whenever its link is tapped.
 */
package com.app.eyepatient.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.MedicineReminder.AddMedicineNewActivity;
import com.app.eyepatient.activity.MedicineReminder.DataListAdapter;
import com.app.eyepatient.activity.MedicineReminder.DataModel;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyMedicineLogFragment extends BaseFragment implements View.OnClickListener {

    private View rootview;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    TextView activeTabText, inactiveTabText;
    View activeIndicator, inactiveIndicator;
    /**
     * Selected tab as text: "0" for active, "1" for inactive. onResume maps any value other than
     * "1" to the active tab.
     */
    String status = "0";
    LinearLayout activeTab, inactiveTab;
    DataListAdapter medicineAdapter;
    /**
     * Both lists are emptied and refilled on every loadList call. These unmanaged lists only
     * gather query results for the adapter.
     */
    RealmList<DataModel> activeItems = new RealmList<>();
    RealmList<DataModel> inactiveItems = new RealmList<>();
    private String mParam1;
    private String mParam2;
    private RecyclerView recyclerView;
    private TextView textViewEmpty;
    /**
     * Opened lazily by loadList, handed to each new adapter, and closed and set to null in
     * onDestroy.
     */
    private Realm realm;

    public MyMedicineLogFragment() {
    }

    /**
     * Returns true when d1 falls on or before d2, both in "MMM dd, yyyy" form. If either string
     * fails to parse, the exception is printed and b stays false, so loadList files such an item
     * as inactive. Example: today equal to the end date takes the equals branch and returns true,
     * so a reminder is still active on its last day.
     */
    public static boolean CheckDates(String d1, String d2) {
        // Month abbreviations follow the default locale, so stored end dates parse only if they
        // were written with the same pattern and locale.
        SimpleDateFormat dfDate = new SimpleDateFormat("MMM dd, yyyy");
        boolean b = false;
        try {
            // The pattern has no time fields, so each parse yields the start of that day and the
            // comparison works on whole days.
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

    /**
     * Must run after rootview is inflated. It wires both tabs and the disclaimer link to onClick,
     * then shows the disclaimer, so the dialog appears each time the view is recreated.
     */
    private void initView() {
        textViewEmpty = rootview.findViewById(R.id.textViewEmpty);
        recyclerView = rootview.findViewById(R.id.recyclerView);

        activeTab = rootview.findViewById(R.id.llActive);
        activeTab.setOnClickListener(this);
        inactiveTab = rootview.findViewById(R.id.llInActive);
        inactiveTab.setOnClickListener(this);
        activeTabText = rootview.findViewById(R.id.textViewActive);
        inactiveTabText = rootview.findViewById(R.id.textViewInActive);
        activeIndicator = rootview.findViewById(R.id.view1);
        inactiveIndicator = rootview.findViewById(R.id.view2);
        TextView textViewDisc = rootview.findViewById(R.id.textViewDisc);
        textViewDisc.setOnClickListener(this);

        Disclaimer();
    }

    public static MyMedicineLogFragment newInstance(String param1, String param2) {
        MyMedicineLogFragment fragment = new MyMedicineLogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public void Disclaimer() {
        final Dialog dialog = new Dialog(baseActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The body text comes from the disclaimer_reminder string. OK only dismisses the dialog,
        // and nothing is recorded about it.
        dialog.setContentView(R.layout.disclaimer_dialog);
        TextView textViewDesc = dialog.findViewById(R.id.textViewDesc);
        textViewDesc.setText(baseActivity.getResources().getString(R.string.disclaimer_reminder));
        TextView tvOk = dialog.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * A status of 0 shows active items, and any other value shows inactive ones. Both lists are
     * rebuilt on every call, whichever tab is shown.
     */
    public void loadList(int status) {
        // Opens the Realm on the first call, and again after onDestroy has closed it.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
        RealmResults<DataModel> newResult = realm.where(DataModel.class).sort("startDate", Sort.DESCENDING).findAllAsync();
        // load() blocks until the async query completes, so size() and get() below see the full
        // result and not a still-loading, empty one.
        newResult.load();
        Log.e("newResult:", "--" + newResult.size());
        activeItems.clear();
        inactiveItems.clear();
        for (int i = 0; i < newResult.size(); i++) {
            Log.e("Data Model:", "--" + newResult.get(i).getDataModel().size());
            // Entries with no nested items go into neither list and appear in no tab.
            if(newResult.get(i).getDataModel().size()>0){
                Date currentTime = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
                // Formatting today with the same pattern that CheckDates parses drops the time of
                // day.
                String today = dateFormat.format(currentTime);
                Log.e("Date c", ":" + newResult.get(i).getDataModel().get(0).getEndDate() + "," + today);
                // Only the first nested entry's end date decides the tab. An item is active while
                // today is on or before that date. If today is past it, or the date fails to
                // parse, the item is inactive.
                if (CheckDates(today, newResult.get(i).getDataModel().get(0).getEndDate())) {
                    activeItems.add(newResult.get(i));
                } else
                    inactiveItems.add(newResult.get(i));
            }
        }

        if (status == 0) {
            // This empty check uses the filtered list for this tab, so the empty-state text shows
            // when every item sits in the other tab.
            if (activeItems.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                textViewEmpty.setVisibility(View.GONE);
                recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));
                // true is passed for the active list and false for the inactive one below. The
                // adapter also gets the shared Realm, which stays open until onDestroy.
                medicineAdapter = new DataListAdapter(baseActivity, baseActivity, realm, true, activeItems);
                recyclerView.setAdapter(medicineAdapter);
            } else {
                recyclerView.setVisibility(View.GONE);
                textViewEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            if (inactiveItems.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                textViewEmpty.setVisibility(View.GONE);
                recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));
                medicineAdapter = new DataListAdapter(baseActivity, baseActivity, realm, false, inactiveItems);
                recyclerView.setAdapter(medicineAdapter);
            } else {
                recyclerView.setVisibility(View.GONE);
                textViewEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Each tab branch colors its own header and indicator with the primary color and greys the
        // other one before reloading.
        switch (view.getId()) {

            case R.id.llActive:
                activeTabText.setTextColor(getResources().getColor(R.color.colorPrimary));
                activeIndicator.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                inactiveTabText.setTextColor(getResources().getColor(R.color.secondarytext));
                inactiveIndicator.setBackgroundColor(getResources().getColor(R.color.transperent));
                // The status field only records the selected tab. The list itself is rebuilt from
                // the int passed to loadList.
                status = "0";
                loadList(0);
                break;
            case R.id.llInActive:
                activeTabText.setTextColor(getResources().getColor(R.color.secondarytext));
                activeIndicator.setBackgroundColor(getResources().getColor(R.color.transperent));

                inactiveTabText.setTextColor(getResources().getColor(R.color.colorPrimary));
                inactiveIndicator.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                status = "1";
                loadList(1);
                break;
            case R.id.textViewDisc:
                Disclaimer();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment change the host's menu in onPrepareOptionsMenu and receive
        // onOptionsItemSelected.
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_my_medicine_log, container, false);
        initView();
        return rootview;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The click still falls through to super, so the host may also handle the same item.
        if (item != null && item.getItemId() == R.id.action_add_medicine_rx) {
            startActivity(new Intent(baseActivity, AddMedicineNewActivity.class));
            baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hides host items not used on this page and leaves action_add_medicine_rx visible.
        // findItem returns null for an absent id, so each of these ids must exist in the menu.
        menu.findItem(R.id.action_share).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_notification).setVisible(false);
        menu.findItem(R.id.action_password).setVisible(false);
        menu.findItem(R.id.action_add).setVisible(false);

        menu.findItem(R.id.action_sort).setVisible(false);
        menu.findItem(R.id.action_filter).setVisible(false);
        menu.findItem(R.id.action_search_doctor).setVisible(false);
        menu.findItem(R.id.action_forum).setVisible(false);
        menu.findItem(R.id.action_invite_doctor).setVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume the list reloads the data of the selected tab. This picks up reminders added
        // in AddMedicineNewActivity.
        loadList("1".equals(status) ? 1 : 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing here pairs with the lazy open in loadList. Nulling the field makes a later
        // loadList fetch a fresh instance.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        realm = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            View view = getView();

        }
    }
}
