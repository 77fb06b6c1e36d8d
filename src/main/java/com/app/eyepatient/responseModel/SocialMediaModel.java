/*
 * Holds one social media entry: a link, a title, an ID and an int logo.
 */
package com.app.eyepatient.responseModel;

public class SocialMediaModel {

    /**
     * These fields have package access, so classes in this package can read or write them without
     * going through the setters.
     */
    String link;
    String title;
    int id;
    int logo;

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public int getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
