/*
 * Holds one subspecialty option: display text, a record ID and an active flag, each stored and
 * returned unchanged.
 */
package com.app.eyepatient.responseModel;

public class SubspecialtyResponse {

    private String DisplayText;
    private boolean isActive;
    private int RecordID;

    public String getDisplayText() {
        return DisplayText;
    }

    public int getRecordID() {
        return RecordID;
    }

    public boolean isIsActive() {
        return isActive;
    }

    public void setDisplayText(String displayText) {
        DisplayText = displayText;
    }

    /**
     * This flag is read back through isIsActive() and reads false if never set.
     */
    public void setIsActive(boolean active) {
        isActive = active;
    }

    public void setRecordID(int recordID) {
        RecordID = recordID;
    }
}
