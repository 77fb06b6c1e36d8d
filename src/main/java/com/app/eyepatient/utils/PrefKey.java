/*
 * Collects the String constants used as key names for locally stored settings: user identity and
 * session fields, the selected doctor's details, profile and risk-score figures, one-time popup
 * and disclaimer flags, login flags, and per-eye vision test results. Each value is a plain
 * String, matching the key parameter of PrefPer's getters and setters, so callers can pass these
 * fields instead of repeating literal strings.
 */
package com.app.eyepatient.utils;

/**
 * The fields are public static but, apart from ISINFOSHOW, not final, so any code can reassign one
 * at runtime, and every later read or write through that field then uses the new key.
 */
public class PrefKey {
    public static String FirstName = "FirstName";
    public static String LastName = "LastName";
    public static String isGuestUser = "isGuestUser";
    public static String ISREFRESHGLASS = "ISREFRESHGLASS";
    public static String ISREFRESHMEDICINE = "ISREFRESHMEDICINE";
    /**
     * The stored key is the string value, not the field name, so this entry is saved as
     * "doctorId". Editing a value leaves entries already saved under the old string unreachable.
     */
    public static String DOCTORID = "doctorId";
    public static String CURRENTUSERID = "currentUserId";
    public static String SessionID = "SessionID";
    public static String CataractTopBannerImageURL = "CataractTopBannerImageURL";
    public static String UserCountryName = "UserCountryName";
    public static String DUID = "DUID";
    public static String RoleID = "RoleID";
    public static String INVITEMSG = "InviteMsg";
    public static String deviceToken = "deviceToken";
    public static String MyPrimaryDoctorID = "MyPrimaryDoctorID";
    public static String MyPrimaryDoctorName = "MyPrimaryDoctorName";
    public static String ISHomeRefresh = "ISHomeRefresh";
    public static String ProfileImage = "ProfileImage";
    public static String profileScore = "profileScore";
    public static String colorCode = "colorCode";

    public static String selectDoctorName = "selectDoctorName";
    public static String selectDoctorImage = "selectDoctorImage";
    public static String selectDoctorDistance = "selectDoctorDistance";
    public static String selectDoctorCity = "selectDoctorCity";
    public static String selectDoctorInviteCode = "selectDoctorInviteCode";
    public static String selectDoctorIsVerified = "selectDoctorIsVerified";
    public static String selectDoctorIsPremium = "selectDoctorIsPremium";

    public static String GeneralUserProfileIndex ="GeneralUserProfileIndex";
    /**
     * The key string is "getEyeProblemCount", which differs from the field name, so saved data is
     * found only under that exact spelling.
     */
    public static String EyeProblemCount = "getEyeProblemCount";
    public static String HealthProblemCount = "HealthProblemCount";
    public static String FamilyHistoryCount = "FamilyHistoryCount";
    public static String RiskScore = "RiskScore";
    public static String ScoreAction = "ScoreAction";
    public static String ScoreText = "ScoreText";
    public static String Score = "Score";
    public static String ScoreProfileFactor = "ScoreProfileFactor";

    public static String ShowCaseView = "ShowCaseView";
    public static String CTitle = "CTitle";
    public static String CDescription = "CDescription";
    public static String LoginWith = "LoginWith";
    /**
     * This is the only final key, so it is a compile-time constant and may be inlined into code
     * that reads it.
     */
    public static final String ISINFOSHOW =  "ISINFOSHOW" ;
    public static String EmailVerifyPopupFirsttime = "EmailVerifyPopupFirsttime";
    public static String AppointmentReminderDisclaimer = "AppointmentReminderDisclaimer";
    public static String MedicineReminderDisclaimer = "MedicineReminderDisclaimer";
    public static String ISREMINDERPOPUPGAME = "isReminderPopupGame";
    public static String ISREMINDERPOPUPRISK = "isReminderPopupRisk";
    public static String ISRATED = "isRated";

    /**
     * These two login flags use distinct keys, so writing one never changes the other.
     */
    public static String ISLOGIN = "isLogin";
    public static String ISLOGIN_DOCTOR = "isLogin_doctor";
    /**
     * Each vision test below has a Left and a Right result key plus an is...TestDone flag key. A
     * new test should keep this trio so that its per-eye results and completion flag can be looked
     * up together.
     */
    public static String VisualDiscriminationTestResultLeft = "VisualDiscriminationTestResultLeft";
    public static String VisualDiscriminationTestResultRight = "VisualDiscriminationTestResultRight";
    public static String VisionTrackingTestResultLeft = "VisionTrackingTestResultLeft";
    public static String VisionTrackingTestResultRight = "VisionTrackingTestResultRight";
    public static String ContrastTestResultLeft = "ContrastTestResultLeft";
    public static String ContrastTestResultRight = "ContrastTestResultRight";

    public static String isContrastTestDone = "isContrastTestDone";
    public static String ColorVisionTestResultLeft = "ColorVisionTestResultLeft";
    public static String ColorVisionTestResultRight = "ColorVisionTestResultRight";

    public static String isColorVisionTestDone = "isColorVisionTestDone";
    public static String AmslerTestResultLeft = "AmslerTestResultLeft";
    public static String AmslerTestResultRight = "AmslerTestResultRight";

    public static String isAmslerTestDone = "isAmslerTestDone";
    public static String VisualAcuityTestResultLeft = "VisualAcuityTestResultLeft";
    public static String VisualAcuityTestResultRight = "VisualAcuityTestResultRight";

    public static String isVisualAcuityTestDone = "isVisualAcuityTestDone";
    public static String VisualFieldTestResultLeft = "VisualFieldTestResultLeft";
    public static String VisualFieldTestResultRight = "VisualFieldTestResultRight";

    public static String isVisualFieldTestDone = "isVisualFieldTestDone";
    public static String isVisualDiscriminationTestDone = "isVisualDiscriminationTestDone";
    public static String LandoltCTestResultLeft = "LandoltCTestResultLeft";
    public static String LandoltCTestResultRight = "LandoltCTestResultRight";
    public static String isLandoltCTestDone = "isLandoltCTestDone";
    public static String TumblingETestResultLeft = "TumblingETestResultLeft";
    public static String TumblingETestResultRight = "TumblingETestResultRight";
    public static String isTumblingETestDone = "isTumblingETestDone";
    public static String isVisionTrackingTestDone = "isVisionTrackingTestDone";


}
