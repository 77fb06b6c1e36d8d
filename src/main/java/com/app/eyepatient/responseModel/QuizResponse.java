/*
 * Holds one quiz summary of ID, title, description and thumbnail URL together with ErrorCode and
 * ErrorMessage in the same object. Accessors pass values through unchanged, and unset fields read
 * as 0 or null.
 */
package com.app.eyepatient.responseModel;

public class QuizResponse {
    private int QuizID;
    private String QuizTitle;
    private String QuizDesc;
    private String ThumbnailURL;
    /**
     * The error fields share an object with the quiz data, so a caller should check ErrorCode
     * before relying on the quiz fields, which may be left at defaults.
     */
    private int ErrorCode;
    private String ErrorMessage;

    public int getQuizID() {
        return QuizID;
    }

    public String getQuizTitle() {
        return QuizTitle;
    }

    public String getQuizDesc() {
        return QuizDesc;
    }

    public String getThumbnailURL() {
        return ThumbnailURL;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setQuizID(int QuizID) {
        this.QuizID = QuizID;
    }

    public void setQuizTitle(String QuizTitle) {
        this.QuizTitle = QuizTitle;
    }

    public void setQuizDesc(String QuizDesc) {
        this.QuizDesc = QuizDesc;
    }

    public void setThumbnailURL(String ThumbnailURL) {
        this.ThumbnailURL = ThumbnailURL;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }
}
