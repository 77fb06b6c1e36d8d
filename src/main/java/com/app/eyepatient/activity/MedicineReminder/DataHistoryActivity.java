/*
 * Shows the dose history of one medicine, whose id comes from the "id" extra. Each time the screen
 * resumes, it queries MedicineDataModel rows with that medId from a Realm instance kept for the
 * activity's lifetime. It copies those rows into historyItems and sets a new
 * DataHistoryListAdapter over them, and onDestroy closes that Realm.
 */
package com.app.eyepatient.activity.MedicineReminder;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

public class DataHistoryActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    DataHistoryListAdapter historyAdapter;
    RecyclerView recyclerView;
    /**
     * An unmanaged RealmList used as a plain list of the query's rows; it is cleared on each
     * reload so that resuming twice does not duplicate entries.
     */
    RealmList<MedicineDataModel> historyItems = new RealmList<>();
    int medicineId;
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("History");
        initView();
    }

    private void initView() {
        Bundle b = getIntent().getExtras();
        medicineId = b.getInt("id");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadHistory();
    }

    void loadHistory() {
        // Opened once and reused across resumes; onDestroy is where it is closed and reset to
        // null.
        if (realm == null) {
            realm = Realm.getDefaultInstance();
        }
        RealmResults<MedicineDataModel> dataModels = realm.where(MedicineDataModel.class).equalTo("medId", medicineId).findAllAsync();
        // load() blocks until the async query finishes, so the loop below sees the full result
        // rather than an empty, still-loading one.
        dataModels.load();
        historyItems.clear();
        // Copies references to managed rows, which stay readable only while realm is open.
        for (MedicineDataModel m : dataModels) {
            historyItems.add(m);
        }
        Log.e("dataModels history:", "--" + historyItems.size());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter on each reload; the shared Realm instance is handed on and closed in
        // onDestroy.
        historyAdapter = new DataHistoryListAdapter(this, this, realm, historyItems);
        recyclerView.setAdapter(historyAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }
}
