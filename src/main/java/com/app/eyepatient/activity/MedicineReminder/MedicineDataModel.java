/*
 * Realm-stored record of one dated, timed dose entry with a title and a taken flag, identified by
 * id_ and medId; it has only accessors and no logic.
 */
package com.app.eyepatient.activity.MedicineReminder;

import io.realm.RealmObject;

public class MedicineDataModel extends RealmObject {
    int id_,medId;
    String time;
    String title;
    String date;
    /**
     * taken starts false on a new object, as for any Java boolean field, until setTaken changes
     * it.
     */
    boolean taken;

    public String getDate() {
        return date;
    }

    public int getId_() {
        return id_;
    }

    public int getMedId() {
        return medId;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public boolean isTaken() {
        return taken;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId_(int id_) {
        this.id_ = id_;
    }

    public void setMedId(int medId) {
        this.medId = medId;
    }

    public void setTaken(boolean taken) {
        this.taken = taken;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
