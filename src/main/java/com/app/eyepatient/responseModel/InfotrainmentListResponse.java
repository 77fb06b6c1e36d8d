/*
 * Holds one list entry's image URL as a String, which stays null until setImageURL is called.
 */
package com.app.eyepatient.responseModel;

public class InfotrainmentListResponse {
    private String ImageURL;

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String ImageURL) {
        this.ImageURL = ImageURL;
    }
}
