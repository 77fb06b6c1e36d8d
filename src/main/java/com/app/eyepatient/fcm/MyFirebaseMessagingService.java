/*
 * Receives Firebase Cloud Messaging data messages and turns each one into a tapable system
 * notification. onMessageReceived wraps the data map in JSON and passes it as text to
 * sendNotification. sendNotification reads the payload keys into fields, picks a target activity
 * and extras from contentID, and, only when the saved login flag is true, calls
 * notificationBuilder. notificationBuilder downloads the optional image and creates a channel on
 * Android 8.0 and later. It then posts either a big-picture or a plain notification under a random
 * id. The fields hold the values of the latest message and are overwritten on every call.
 */
package com.app.eyepatient.fcm;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.ArticleDetailActivity;
import com.app.eyepatient.activity.DoctorProfile.SearchDoctorTabActivity;
import com.app.eyepatient.activity.EyeHealthRiskIntroActivity;
import com.app.eyepatient.activity.EyeHealthScoreTestIntroActivity;
import com.app.eyepatient.activity.EyeTestListActivity;
import com.app.eyepatient.activity.Forums.ForumsActivity;
import com.app.eyepatient.activity.Forums.ForumsDetailActivity;
import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.activity.MedicineReminder.MedReminderActivity;
import com.app.eyepatient.activity.MyPrescriptionNewActivity;
import com.app.eyepatient.activity.ToolsActivity;
import com.app.eyepatient.activity.VideoDetailActivity;
import com.app.eyepatient.activity.WebviewActivity;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private final String actionCode = "MyFirebaseMessagingService";
    /**
     * Open image download stream, set only while notificationBuilder fetches the picture; the
     * finally block closes it and sets it back to null.
     */
    InputStream imageStream;
    /**
     * Payload values of the most recent message, filled by sendNotification before it picks a
     * target; they start empty and are overwritten on each message.
     */
    private String description = "";
    private String actionID = "";
    private String imageURL = "";
    private String contentID = "";
    private String title = "";
    private String articalID = "";
    private String ExternalUrl = "";
    /**
     * Decoded notification image, or null when the download or decoding fails; notificationBuilder
     * resets it to null at the start of every call.
     */
    Bitmap pictureBitmap;


    /**
     * Reads only the data map, not any notification payload of the RemoteMessage. An empty map
     * becomes "{}", so sendNotification fails on its first required key and nothing is shown. Any
     * exception is printed and the message is dropped.
     */
    @SuppressLint("LongLogTag")
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        LogM.v("from: " + remoteMessage.getFrom());
        LogM.v("data: " + remoteMessage.getData().toString());
            try {
                Map<String, String> params = remoteMessage.getData();
                // Every data value is a string, so the JSON object holds only string values,
                // including contentID and articalID.
                JSONObject object = new JSONObject(params);
                LogM.v("JSON_OBJECT:" + object.toString());
                // The JSON is sent on as its string form and parsed again inside sendNotification.
                sendNotification("" + object);
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    /**
     * Maps the payload to an Intent, wraps it in a one-shot PendingIntent, and posts a
     * notification only if PrefKey.ISLOGIN is true. Any parse or lookup failure is caught at the
     * bottom and no notification appears.
     */
    @SuppressLint("LongLogTag")
    private void sendNotification(String messageBody) {
        try {

            JSONObject jsonObject = new JSONObject(messageBody);
            LogM.e("JSON_OBJECT:--" + jsonObject.toString());
            // getString throws JSONException when a key is absent, so all seven keys must be
            // present. ExternalUrl is needed even when contentID is not "30"; one missing key
            // skips the notification entirely.
            title = jsonObject.getString("title");
            description = jsonObject.getString("description");
            actionID = jsonObject.getString("actionID");
            imageURL = jsonObject.getString("image");
            contentID = jsonObject.getString("contentID");
            articalID = jsonObject.getString("articalID");
            ExternalUrl = jsonObject.getString("ExternalUrl");


            PendingIntent pendingIntent = null;
            LogM.e("data:" + title + "," + description + "," + actionID + "," + imageURL + "," + contentID + "," + articalID);
            // contentID is matched as exact text: "0" opens HomeActivity, while "00", " 1" or "11"
            // match no case and fall to the final else, which also opens HomeActivity.
            if (contentID.equals("0")) {
                Intent intent = new Intent(this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The request code is a random value from 0 to 499. FLAG_ONE_SHOT lets the
                // PendingIntent be sent only once, so a second tap does not relaunch the target.
                pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(500) /* Request code */, intent,
                        PendingIntent.FLAG_ONE_SHOT);
                // The intent is built before the login check, but when the flag is false or unset
                // nothing is posted and the PendingIntent is simply discarded.
                if (Pref.getValueboolean(MyFirebaseMessagingService.this, PrefKey.ISLOGIN, false))
                    notificationBuilder(description, title, imageURL, pendingIntent);
            } else if (contentID.equals("1")) {
                Intent intent = new Intent(this, EyeHealthScoreTestIntroActivity.class);
                // "from" is put here as the String "2", but as the int 1 for contentIDs 4 to 9.
                // Each target activity must read it with the getter of the matching type.
                intent.putExtra("from", "2");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(500) /* Request code */, intent,
                        PendingIntent.FLAG_ONE_SHOT);
                if (Pref.getValueboolean(MyFirebaseMessagingService.this, PrefKey.ISLOGIN, false))
                    notificationBuilder(description, title, imageURL, pendingIntent);
            } else if (contentID.equals("2")) {
                Intent intent = new Intent(this, EyeHealthRiskIntroActivity.class);
                intent.putExtra("from", "2");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(500) /* Request code */, intent,
                        PendingIntent.FLAG_ONE_SHOT);
                if (Pref.getValueboolean(MyFirebaseMessagingService.this, PrefKey.ISLOGIN, false))
                    notificationBuilder(description, title, imageURL, pendingIntent);

            } else if (contentID.equals("3")) {
                Intent intent = new Intent(this, HomeActivity.class);
                // Same activity as contentID "0", told apart only by the extra type = "3".
                intent.putExtra("type", "3");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(500) /* Request code */, intent,
                        PendingIntent.FLAG_ONE_SHOT);
                if (Pref.getValueboolean(MyFirebaseMessagingService.this, PrefKey.ISLOGIN, false))
                    notificationBuilder(description, title, imageURL, pendingIntent);
            } else if (contentID.equals("4")) {
                final Intent intent = new Intent(this, MedReminderActivity.class);
                intent.putExtra("from", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(500) /* Request code */, intent,
                        PendingIntent.FLAG_ONE_SHOT);
                if (Pref.getValueboolean(MyFirebaseMessagingService.this, PrefKey.ISLOGIN, false))
                    notificationBuilder(description, title, imageURL, pendingIntent);

            } else if (contentID.equals("5")) {
                Intent intent = null;
                intent = new Intent(this, MyPrescriptionNewActivity.class);
                intent.putExtra("from", 1);
                // contentIDs "5" and "6" open the same prescription screen and differ only in the
                // type extra, "0" here and "1" below.
                intent.putExtra("type", "0");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(500) /* Request code */, intent,
                        PendingIntent.FLAG_ONE_SHOT);
                if (Pref.getValueboolean(MyFirebaseMessagingService.this, PrefKey.ISLOGIN, false)) {
                    notificationBuilder(description, title, imageURL, pendingIntent);
                }
            } else if (contentID.equals("6")) {
                final Intent intent = new Intent(this, MyPrescriptionNewActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("type", "1");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(500) /* Request code */, intent,
                        PendingIntent.FLAG_ONE_SHOT);
                if (Pref.getValueboolean(MyFirebaseMessagingService.this, PrefKey.ISLOGIN, false)) {
                    notificationBuilder(description, title, imageURL, pendingIntent);
                }
            } else if (contentID.equals("7")) {
                final Intent intent = new Intent(this, SearchDoctorTabActivity.class);
                intent.putExtra("from", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(500) /* Request code */, intent,
                        PendingIntent.FLAG_ONE_SHOT);
                if (Pref.getValueboolean(MyFirebaseMessagingService.this, PrefKey.ISLOGIN, false)) {
                    notificationBuilder(description, title, imageURL, pendingIntent);
                }
            } else if (contentID.equals("8")) {
                final Intent intent = new Intent(this, ToolsActivity.class);
                intent.putExtra("from", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(500) /* Request code */, intent,
                        PendingIntent.FLAG_ONE_SHOT);
                if (Pref.getValueboolean(MyFirebaseMessagingService.this, PrefKey.ISLOGIN, false)) {
                    notificationBuilder(description, title, imageURL, pendingIntent);
                }
            } else if (contentID.equals("9")) {
                final Intent intent = new Intent(this, EyeTestListActivity.class);
                intent.putExtra("from", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(500) /* Request code */, intent,
                        PendingIntent.FLAG_ONE_SHOT);
                if (Pref.getValueboolean(MyFirebaseMessagingService.this, PrefKey.ISLOGIN, false)) {
                    notificationBuilder(description, title, imageURL, pendingIntent);
                }
            } else if (contentID.equals("10")) {
                final Intent intent = new Intent(this, ArticleDetailActivity.class);
                intent.putExtra("from", "1");
                // articalID must be a decimal integer. For example, "42" gives moduleID 42, while
                // "abc" or "" throws NumberFormatException, which the outer catch absorbs, so no
                // notification is shown.
                intent.putExtra("moduleID", Integer.parseInt(articalID));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(500) /* Request code */, intent,
                        PendingIntent.FLAG_ONE_SHOT);
                if (Pref.getValueboolean(MyFirebaseMessagingService.this, PrefKey.ISLOGIN, false)) {
                    notificationBuilder(description, title, imageURL, pendingIntent);
                }
            } else if (contentID.equals("20")) {
                final Intent intent = new Intent(this, VideoDetailActivity.class);
                intent.putExtra("from", "1");
                // Same parsing rule as for articles: a non-numeric articalID drops the
                // notification.
                intent.putExtra("moduleID", Integer.parseInt(articalID));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(500) /* Request code */, intent,
                        PendingIntent.FLAG_ONE_SHOT);
                if (Pref.getValueboolean(MyFirebaseMessagingService.this, PrefKey.ISLOGIN, false)) {
                    notificationBuilder(description, title, imageURL, pendingIntent);
                }
            } else if (contentID.equals("30")) {
                final Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("from", "3");
                // ExternalUrl is passed on unchanged for WebviewActivity to load.
                intent.putExtra("url", ExternalUrl);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(500) /* Request code */, intent,
                        PendingIntent.FLAG_ONE_SHOT);
                if (Pref.getValueboolean(MyFirebaseMessagingService.this, PrefKey.ISLOGIN, false)) {
                    notificationBuilder(description, title, imageURL, pendingIntent);
                }
            } else if (contentID.equals("40")) {
                final Intent intent;
                // An empty or "0" articalID opens the forum list with moduleID as the String
                // "150". Any other value opens that forum thread with moduleID as an int, for
                // example "17" gives 17. A non-numeric value throws and posts nothing.
                if (TextUtils.isEmpty(articalID) || articalID.equals("0")) {
                    intent = new Intent(this, ForumsActivity.class);
                    intent.putExtra("moduleID", "150");
                } else {
                    intent = new Intent(this, ForumsDetailActivity.class);
                    intent.putExtra("moduleID", Integer.parseInt(articalID));
                }
                intent.putExtra("from", "1");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(500) /* Request code */, intent,
                        PendingIntent.FLAG_ONE_SHOT);
                if (Pref.getValueboolean(MyFirebaseMessagingService.this, PrefKey.ISLOGIN, false)) {
                    notificationBuilder(description, title, imageURL, pendingIntent);
                }
            } else if (contentID.equals("50")) {
            } else {
                // Fallback for every unmatched contentID, for example "11" or "", which opens
                // HomeActivity with no extras.
                Intent intent = new Intent(this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(500) /* Request code */, intent,
                        PendingIntent.FLAG_ONE_SHOT);
                if (Pref.getValueboolean(MyFirebaseMessagingService.this, PrefKey.ISLOGIN, false))
                    notificationBuilder(description, title, imageURL, pendingIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameters title and imageURL shadow the fields of the same name, so only the passed
     * values are used. The image is fetched synchronously before the notification is built.
     */
    @SuppressLint("NewApi")
    private void notificationBuilder(String Description, String title, String imageURL, PendingIntent intent) {


        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Cleared first so a bitmap from an earlier message can never appear on this one.
        pictureBitmap = null;
        HttpURLConnection connection = null;
        try {
            // An empty imageURL makes new URL throw MalformedURLException, an IOException, which
            // is caught here. pictureBitmap then stays null, and the empty-URL branches below
            // never use it.
            URL url = new URL(imageURL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            imageStream = connection.getInputStream();
            // decodeStream returns null when the bytes are not a decodable image, so pictureBitmap
            // can also be null for a non-empty URL.
            pictureBitmap = BitmapFactory.decodeStream(imageStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not the download succeeded; the stream field is nulled so the next
            // call starts without a stale reference.
            if (imageStream != null) {
                try {
                    imageStream.close();
                } catch (IOException ignored) {
                }
                imageStream = null;
            }
            if (connection != null) {
                // Releases the HTTP connection after every attempt, including failed ones.
                connection.disconnect();
            }
        }

        // Android 8.0 (API 26) and later require a channel for every notification, so this branch
        // uses Notification.Builder with a channel id. Older versions use
        // NotificationCompat.Builder without one.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = null;

            // The id of the channel.
            String id = "dopplet_01";
            // High importance lets the system show the notification as a heads-up banner.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            CharSequence name = this.getString(R.string.app_name);
            notificationChannel = new NotificationChannel(id, name, importance);
            // The channel has no sound and each notification also calls setSound(null). On this
            // branch the audible alert comes only from the ringtone played below.
            notificationChannel.setSound(null,null);
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            notificationManager.createNotificationChannel(notificationChannel);


            try {
                // Plays the default notification sound directly, before the notification is
                // posted. If no ringtone can be obtained or played, the exception is printed and
                // posting still goes ahead.
                RingtoneManager.getRingtone(getApplicationContext(), defaultSoundUri).play();
            } catch (Exception e) {
                e.printStackTrace();
            }


            Notification notification = null;

            // An empty or null imageURL gives a text-only notification; otherwise the downloaded
            // bitmap is used as both the large icon and the expanded picture.
            if (TextUtils.isEmpty(imageURL)) {
                 notification = new Notification.Builder(this, id)
                        .setSmallIcon(R.drawable.ic_stat_name)
                        .setContentTitle(title)
                        .setContentText(Description)
                        .setContentIntent(intent)
                        .setAutoCancel(true)
                        .setSound(null)
                        .build();
                // The notification id is random from 0 to 499, so each message adds a new entry
                // instead of replacing the last one, unless the id matches one still shown.
                notificationManager.notify(new Random().nextInt(500), notification);
            } else {
                notification = new Notification.Builder(this, id)
                        .setSmallIcon(R.drawable.ic_stat_name)
                        .setContentTitle(title)
                        .setContentText(Description)
                        .setContentIntent(intent)
                        .setLargeIcon(pictureBitmap)
                        .setAutoCancel(true).setSound(null)
                        .setStyle(new Notification.BigPictureStyle().bigPicture(pictureBitmap))
                        .build();
                notificationManager.notify(new Random().nextInt(500), notification);
            }
        } else {
            // Before Android 8.0 there is no channel, so the sound is set on the notification
            // itself via defaultSoundUri.
            NotificationCompat.Builder notificationBuilder = null;
            if (TextUtils.isEmpty(imageURL)) {
                notificationBuilder = new NotificationCompat.Builder(this);
                notificationBuilder.setSmallIcon(R.drawable.ic_stat_name);
                notificationBuilder.setContentTitle(title);
                notificationBuilder.setContentText(Description);
                notificationBuilder.setSound(defaultSoundUri);
                notificationBuilder.setContentIntent(intent);
                notificationBuilder.setAutoCancel(true);
                // BigTextStyle lets a long description expand to its full text on older versions.
                notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(Description));
                notificationManager.notify(new Random().nextInt(500), notificationBuilder.build());
            } else {
                notificationBuilder = new NotificationCompat.Builder(this);
                notificationBuilder.setSmallIcon(R.drawable.ic_stat_name);
                notificationBuilder.setContentTitle(title);
                notificationBuilder.setContentText(Description);
                notificationBuilder.setSound(defaultSoundUri);
                notificationBuilder.setContentIntent(intent);
                notificationBuilder.setAutoCancel(true);
                // The description is repeated as summary text under the picture when the
                // notification is expanded.
                notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(pictureBitmap).setSummaryText(Description));
                notificationManager.notify(new Random().nextInt(500), notificationBuilder.build());
            }
        }
    }
}
