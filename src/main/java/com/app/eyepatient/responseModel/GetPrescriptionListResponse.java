/*
 * Holds one row of a prescription listing: id, title and date text, plus error code and message.
 * It carries fewer fields than GetPrescriptionDataResponse and, like it, only stores and returns
 * values; unset, RxID and ErrorCode read 0 and the Strings null.
 */
package com.app.eyepatient.responseModel;

public class GetPrescriptionListResponse {

    private int ErrorCode;
    private String ErrorMessage;
    private String RxDate;
    private int RxID;
    private String RxTitle;

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public String getRxDate() {
        return RxDate;
    }

    public void setRxDate(String RxDate) {
        this.RxDate = RxDate;
    }

    public int getRxID() {
        return RxID;
    }

    public void setRxID(int RxID) {
        this.RxID = RxID;
    }

    public String getRxTitle() {
        return RxTitle;
    }

    public void setRxTitle(String RxTitle) {
        this.RxTitle = RxTitle;
    }
}
