/*
 * Models one in-app message parsed with Gson, carrying error status, push title, content,
 * thumbnail and external URL, article and content IDs and a close-button flag. Each
 * @SerializedName ties a capitalized JSON key to a lowerCamel field, and the accessors only store
 * and return values.
 */
package com.app.eyepatient.responseModel;

import com.google.gson.annotations.SerializedName;

public class InAppMessageAPIResponse {

    /**
     * Wrapper types are used throughout, so a key missing from the JSON leaves its field null
     * rather than 0 or false; a caller unboxing getArticleID() or getErrorCode() into an int must
     * check for null first.
     */
    @SerializedName("ArticleID")
    private Integer articleID;
    private Integer contentID;
    @SerializedName("ErrorMessage")
    private String errorMessage;
    @SerializedName("ErrorCode")
    private Integer errorCode;
    @SerializedName("PushContent")
    private String pushContent;
    @SerializedName("ExternalURL")
    private String externalURL;
    /**
     * showCloseButton also has no annotation and is matched by its own field name; it stays null
     * when the key is absent.
     */
    private Boolean showCloseButton;
    @SerializedName("PushTitle")
    private String pushTitle;
    @SerializedName("PushThumbnailURL")
    private String pushThumbnailURL;

    public Integer getArticleID() {
        return articleID;
    }

    public void setArticleID(Integer articleID) {
        this.articleID = articleID;
    }

    public Integer getContentID() {
        return contentID;
    }

    public void setContentID(Integer contentID) {
        this.contentID = contentID;
    }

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

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getExternalURL() {
        return externalURL;
    }

    public void setExternalURL(String externalURL) {
        this.externalURL = externalURL;
    }

    public Boolean getShowCloseButton() {
        return showCloseButton;
    }

    public void setShowCloseButton(Boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public String getPushThumbnailURL() {
        return pushThumbnailURL;
    }

    public void setPushThumbnailURL(String pushThumbnailURL) {
        this.pushThumbnailURL = pushThumbnailURL;
    }

}
