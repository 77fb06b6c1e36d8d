package com.app.eyepatient.responseModel;

/**
 * Reply to deleting a doctor location or blog; ErrorCode 0 means it was deleted.
 */
public class DeleteLocationResponse {

    private int ErrorCode;
    private String ErrorMessage;

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }
}
