/*
 * Lists the user's glass prescriptions fetched through getUserRxLog with type "1". getData shows a
 * progress dialog and enqueues the Retrofit call. On a non-null body it clears ISREFRESHGLASS and
 * installs a new GlassPrescriptionListAdapter built from the returned list. A fetch happens when
 * the view is created, when the page becomes visible with a view in place, and on resume only
 * while ISREFRESHGLASS is true. The add menu item opens AddPrescriptionActivity with from set to
 * "1".
 */
package com.app.eyepatient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.AddPrescriptionActivity;
import com.app.eyepatient.adapter.GlassPrescriptionListAdapter;
import com.app.eyepatient.responseModel.GetPrescriptionListResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyPrescriptionGlassFragment extends BaseFragment implements View.OnClickListener {

    private View rootview;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private RecyclerView rv_list;
    private GlassPrescriptionListAdapter glassPrescriptionListAdapter;
    /**
     * Filled in initView. The request in getData reads the session id from Pref again and does not
     * use this value.
     */
    String sessionId;

    public MyPrescriptionGlassFragment() {
    }

    /**
     * Each successful response replaces the whole adapter. If two requests overlap, whichever
     * answers last decides what is shown.
     */
    private void getData() {
        progressUtils.showProgressDialog("Please wait...");
        // Falls back to session id "0" when nothing is stored. The type argument "1" is what
        // separates this request from the medicine list, which sends "0".
        ApiClient.getClient().getUserRxLog(Pref.getValue(baseActivity, PrefKey.SessionID, "0"),
                "1")
                .enqueue(new Callback<List<GetPrescriptionListResponse>>() {
                    @Override
                    public void onResponse(Call<List<GetPrescriptionListResponse>> call, Response<List<GetPrescriptionListResponse>> response) {
                        // Both callbacks close the progress dialog before doing anything else.
                        progressUtils.dismissProgressDialog();
                        // Error responses from Retrofit also arrive with a null body. They show
                        // the same toast as onFailure and leave the current list in place.
                        if (response.body() == null) {
                            Toast.makeText(baseActivity, "Unable to load prescriptions", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Log.e("response:", "--" + response.body().toString());
                        // Resetting ISREFRESHGLASS means onResume skips refetching until the flag
                        // becomes true again.
                        Pref.setValueboolean(baseActivity,PrefKey.ISREFRESHGLASS,false);
                        rv_list.setLayoutManager(new LinearLayoutManager(baseActivity));
                        // The adapter also receives "1", matching the type sent in the request.
                        glassPrescriptionListAdapter = new GlassPrescriptionListAdapter(baseActivity, baseActivity, "1", response.body());
                        rv_list.setAdapter(glassPrescriptionListAdapter);
                    }

                    @Override
                    public void onFailure(Call<List<GetPrescriptionListResponse>> call, Throwable t) {
                        progressUtils.dismissProgressDialog();
                        Toast.makeText(baseActivity, "Unable to load prescriptions", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Called from onCreateView after inflation, so rv_list exists before any callback reaches it.
     * With no network only a toast appears and nothing is fetched.
     */
    private void initView() {

        sessionId = Pref.getValue(baseActivity, PrefKey.SessionID, "0");

        rv_list = rootview.findViewById(R.id.rv_list);

        if (InternetUtils.isNetworkConnected(baseActivity)) {
            getData();
        } else
            Toast.makeText(baseActivity, getResources().getString(R.string.e_no_internet), Toast.LENGTH_SHORT).show();
    }

    public static MyPrescriptionGlassFragment newInstance(String param1, String param2) {
        MyPrescriptionGlassFragment fragment = new MyPrescriptionGlassFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the editor with RxID "0". Unlike the menu path, it adds no "from" extra.
            case R.id.imageAdd:
                Intent intent = new Intent(baseActivity, AddPrescriptionActivity.class);
                intent.putExtra("RxID", "0");
                startActivity(intent);
                baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onPrepareOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_glass_priscription, container, false);
        initView();
        return rootview;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes the item by returning true. It passes RxID "0" and from "1"; the medicine list
        // passes from "0".
        if (item != null && item.getItemId() == R.id.action_add) {
            Intent intent = new Intent(baseActivity, AddPrescriptionActivity.class);
            intent.putExtra("RxID", "0");
            intent.putExtra("from", "1");
            startActivity(intent);
            baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Same hiding as the medicine list. action_add stays visible for this page, and each id
        // must exist because findItem returns null otherwise.
        menu.findItem(R.id.action_share).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_notification).setVisible(false);
        menu.findItem(R.id.action_password).setVisible(false);

        menu.findItem(R.id.action_sort).setVisible(false);
        menu.findItem(R.id.action_filter).setVisible(false);
        menu.findItem(R.id.action_search_doctor).setVisible(false);
        menu.findItem(R.id.action_forum).setVisible(false);
        menu.findItem(R.id.action_invite_doctor).setVisible(false);
        menu.findItem(R.id.action_add_medicine_rx).setVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a true ISREFRESHGLASS triggers a reload, and only when
        // InternetUtils.checkAndShowAlert returns true.
        if(Pref.getValueboolean(baseActivity, PrefKey.ISREFRESHGLASS,false))
        {
            if (InternetUtils.checkAndShowAlert(baseActivity)) {
                getData();
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            View view = getView();
            // Before onCreateView, getView returns null, and initView performs the first fetch, so
            // this path only refreshes an existing view.
            if (view != null) {
                if (InternetUtils.isNetworkConnected(baseActivity)) {
                    getData();
                } else
                    Toast.makeText(baseActivity, getResources().getString(R.string.e_no_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
