/*
 * Holds one appointment reminder as a Realm-persisted object: an int ID plus the date, time,
 * doctor, location, notes and reason for the visit, all stored as strings with plain getters and
 * setters.
 */
package com.app.eyepatient.activity.AppointmentReminder;

import io.realm.RealmObject;

public class AppointmentSubModel extends RealmObject {

    int appointmentId;
    /**
     * Every value except the ID is kept as free text, so nothing here checks or parses date or
     * time formats; dateMain and timeMain are stored separately from appointmentDate and
     * appointmentTime.
     */
    String appointmentDate,appointmentTime,doctorName,location,notes,reasonForVisit,dateMain,timeMain;

    /**
     * Realm builds instances through a no-argument constructor, so this one must stay public and
     * empty.
     */
    public AppointmentSubModel() {

    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public int getAppointmentId() {
        return appointmentId;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public String getDateMain() {
        return dateMain;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getLocation() {
        return location;
    }

    public String getNotes() {
        return notes;
    }

    public String getReasonForVisit() {
        return reasonForVisit;
    }

    public String getTimeMain() {
        return timeMain;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public void setAppointmentId(int appointmentId) {
        this.appointmentId = appointmentId;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public void setDateMain(String dateMain) {
        this.dateMain = dateMain;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setReasonForVisit(String reasonForVisit) {
        this.reasonForVisit = reasonForVisit;
    }

    public void setTimeMain(String timeMain) {
        this.timeMain = timeMain;
    }
}
