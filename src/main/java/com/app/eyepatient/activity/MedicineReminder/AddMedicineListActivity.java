/*
 * Lets the user search a drug list and hands a choice back to the calling screen through
 * setResult. On start it reads the caller's "from" code and runs an empty search on the Common
 * tab. Typing is debounced through a Handler and then searches the All tab with the typed text.
 * Each search response replaces the RecyclerView's adapter, and both Back and the toolbar home
 * button finish with an empty result that echoes "from" back.
 */
package com.app.eyepatient.activity.MedicineReminder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.adapter.AddMedicineListAdapter;
import com.app.eyepatient.responseModel.MedRXListResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddMedicineListActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    EditText editTextName;
    private LinearLayout llCommon, llAll;
    private TextView textViewCommon, textViewAll;
    private View view1, view2;
    RecyclerView rvList;
    private Handler handler;
    /**
     * Debounce window in milliseconds: a search starts only after the text has stayed unchanged
     * this long.
     */
    private static final long AUTO_COMPLETE_DELAY = 300;
    /**
     * Message code for the debounced search; the same code is removed and re-posted on every edit,
     * so at most one is pending.
     */
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    private final ArrayList<String> drugName = new ArrayList<>();
    private final ArrayList<Integer> drugId = new ArrayList<>();
    /**
     * "Y" while the Common tab is selected and "N" for All; it is sent to the search API as the
     * filter.
     */
    String isCommon = "Y";
    /**
     * Caller's code from the "from" extra, returned unchanged on back; it stays 0 when the Intent
     * carries no extras.
     */
    int from = 0;
    AddMedicineListAdapter addMedicineListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_medicine_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Add Medicine");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        initView();
    }

    private void initView() {

        try {
            Bundle b = getIntent().getExtras();
            // With no extras b is null and getInt throws; the catch leaves from at 0.
            from = b.getInt("from");
        } catch (Exception e) {
            e.printStackTrace();
        }
        rvList = findViewById(R.id.rvList);
        editTextName = (EditText) findViewById(R.id.editTextName);
        editTextName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removing any pending message and re-posting restarts the 300 ms wait on each
                // keystroke, so typing "abc" quickly sends one search for "abc" rather than three.
                handler.removeMessages(TRIGGER_AUTO_COMPLETE);
                handler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
            }
        });
        // Built on the main thread's Looper, so handleMessage runs on the UI thread and may read
        // the EditText and touch views.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    // A typed search always switches to the All tab, whichever tab was selected
                    // before.
                    selectTab(editTextName.getText().toString(), 1);
                }
                // Returning false lets the Handler also call its own handleMessage, which does
                // nothing by default.
                return false;
            }
        });

        llCommon = (LinearLayout) findViewById(R.id.llCommon);
        llCommon.setOnClickListener(this);
        llAll = (LinearLayout) findViewById(R.id.llAll);
        llAll.setOnClickListener(this);

        textViewCommon = (TextView) findViewById(R.id.textViewCommon);
        textViewAll = (TextView) findViewById(R.id.textViewAll);

        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        Button btnUseThis = (Button) findViewById(R.id.buttonUseThis);
        btnUseThis.setVisibility(View.GONE);
        btnUseThis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("DrugName", editTextName.getText().toString());
                // The typed text goes back with DrugId -1, and from is set to 1 whatever the
                // caller sent.
                intent.putExtra("DrugId", -1);
                intent.putExtra("from", 1);
                setResult(Activity.RESULT_OK, intent);
                finish();
                // Called after finish so the closing screen uses the back-slide animations.
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            }
        });
        // Initial load: an empty query on the Common tab.
        selectTab("", 0);

    }

    /**
     * Highlights the chosen tab (0 is Common, any other value is All), sets isCommon to match, and
     * then searches for s.
     */
    private void selectTab(String s, int val) {
        if (val == 0) {
            //select Common
            textViewCommon.setTextColor(getResources().getColor(R.color.colorPrimary));
            view1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            textViewAll.setTextColor(getResources().getColor(R.color.secondarytext));
            view2.setBackgroundColor(getResources().getColor(R.color.transperent));

            isCommon = "Y";
        } else {   //select All Tab
            textViewAll.setTextColor(getResources().getColor(R.color.colorPrimary));
            view2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            textViewCommon.setTextColor(getResources().getColor(R.color.secondarytext));
            view1.setBackgroundColor(getResources().getColor(R.color.transperent));
            isCommon = "N";
        }
        // When checkAndShowAlert returns false no search is made and the list keeps its current
        // adapter.
        if (InternetUtils.checkAndShowAlert(activity)) {
            callSearchAPI(s, isCommon);
        }

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home) {
            // Same empty result as onBackPressed, with DrugId 0, blank fields and from echoed, so
            // the caller gets RESULT_OK even when nothing was chosen.
            Intent intent = new Intent();
            intent.putExtra("DrugName", "");
            intent.putExtra("DrugId", 0);
            intent.putExtra("DrugColor", "");
            intent.putExtra("DrugShape", "");
            intent.putExtra("DrugForm", "");
            intent.putExtra("DrugFreqPerDay", 0);
            intent.putExtra("DrugUnit", "");
            intent.putExtra("DrugRegimen", "");
            intent.putExtra("Duration", 0);
            intent.putExtra("DurationUnit", "");
            intent.putExtra("from", from);
            setResult(Activity.RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("DrugName", "");
        intent.putExtra("DrugId", 0);
        intent.putExtra("DrugColor", "");
        intent.putExtra("DrugShape", "");
        intent.putExtra("DrugForm", "");
        intent.putExtra("DrugFreqPerDay", 0);
        intent.putExtra("DrugUnit", "");
        intent.putExtra("DrugRegimen", "");
        intent.putExtra("Duration", 0);
        intent.putExtra("DurationUnit", "");
        intent.putExtra("from", from);
        setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // A tab click re-runs the search with the current text under the new filter.
        switch (v.getId()) {
            case R.id.llCommon:
                selectTab(editTextName.getText().toString(), 0);
                break;
            case R.id.llAll:
                selectTab(editTextName.getText().toString(), 1);
                break;
        }
    }
    /**
     * Runs the searchDrug call asynchronously with Retrofit; on Android the callbacks arrive on
     * the main thread, where the list is rebuilt.
     */
    public void callSearchAPI(String inputValue, String isCommon) {
        progressUtils.setMessage("Please wait...");

        ApiClient.getClient().searchDrug(inputValue, isCommon).enqueue(new Callback<List<MedRXListResponse>>() {
            @Override
            public void onFailure(Call<List<MedRXListResponse>> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());

                // On a network failure the error is only logged and the progress dialog dismissed;
                // the list keeps its previous rows.
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onResponse(Call<List<MedRXListResponse>> call, Response<List<MedRXListResponse>> response) {
                if (response.isSuccessful()) {
                    // An empty result detaches the adapter so no earlier rows stay on screen.
                    if (response.body().size() > 0) {
                        // Each non-empty response gets a new layout manager and adapter, which
                        // replace the previous rows wholesale.
                        rvList.setLayoutManager(new LinearLayoutManager(activity));
                        addMedicineListAdapter = new AddMedicineListAdapter(activity, activity, response.body());
                        rvList.setAdapter(addMedicineListAdapter);
                    } else {
                        rvList.setAdapter(null);
                    }
                    progressUtils.dismissProgressDialog();
                }
            }
        });
    }
}
