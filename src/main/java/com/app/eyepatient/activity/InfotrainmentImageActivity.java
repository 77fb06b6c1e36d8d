/*
 * Shows a list of info images fetched from the server in a ViewPager, with previous, next and
 * close buttons. onCreate inflates the layout and calls initView. initView reads the launch "from"
 * extra, wires the buttons, and calls getData only when the network check passes. getData sends
 * the stored session ID, and its callback builds the pager adapter from the response list; until
 * then the pager has no adapter. onClick moves the pager one page at a time and, on close, opens
 * HomeActivity first when "from" is 0.
 */
package com.app.eyepatient.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.adapter.InfotrainmentPagerAdapter;
import com.app.eyepatient.responseModel.InfotrainmentListResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.app.eyepatient.utils.ViewPagerCustomDuration;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InfotrainmentImageActivity extends BaseActivity implements View.OnClickListener {

    ViewPagerCustomDuration viewPager;
    private int from;
    InfotrainmentPagerAdapter pagerAdapter;
    /**
     * Page index last requested through the arrow buttons; it is recomputed from the pager's
     * current item on every click, so swiping never leaves the arrows working from a stale value.
     */
    private int currentPage=0;

    private void getData() {

        // The progress dialog opened here is dismissed in both onResponse and onFailure. The
        // session ID falls back to "0" when none is stored.
        progressUtils.showProgressDialog("Please wait...");

        Call<List<InfotrainmentListResponse>> call = ApiClient.getClient().getInfotrainmentImageList(Pref.getValue(activity, PrefKey.SessionID, "0"));
        call.enqueue(new Callback<List<InfotrainmentListResponse>>() {
            @Override
            public void onResponse(Call<List<InfotrainmentListResponse>> call, Response<List<InfotrainmentListResponse>> response) {
                progressUtils.dismissProgressDialog();
                if (response.body() == null) {
                    return;
                }
                Log.e("response:", "--" + response.body().toString());
                pagerAdapter=new InfotrainmentPagerAdapter(activity,activity,response.body());
                viewPager.setAdapter(pagerAdapter);
            }

            @Override
            public void onFailure(Call<List<InfotrainmentListResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
            }
        });
    }

    private void initView() {
        Bundle myBundle = null;
        try {
            myBundle = getIntent().getExtras();
            // If there are no extras, getExtras returns null and this line throws; the exception
            // is caught and from keeps its default 0. A missing key also gives 0, so both cases
            // close the same way.
            from = myBundle.getInt("from");
        }catch (Exception e){
            e.printStackTrace();
        }
        viewPager = findViewById(R.id.viewPager);

        findViewById(R.id.buttonClose).setOnClickListener(this);
        findViewById(R.id.leftNav).setOnClickListener(this);
        findViewById(R.id.rightNav).setOnClickListener(this);
        if (InternetUtils.checkAndShowAlert(activity)) {
            getData();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonClose:
                // With from at 0, HomeActivity is started before this activity finishes, so
                // closing lands there rather than on whatever screen was underneath.
                if (from==0) {
                    startActivity(new Intent(activity, HomeActivity.class));
                }
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;

            case R.id.leftNav:
                // Steps back one page, e.g. item 3 becomes 2; on the first page, item 0, the pager
                // stays at 0.
                if(viewPager.getCurrentItem()>0){
                    currentPage=viewPager.getCurrentItem()-1;
                } else if (viewPager.getCurrentItem() != 0) {
                    return;
                } else {
                    currentPage=0;
                }
                viewPager.setCurrentItem(currentPage);
                break;
            case R.id.rightNav:
                // Steps one page forward from the pager's current item, e.g. item 2 becomes 3.
                currentPage=viewPager.getCurrentItem()+1;
                viewPager.setCurrentItem(currentPage);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infotrainment_image);
        initView();
    }


}
