package com.app.eyepatient.responseModel;

/**
 * A doctor's profile analytics as an HTML page.
 */
public class DoctorAnalyticsResponse {

    private String HTMLText;

    public String getHTMLText() {
        return HTMLText;
    }
}
