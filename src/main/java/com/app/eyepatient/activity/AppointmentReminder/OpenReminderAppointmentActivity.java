/*
 * Shows an appointment reminder: it reads the appointment details from the launching intent's
 * extras and displays the date and time and a title naming the reason and the doctor. It also
 * cancels the notification posted under the same id. Tapping the taken layout only closes the
 * screen.
 */
package com.app.eyepatient.activity.AppointmentReminder;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.eyepatient.R;

public class OpenReminderAppointmentActivity extends AppCompatActivity {

    LinearLayout takenLayout;
    String reasonForVisit = "";
    String appointmentTime = "";
    String appointmentDate = "";
    int notificationId;
    String notes = "";
    String doctorName = "";
    String location = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_reminder_appointment);

        // getExtras must not return null, so this screen has to be launched with the reminder
        // extras; a missing string key gives null, which the text views below show as the word
        // null.
        reasonForVisit = getIntent().getExtras().getString("reasonForVisit");
        appointmentTime = getIntent().getExtras().getString("appointmentTime");
        appointmentDate = getIntent().getExtras().getString("appointmentDate");
        notes = getIntent().getExtras().getString("notes");
        // Defaults to 0 when absent, and the cancel below then targets notification 0.
        notificationId = getIntent().getExtras().getInt("id");
        doctorName = getIntent().getExtras().getString("doctorName");
        location = getIntent().getExtras().getString("location");

        Log.e("Date and Time", ":-->" + appointmentDate + ":" + appointmentTime);

        final TextView textViewTime = (TextView) findViewById(R.id.textViewTime);
        textViewTime.setText(appointmentDate + " at " + appointmentTime);
        final TextView textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewTitle.setText("Appointment for " + reasonForVisit + " with " + doctorName);


        takenLayout = (LinearLayout) findViewById(R.id.llTaken);
        takenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();

            }
        });


        try {
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            // Uses the same id the receiver passed to notify, so the notification for this
            // appointment is removed once its screen opens.
            notificationManager.cancel(notificationId);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
