/*
 * A third class with the same shape as EyeConditionResponse: DisplayText, an int RecordID that
 * defaults to 0 and an isActive flag that defaults to false, each stored and returned unchanged.
 */
package com.app.eyepatient.responseModel;

public class FamilyHistoryResponse {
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
