/*
 * Holds one health problem entry as display text, record id and active flag, the same three fields
 * as the other list-entry classes, each only stored and returned.
 */
package com.app.eyepatient.responseModel;

public class HealthProblemResponse {

    private String DisplayText;
    private int RecordID;
    private boolean isActive;

    public String getDisplayText() {
        return DisplayText;
    }

    public void setDisplayText(String DisplayText) {
        this.DisplayText = DisplayText;
    }

    public int getRecordID() {
        return RecordID;
    }

    public void setRecordID(int RecordID) {
        this.RecordID = RecordID;
    }

    public boolean isIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }
}
