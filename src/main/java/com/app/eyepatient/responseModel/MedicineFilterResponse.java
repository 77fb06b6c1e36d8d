/*
 * Plain data holder for an int DrugClassID and a String DrugClassName, each set and read
 * independently; unset values read as 0 and null.
 */
package com.app.eyepatient.responseModel;

public class MedicineFilterResponse {
    private int DrugClassID;
    private String DrugClassName;

    public int getDrugClassID() {
        return DrugClassID;
    }

    public String getDrugClassName() {
        return DrugClassName;
    }

    public void setDrugClassID(int DrugClassID) {
        this.DrugClassID = DrugClassID;
    }

    public void setDrugClassName(String DrugClassName) {
        this.DrugClassName = DrugClassName;
    }
}
