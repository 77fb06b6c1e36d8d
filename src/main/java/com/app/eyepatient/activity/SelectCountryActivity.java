/*
 * A country picker loads the full list from the server every time the screen starts and shows it
 * as a list. Names are filtered by case-insensitive prefix as the user types. allCountries holds
 * the fetched list and filteredCountries holds the current matches, and each refresh sets a new
 * adapter over one of these lists. Leaving through back or textViewBack returns RESULT_OK with the
 * countryId passed in and a fixed placeholder name.
 */
package com.app.eyepatient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.adapter.SelectCountryListAdapter;
import com.app.eyepatient.responseModel.Country;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectCountryActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    RecyclerView countryList;
    /**
     * countryId defaults to "0" and is replaced by the "countryID" extra when one is supplied.
     */
    String sessionId,countryId="0";
    SelectCountryListAdapter countryAdapter;
    List<Country> allCountries=new ArrayList<>();
    List<Country> filteredCountries=new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectcountry);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Select country");

        initView();
    }

    private void initView() {
        try {
            // Without extras the exception is caught and "0" remains; extras without the key keep
            // the current value as the default.
            countryId = getIntent().getExtras().getString("countryID", countryId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        countryList = findViewById(R.id.rvList);

        EditText searchEdit=findViewById(R.id.edtSearch);
        ImageView clearButton = findViewById(R.id.clear_edt);
        clearButton.setOnClickListener(v -> searchEdit.setText(""));

        // Button visibility is updated in onTextChanged, while filtering waits for
        // afterTextChanged, when the edit has been applied to the text.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field restores the full fetched list.
                if (s.length() > 0) {
                    search_country(s.toString());
                }else{
                    refresh_list();
                }
            }
        });
    }

    public void callCountryAPI(){
        progressUtils.showProgressDialog("Please wait...");
        ApiClient.getClient().getAllList("").enqueue(new Callback<List<Country>>() {
            @Override
            public void onResponse(Call<List<Country>> call, Response<List<Country>> response) {
                if(response.isSuccessful()){
                    // onStart reloads the list each time, so drop the previous entries
                    allCountries.clear();
                    // Each entry is copied into a new Country holding only the id and the name.
                    for(int i=0;i<response.body().size();i++){
                        Country country=new Country();
                        country.setCountryID(response.body().get(i).getCountryID());
                        country.setCountryName(response.body().get(i).getCountryName());
                        allCountries.add(country);
                    }

                    // The layout manager is set only after a successful response, just before the
                    // first adapter is attached.
                    countryList.setLayoutManager(new LinearLayoutManager(activity));
                    refresh_list();
                }
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<List<Country>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(InternetUtils.isNetworkConnected(activity))
        callCountryAPI();
        else
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // The result carries the countryId received at launch, unchanged, with the fixed name
        // "Select your country".
        Intent intent= new Intent();
        intent.putExtra("CountryID",countryId);
        intent.putExtra("countryName","Select your country");
        setResult(RESULT_OK, intent);
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.textViewBack:
                Intent intent= new Intent();
                intent.putExtra("CountryID",countryId);
                intent.putExtra("countryName","Select your country");
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
        }
    }

    public void refresh_list(){
        // With an empty list no adapter is set, so whatever was shown before stays on screen.
        if(allCountries.size()>0) {
            countryAdapter = new SelectCountryListAdapter(activity, activity, allCountries);
            countryList.setAdapter(countryAdapter);
        }
    }

    public void refresh_list_search(){
        // The adapter is replaced on every search, so when nothing matches the list is shown empty.
        countryAdapter = new SelectCountryListAdapter(activity, activity, filteredCountries);
        countryList.setAdapter(countryAdapter);
    }

    public void search_country(String search_string) {
        Country allCountry;
        // filteredCountries is rebuilt from scratch on each keystroke, using copies of the
        // matching entries.
        filteredCountries.clear();
        for (int i = 0; i < allCountries.size(); i++) {
            allCountry = new Country();
            allCountry = allCountries.get(i);
            // Both sides are lower-cased and only the start of the name is compared, so "ger"
            // matches "Germany" but "many" does not.
            if (allCountry.getCountryName().toString().toLowerCase().startsWith(search_string.toLowerCase())) {
                Country currentItem = new Country();
                currentItem.setCountryID(allCountry.getCountryID());
                currentItem.setCountryName(allCountry.getCountryName());
                filteredCountries.add(currentItem);
            }
        }
        refresh_list_search();
    }

}
