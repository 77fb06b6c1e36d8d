/*
 * Holds one additional doctor location in a shorter form than the location detail classes. It
 * keeps a single ClinicAddress string instead of address lines, Country as text instead of an ID,
 * and adds city, state, postal code, coordinates, contact details, a location ID and error fields.
 * Accessors are plain reads and writes interleaved with the field declarations, which has no
 * effect on behaviour.
 */
package com.app.eyepatient.responseModel;

public class DoctorMoreLocationResponse {
    private String ClinicAddress;
    private String ClinicName;
    private String Country;
    /**
     * cityName and postalCode start lower-case while the other fields start upper-case, so a key
     * matched by field name must follow that casing.
     */
    private String cityName;
    private int ErrorCode;

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        // The parameter errorMessage differs in case from the field ErrorMessage, and Java names
        // are case-sensitive, so the bare name here refers to the field. setLocationID works the
        // same way.
        ErrorMessage = errorMessage;
    }

    private String ErrorMessage;

    public double getLAT() {
        return LAT;
    }

    public void setLAT(double LAT) {
        this.LAT = LAT;
    }

    public double getLONG() {
        return LONG;
    }

    public void setLONG(double LONG) {
        this.LONG = LONG;
    }

    private double LAT;
    private double LONG;

    public int getLocationID() {
        return LocationID;
    }

    public void setLocationID(int locationID) {
        LocationID = locationID;
    }

    private int LocationID;

    private String StateName;
    private String WorkEmail;
    private String WorkNumber;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    private String postalCode;

    public String getClinicAddress() {
        return ClinicAddress;
    }

    public String getClinicName() {
        return ClinicName;
    }

    public String getCountry() {
        return Country;
    }

    public int getErrorCode() {
        return ErrorCode;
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

    public void setClinicAddress(String ClinicAddress) {
        this.ClinicAddress = ClinicAddress;
    }

    public void setClinicName(String ClinicName) {
        this.ClinicName = ClinicName;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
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
