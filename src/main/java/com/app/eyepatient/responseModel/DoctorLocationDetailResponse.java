/*
 * Holds one practice location, with address, region, country, coordinates, contact details, IDs
 * and error fields, plus two flags, isDefault and doShow, that both start false. Every accessor is
 * a plain field read or write with no checks. The field set matches DoctorLocationRecordResponse
 * one for one, but the two classes share no supertype. Moving data between them therefore means
 * copying each field by hand.
 */
package com.app.eyepatient.responseModel;

public class DoctorLocationDetailResponse {
    private String Address1;
    private String Address2;
    private String AreaCode;
    private String CityTown;
    private String ClinicName;
    private int CountryID;
    private String CountryName;
    private int ErrorCode;
    private String ErrorMessage;
    /**
     * LAT and LONG are doubles with no range check, and unset they read 0.0.
     */
    private double LAT;
    private double LONG;
    /**
     * LocationID and CountryID are primitive ints, so a missing ID reads 0 rather than null.
     */
    private int LocationID;
    private String StateName;
    private String WorkEmail;
    private String WorkNumber;
    /**
     * The explicit false matches the default Java gives any boolean field, so it only states that
     * default.
     */
    private boolean isDefault = false;

    public boolean isDoShow() {
        return doShow;
    }

    public void setDoShow(boolean doShow) {
        this.doShow = doShow;
    }

    /**
     * doShow is declared after its getter and setter. Field order inside a class does not affect
     * access, so moving it changes nothing.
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

    /**
     * The accessor pair is isIsDefault/setIsDefault, so bean tools see a property named isDefault,
     * and callers must use the doubled prefix.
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
