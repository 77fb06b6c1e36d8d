/*
 * Holds only an int ErrorCode and a String ErrorMessage, passed through unchanged; an unset code
 * reads as 0, an unset message as null.
 */
package com.app.eyepatient.responseModel;

public class PostCommentResponse {
    private int ErrorCode;
    private String ErrorMessage;

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }
}
