/*
 * Holds one log entry whose score and sequence number are both Strings, so ordering by SeqNo
 * compares text, and "10" sorts before "9".
 */
package com.app.eyepatient.responseModel;

public class EyeHealthRiskLog {
    private String EyeRiskScore;
    private String SeqNo;

    public String getEyeRiskScore() {
        return EyeRiskScore;
    }

    public String getSeqNo() {
        return SeqNo;
    }

    public void setEyeRiskScore(String EyeRiskScore) {
        this.EyeRiskScore = EyeRiskScore;
    }

    public void setSeqNo(String SeqNo) {
        this.SeqNo = SeqNo;
    }
}
