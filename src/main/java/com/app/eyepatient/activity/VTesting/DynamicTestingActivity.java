/*
 * Shows the choice of near vision tests as a list of three entries, letters, numbers and symbols,
 * each with a thumbnail drawable. onCreate sets the layout and calls initView, which wires the
 * back image, sets the title and then builds the list. setupList creates the model objects and
 * hands them to DynamicTestingListAdapter in a vertical LinearLayoutManager. The back image, back
 * key and home item all finish with the reverse slide animation.
 */
package com.app.eyepatient.activity.VTesting;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.adapter.DynamicTestingListAdapter;
import com.app.eyepatient.responseModel.TestingListModel;

import java.util.ArrayList;

public class DynamicTestingActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    DynamicTestingListAdapter adapter;
    ArrayList<TestingListModel> items = new ArrayList<>();
    private int from = 0;

    private void initView() {
        ((ImageView) findViewById(R.id.imageBack)).setOnClickListener(this);
        TextView textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewTitle.setText("Near Vision Test");

        recyclerView = findViewById(R.id.rvList);

        setupList();
    }

    void setupList() {

        // Clearing first means a repeated call rebuilds the same three entries instead of
        // appending duplicates.
        items.clear();
        TestingListModel item1 = new TestingListModel();
        // Ids are strings, and entries appear in the order they are added.
        item1.setId("1");
        item1.setName("Alphabets");
        item1.setImageThumb(R.drawable.vt_nearcard_4_t);
        items.add(item1);

        TestingListModel item2 = new TestingListModel();
        item2.setId("2");
        item2.setName("Numbers");
        item2.setImageThumb(R.drawable.number);
        items.add(item2);

        TestingListModel item3 = new TestingListModel();
        item3.setId("3");
        item3.setName("Symbols");
        item3.setImageThumb(R.drawable.vt_pedsoptotypes_4_t);
        items.add(item3);

        // activity and mFirebaseAnalytics are inherited fields, passed unchanged to the adapter
        // together with the list.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new DynamicTestingListAdapter(activity, activity, mFirebaseAnalytics, items);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View v) {
        // Only imageBack is registered with this listener, so any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.imageBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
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
        if (item != null && item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
