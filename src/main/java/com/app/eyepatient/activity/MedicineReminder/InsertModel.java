/*
 * Plain in-memory holder, not a Realm object, for one dose's hour and minute, medicine name,
 * date-time and time strings, count and unit; nothing here persists it or checks its values.
 */
package com.app.eyepatient.activity.MedicineReminder;

public class InsertModel {

    int selHour;
    int selMin;
    String name,dateTime,time;
    /**
     * The count is a double, so fractional doses such as 0.5 fit, matching numberOfPill in
     * DataMedModel.
     */
    double noOfMeds;
    String unit;

    public String getDateTime() {
        return dateTime;
    }

    public String getName() {
        return name;
    }

    public double getNoOfMeds() {
        return noOfMeds;
    }

    public int getSelHour() {
        return selHour;
    }

    public int getSelMin() {
        return selMin;
    }

    public String getTime() {
        return time;
    }

    public String getUnit() {
        return unit;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoOfMeds(double noOfMeds) {
        this.noOfMeds = noOfMeds;
    }

    public void setSelHour(int selHour) {
        this.selHour = selHour;
    }

    public void setSelMin(int selMin) {
        this.selMin = selMin;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
