/*
 * Carries a list count, an error code and an error message, all set and read through plain
 * accessors with no checks.
 */
package com.app.eyepatient.responseModel;

public class UpdateEyeConditionResponse {

    /**
     * ListCount and ErrorCode read 0 until they are set, and ErrorMessage reads null. An unset
     * value cannot be told apart from an explicit zero.
     */
    private int ListCount;
    private int ErrorCode;
    private String ErrorMessage;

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
