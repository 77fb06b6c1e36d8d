/*
 * Country id and name with setters as well as getters, so entries can be built or changed in code
 * as well as filled from data.
 */
package com.app.eyepatient.responseModel;

/**
 * One country of the country list.
 */
public class Country {

    private int CountryID;
    private String CountryName;

    public int getCountryID() {
        return CountryID;
    }

    public void setCountryID(int CountryID) {
        this.CountryID = CountryID;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String CountryName) {
        this.CountryName = CountryName;
    }
}
