/*
 * Holds an int MyPrimaryDoctorID with an ErrorCode and ErrorMessage, each stored as given; an
 * unset ID reads as 0, the same as a code explicitly set to 0.
 */
package com.app.eyepatient.responseModel;

public class ReminderStatusResponse {
    private int MyPrimaryDoctorID;
    private int ErrorCode;
    private String ErrorMessage;

    public int getMyPrimaryDoctorID() {
        return MyPrimaryDoctorID;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setMyPrimaryDoctorID(int MyPrimaryDoctorID) {
        this.MyPrimaryDoctorID = MyPrimaryDoctorID;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }
}
