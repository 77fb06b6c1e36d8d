/*
 * Holds string constants for analytics plus one pass-through to Flurry. In this document,
 * FA_VISION_TESTING is the event TestingListAdapter sends through MyApplication.logAnalytics with
 * a tool's name and "View". FA_Article is the Bundle key under which WebviewArticleListAdapter
 * puts the article title. No name is checked at run time, so the length rule depends on each
 * literal as written.
 */
package com.app.eyepatient.fcm;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

/**
 * Analytics event names. They are also used as Firebase user property names, which allow at most
 * 24 letters, digits and underscores, so every value stays within that.
 */
public class FirebaseAnalyticsConst {
    /**
     * Each vision test has a name for opening and, for most, a matching name for closing.
     */
    public static final String FA_AMSLER_OPEN = "Amsler_Open";
    public static final String FA_AMSLER_CLOSE = "Amsler_Close";
    public static final String FA_ASTIGMATISM_OPEN = "Astigmatism_Open";
    public static final String FA_ASTIGMATISM_CLOSE = "Astigmatism_Close";
    public static final String FA_COLOR_VISION_OPEN = "Color_Vision_Open";
    public static final String FA_COLOR_VISION_CLOSE = "Color_Vision_Close";
    public static final String FA_CONTRAST_OPEN = "Contrast_Open";
    public static final String FA_CONTRAST_CLOSE = "Contrast_Close";
    public static final String FA_DUOCHROME_OPEN = "Duochrome_Open";
    public static final String FA_DUOCHROME_CLOSE = "Duochrome_Close";
    public static final String FA_LANDOLT_C_OPEN = "Landolt_C_Open";
    public static final String FA_LANDOLT_C_CLOSE = "Landolt_C_Close";
    public static final String FA_TUMBLING_E = "Tumbling_E";
    public static final String FA_TUMBLING_E_CLOSE = "Tumbling_E_Close";
    public static final String FA_VISION_TRACKING_OPEN = "Vision_Tracking_Open";
    public static final String FA_VISION_TRACKING_CLOSE = "Vision_Tracking_Close";
    public static final String FA_VISUAL_ACUITY_OPEN = "Visual_Acuity_Open";
    public static final String FA_VISUAL_ACUITY_CLOSE = "Visual_Acuity_Close";
    /**
     * The value uses "Visual_Disc" because the full word would make "Visual_Discrimination_Open"
     * 26 characters, over the 24 limit.
     */
    public static final String FA_VISUAL_DISCRIMINATION_OPEN = "Visual_Disc_Open";
    public static final String FA_VISUAL_DISCRIMINATION_CLOSE = "Visual_Disc_Close";
    public static final String FA_VISUAL_FIELD_OPEN = "Visual_Field_Open";
    public static final String FA_VISUAL_FIELD_CLOSE = "Visual_Field_Close";
    /**
     * The health risk screen has only an open name, unlike the health score, which has both.
     */
    public static final String FA_HEALTH_RISK_OPEN = "Eye_Health_Risk_Open";
    public static final String FA_HEALTH_SCORE_OPEN = "Eye_Health_Score_Open";
    public static final String FA_HEALTH_SCORE_CLOSE = "Eye_Health_Score_Close";
    /**
     * Section- and screen-level names, as opposed to the per-test open and close pairs above.
     */
    public static final String FA_SELF_TEST = "Self_Tests";
    public static final String FA_VISION_TESTING = "Vision_Testing";
    public static final String FA_Vision = "Vision";
    public static final String FA_EYE_GAMES = "Eye_Games";
    public static final String FA_Tools = "Tools";
    public static final String FA_TOOL_IOP_LOG = "Tool_IOP_Log";
    /**
     * The constant's name and its value are spelled differently; only the value is sent.
     */
    public static final String FA_TOOL_MAGANIFIER = "Tool_Magnifier";
    public static final String FA_TOOL_MEDICATION_LOG = "Tool_Medication_Log";
    /**
     * The value has no "Tool_" prefix, unlike the tool names above. "My_Prescription_Medicine" is
     * exactly 24 characters, right at the limit.
     */
    public static final String FA_TOOL_MY_PRESCRIPTION_GLASS = "My_Prescription_Glass";
    public static final String FA_TOOL_MY_PRESCRIPTION_MEDICINE = "My_Prescription_Medicine";
    public static final String FA_HOME_MENU = "Home_Menu";
    public static final String FA_In_App_Notification = "In_App_Notification";
    public static final String FA_Article = "Article";
    public static final String FA_VIDEO = "Video";
    public static final String FA_PATIENT_EDUCATION = "Patient_Education";
    public static final String FA_Forums = "Forums";
    public static final String FA_MyDoctor = "My_Doctor";
    public static final String FA_SearchDoctor = "Search_Doctor";
    public static final String FA_My_Profile = "My_Profile";
    public static final String FA_Reference = "Reference";
    public static final String FA_SPLASH_AD = "Splash_Ad";
    public static final String FA_STORE_COUPON = "Store_Coupon";

    /**
     * Sends the event and its parameter map to Flurry only, not to Firebase. The map is passed on
     * as given, with no checks here.
     */
    public static void onFlurryEvent(String event, HashMap<String, String> params) {
        FlurryAgent.logEvent(event, params);
    }
}
