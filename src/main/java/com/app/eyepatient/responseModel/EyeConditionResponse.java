/*
 * Stores one option record: DisplayText, an int RecordID that defaults to 0 and an isActive flag
 * that defaults to false, each set and read back unchanged through its accessors.
 */
package com.app.eyepatient.responseModel;

public class EyeConditionResponse {
    private String DisplayText;
    private int RecordID;
    private boolean isActive;

    public String getDisplayText() {
        return DisplayText;
    }

    public int getRecordID() {
        return RecordID;
    }

    public boolean isIsActive() {
        return isActive;
    }

    public void setDisplayText(String DisplayText) {
        this.DisplayText = DisplayText;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void setRecordID(int RecordID) {
        this.RecordID = RecordID;
    }
}
