/*
 * Carries a risk score result together with its contributing factors, each stored as a String
 * except ErrorCode and ScoreProfileFactor, which are ints. The class only stores and returns
 * values; it computes no score from the factors and checks nothing. Unset String fields read as
 * null and unset ints as 0.
 */
package com.app.eyepatient.responseModel;

public class EyeHealthRiskResponse {

    /**
     * Each factor is kept as text, so arithmetic on it needs parsing first; Integer.parseInt
     * throws on null or non-numeric text, so callers must guard.
     */
    private String AgeFactor;
    private String DMFactor;
    /**
     * An int, so an unset ErrorCode reads as 0; unlike the Integer ErrorCode in
     * EyeHealthRiskResultResponse, it can never be null.
     */
    private int ErrorCode;
    private String ErrorMessage;
    private String EyeCondition;
    private String EyeHealthRiskText;
    /**
     * EyeRiskScore is a String here too, as in EyeHealthRiskLog and EyeHealthRiskResultResponse,
     * so the value can be copied between them without conversion.
     */
    private String EyeRiskScore;
    private String EyeSurgery;
    private String EyeTrauma;
    private String FamilyHistory;
    private String HTNFactor;
    private String HealthFactor;
    private String HyperopiaFactor;
    private String InfoText;
    private String MyopiaFactor;
    private String RaceFactor;
    /**
     * ScoreProfileFactor is an int in this class but an Object in the other responses in this
     * package, so moving it between them needs boxing or a cast.
     */
    private int ScoreProfileFactor;
    private String SmokingFactor;

    public String getAgeFactor() {
        return AgeFactor;
    }

    public String getDMFactor() {
        return DMFactor;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getEyeCondition() {
        return EyeCondition;
    }

    public String getEyeHealthRiskText() {
        return EyeHealthRiskText;
    }

    public String getEyeRiskScore() {
        return EyeRiskScore;
    }

    public String getEyeSurgery() {
        return EyeSurgery;
    }

    public String getEyeTrauma() {
        return EyeTrauma;
    }

    public String getFamilyHistory() {
        return FamilyHistory;
    }

    public String getHTNFactor() {
        return HTNFactor;
    }

    public String getHealthFactor() {
        return HealthFactor;
    }

    public String getHyperopiaFactor() {
        return HyperopiaFactor;
    }

    public String getInfoText() {
        return InfoText;
    }

    public String getMyopiaFactor() {
        return MyopiaFactor;
    }

    public String getRaceFactor() {
        return RaceFactor;
    }

    public int getScoreProfileFactor() {
        return ScoreProfileFactor;
    }

    public String getSmokingFactor() {
        return SmokingFactor;
    }

    public void setAgeFactor(String AgeFactor) {
        this.AgeFactor = AgeFactor;
    }

    public void setDMFactor(String DMFactor) {
        this.DMFactor = DMFactor;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public void setEyeCondition(String EyeCondition) {
        this.EyeCondition = EyeCondition;
    }

    public void setEyeHealthRiskText(String EyeHealthRiskText) {
        this.EyeHealthRiskText = EyeHealthRiskText;
    }

    public void setEyeRiskScore(String EyeRiskScore) {
        this.EyeRiskScore = EyeRiskScore;
    }

    public void setEyeSurgery(String EyeSurgery) {
        this.EyeSurgery = EyeSurgery;
    }

    public void setEyeTrauma(String EyeTrauma) {
        this.EyeTrauma = EyeTrauma;
    }

    public void setFamilyHistory(String FamilyHistory) {
        this.FamilyHistory = FamilyHistory;
    }

    public void setHTNFactor(String HTNFactor) {
        this.HTNFactor = HTNFactor;
    }

    public void setHealthFactor(String HealthFactor) {
        this.HealthFactor = HealthFactor;
    }

    public void setHyperopiaFactor(String HyperopiaFactor) {
        this.HyperopiaFactor = HyperopiaFactor;
    }

    public void setInfoText(String InfoText) {
        this.InfoText = InfoText;
    }

    public void setMyopiaFactor(String MyopiaFactor) {
        this.MyopiaFactor = MyopiaFactor;
    }

    public void setRaceFactor(String RaceFactor) {
        this.RaceFactor = RaceFactor;
    }

    /**
     * Accepts any int, negative values included; no bounds are enforced.
     */
    public void setScoreProfileFactor(int ScoreProfileFactor) {
        this.ScoreProfileFactor = ScoreProfileFactor;
    }

    public void setSmokingFactor(String SmokingFactor) {
        this.SmokingFactor = SmokingFactor;
    }
}
