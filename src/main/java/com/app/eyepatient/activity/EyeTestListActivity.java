/*
 * Builds the self-test menu from three fixed parallel arrays and shows it through
 * EyeTestListAdapter. onCreate logs an analytics view and replaces the shared static
 * testResultModel with a fresh one. It then calls initView, which reads the from extra and fills
 * the list. The from value, 0 by default, decides whether leaving this screen also starts
 * HomeActivity. An info icon opens a dialog built from the disclaimer layout with fixed text.
 */
package com.app.eyepatient.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.MyApplication;
import com.app.eyepatient.R;
import com.app.eyepatient.adapter.EyeTestListAdapter;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.responseModel.GetEyeTestListResponse;
import com.app.eyepatient.responseModel.TestResultModel;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.util.ArrayList;
import java.util.List;

public class EyeTestListActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    /**
     * Public and static, so other classes can read or fill it without holding this activity.
     * onCreate replaces it with a new instance each time this screen is created, which drops any
     * results held by the previous instance.
     */
    public static TestResultModel testResultModel;
    EyeTestListAdapter adapter;
    String sessionId;
    private int from;
    /**
     * recordIds, activeFlags and testNames are read by the same index in initView. The loop runs
     * over recordIds.length, so the other two arrays need at least that many entries. Reordering
     * one array without the others pairs ids with the wrong labels.
     */
    int[] recordIds = new int[]{10, 20, 30, 50, 70, 80, 90, 100, 110};
    /**
     * Every test starts inactive. These flags go straight into each row's model.
     */
    boolean[] activeFlags = new boolean[]{false, false, false, false, false, false, false, false, false};
    String[] testNames = new String[]{"Visual Acuity", "Visual Field", "Contrast",
            "Color Vision", "Amsler Grid", "Duochrome", "Astigmatism", "Tumbling E", "Landolt C"};
    private String infoText="The Eye Health Score has been designed as a convenient way to " +
            "assess visual acuity and overall eye function on a mobile device.  The Eye Health " +
            "Score is not designed to replace standardized office based testing and evaluation by " +
            "an eye care professional  The Eye Health Score is not FDA approved.  The authors of" +
            " the Eye Health Score make no assumptions as to the validity of the score nor its " +
            "ability to predict overall eye health.";

    private void initView() {

        try {
            // getInt returns 0 when the key is absent. If there are no extras at all, the
            // exception is caught and from also stays 0.
            from = getIntent().getExtras().getInt("from");
        } catch (Exception e) {
            e.printStackTrace();
        }
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        recyclerView = findViewById(R.id.rvListTop);
        // The divider uses a custom drawable instead of the default list divider.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.vertical_divider_test));
        recyclerView.addItemDecoration(dividerItemDecoration);
        List<GetEyeTestListResponse> list = new ArrayList<>();
        // Builds one GetEyeTestListResponse per index; for example, index 0 becomes record 10,
        // "Visual Acuity", inactive.
        for (int i = 0; i < recordIds.length; i++) {
            GetEyeTestListResponse model = new GetEyeTestListResponse();
            model.setRecordID(recordIds[i]);
            model.setDisplayText(testNames[i]);
            model.setIsActive(activeFlags[i]);
            list.add(model);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new EyeTestListAdapter(activity, activity, list);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.imageBack).setOnClickListener(this);
        findViewById(R.id.imageInfo).setOnClickListener(this);
    }

    public void info() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.disclaimer_dialog);
        TextView textViewTitle = (TextView) dialog.findViewById(R.id.textViewTitle);
        textViewTitle.setText("Info");
        TextView textViewDesc = (TextView) dialog.findViewById(R.id.textViewDesc);
        textViewDesc.setText(infoText);
        TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Any non-zero from also opens HomeActivity before this screen finishes. With 0 it only
     * finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (from != 0) {
            startActivity(new Intent(activity, HomeActivity.class));
        }
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            // The back icon finishes without checking from, unlike the system back button and the
            // toolbar up arrow.
            case R.id.imageBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            case R.id.imageInfo:
                info();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eyelist_self);
        // Analytics errors are swallowed so a logging problem cannot stop the screen from opening.
        try {
            MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_SELF_TEST, "Self_Tests", "View"
                    , Pref.getValue(activity, PrefKey.SessionID, "0"), Pref.getValue(activity,
                            PrefKey.FirstName, "0") + " " + Pref.getValue(activity, PrefKey.LastName, "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The reset happens before initView builds the list, so the rows appear with a fresh
        // shared result model in place.
        testResultModel = new TestResultModel();

        initView();
    }

    /**
     * The up arrow uses the same from-based rule as onBackPressed and consumes the event. Other
     * items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home) {
            if (from != 0) {
                startActivity(new Intent(activity, HomeActivity.class));
            }
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
