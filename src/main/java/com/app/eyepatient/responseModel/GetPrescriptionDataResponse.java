/*
 * Holds the details of one prescription record, with error fields beside them: date, file name,
 * id, note, type id and a thumbnail link. Every accessor only stores and returns its field.
 */
package com.app.eyepatient.responseModel;

public class GetPrescriptionDataResponse {

    private int ErrorCode;
    private String ErrorMessage;
    /**
     * Kept as a String; the date text passes through unchanged, with no parsing.
     */
    private String RxDate;
    /**
     * Only a stored name; nothing here opens or checks a file.
     */
    private String RxFilename;
    private int RxID;
    private String RxNote;
    /**
     * An int that defaults to 0; this class maps no type id to a meaning.
     */
    private int RxTypeID;
    private String ThumbnailURL;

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

    public String getRxFilename() {
        return RxFilename;
    }

    public void setRxFilename(String RxFilename) {
        this.RxFilename = RxFilename;
    }

    public int getRxID() {
        return RxID;
    }

    public void setRxID(int RxID) {
        this.RxID = RxID;
    }

    public String getRxNote() {
        return RxNote;
    }

    public void setRxNote(String RxNote) {
        this.RxNote = RxNote;
    }

    public int getRxTypeID() {
        return RxTypeID;
    }

    public void setRxTypeID(int RxTypeID) {
        this.RxTypeID = RxTypeID;
    }

    public String getThumbnailURL() {
        return ThumbnailURL;
    }

    public void setThumbnailURL(String ThumbnailURL) {
        this.ThumbnailURL = ThumbnailURL;
    }
}
