/*
 * Holds one gallery image URL plus an error code and message. Gson's @SerializedName binds the
 * capitalised keys GalleryImageURL, ErrorCode and ErrorMessage to the lower-case fields.
 */
package com.app.eyepatient.responseModel;

import com.google.gson.annotations.SerializedName;

public class DoctorGalleryListResponse {

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    @SerializedName("ErrorMessage")
    private String errorMessage;

    /**
     * This is a boxed Integer that is null when unset, so check it for null or compare it with
     * equals before unboxing.
     */
    @SerializedName("ErrorCode")
    private Integer errorCode;

    public String getGalleryImageURL() {
        return galleryImageURL;
    }

    public void setGalleryImageURL(String galleryImageURL) {
        this.galleryImageURL = galleryImageURL;
    }

    @SerializedName("GalleryImageURL")
    private String galleryImageURL;
}
