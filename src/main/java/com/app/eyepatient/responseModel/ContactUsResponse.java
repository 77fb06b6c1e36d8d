package com.app.eyepatient.responseModel;

/**
 * Reply to a contact-us request.
 */
public class ContactUsResponse {

    private String ErrorMessage;

    public String getErrorMessage() {
        return ErrorMessage;
    }
}
