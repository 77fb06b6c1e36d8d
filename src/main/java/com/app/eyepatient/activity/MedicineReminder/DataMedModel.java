/*
 * Realm-stored record for one dose of a medicine: its count, unit, time of day and the start and
 * end dates of the course, read and written through plain accessors. DataModel keeps these in its
 * dataModel list, and the reminder screen reads the first one's end date to pick its tab.
 */
package com.app.eyepatient.activity.MedicineReminder;

import io.realm.RealmObject;

public class DataMedModel extends RealmObject {

    int id,medId;
    String dateTime,time;
    double numberOfPill;
    /**
     * EndDate is parsed with the pattern "MMM dd, yyyy" by the reminder screen; a value it cannot
     * parse puts the medicine on the inactive tab.
     */
    String title,unit,StartDate,EndDate;

    public String getDateTime() {
        return dateTime;
    }

    public String getEndDate() {
        return EndDate;
    }

    public int getId() {
        return id;
    }

    public int getMedId() {
        return medId;
    }

    public double getNumberOfPill() {
        return numberOfPill;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMedId(int medId) {
        this.medId = medId;
    }

    public void setNumberOfPill(double numberOfPill) {
        this.numberOfPill = numberOfPill;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
