/*
 * Describes one drug entry in a medication list: name, form, shape, colour, regimen, unit,
 * duration with its unit, daily frequency and a PtDrugID. Each value is reached through a getter
 * and setter pair that stores and returns it unchanged.
 */
package com.app.eyepatient.responseModel;

public class MedRXListResponse {

    private String DrugName;
    /**
     * Duration is an int and DurationUnit a separate String, so a duration of 7 means something
     * only when read with its unit; they default to 0 and null.
     */
    private int Duration;
    private String DrugForm;
    private String DrugShape;
    private String DrugColor;
    private String DrugRegimen;
    /**
     * DrugFreqPerDay reads 0 when never set.
     */
    private int DrugFreqPerDay;
    private String DrugUnit;
    private String DurationUnit;
    /**
     * PtDrugID is an Integer rather than an int, so it can be null; unboxing a null getPtDrugID()
     * into an int throws NullPointerException.
     */
    private Integer PtDrugID;

    public String getDrugName() {
        return DrugName;
    }

    /**
     * The setters assign without this. because each parameter starts in lower case and so does not
     * shadow its capitalized field.
     */
    public void setDrugName(String drugName) {
        DrugName = drugName;
    }

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int duration) {
        Duration = duration;
    }

    public String getDrugForm() {
        return DrugForm;
    }

    public void setDrugForm(String drugForm) {
        DrugForm = drugForm;
    }

    public String getDrugShape() {
        return DrugShape;
    }

    public void setDrugShape(String drugShape) {
        DrugShape = drugShape;
    }

    public String getDrugColor() {
        return DrugColor;
    }

    public void setDrugColor(String drugColor) {
        DrugColor = drugColor;
    }

    public String getDrugRegimen() {
        return DrugRegimen;
    }

    public void setDrugRegimen(String drugRegimen) {
        DrugRegimen = drugRegimen;
    }

    public int getDrugFreqPerDay() {
        return DrugFreqPerDay;
    }

    public void setDrugFreqPerDay(int drugFreqPerDay) {
        DrugFreqPerDay = drugFreqPerDay;
    }

    public String getDrugUnit() {
        return DrugUnit;
    }

    public void setDrugUnit(String drugUnit) {
        DrugUnit = drugUnit;
    }

    public String getDurationUnit() {
        return DurationUnit;
    }

    public void setDurationUnit(String durationUnit) {
        DurationUnit = durationUnit;
    }

    public Integer getPtDrugID() {
        return PtDrugID;
    }

    public void setPtDrugID(Integer ptDrugID) {
        PtDrugID = ptDrugID;
    }
}
