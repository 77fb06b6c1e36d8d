/*
 * Holds one log list row: an int LogID, a RecordLine String and a SeqNo, each set and read through
 * plain accessors.
 */
package com.app.eyepatient.responseModel;

public class IOPLogsResponse {

    private int LogID;
    private String RecordLine;
    /**
     * SeqNo is stored as a String rather than a number.
     */
    private String SeqNo;

    public int getLogID() {
        return LogID;
    }

    public void setLogID(int LogID) {
        this.LogID = LogID;
    }

    public String getRecordLine() {
        return RecordLine;
    }

    public void setRecordLine(String RecordLine) {
        this.RecordLine = RecordLine;
    }

    public String getSeqNo() {
        return SeqNo;
    }

    public void setSeqNo(String SeqNo) {
        this.SeqNo = SeqNo;
    }
}
