/*
 * Holds one form entry, a title and a URL, together with an error code and message. Gson's
 * @SerializedName maps the capitalised JSON keys, such as FormTitle, onto the lower-case fields.
 */
package com.app.eyepatient.responseModel;

import com.google.gson.annotations.SerializedName;

public class DoctorFormsListResponse {

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * errorCode is a boxed Integer, so it reads null when never set, and unboxing it into an int
     * would then throw a NullPointerException.
     */
    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    @SerializedName("ErrorMessage")
    private String errorMessage;

    @SerializedName("ErrorCode")
    private Integer errorCode;

    public String getFormTitle() {
        return formTitle;
    }

    public void setFormTitle(String formTitle) {
        this.formTitle = formTitle;
    }

    @SerializedName("FormTitle")
    private String formTitle;

    public String getFormURL() {
        return formURL;
    }

    public void setFormURL(String formURL) {
        this.formURL = formURL;
    }

    @SerializedName("FormURL")
    private String formURL;

}
