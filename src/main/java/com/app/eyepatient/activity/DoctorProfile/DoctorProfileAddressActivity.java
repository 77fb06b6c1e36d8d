/*
 * Edits a doctor's postal address and country, then returns the values to the screen that opened
 * it. The current values arrive as string extras, are copied into fields and then shown in the
 * edit boxes. The country is not typed: tapping it opens SelectCountryActivity with request code
 * 2, and onActivityResult stores the chosen id and name. System back, the toolbar arrow and Done
 * all return every field as a RESULT_OK intent under the same keys, so the caller gets the edits
 * whichever way the user leaves.
 */
package com.app.eyepatient.activity.DoctorProfile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.SelectCountryActivity;

public class DoctorProfileAddressActivity extends BaseActivity implements View.OnClickListener {

    private EditText edtTextAddress1, edtTextAddress2, edtTextCityName, edtTextPostalCode, edtTextStateName;
    private TextView textViewCountry;

    /**
     * These empty defaults stay only if no extras arrive. Bundle.getString returns null for a
     * missing key, and setText(null) shows an empty field.
     */
    private String address1 = "", address2 = "", city = "", postalCode = "", state = "", country = "";
    /**
     * Holds the selected country id. It is sent to the picker, replaced by the picker's result and
     * returned to the caller.
     */
    private String countryId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_profile_address);
        initView();
    }

    private void initView() {

        // If the intent has no extras, getExtras() returns null and the first read throws. The
        // catch then leaves every field at its default. Otherwise all seven reads succeed, because
        // getString does not throw for a missing key.
        try {
            address1 = getIntent().getExtras().getString("address1");
            address2 = getIntent().getExtras().getString("address2");
            city = getIntent().getExtras().getString("city");
            postalCode = getIntent().getExtras().getString("postalCode");
            state = getIntent().getExtras().getString("state");
            country = getIntent().getExtras().getString("country");
            countryId = getIntent().getExtras().getString("countryId");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
        imageBack.setOnClickListener(this);

        edtTextAddress1 = (EditText) findViewById(R.id.edtTextAddress1);
        edtTextAddress2 = (EditText) findViewById(R.id.edtTextAddress2);
        edtTextCityName = (EditText) findViewById(R.id.edtTextCityName);
        edtTextPostalCode = (EditText) findViewById(R.id.edtTextPostalCode);
        edtTextStateName = (EditText) findViewById(R.id.edtTextStateName);
        textViewCountry = (TextView) findViewById(R.id.textViewCountry);
        textViewCountry.setOnClickListener(this);

        Button buttonDone = (Button) findViewById(R.id.buttonDone);
        buttonDone.setOnClickListener(this);

        // The edit boxes are filled only after every view has been looked up above.
        edtTextAddress1.setText(address1);
        edtTextAddress2.setText(address2);
        edtTextCityName.setText(city);
        edtTextPostalCode.setText(postalCode);
        edtTextStateName.setText(state);
        textViewCountry.setText(country);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 2 is the request code used when opening the country picker.
        if (resultCode == RESULT_OK && requestCode==2) {
            // The picker returns its values under "CountryID" and "countryName". Both the field
            // and the shown text are updated, so later returns carry the new country.
            countryId = data.getStringExtra("CountryID");
            country = data.getStringExtra("countryName");
            textViewCountry.setText(country);
        }
    }

    /**
     * setResult must come before super.onBackPressed finishes the activity, because a result set
     * after finishing is not delivered to the caller.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("address1", edtTextAddress1.getText().toString());
        intent.putExtra("address2", edtTextAddress2.getText().toString());
        intent.putExtra("city", edtTextCityName.getText().toString());
        intent.putExtra("postalCode", edtTextPostalCode.getText().toString());
        intent.putExtra("state", edtTextStateName.getText().toString());
        intent.putExtra("country", textViewCountry.getText().toString());
        // The id goes back under "countryID", while the incoming extra was read as "countryId", so
        // the caller has to read the capital-ID key.
        intent.putExtra("countryID", countryId);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    /**
     * The arrow and Done return identical extras; only the country text opens another screen.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.imageBack:
                intent = new Intent();
                intent.putExtra("address1", edtTextAddress1.getText().toString());
                intent.putExtra("address2", edtTextAddress2.getText().toString());
                intent.putExtra("city", edtTextCityName.getText().toString());
                intent.putExtra("postalCode", edtTextPostalCode.getText().toString());
                intent.putExtra("state", edtTextStateName.getText().toString());
                intent.putExtra("country", textViewCountry.getText().toString());
                intent.putExtra("countryID", countryId);
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;

            case R.id.buttonDone:
                intent = new Intent();
                intent.putExtra("address1", edtTextAddress1.getText().toString());
                intent.putExtra("address2", edtTextAddress2.getText().toString());
                intent.putExtra("city", edtTextCityName.getText().toString());
                intent.putExtra("postalCode", edtTextPostalCode.getText().toString());
                intent.putExtra("state", edtTextStateName.getText().toString());
                intent.putExtra("country", textViewCountry.getText().toString());
                intent.putExtra("countryID", countryId);
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;

            case R.id.textViewCountry:
                // The current id is passed to the picker under "countryID".
                intent = new Intent(activity, SelectCountryActivity.class);
                intent.putExtra("countryID", countryId);

                // Request code 2 must match the check in onActivityResult, or the picked country
                // is ignored.
                startActivityForResult(intent,2);
                // The forward slide animation, the opposite of the back animation used when
                // leaving.
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }
}
