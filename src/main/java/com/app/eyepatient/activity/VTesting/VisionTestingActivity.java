/*
 * Shows a fixed list of four vision tests in a vertical RecyclerView. onCreate inflates the
 * layout, initView wires the back arrow and finds the list, and loadTestingItems builds the
 * entries and attaches a VisionTestingListAdapter. The back arrow, the toolbar home item and the
 * system back key all close the screen with the same reverse slide animation. The list is built in
 * memory, with no network call.
 */
package com.app.eyepatient.activity.VTesting;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.adapter.VisionTestingListAdapter;
import com.app.eyepatient.responseModel.TestingListModel;

import java.util.ArrayList;

public class VisionTestingActivity extends BaseActivity implements View.OnClickListener {
    VisionTestingListAdapter listAdapter;
    RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter; it is cleared and refilled on every loadTestingItems
     * call.
     */
    ArrayList<TestingListModel> testingItems = new ArrayList<>();
    private int from = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Same reverse slide used by the back arrow and the toolbar home item.
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imageBack) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vision_testing);
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home item is handled here; every other item goes to the superclass and
        // its result is returned.
        if (item != null && item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void initView() {
        ((ImageView) findViewById(R.id.imageBack)).setOnClickListener(this);

        // Must be found before loadTestingItems runs, because that method sets its layout manager
        // and adapter.
        recyclerView = findViewById(R.id.rvList);

        loadTestingItems();

    }

    void loadTestingItems() {
        // Clearing first keeps a repeated call from doubling the four entries.
        testingItems.clear();

        // Rows appear in insertion order, so id 4 shows first, followed by 1, 2 and 3; the ids are
        // strings and are not sorted.
        TestingListModel testingListModel = new TestingListModel();
        testingListModel.setId("4");
        testingListModel.setName("Near Vision Test");
        testingListModel.setImageThumb(R.drawable.vt_nearcard_4_t);
        testingItems.add(testingListModel);

        TestingListModel testingListModel1 = new TestingListModel();
        testingListModel1.setId("1");
        testingListModel1.setName("Near Vision Cards");
        testingListModel1.setImageThumb(R.drawable.vt_nearcard_4_t);
        testingItems.add(testingListModel1);

        TestingListModel testingListModel2 = new TestingListModel();
        testingListModel2.setId("2");
        testingListModel2.setName("Near Vision Cards Inverted");
        testingListModel2.setImageThumb(R.drawable.vt_hotv_inverted_4_t);
        testingItems.add(testingListModel2);

        TestingListModel testingListModel3 = new TestingListModel();
        testingListModel3.setId("3");
        testingListModel3.setName("Peds Optotypes");
        testingListModel3.setImageThumb(R.drawable.vt_pedsoptotypes_4_t);
        testingItems.add(testingListModel3);


        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // activity and mFirebaseAnalytics are not declared here and come from BaseActivity; a new
        // adapter is built on each call instead of notifying the old one.
        listAdapter = new VisionTestingListAdapter(activity, activity, mFirebaseAnalytics, testingItems);
        recyclerView.setAdapter(listAdapter);


    }
}
