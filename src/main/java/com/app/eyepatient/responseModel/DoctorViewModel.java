package com.app.eyepatient.responseModel;

/**
 * One menu entry of the doctor's own view.
 */
public class DoctorViewModel {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
