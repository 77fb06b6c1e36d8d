/*
 * Edits ten social and review-site profile URLs and returns them to the screen that opened it. The
 * current values arrive as string extras under named keys and are shown in ten numbered edit
 * fields in a fixed order. The toolbar arrow and Done both put all ten back under the same keys
 * and finish with RESULT_OK. Because the caller reads and writes the same key names, a value
 * survives a round trip unchanged if the user does not edit it.
 */
package com.app.eyepatient.activity.DoctorProfile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;

public class DoctorProfileSocialURLActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Empty defaults stay only when the intent has no extras; a key that is missing from the
     * extras yields null, which shows as an empty field.
     */
    private String facebookURL = "", twitterURL = "", linkedInURL = "",
            whatsappURL = "", instagramURL = "", pintrestURL = "", healthGreadURL = "", vitalsURL = "",
            yelpURL = "", webmdURL = "";

    /**
     * The numbered fields are tied to keys by position only: field 1 is facebookURL through field
     * 10, webmdURL. Filling and returning use the same order, so changing one means changing both.
     */
    private EditText edtTextSocialProfileURL1, edtTextSocialProfileURL2, edtTextSocialProfileURL3,
            edtTextSocialProfileURL4, edtTextSocialProfileURL5, edtTextSocialProfileURL6,
            edtTextSocialProfileURL7, edtTextSocialProfileURL8, edtTextSocialProfileURL9, edtTextSocialProfileURL10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_profile_social_url);
        initView();
    }

    private void initView() {

        // getExtras() returns null when there are no extras. The first read then throws, the catch
        // keeps all ten defaults, and none of the later reads run.
        try {
            facebookURL = getIntent().getExtras().getString("facebookURL");
            twitterURL = getIntent().getExtras().getString("twitterURL");
            linkedInURL = getIntent().getExtras().getString("linkedInURL");
            whatsappURL = getIntent().getExtras().getString("whatsappURL");
            instagramURL = getIntent().getExtras().getString("instagramURL");
            pintrestURL = getIntent().getExtras().getString("pintrestURL");
            healthGreadURL = getIntent().getExtras().getString("healthGreadURL");
            vitalsURL = getIntent().getExtras().getString("vitalsURL");
            yelpURL = getIntent().getExtras().getString("yelpURL");
            webmdURL = getIntent().getExtras().getString("webmdURL");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
        imageBack.setOnClickListener(this);

        edtTextSocialProfileURL1 = (EditText) findViewById(R.id.edtTextSocialProfileURL1);
        edtTextSocialProfileURL2 = (EditText) findViewById(R.id.edtTextSocialProfileURL2);
        edtTextSocialProfileURL3 = (EditText) findViewById(R.id.edtTextSocialProfileURL3);
        edtTextSocialProfileURL4 = (EditText) findViewById(R.id.edtTextSocialProfileURL4);
        edtTextSocialProfileURL5 = (EditText) findViewById(R.id.edtTextSocialProfileURL5);
        edtTextSocialProfileURL6 = (EditText) findViewById(R.id.edtTextSocialProfileURL6);
        edtTextSocialProfileURL7 = (EditText) findViewById(R.id.edtTextSocialProfileURL7);
        edtTextSocialProfileURL8 = (EditText) findViewById(R.id.edtTextSocialProfileURL8);
        edtTextSocialProfileURL9 = (EditText) findViewById(R.id.edtTextSocialProfileURL9);
        edtTextSocialProfileURL10 = (EditText) findViewById(R.id.edtTextSocialProfileURL10);

        Button buttonDone = (Button) findViewById(R.id.buttonDone);
        buttonDone.setOnClickListener(this);

        // Each field gets the value read for its position, in the same order used when building
        // the result.
        edtTextSocialProfileURL1.setText(facebookURL);
        edtTextSocialProfileURL2.setText(twitterURL);
        edtTextSocialProfileURL3.setText(linkedInURL);
        edtTextSocialProfileURL4.setText(whatsappURL);
        edtTextSocialProfileURL5.setText(instagramURL);
        edtTextSocialProfileURL6.setText(pintrestURL);
        edtTextSocialProfileURL7.setText(healthGreadURL);
        edtTextSocialProfileURL8.setText(vitalsURL);
        edtTextSocialProfileURL9.setText(yelpURL);
        edtTextSocialProfileURL10.setText(webmdURL);
    }

    @Override
    public void onClick(View v) {
        // Both cases build a fresh result intent; the variable stays null for any other view id.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.imageBack:
                intent = new Intent();
                // The keys match the incoming extras exactly, so the caller can read results with
                // the same names it used to send them.
                intent.putExtra("facebookURL", edtTextSocialProfileURL1.getText().toString());
                intent.putExtra("twitterURL", edtTextSocialProfileURL2.getText().toString());
                intent.putExtra("linkedInURL", edtTextSocialProfileURL3.getText().toString());
                // The arrow returns field 4 under "whatsappURL", the same key that Done uses.
                intent.putExtra("whatsappURL", edtTextSocialProfileURL4.getText().toString());
                intent.putExtra("instagramURL", edtTextSocialProfileURL5.getText().toString());
                intent.putExtra("pintrestURL", edtTextSocialProfileURL6.getText().toString());
                intent.putExtra("healthGreadURL", edtTextSocialProfileURL7.getText().toString());
                intent.putExtra("vitalsURL", edtTextSocialProfileURL8.getText().toString());
                intent.putExtra("yelpURL", edtTextSocialProfileURL9.getText().toString());
                intent.putExtra("webmdURL", edtTextSocialProfileURL10.getText().toString());
                // The caller gets the edits as an accepted result even when leaving by the arrow.
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;

            // Done returns exactly what the arrow returns, with every field read from its edit box
            // at the time of the tap.
            case R.id.buttonDone:
                intent = new Intent();
                intent.putExtra("facebookURL", edtTextSocialProfileURL1.getText().toString());
                intent.putExtra("twitterURL", edtTextSocialProfileURL2.getText().toString());
                intent.putExtra("linkedInURL", edtTextSocialProfileURL3.getText().toString());
                intent.putExtra("whatsappURL", edtTextSocialProfileURL4.getText().toString());
                intent.putExtra("instagramURL", edtTextSocialProfileURL5.getText().toString());
                intent.putExtra("pintrestURL", edtTextSocialProfileURL6.getText().toString());
                intent.putExtra("healthGreadURL", edtTextSocialProfileURL7.getText().toString());
                intent.putExtra("vitalsURL", edtTextSocialProfileURL8.getText().toString());
                intent.putExtra("yelpURL", edtTextSocialProfileURL9.getText().toString());
                intent.putExtra("webmdURL", edtTextSocialProfileURL10.getText().toString());
                // The result is set before finish so it reaches the caller's onActivityResult.
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
        }
    }
}
