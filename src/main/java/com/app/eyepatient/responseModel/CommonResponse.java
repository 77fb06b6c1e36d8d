package com.app.eyepatient.responseModel;

/**
 * Plain reply of the calls that only report success or an error.
 */
public class CommonResponse {

    private int ErrorCode;
    private String ErrorMessage;

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }
}
