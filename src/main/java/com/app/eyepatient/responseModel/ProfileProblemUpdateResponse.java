/*
 * Holds an ErrorCode, an ErrorMessage and an int ListCount; the count is stored as given, is not
 * derived from any list here, and reads as 0 when unset.
 */
package com.app.eyepatient.responseModel;

public class ProfileProblemUpdateResponse {
    private int ErrorCode;
    private String ErrorMessage;
    private int ListCount;

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public int getListCount() {
        return ListCount;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public void setListCount(int ListCount) {
        this.ListCount = ListCount;
    }
}
