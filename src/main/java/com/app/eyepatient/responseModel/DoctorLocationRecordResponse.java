/*
 * Holds the same seventeen location fields as DoctorLocationDetailResponse, including the
 * isDefault and doShow flags, each behind a plain getter and setter. Here all fields are declared
 * together at the top and the accessors follow in one block, so the two classes differ only in
 * layout. Because neither class extends the other, a value held as one cannot be passed where the
 * other is expected.
 */
package com.app.eyepatient.responseModel;

public class DoctorLocationRecordResponse {
    private String Address1;
    private String Address2;
    private String AreaCode;
    private String CityTown;
    private String ClinicName;
    private int CountryID;
    private String CountryName;
    /**
     * ErrorCode is an int here, so an unset code reads 0.
     */
    private int ErrorCode;
    private String ErrorMessage;
    /**
     * Coordinates are unchecked doubles, and 0.0 is both the default and a valid value.
     */
    private double LAT;
    private double LONG;
    private int LocationID;
    private String StateName;
    private String WorkEmail;
    private String WorkNumber;
    /**
     * This is initialised to false explicitly, the same value Java gives an uninitialised boolean
     * field.
     */
    private boolean isDefault = false;
    /**
     * doShow has no initialiser and starts false; within this class only setDoShow writes it.
     */
    private boolean doShow;

    public String getAddress1() {
        return Address1;
    }

    public String getAddress2() {
        return Address2;
    }

    public String getAreaCode() {
        return AreaCode;
    }

    public String getCityTown() {
        return CityTown;
    }

    public String getClinicName() {
        return ClinicName;
    }

    public int getCountryID() {
        return CountryID;
    }

    public String getCountryName() {
        return CountryName;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public double getLAT() {
        return LAT;
    }

    public double getLONG() {
        return LONG;
    }

    public int getLocationID() {
        return LocationID;
    }

    public String getStateName() {
        return StateName;
    }

    public String getWorkEmail() {
        return WorkEmail;
    }

    public String getWorkNumber() {
        return WorkNumber;
    }

    public boolean isDoShow() {
        return doShow;
    }

    /**
     * Callers must use isIsDefault to read this flag, because no isDefault() method exists here.
     */
    public boolean isIsDefault() {
        return isDefault;
    }

    public void setAddress1(String Address1) {
        this.Address1 = Address1;
    }

    public void setAddress2(String Address2) {
        this.Address2 = Address2;
    }

    public void setAreaCode(String AreaCode) {
        this.AreaCode = AreaCode;
    }

    public void setCityTown(String CityTown) {
        this.CityTown = CityTown;
    }

    public void setClinicName(String ClinicName) {
        this.ClinicName = ClinicName;
    }

    public void setCountryID(int CountryID) {
        this.CountryID = CountryID;
    }

    public void setCountryName(String CountryName) {
        this.CountryName = CountryName;
    }

    public void setDoShow(boolean doShow) {
        this.doShow = doShow;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setLAT(double LAT) {
        this.LAT = LAT;
    }

    public void setLONG(double LONG) {
        this.LONG = LONG;
    }

    public void setLocationID(int LocationID) {
        this.LocationID = LocationID;
    }

    public void setStateName(String StateName) {
        this.StateName = StateName;
    }

    public void setWorkEmail(String WorkEmail) {
        this.WorkEmail = WorkEmail;
    }

    public void setWorkNumber(String WorkNumber) {
        this.WorkNumber = WorkNumber;
    }
}
