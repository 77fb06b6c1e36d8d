/*
 * onCreate reads the "doctorId" and "from" extras, sets up the toolbar and adds the profile
 * fragment, and both the back key and the toolbar's Up arrow close the screen through leave.
 */
package com.app.eyepatient.activity.DoctorProfile;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.fragment.DoctorViewFragment;

/**
 * The signed-in doctor's own profile screen: hosts DoctorViewFragment; a non-zero "from" returns to HomeActivity on leaving.
 */
public class DoctorViewActivity extends BaseActivity {

    private String doctorId;
    private int from = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_view_host);
        // Without extras getExtras returns null and the exception is caught, leaving doctorId null
        // and from 0.
        try {
            doctorId = getIntent().getExtras().getString("doctorId");
            from = getIntent().getExtras().getInt("from");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("My Profile");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would put a second one in the container.
        if (savedInstanceState == null) {
            // from is passed as text, so 1 becomes "1".
            DoctorViewFragment fragment = DoctorViewFragment.newInstance(doctorId, String.valueOf(from));
            // The fragment adjusts the home screen's toolbar menu; this toolbar has no such items.
            fragment.setMenuVisibility(false);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    private void leave() {
        if (from != 0) {
            startActivity(new Intent(activity, HomeActivity.class));
        }
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the screen; leave then adds the optional
        // HomeActivity start and the back transition.
        super.onBackPressed();
        leave();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home) {
            leave();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
