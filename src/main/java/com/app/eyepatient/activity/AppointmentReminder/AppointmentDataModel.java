/*
 * Stores one appointment reminder as a Realm object: doctor, reason, notes, place text with
 * coordinates, up to two appointment date and time pairs, a main date and time, two reminder flags
 * and a list of sub-records. The list screen sorts records by dateMain and splits them into active
 * and inactive by comparing dateMain, as "MMM dd, yyyy" text, with today. The row adapter uses
 * noOfAppointment to decide which of appointmentDate and appointmentDate2 to check. Deletion finds
 * a record by id and cancels one alarm per sub-record.
 */
package com.app.eyepatient.activity.AppointmentReminder;

import io.realm.RealmList;
import io.realm.RealmObject;

public class AppointmentDataModel extends RealmObject {

    /**
     * The adapter's delete looks records up with equalTo("id", ...) and takes the first match.
     */
    int id;
    /**
     * Dates and times are kept as text; the adapter parses appointmentDate with the pattern "MMM
     * dd, yyyy", and text that does not parse counts as a past date there.
     */
    String doctorName, reasonForVisit, notes, location, appointmentDate, appointmentTime;
    /**
     * dateMain is the field the list is sorted on and the field it is split on; the sort works on
     * the text, not on a parsed date.
     */
    String dateMain, timeMain, appointmentDate2, appointmentTime2;
    /**
     * When both values are exactly 0 the row hides its map icon, so 0,0 works as "no location".
     */
    double latitude, longitude;
    /**
     * 0 shows the status "Off"; 1 or 2 tells the adapter how many appointment dates to check; any
     * other value leaves the row white.
     */
    int noOfAppointment;
    boolean isReminder = false;
    boolean isReminder2 = false;
    /**
     * Each entry's appointment id is the request code of its scheduled alarm, which is how delete
     * finds the alarms to cancel.
     */
    RealmList<AppointmentSubModel> appointmentSubModels;

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getAppointmentDate2() {
        return appointmentDate2;
    }

    public void setAppointmentDate2(String appointmentDate2) {
        this.appointmentDate2 = appointmentDate2;
    }

    public RealmList<AppointmentSubModel> getAppointmentSubModels() {
        return appointmentSubModels;
    }

    public void setAppointmentSubModels(RealmList<AppointmentSubModel> appointmentSubModels) {
        this.appointmentSubModels = appointmentSubModels;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public String getAppointmentTime2() {
        return appointmentTime2;
    }

    public void setAppointmentTime2(String appointmentTime2) {
        this.appointmentTime2 = appointmentTime2;
    }

    public String getDateMain() {
        return dateMain;
    }

    public void setDateMain(String dateMain) {
        this.dateMain = dateMain;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getNoOfAppointment() {
        return noOfAppointment;
    }

    public void setNoOfAppointment(int noOfAppointment) {
        this.noOfAppointment = noOfAppointment;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getReasonForVisit() {
        return reasonForVisit;
    }

    public void setReasonForVisit(String reasonForVisit) {
        this.reasonForVisit = reasonForVisit;
    }

    public boolean isReminder() {
        return isReminder;
    }

    public void setReminder(boolean reminder) {
        this.isReminder = reminder;
    }

    public boolean isReminder2() {
        return isReminder2;
    }

    public void setReminder2(boolean reminder2) {
        this.isReminder2 = reminder2;
    }

    public String getTimeMain() {
        return timeMain;
    }

    public void setTimeMain(String timeMain) {
        this.timeMain = timeMain;
    }
}
