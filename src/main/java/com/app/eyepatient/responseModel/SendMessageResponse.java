/*
 * Carries only an error code and message for a send request; an unset code reads 0 and an unset
 * message reads null.
 */
package com.app.eyepatient.responseModel;

public class SendMessageResponse {

    private int ErrorCode;
    private String ErrorMessage;

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }
}
