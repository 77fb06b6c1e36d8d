/*
 * Shows a fixed list of three test entries in a RecyclerView and opens an info dialog on each
 * visit until the user ticks its checkbox. The int "from" extra, read once at start-up, decides
 * how the screen is left: with 1, the back key, the back icon and the toolbar home item all start
 * HomeActivity before finishing; with any other value they only finish. A banner routine can load
 * ad image URLs from BannerAds, rotate them on the shared handler every three seconds and open
 * WebviewAdsActivity on tap, or hide the banner row when there are no ads.
 */
package com.app.eyepatient.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;
import com.app.eyepatient.adapter.TestingListAdapter;
import com.app.eyepatient.responseModel.BannerAdsModel;
import com.app.eyepatient.responseModel.TestingListModel;
import com.app.eyepatient.utils.BannerAds;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class VTestingActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView testingList;

    TestingListAdapter adapter;

    ArrayList<TestingListModel> testingItems = new ArrayList<>();

    /**
     * Navigation origin from the "from" int extra; 1 means leaving also starts HomeActivity. Stays
     * 0 when the extra is absent.
     */
    private int from = 0;

    LinearLayout bannerAdsLayout;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, and the
     * ad runnable reposts itself on it.
     */
    Handler handler = new Handler();

    /**
     * Image URLs in the same order as the ads, cleared and rebuilt on each loadAds call.
     */
    ArrayList<String> adImageUrls = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_testing);

        initView();
    }

    private void initView(){

        // With no extras, getExtras returns null and getInt throws; the catch keeps from at its
        // default of 0.
        try{
            Bundle extras = getIntent().getExtras();
            from = extras.getInt("from");
        }catch (Exception e){
            e.printStackTrace();
        }

        TextView title = findViewById(R.id.textViewTitle);
        title.setText("Tele Med Tool");

        ((ImageView)findViewById(R.id.imageBack)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.imageViewInfo)).setOnClickListener(this);

        testingList = findViewById(R.id.rvList);
        bannerAdsLayout = findViewById(R.id.llBannerAds);

        // The list is filled before the dialog check, so it is already in place behind the popup.
        populateList();

        // The popup opens automatically until the "ISINFOSHOW" preference becomes true, which only
        // the popup's checkbox sets.
        if(!Pref.getValueboolean(activity, "ISINFOSHOW", false)) {
            infoPopup();
        }
    }

    /**
     * With no ads, the banner row is hidden and nothing is scheduled; otherwise each ad's image
     * URL is copied and the rotation starts.
     */
    private void loadAds(){
        ImageView adImageView = findViewById(R.id.imageAds);
        ArrayList<BannerAdsModel> iBannerAdsModels = BannerAds.getAds();
        LogM.e("Banner Ads:"+iBannerAdsModels.size());

        adImageUrls.clear();
        if(iBannerAdsModels.size() > 0){
            bannerAdsLayout.setVisibility(View.VISIBLE);
            for(int i=0; i<iBannerAdsModels.size(); i++){
                adImageUrls.add(iBannerAdsModels.get(i).getImage());
            }

            // Cycles through the banner images every 3 seconds
            Runnable adRunnable = new Runnable() {
                // adIndex is a field of the anonymous runnable, so the position survives between
                // posts. With three URLs the run order is 0, 1, 2, then 0 again.
                int adIndex = 0;
                @Override
                public void run() {
                    Picasso.with(activity)
                            .load(adImageUrls.get(adIndex))
                            .error(R.drawable.placeholder_image)
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .into(adImageView);
                    LogM.e("ï:"+adIndex);
                    adIndex += 1;
                    // Wraps back to the first image after the last one; with a single URL the
                    // index stays 0.
                    if(adIndex > adImageUrls.size()-1)
                        adIndex = 0;

                    // Reposting itself keeps the rotation running every 3000 ms for as long as the
                    // runnable stays queued on the handler.
                    handler.postDelayed(this, 3000);
                }
            };

            // The first image is loaded only after the initial 3 s delay, so nothing is loaded
            // into the view before then.
            handler.postDelayed(adRunnable, 3000);

            // Every tap opens the ad web view with from "2", whichever image is showing at the
            // time.
            adImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(activity, WebviewAdsActivity.class);
                    i.putExtra("from", "2");
                    i.putExtra("url", "http://links.example/app");
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
                }
            });
        }else{
            bannerAdsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clearing first keeps repeated calls from duplicating entries. The ids "15", "1" and "2" go
     * to the adapter with each name and thumbnail drawable, and a new layout manager and adapter
     * are attached on every call.
     */
    void populateList(){

        testingItems.clear();

        TestingListModel item1 = new TestingListModel();
        item1.setId("15");
        item1.setName("Vision Testing");
        item1.setImageThumb(R.drawable.vt_nearcard_4_t);
        testingItems.add(item1);

        TestingListModel item2 = new TestingListModel();
        item2.setId("1");
        item2.setName("Amsler Grid");
        item2.setImageThumb(R.drawable.vt_amslergrid_1_4_t);
        testingItems.add(item2);

        TestingListModel item3= new TestingListModel();
        item3.setId("2");
        item3.setName("Color Vision");
        item3.setImageThumb(R.drawable.vt_colorvision_1_4_t);
        testingItems.add(item3);

        testingList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new TestingListAdapter(activity, activity, testingItems);
        testingList.setAdapter(adapter);
    }

    /**
     * The dialog cannot be cancelled, so only the OK button closes it. The checkbox starts from
     * the stored flag and writes each toggle back, so ticking it stops the automatic popup on
     * later visits, while the info icon still opens it.
     */
    public void infoPopup(){
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_info);
        dialog.setCancelable(false);

        CheckBox tvCheckbox = dialog.findViewById(R.id.checkbox);

        tvCheckbox.setChecked(Pref.getValueboolean(activity, "ISINFOSHOW", false));

        tvCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isSelected) {
                Pref.setValueboolean(isSelected ? activity:activity, "ISINFOSHOW", isSelected);
            }
        });

        Button tvOk = dialog.findViewById(R.id.imageOk);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // With from == 1, HomeActivity is started before this activity finishes; the reverse slide
        // animation runs after finish.
        if(from == 1)
            startActivity(new Intent(activity, HomeActivity.class));

        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    /**
     * The back icon repeats the back key's from == 1 routing; the info icon reopens the popup
     * whatever the stored flag says.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imageViewInfo: {
                infoPopup();
                break;
            }
            case R.id.imageBack: {
                if(from == 1)
                    startActivity(new Intent(activity, HomeActivity.class));

                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item != null) {
            switch (item.getItemId()) {
                // The toolbar home item follows the same from == 1 routing and consumes the event;
                // other items go to the superclass.
                case android.R.id.home: {
                    if(from == 1)
                        startActivity(new Intent(activity, HomeActivity.class));

                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                    return true;
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
