/*
 * Returns the outcome of a doctor invite: an error message, an int error code and
 * MyPrimaryDoctorID, each read back exactly as set.
 */
package com.app.eyepatient.responseModel;

public class InviteDoctorResponse {

    private String ErrorMessage;
    private int ErrorCode;
    /**
     * MyPrimaryDoctorID is an int, so it reads 0 when never set.
     */
    private int MyPrimaryDoctorID;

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

    public int getMyPrimaryDoctorID() {
        return MyPrimaryDoctorID;
    }

    public void setMyPrimaryDoctorID(int MyPrimaryDoctorID) {
        this.MyPrimaryDoctorID = MyPrimaryDoctorID;
    }
}
