/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Each method names a path
 * relative to the service's base URL, and Retrofit builds the request from the annotations. The
 * reply is turned into the model or list declared in the method's Call type. Many calls carry the
 * caller's appSessionId as a query parameter, so callers need a session id first. Parameters
 * travel in three ways: single @Query values, a HashMap spread into the query string, or a Gson
 * JsonObject sent as a JSON body. A method only builds a Call, and nothing is sent until execute()
 * or enqueue() runs; each Call runs once unless cloned.
 */
package com.app.eyepatient.API;

import com.app.eyepatient.responseModel.ArticleDetailResponse;
import com.app.eyepatient.responseModel.BlogListResponse;
import com.app.eyepatient.responseModel.CommonResponse;
import com.app.eyepatient.responseModel.ContactUsResponse;
import com.app.eyepatient.responseModel.Country;
import com.app.eyepatient.responseModel.DeleteLocationResponse;
import com.app.eyepatient.responseModel.DoctorAnalyticsResponse;
import com.app.eyepatient.responseModel.DoctorBlogDetailResponse;
import com.app.eyepatient.responseModel.DoctorDetailResponse;
import com.app.eyepatient.responseModel.DoctorFormsListResponse;
import com.app.eyepatient.responseModel.DoctorGalleryListResponse;
import com.app.eyepatient.responseModel.DoctorListResponse;
import com.app.eyepatient.responseModel.DoctorLocationDetailResponse;
import com.app.eyepatient.responseModel.DoctorMoreLocationResponse;
import com.app.eyepatient.responseModel.DoctorProfileResponse;
import com.app.eyepatient.responseModel.EyeConditionResponse;
import com.app.eyepatient.responseModel.EyeHealthRiskLog;
import com.app.eyepatient.responseModel.EyeHealthRiskResponse;
import com.app.eyepatient.responseModel.EyeHealthRiskResultResponse;
import com.app.eyepatient.responseModel.EyeProblemResponse;
import com.app.eyepatient.responseModel.EyehealthScoreResponse;
import com.app.eyepatient.responseModel.ForumsAddResponse;
import com.app.eyepatient.responseModel.ForumsDetailResponse;
import com.app.eyepatient.responseModel.ForumsResponse;
import com.app.eyepatient.responseModel.GetAndSearchArticleResponse;
import com.app.eyepatient.responseModel.GetEyeTestListResponse;
import com.app.eyepatient.responseModel.GetFamilyHistoryListResponse;
import com.app.eyepatient.responseModel.GetMedicalProblemsListResponse;
import com.app.eyepatient.responseModel.GetPrescriptionDataResponse;
import com.app.eyepatient.responseModel.GetPrescriptionListResponse;
import com.app.eyepatient.responseModel.HomeResponse;
import com.app.eyepatient.responseModel.IOPLogDetailResponse;
import com.app.eyepatient.responseModel.IOPLogsResponse;
import com.app.eyepatient.responseModel.InAppMessageAPIResponse;
import com.app.eyepatient.responseModel.InfotrainmentListResponse;
import com.app.eyepatient.responseModel.InviteDoctorResponse;
import com.app.eyepatient.responseModel.LikeResponse;
import com.app.eyepatient.responseModel.LoginResponse;
import com.app.eyepatient.responseModel.MedRXListResponse;
import com.app.eyepatient.responseModel.MedicineFilterResponse;
import com.app.eyepatient.responseModel.MyDoctorResponse;
import com.app.eyepatient.responseModel.NewsResponse;
import com.app.eyepatient.responseModel.NotificationResponse;
import com.app.eyepatient.responseModel.OTPVerificationResponse;
import com.app.eyepatient.responseModel.PostCommentResponse;
import com.app.eyepatient.responseModel.PostPrescriptionResponse;
import com.app.eyepatient.responseModel.ProfileProblemUpdateResponse;
import com.app.eyepatient.responseModel.ProfileResponse;
import com.app.eyepatient.responseModel.QuizResponse;
import com.app.eyepatient.responseModel.ReminderStatusResponse;
import com.app.eyepatient.responseModel.RequestProfileResponse;
import com.app.eyepatient.responseModel.ResetPasswordResponse;
import com.app.eyepatient.responseModel.ScoreLogGraphResponse;
import com.app.eyepatient.responseModel.ScoreLogresponse;
import com.app.eyepatient.responseModel.SearchResponse;
import com.app.eyepatient.responseModel.SendMessageResponse;
import com.app.eyepatient.responseModel.SignupResponse;
import com.app.eyepatient.responseModel.SortListPatientEducationResponse;
import com.app.eyepatient.responseModel.SortListResponse;
import com.app.eyepatient.responseModel.SpashResponse;
import com.app.eyepatient.responseModel.SplashListResponse;
import com.app.eyepatient.responseModel.SubspecialtyResponse;
import com.app.eyepatient.responseModel.UpdateEyeConditionResponse;
import com.app.eyepatient.responseModel.UpdateProfileResponse;
import com.app.eyepatient.responseModel.VerifyEmailResponse;
import com.app.eyepatient.responseModel.VideoDetailResponse;
import com.app.eyepatient.responseModel.VideosResponse;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit generates the implementation at runtime. A reply that the configured converter cannot
 * turn into the declared type is reported through the failure path, not as a successful response.
 */
public interface ApiInterface {


    @FormUrlEncoded
    @POST("iLogin.aspx")
    Call<ResponseBody> loginEHB(@FieldMap HashMap<String, String> param);

    @POST("LoginOnMobile")
    Call<LoginResponse> login(@QueryMap HashMap<String, String> param);

    @POST("ResetPassword")
    Call<ResetPasswordResponse> resetPassword(@QueryMap HashMap<String, String> param);

    /**
     * A null argument is left out of the URL entirely rather than sent as an empty value. The JSON
     * array reply is mapped element by element into the list.
     */
    @GET("getAdsList")
    Call<List<SplashListResponse>> getAdsList(@Query("appSessionId") String appSessionId,@Query("platformID") String platformID,@Query("deviceToken") String deviceToken);

    /**
     * Takes the same three values as getAdsList plus Country and DUID, and goes to a separate
     * path; both versions stay declared so callers choose one.
     */
    @GET("getAdsListV2")
    Call<List<SplashListResponse>> getAdsListV2(@Query("appSessionId") String appSessionId,@Query("platformID") String platformID,@Query("deviceToken") String deviceToken,@Query("Country") String Country,@Query("DUID") String DUID);

    /**
     * Uses the same map-to-query-string pattern as login, with the reply parsed as SignupResponse.
     */
    @POST("RegisterVisitor")
    Call<SignupResponse> signup(@QueryMap HashMap<String, String> param);


    /**
     * The Java parameter interestedIn is sent under the query key "profile", so renaming the Java
     * parameter does not change the request. The raw ResponseBody must be closed by the caller.
     */
    @GET("iSubmitToAweber_userlist_eyepatient.aspx")
    Call<ResponseBody> iSubmitToAweber_userlist(
            @Query("name") String name,
            @Query("email") String email,
            @Query("firstname") String firstname,
            @Query("lastname") String lastname,
            @Query("profession") String profession,
            @Query("profile") String interestedIn,
            @Query("country") String country);

    @POST("UpdateUserProfileAfter1stSocialMediaLogin")
    Call<CommonResponse> updateUserProfileAfter1stSocialMediaLogin(@QueryMap HashMap<String, String> param);


    /**
     * platformID is an int here but a String in other calls. Retrofit writes it with
     * String.valueOf, so 2 goes on the wire as "2", the same as passing "2" elsewhere.
     */
    @GET("logDisclaimerReadRecord")
    Call<CommonResponse> logDisclaimerReadRecord(
            @Query("appSessionId") String appSessionId,
            @Query("ipAddress") String ipAddress,
            @Query("platformID") int platformID,
            @Query("deviceUniqueID") String deviceUniqueID,
            @Query("mobile") String mobile);

    /**
     * Returns a single prescription object chosen by RxID, not a list.
     */
    @GET("getRecordUserRx")
    Call<GetPrescriptionDataResponse> getRecordUserRx(@Query("appSessionId") String appSessionId,@Query("RxID") String RxID);

    /**
     * moduleID is an int, while the similar article search below takes it as a String. A null
     * filterID or eyeConditionID is omitted from the query.
     */
    @GET("DoGlobalSearch")
    Call<List<SearchResponse>> DoGlobalSearch(@Query("appSessionId") String appSessionId,
                                              @Query("moduleID") int moduleID,
                                              @Query("keyword") String keyword,
                                              @Query("filterID") String filterID,
                                              @Query("eyeConditionID") String eyeConditionID);

    /**
     * Shares the GetAndSearchArticle path and parameter list with getAndSearchVideos below. Only
     * the ArticleTypeID value sent by the caller tells the two requests apart.
     */
    @GET("GetAndSearchArticle")
    Call<List<GetAndSearchArticleResponse>> getAndSearchArticle(@Query("appSessionId") String appSessionId,
                                                                @Query("platformID") String platformID,
                                                                @Query("moduleID") String moduleID,
                                                                @Query("keyword") String keyword,
                                                                @Query("filterID") String filterID,
                                                                @Query("eyeConditionID") String eyeConditionID,
                                                                @Query("ArticleTypeID") String ArticleTypeID);

    /**
     * Reuses the article result model for medicine results, with drug class and category IDs as
     * the filters.
     */
    @GET("searchMedicines")
    Call<List<GetAndSearchArticleResponse>> searchMedicines(@Query("appSessionId") String appSessionId,
                                                            @Query("DrugClassID") String DrugClassID,@Query("DrugCategoryID") String DrugCategoryID,@Query("keyword") String keyword,@Query("filterID") String filterID);


    /**
     * Sends exactly the same request shape and reply type as getAndSearchArticle; only the Java
     * method name differs.
     */
    @GET("GetAndSearchArticle")
    Call<List<GetAndSearchArticleResponse> >getAndSearchVideos(@Query("appSessionId") String appSessionId,
                                            @Query("platformID") String platformID,
                                            @Query("moduleID") String moduleID,
                                            @Query("keyword") String keyword,
                                            @Query("filterID") String filterID,
                                            @Query("eyeConditionID") String eyeConditionID,
                                            @Query("ArticleTypeID") String ArticleTypeID);


    /**
     * Retrofit sends doViewCountIncrement as the literal text "true" or "false", and articleID
     * goes as the decimal form of the int.
     */
    @GET("GetArticleViewRecord")
    Call<ArticleDetailResponse> getArticleViewRecord(@Query("appSessionId") String appSessionId,
                                                             @Query("articleID") int articleID,
                                                             @Query("doViewCountIncrement") boolean doViewCountIncrement);

    @POST("UpdateArticleLikeCount")
    Call<LikeResponse>  updateArticleLikeCount(@QueryMap HashMap<String, String> param);

    /**
     * Takes only the session id and returns the filter categories as a list.
     */
    @GET("getFilterCategoryList4App")
    Call<List<SortListResponse>>  getFilterCategoryList4App(@Query("appSessionId") String appSessionId);

    @GET("GetAndSearchQuiz")
    Call<List<QuizResponse>> getAndSearchQuiz(@Query("appSessionId") String appSessionId, @Query("keyword") String keyword, @Query("filterID") String filterID, @Query("eyeConditionID") String eyeConditionID);

    /**
     * The key is "ModuleID" with a capital M, unlike "moduleID" elsewhere. Query names go on the
     * wire exactly as written.
     */
    @GET("getPatientEducationArticleList4App")
    Call<List<SortListPatientEducationResponse>>  getPatientEducationArticleList4App(@Query("appSessionId") String appSessionId, @Query("ModuleID") String ModuleID);


    /**
     * Same request shape as getArticleViewRecord, but on the video path and parsed into
     * VideoDetailResponse.
     */
    @GET("GetVideoViewRecord")
    Call<VideoDetailResponse> getVideoViewRecord(@Query("appSessionId") String appSessionId,
                                                 @Query("articleID") int articleID,
                                                 @Query("doViewCountIncrement") boolean doViewCountIncrement);


    /**
     * A different path from GetAndSearchArticle, with no platform, module or article-type
     * parameters.
     */
    @GET("GetAndSearchVideo")
    Call<List<VideosResponse>> getAndSearchVideo(@Query("appSessionId") String appSessionId, @Query("keyword") String keyword, @Query("filterID") String filterID, @Query("eyeConditionID") String eyeConditionID);

    /**
     * RxTypeID is a query filter on the prescription log and returns a list.
     */
    @GET("getUserRxLog")
Call<List<GetPrescriptionListResponse>>  getUserRxLog(@Query("appSessionId") String appSessionId, @Query("RxTypeID") String RxTypeID);


    /**
     * Fetches one location record by LocationID.
     */
    @GET("getRecordDoctorLocation")
    Call<DoctorLocationDetailResponse>  getRecordDoctorLocation(@Query("appSessionId") String appSessionId, @Query("LocationID") String LocationID);


    /**
     * The reply model DeleteLocationResponse is also used by deleteClinicBlog.
     */
    @GET("deleteDoctorLocation")
    Call<DeleteLocationResponse>  deleteDoctorLocation(@Query("appSessionId") String appSessionId, @Query("LocationID") String LocationID);

    /**
     * A GET that still carries a whole map as query parameters. Its reply shares the
     * PostCommentResponse model with comment posting and updatePassword.
     */
    @GET("updateDoctorLocation")
    Call<PostCommentResponse>  updateDoctorLocation(@QueryMap HashMap<String, String> param);


    @GET("getInfotrainmentImageList")
    Call<List<InfotrainmentListResponse>>  getInfotrainmentImageList(@Query("appSessionId") String appSessionId);

    @GET("GetAndSearchNews")
    Call<List<NewsResponse>> getAndSearchNews(@Query("appSessionId") String appSessionId, @Query("keyword") String keyword, @Query("filterID") String filterID);

    /**
     * forumID is an int, and the doViewCountIncrement flag is encoded as "true" or "false" like
     * the article and video detail calls.
     */
    @GET("GetForumViewRecord")
    Call<ForumsDetailResponse> getForumViewRecord(@Query("appSessionId") String appSessionId,
                                                 @Query("forumID") int forumID,
                                                 @Query("doViewCountIncrement") boolean doViewCountIncrement);

    /**
     * showMyPosts is sent as "true" or "false", alongside the keyword and the filter and category
     * ids.
     */
    @GET("GetAndSearchForum")
    Call<List<ForumsResponse>> getAndSearchForum(@Query("appSessionId") String appSessionId, @Query("keyword") String keyword, @Query("showMyPosts") boolean showMyPosts, @Query("filterID") String filterID, @Query("categoryID") String categoryID);

    @POST("PostArticleComment")
    Call<PostCommentResponse> postArticleComment(@QueryMap HashMap<String, String> param);

    @GET("GetFamilyHistoryList")
    Call<List<GetFamilyHistoryListResponse>>  getFamilyHistoryList(@Query("appSessionId") String appSessionId);

    /**
     * Shares ProfileProblemUpdateResponse with updateMedicalProblemsList, so both updates parse
     * the same reply fields.
     */
    @POST("UpdateFamilyHistory")
    Call<ProfileProblemUpdateResponse>  updateFamilyHistory(@QueryMap HashMap<String, String> param);


    @GET("GetMedicalProblemsList")
    Call<List<GetMedicalProblemsListResponse>>  getMedicalProblemsList(@Query("appSessionId") String appSessionId);


    @POST("UpdateMedicalProblemsList")
    Call<ProfileProblemUpdateResponse>  updateMedicalProblemsList(@QueryMap HashMap<String, String> param);

    @POST("PostForumOrForumComment")
    @Headers("Content-Type: application/json")
    Call<ForumsAddResponse> postForumOrForumComment(@Body JsonObject body);


    /**
     * UTCoffset is sent as the decimal form of the int.
     */
    @GET("GetHomeScreenList")
    Call<HomeResponse>  getHomeScreenList(
            @Query("appSessionId") String appSessionId,
            @Query("platformID") String platformID,
            @Query("UTCoffset") int UTCoffset,
            @Query("DeviceToken") String DeviceToken,
            @Query("DUID") String DUID);

    /**
     * Takes the same five parameters and reply model as getHomeScreenList; only the path differs.
     */
    @GET("GetHomeScreenListV2")
    Call<HomeResponse>  GetHomeScreenListV2(
            @Query("appSessionId") String appSessionId,
            @Query("platformID") String platformID,
            @Query("UTCoffset") int UTCoffset,
            @Query("DeviceToken") String DeviceToken,
            @Query("DUID") String DUID);

    @POST("RecordFirstSplashAdAction")
    Call<CommonResponse>  recordFirstSplashAdAction(@QueryMap HashMap<String, String> param);

    /**
     * A POST whose three values all go in the query string, so no body is sent.
     */
    @POST("updateReminderStatus4ScoreAndRisk")
    Call<ReminderStatusResponse>  updateReminderStatus4ScoreAndRisk(
            @Query("appSessionId") String appSessionId,
            @Query("inAppReminderID") String inAppReminderID,
            @Query("actionID") String actionID);

    @GET("getEyeRiskQuestionList")
    Call<EyeHealthRiskResponse>  getEyeRiskQuestionList(@Query("appSessionId") String appSessionId);

    /**
     * The submitted values travel as query parameters, so every entry in the map lengthens the
     * URL.
     */
    @POST("updateUserEyeRiskScore")
    Call<EyeHealthRiskResultResponse>  updateUserEyeRiskScore(@QueryMap HashMap<String, String> param);


    @GET("getUserEyeRiskLog")
    Call<List<EyeHealthRiskLog>>  getUserEyeRiskLog(@Query("appSessionId") String appSessionId);


    @GET("GetOphthalmologistSubspecialtyList")
    Call<List<SubspecialtyResponse>>  getOphthalmologistSubspecialtyList(@Query("appSessionId") String appSessionId);


    @POST("UpdatePassword")
    Call<PostCommentResponse>  updatePassword(@QueryMap HashMap<String, String> param);

    /**
     * Map entries go in the query string; the reply is parsed as OTPVerificationResponse.
     */
    @POST("verifyEmailOTP")
    Call<OTPVerificationResponse>  verifyEmailOTP(@QueryMap HashMap<String, String> param);

    /**
     * The wire key is "appSessionID" with capital ID, taken from the annotation rather than the
     * Java parameter name. getDrugClassList and searchDoctorListOnFirstLaunch use the same key.
     */
    @GET("requestEmailVerification")
    Call<VerifyEmailResponse>  requestEmailVerification(@Query("appSessionID") String appSessionId);


    /**
     * InAppPushLogID is an int that selects which push log entry to fetch.
     */
    @GET("getInAppPushDetails")
    Call<InAppMessageAPIResponse>  getInAppPushDetails(@Query("appSessionId") String appSessionId,@Query("DUID") String DUID,@Query("InAppPushLogID") int InAppPushLogID);

    /**
     * LAT and LONG are sent as strings and PageNumber as an int. A null name or location field is
     * left out of the URL rather than sent empty.
     */
    @GET("searchDoctorV2")
    Call<List<DoctorListResponse>> searchDoctorV2(@Query("appSessionId") String appSessionId,
                                                @Query("FirstName") String FirstName,@Query("LastName") String LastName,
                                                @Query("CityTown") String CityTown,
                                                @Query("AreaCode") String AreaCode,
                                                @Query("LAT") String LAT,
                                                @Query("LONG") String LONG,
                                                @Query("filterID") String filterID,
                                                @Query("eyeConditionID") String eyeConditionID,
                                                @Query("PageNumber") int PageNumber);

    /**
     * Returns every location listed for one DoctorID.
     */
    @GET("getDoctorLocationsList")
    Call<List<DoctorMoreLocationResponse>> getDoctorLocationsList(@Query("appSessionId") String appSessionId,
                                                 @Query("DoctorID") String DoctorID);

    /**
     * Uses the "appSessionID" key; the reply is a list of drug classes.
     */
    @GET("getDrugClassList")
    Call<List<MedicineFilterResponse>>  getDrugClassList(@Query("appSessionID") String appSessionId);


    @GET("getDoctorGalleryList")
    Call<List<DoctorGalleryListResponse>>  getDoctorGalleryList(@Query("appSessionId") String appSessionId,@Query("DoctorID") String DoctorID);

    @GET("getDoctorFormsList")
    Call<List<DoctorFormsListResponse>>  getDoctorFormsList(@Query("appSessionId") String appSessionId,@Query("DoctorID") String DoctorID);


    /**
     * Lists the blogs that belong to one DoctorID.
     */
    @GET("getDoctorBlogsList")
    Call<List<BlogListResponse>>  getDoctorBlogsList(@Query("appSessionId") String appSessionId,@Query("DoctorID") String DoctorID);

    /**
     * Reuses DeleteLocationResponse as its reply model, the same as deleteDoctorLocation.
     */
    @GET("deleteClinicBlog")
    Call<DeleteLocationResponse>  deleteClinicBlog(@Query("appSessionId") String appSessionId,@Query("BlogID") String BlogID);


    @GET("getRecordDoctorBlog")
    Call<DoctorBlogDetailResponse>  getRecordDoctorBlog(@Query("appSessionId") String appSessionId,@Query("BlogID") String BlogID);

    /**
     * Sends a JSON body the same way as postForumOrForumComment and shares its ForumsAddResponse
     * reply model.
     */
    @POST("updateDoctorBlog ")
    @Headers("Content-Type: application/json")
    Call<ForumsAddResponse>  updateDoctorBlog(@Body JsonObject userBlogJsonObject);

    /**
     * A POST with two query values and no body.
     */
    @POST("updateUserDrugReminder")
    Call<CommonResponse> updateUserDrugReminder(@Query("appSessionId") String appSessionId,@Query("DrugName") String DrugName);


    /**
     * Retrofit URL-encodes the free-text message, so spaces and symbols are kept in the query
     * value.
     */
    @GET("reportProfile")
    Call<CommonResponse> reportProfile(@Query("appSessionId") String appSessionId,
                                       @Query("UserID") String UserID,
                                       @Query("message") String message);


    /**
     * showSelectedDoctors is sent as "true" or "false". PageNumber selects which page of results
     * comes back.
     */
    @GET("GetAndSearchDoctor")
    Call<List<DoctorListResponse>> getAndSearchDoctor(@Query("appSessionId") String appSessionId,
                                                      @Query("keyword") String keyword,
                                                      @Query("filterID") String filterID,
                                                      @Query("eyeConditionID") String eyeConditionID,
                                                      @Query("showSelectedDoctors") boolean showSelectedDoctors,
                                                      @Query("PageNumber") int PageNumber);

    /**
     * The category, mobile and message values are URL-encoded into the query string of a GET.
     */
    @GET("submitContactUsRequest")
    Call<ContactUsResponse> submitContactUsRequest(@Query("appSessionId") String appSessionId,
                                       @Query("category") String category,
                                       @Query("mobile") String mobile,
                                       @Query("message") String message);



    /**
     * The reply model name is spelled SpashResponse, and the code must use it as it stands.
     */
    @GET("GetFirstSplashAd")
    Call<SpashResponse> getFirstSplashAd(@Query("appSessionId") String appSessionId,@Query("platformID") String platformID,@Query("deviceToken") String deviceToken);

    @GET("GetPatientProfile")
    Call<ProfileResponse> getPatientProfile(@Query("appSessionId") String appSessionId);

    /**
     * Fetches another doctor's profile by DoctorID; getDoctorProfile below takes only the session.
     */
    @GET("GetDoctorProfile4PublicView")
    Call<DoctorDetailResponse> getDoctorProfile4PublicView(@Query("appSessionId") String appSessionId,
                                                      @Query("DoctorID") String DoctorID );


    /**
     * Sends profile fields as query parameters, in contrast to the JSON-body variant below.
     */
    @POST("SaveUserProfile")
    Call<UpdateProfileResponse>  saveUserProfile(@QueryMap HashMap<String, String> param);

    /**
     * Sends everything in a JSON body, so larger fields are not bound by URL length, and parses
     * into the same model as saveUserProfile.
     */
    @POST("SaveUserProfileWithProfilePicture")
    @Headers("Content-Type: application/json")
    Call<UpdateProfileResponse>  saveUserProfileWithProfilePicture(@Body JsonObject body);

    @GET("GetDoctorProfile")
    Call<DoctorProfileResponse>  getDoctorProfile(@Query("appSessionId") String appSessionId);

    /**
     * toggleMyDoctorStatus and toggleMyPrimaryDoctorStatus both take just a DoctorID and parse
     * into MyDoctorResponse.
     */
    @GET("toggleMyDoctorStatus")
    Call<MyDoctorResponse>  toggleMyDoctorStatus(@Query("appSessionId") String appSessionId,
                                                 @Query("DoctorID") String DoctorID );


    @GET("toggleMyPrimaryDoctorStatus")
    Call<MyDoctorResponse>  toggleMyPrimaryDoctorStatus(@Query("appSessionId") String appSessionId,
                                                 @Query("DoctorID") String DoctorID );

    @GET("followDoctor")
    Call<CommonResponse>  followDoctor(@Query("appSessionId") String appSessionId,
                                                 @Query("DoctorID") String DoctorID );

    /**
     * Returns one analytics object for the signed-in doctor, with no list.
     */
    @GET("getDoctorProfileAnalyticsHTML")
    Call<DoctorAnalyticsResponse>  getDoctorProfileAnalyticsHTML(@Query("appSessionId") String appSessionId);

    @GET("GetEyeHealthScoreLog")
    Call<List<ScoreLogresponse>>  getEyeHealthScoreLog(@Query("appSessionId") String appSessionId);


    /**
     * Returns one chart object; the score history list comes from getEyeHealthScoreLog.
     */
    @GET("GetEyeHealthScoreChartHTML")
    Call<ScoreLogGraphResponse>  getEyeHealthScoreChartHTML(@Query("appSessionId") String appSessionId);


    /**
     * The same path is declared again below as getEyeConditionList with a different element model.
     * Whichever method is called decides how the same JSON is parsed, so both models must fit that
     * reply.
     */
    @GET("GetEyeConditionssList")
    Call<List<EyeProblemResponse>>  getEyeConditionssList(@Query("appSessionId") String appSessionId);

    @POST("updateUserRx")
    @Headers("Content-Type: application/json")
    Call<PostPrescriptionResponse>  updateUserRx(@Body JsonObject body);


    @GET("GetEyeConditionssList")
    Call<List<EyeConditionResponse>>  getEyeConditionList(@Query("appSessionId") String appSessionId);



    @POST("UpdateUserEyeHealthScore")
    Call<EyehealthScoreResponse>  updateUserEyeHealthScore(@QueryMap HashMap<String, String> param);


    /**
     * A GET that carries the whole record in its query string. The IOPDateTime string goes
     * unchanged, so its format must be the one the server parses, and doKeepRecord is sent as
     * "true" or "false".
     */
    @GET("saveUserIOPLogRecord")
    Call<CommonResponse> saveUserIOPLogRecord (
            @Query("appSessionId") String appSessionId,
            @Query("LogID") String LogID,
            @Query("IOPDateTime") String IOPDateTime,
            @Query("RightEyeIOP") String RightEyeIOP,
            @Query("LeftEyeIOP") String LeftEyeIOP,
            @Query("doKeepRecord") boolean doKeepRecord);


    @GET("getUserIOPLog")
    Call<List<IOPLogsResponse>>  getUserIOPLog(@Query("appSessionId") String appSessionId);


    /**
     * Fetches one log entry by LogID; getUserIOPLog above returns the whole list.
     */
    @GET("getUserIOPLogRecord")
    Call<IOPLogDetailResponse>  getUserIOPLogRecord(@Query("appSessionId") String appSessionId,@Query("LogID") String LogID);


    @POST("UpdateEyeConditions")
    Call<UpdateEyeConditionResponse>  updateEyeConditions(@QueryMap HashMap<String, String> param);


    /**
     * Sends no session id, only the "field" value, and returns a list of countries.
     */
    @GET("GetCountry")
    Call<List<Country>> getAllList(@Query("field") String Field);


    @GET("GetEyeTestsList")
    Call<List<GetEyeTestListResponse>>  getEyeTestsList(@Query("appSessionId") String appSessionId);

    /**
     * The verification request goes as a JSON body and is parsed into RequestProfileResponse.
     */
    @POST("submitVerificationRequest")
    @Headers("Content-Type: application/json")
    Call<RequestProfileResponse> submitVerificationRequest(@Body JsonObject body);


    /**
     * A query-map update that returns CommonResponse.
     */
    @POST("UpdateDoctorProfile")
    Call<CommonResponse> updateDoctorProfile(@QueryMap HashMap<String, String> param);

    /**
     * The Java name drops the path's V2 suffix. The full profile goes as a JSON body and is parsed
     * into UpdateProfileResponse.
     */
    @POST("UpdateDoctorProfileFullV2")
    @Headers("Content-Type: application/json")
    Call<UpdateProfileResponse> updateDoctorProfileFull(@Body JsonObject body);


    @POST("linkInviteCode")
    Call<InviteDoctorResponse> linkInviteCode(@QueryMap HashMap<String, String> param);

    /**
     * Also sends no session id; isCommon is passed as a string.
     */
    @GET("searchDrug")
    Call<List<MedRXListResponse>> searchDrug(@Query("field") String Field,@Query("isCommon") String isCommon);


    @GET("searchDoctorListOnFirstLaunch")
    Call<List<DoctorListResponse>> searchDoctorListOnFirstLaunch(@Query("appSessionID") String appSessionId,
                                                                 @Query("FirstName") String FirstName,
                                                                 @Query("LastName") String LastName,
                                                                 @Query("CityTown") String CityTown,
                                                                 @Query("LAT") String LAT,
                                                                 @Query("LONG") String LONG,
                                                                 @Query("PageNumber") int PageNumber,
                                                                 @Query("InviteCode") String InviteCode);

    /**
     * Returns a single NotificationResponse object, not a list.
     */
    @GET("getMessageList")
    Call<NotificationResponse> getMessageList(@Query("appSessionId") String appSessionId);

    /**
     * The message text goes URL-encoded in the query of a GET.
     */
    @GET("sendMessage")
    Call<SendMessageResponse> sendMessage(@Query("appSessionId") String appSessionId,
                                                                 @Query("Msg") String Msg);

}
