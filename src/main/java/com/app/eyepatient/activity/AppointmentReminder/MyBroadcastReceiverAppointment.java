/*
 * Handles an appointment alarm broadcast by finding, in Realm, the AppointmentSubModel row whose
 * appointmentId matches the intent's id extra and copying its fields. It then broadcasts
 * AlarmStart, plays a sound and posts a notification keyed by that id. On Android O and later, the
 * notification opens OpenReminderAppointmentActivity with the appointment details. On earlier
 * versions that activity is started at once, and the notification opens MedReminderActivity
 * instead. The fields start as empty strings, so a failed lookup still produces a notification,
 * with blank text.
 */
package com.app.eyepatient.activity.AppointmentReminder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.MedicineReminder.MedReminderActivity;
import com.facebook.FacebookSdk;

import io.realm.Realm;

public class MyBroadcastReceiverAppointment extends BroadcastReceiver {
    Realm realm;
    int appointmentId;
    String reasonForVisit = "";
    String appointmentTime = "";
    String appointmentDate = "";
    String notes = "";
    String doctorName = "";
    String location = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Realm.init has to run before getDefaultInstance; the instance is closed in finally
        // whether or not the lookup succeeds.
        Realm.init(context);
        realm = Realm.getDefaultInstance();

        try {
            // Missing extras throw here and leave appointmentId at 0; findFirst returns null when
            // no row matches, and the resulting exception is caught below, so in both cases the
            // empty defaults are used.
            appointmentId = intent.getExtras().getInt("id");
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    AppointmentSubModel reminder = realm.where(AppointmentSubModel.class).equalTo("appointmentId", appointmentId).findFirst();
                    reasonForVisit = reminder.getReasonForVisit();
                    appointmentTime = reminder.getTimeMain();
                    appointmentDate = reminder.getDateMain();
                    notes = reminder.getNotes();
                    doctorName = reminder.getDoctorName();
                    location = reminder.getLocation();
                    Log.e("Date and Time", ":" + appointmentDate + ":" + appointmentTime);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }

        Intent i = new Intent("AlarmStart");
        context.sendBroadcast(i);


        NotificationManager notificationManager;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent pintent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent1 = new Intent(context, OpenReminderAppointmentActivity.class);
            intent1.putExtra("reasonForVisit", reasonForVisit);
            intent1.putExtra("appointmentTime", appointmentTime);
            intent1.putExtra("id", appointmentId);
            intent1.putExtra("appointmentDate", appointmentDate);
            intent1.putExtra("notes", notes);
            intent1.putExtra("doctorName", doctorName);
            intent1.putExtra("location", location);
            // The appointment id is the request code, so each appointment has its own
            // PendingIntent and keeps its own extras.
            pintent = PendingIntent.getActivity(context, appointmentId, intent1, PendingIntent.FLAG_UPDATE_CURRENT);

        } else {
            Intent intent1 = new Intent(context, OpenReminderAppointmentActivity.class);
            intent1.putExtra("reasonForVisit", reasonForVisit);
            intent1.putExtra("appointmentTime", appointmentTime);
            intent1.putExtra("id", appointmentId);
            intent1.putExtra("appointmentDate", appointmentDate);
            intent1.putExtra("notes", notes);
            intent1.putExtra("doctorName", doctorName);
            intent1.putExtra("location", location);
            // A receiver has no calling task, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent1.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);

            Intent intent2 = new Intent(context, MedReminderActivity.class);
            intent2.putExtra("from", 0);
            // Request code 0 with FLAG_UPDATE_CURRENT means every reminder on these versions
            // shares one PendingIntent, and its extras are replaced each time.
            pintent = PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


            CharSequence name = context.getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Channels are required from O on; creating a channel whose id already exists keeps
            // that channel rather than adding a second one.
            NotificationChannel mChannel = new NotificationChannel("Appointment", name, importance);

            try {
                String appPackageName = context.getPackageName();
                // The sound is played directly through RingtoneManager rather than set on the
                // channel; a failure is only logged, so the notification is still posted.
                Uri soundPath = Uri.parse("android.resource://" + appPackageName + "/2131820544");
                Ringtone r = RingtoneManager.getRingtone(FacebookSdk.getApplicationContext(), soundPath);
                r.play();

            } catch (Exception e) {
                e.printStackTrace();
            }

            notificationManager.createNotificationChannel(mChannel);
            android.app.Notification notification = null;

            notification = new Notification.Builder(context, "Appointment")
                    .setSmallIcon(R.drawable.ic_stat_name)
                    .setContentTitle("Appointment Reminder")
                    .setContentText("Appointment for " + reasonForVisit + " with " + doctorName)
                    .setContentIntent(pintent)
                    .setAutoCancel(true).build();

            // Using the appointment id as the notification id lets a later alarm for the same
            // appointment replace this notification, and lets OpenReminderAppointmentActivity
            // cancel it.
            notificationManager.notify(appointmentId, notification);

        } else {

            // Pre-O builder with no channel; the later setDefaults call replaces DEFAULT_ALL,
            // leaving only the default lights, and the sound is set separately and also played by
            // hand below.
            NotificationCompat.Builder notiBuilder =
                    new NotificationCompat.Builder(context);

            notiBuilder.setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_stat_name)
                    .setTicker("notification")
                    .setContentTitle("Appointment Reminder")
                    .setContentText("Appointment for " + reasonForVisit + " with " + doctorName)
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/2131820544"))
                    .setContentIntent(pintent)
                    .setContentInfo("Info");
            try {

                String appPackageName = context.getPackageName();
                Uri soundPath = Uri.parse("android.resource://" + appPackageName + "/2131820544");
                Ringtone r = RingtoneManager.getRingtone(FacebookSdk.getApplicationContext(), soundPath);
                r.play();

            } catch (Exception e) {
                e.printStackTrace();
            }
            notificationManager.notify(appointmentId, notiBuilder.build());
        }


        if (intent.hasExtra("refreshList")) {
            intent.getAction().equals("refreshList");
        }

    }
}
