/*
 * Carries the detail of one pressure log entry for the right and left eye, along with an error
 * message and code, a log ID, a date-time String and a keep-record flag, all set and read through
 * accessors that store and return values unchanged.
 */
package com.app.eyepatient.responseModel;

public class IOPLogDetailResponse {

    private String ErrorMessage;
    private int ErrorCode;
    private int LogID;
    /**
     * Both eye readings and IOPDateTime are Strings, so no numeric or date parsing or validation
     * happens here; LogID reads 0 and doKeepRecord false until set.
     */
    private String RightEyeIOP;
    private String LeftEyeIOP;
    private String IOPDateTime;
    private boolean doKeepRecord;

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public int getLogID() {
        return LogID;
    }

    public void setLogID(int LogID) {
        this.LogID = LogID;
    }

    public String getRightEyeIOP() {
        return RightEyeIOP;
    }

    public void setRightEyeIOP(String RightEyeIOP) {
        this.RightEyeIOP = RightEyeIOP;
    }

    public String getLeftEyeIOP() {
        return LeftEyeIOP;
    }

    public void setLeftEyeIOP(String LeftEyeIOP) {
        this.LeftEyeIOP = LeftEyeIOP;
    }

    public String getIOPDateTime() {
        return IOPDateTime;
    }

    public void setIOPDateTime(String IOPDateTime) {
        this.IOPDateTime = IOPDateTime;
    }

    public boolean isDoKeepRecord() {
        return doKeepRecord;
    }

    public void setDoKeepRecord(boolean doKeepRecord) {
        this.doKeepRecord = doKeepRecord;
    }
}
