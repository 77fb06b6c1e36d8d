/*
 * Sets up Branch, Firebase Analytics, Realm, Flurry and Mixpanel when the app process starts, and
 * offers static helpers that send one analytics event to three services. mFirebaseAnalytics and
 * mixpanel are static fields assigned only in onCreate, so the static logging methods depend on
 * onCreate having run first. The Flurry listener reports a started session back through
 * setIsFlurryInitiated.
 */
package com.app.eyepatient;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import io.branch.referral.Branch;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {
    private static final String MY_FLURRY_APIKEY = "YOUR_FLURRY_API_KEY";
    /**
     * Cleared in onCreate and set true by the Flurry listener once a session starts; nothing in
     * this class reads it.
     */
    private static boolean isFlurryInitiated;
    public static FirebaseAnalytics mFirebaseAnalytics;
    public static MixpanelAPI mixpanel;
    String mixpanelToken = "YOUR_MIXPANEL_TOKEN";
    /**
     * Passed to the Flurry builder in onCreate; on session start it turns on location reporting
     * and marks Flurry as initiated.
     */
    FlurryAgentListener flurryListener = new FlurryAgentListener() {
        @Override
        public void onSessionStarted() {
            FlurryAgent.setReportLocation(true);
            MyApplication.this.setIsFlurryInitiated(true);
        }
    };

    /**
     * Writes the five values to the log, then sends them to Mixpanel, Firebase and Flurry in that
     * order; each helper maps the arguments differently.
     */
    public static void logAnalytics(String eventTitle, String eventName, String CategoryType, String Category, String actionName) {
        Log.e("Log data", ":" + eventTitle + ":" + eventName + ":" + CategoryType + ":" + Category + ":" + actionName);
        logMixPanelEvent(eventTitle, eventName, CategoryType, Category, actionName);
        logFirebaseEvent(eventTitle, eventName, CategoryType, Category, actionName);
        logFlurryEvent(eventTitle, eventName, CategoryType, Category, actionName);
    }

    public static void logFirebaseEvent(String eventTitle, String eventName, String CategoryType, String Category, String actionName) {
        Log.e("Log data F", ":" + eventTitle + ":" + eventName + ":" + CategoryType + ":" + Category + ":" + actionName);
        try {
            Bundle bundle = new Bundle();
            // The bundle has one parameter keyed by CategoryType with value eventName, plus
            // item_name; the same bundle is logged under three event names.
            bundle.putString(CategoryType, eventName);
            bundle.putString("item_name", eventName);
            mFirebaseAnalytics.logEvent("value", bundle);
            mFirebaseAnalytics.logEvent("select_content", bundle);
            mFirebaseAnalytics.logEvent(eventTitle, bundle);
            mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
            mFirebaseAnalytics.setMinimumSessionDuration(20000L);
            mFirebaseAnalytics.setSessionTimeoutDuration(500L);
            // Both calls use eventTitle as the property name, so the property ends up holding
            // actionName.
            mFirebaseAnalytics.setUserProperty(eventTitle, Category);
            mFirebaseAnalytics.setUserProperty(eventTitle, actionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logFlurryEvent(String eventTitle, String eventName, String categoryType, String category, String actionName) {
        Log.e("Log data FL", ":" + eventTitle + ":" + eventName + ":" + categoryType + ":" + category + ":" + actionName);
        HashMap<String, String> params = new HashMap<>();
        // Flurry gets only one parameter, categoryType mapped to eventName; category and
        // actionName appear only in the log line above.
        params.put(categoryType, eventName);
        FlurryAgent.logEvent(eventTitle, params);
    }

    public static void logMixPanelEvent(String eventTitle, String eventName, String CategoryType, String Category, String actionName) {
        Log.e("Log data M", ":" + eventTitle + ":" + eventName + ":" + CategoryType + ":" + Category + ":" + actionName);
        try {
            JSONObject props = new JSONObject();
            // Arguments go under keys unlike their parameter names, for example eventTitle as
            // EventName and Category as SessionId, all in one "Events" event.
            props.put("EventName", eventTitle);
            props.put("EventTitle", eventName);
            props.put("Action", CategoryType);
            props.put("SessionId", Category);
            props.put("UserName", actionName);
            mixpanel.track("Events", props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public FirebaseAnalytics getAnalytics() {
        return mFirebaseAnalytics;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Branch.enableLogging();
        Branch.getAutoInstance(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        Realm.init(this);
        // When the schema changes, the stored database is deleted and recreated instead of
        // migrated, so its data is lost.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build());
        isFlurryInitiated = false;
        // The flag is cleared just before this build, so it turns true only after this start's
        // session callback.
        new FlurryAgent.Builder().withDataSaleOptOut(false).withCaptureUncaughtExceptions(true).withIncludeBackgroundSessionsInMetrics(true).withLogLevel(2).withLogEnabled(false).withListener(this.flurryListener).build(this, MY_FLURRY_APIKEY);
        // Assigned last, so Mixpanel logging needs onCreate to have finished.
        mixpanel = MixpanelAPI.getInstance(this, this.mixpanelToken);
    }

    public void setIsFlurryInitiated(boolean b) {
        isFlurryInitiated = b;
    }
}
