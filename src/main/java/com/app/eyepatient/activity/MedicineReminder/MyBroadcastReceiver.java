package com.app.eyepatient.activity.MedicineReminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.app.eyepatient.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import io.realm.Realm;

/**
 * Fired for a medicine dose alarm ("id" = the dose's DataMedModel id): posts a reminder that opens MedReminderActivity
 * while the medicine's reminder is on and its course has not ended, and logs that dose for DataHistoryActivity.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {
    int doseId;
    boolean showReminder = false;
    String medicineName = "";
    String doseText = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Realm must be initialised here, since the receiver can run before the app has started.
        Realm.init(context);
        Realm realm = Realm.getDefaultInstance();

        try {
            doseId = intent.getExtras().getInt("id");
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    DataMedModel dose = realm.where(DataMedModel.class).equalTo("id", doseId).findFirst();
                    if (dose == null) {
                        return;
                    }
                    DataModel medicine = realm.where(DataModel.class).equalTo("id", dose.getMedId()).findFirst();
                    if (medicine == null || !medicine.isReminder()) {
                        return;
                    }
                    String today = new SimpleDateFormat("MMM dd, yyyy").format(new Date());
                    showReminder = TextUtils.isEmpty(dose.getEndDate()) || MedReminderActivity.CheckDates(today, dose.getEndDate());
                    medicineName = medicine.getTitle();
                    doseText = dose.getNumberOfPill() + " " + dose.getUnit() + " at " + dose.getTime();
                    if (showReminder) {
                        // The dose is logged for the history screen; nothing here knows whether it was taken.
                        Number lastId = realm.where(MedicineDataModel.class).max("id_");
                        MedicineDataModel record = realm.createObject(MedicineDataModel.class);
                        record.setId_(lastId == null ? 1 : lastId.intValue() + 1);
                        record.setMedId(medicine.getId());
                        record.setTitle(medicineName);
                        record.setTime(today + " " + dose.getTime());
                        record.setDate(today);
                        record.setTaken(false);
                    }
                    Log.e("Medicine alarm", ":" + medicineName + ":" + doseText);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!showReminder) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("Medicine", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
        }

        Intent intent1 = new Intent(context, MedReminderActivity.class);
        intent1.putExtra("from", 1);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pintent = PendingIntent.getActivity(context, doseId, intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(context, "Medicine")
                .setSmallIcon(R.drawable.ic_stat_name)
                .setContentTitle("Medicine Reminder")
                .setContentText("Take " + medicineName + ": " + doseText)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pintent)
                .setAutoCancel(true);
        notificationManager.notify(doseId, notiBuilder.build());
    }
}
