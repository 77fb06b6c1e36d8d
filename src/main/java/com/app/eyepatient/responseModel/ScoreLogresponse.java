/*
 * Carries one score entry as five text values (an overall score, left-eye and right-eye scores, a
 * date and a sequence number). Plain getters and setters store and return each value unchanged,
 * with no parsing or checks.
 */
package com.app.eyepatient.responseModel;

public class ScoreLogresponse {

    private String EyeHealthScore;
    private String LeftEyeScore;
    private String RightEyeScore;
    private String ScoreDate;
    /**
     * Because this is kept as text, ordering by it compares characters, so "10" sorts before "9".
     */
    private String SeqNo;

    public String getEyeHealthScore() {
        return EyeHealthScore;
    }

    public String getLeftEyeScore() {
        return LeftEyeScore;
    }

    public String getRightEyeScore() {
        return RightEyeScore;
    }

    public String getScoreDate() {
        return ScoreDate;
    }

    public String getSeqNo() {
        return SeqNo;
    }

    public void setEyeHealthScore(String eyeHealthScore) {
        EyeHealthScore = eyeHealthScore;
    }

    public void setLeftEyeScore(String leftEyeScore) {
        LeftEyeScore = leftEyeScore;
    }

    public void setRightEyeScore(String rightEyeScore) {
        RightEyeScore = rightEyeScore;
    }

    public void setScoreDate(String scoreDate) {
        ScoreDate = scoreDate;
    }

    public void setSeqNo(String seqNo) {
        SeqNo = seqNo;
    }
}
