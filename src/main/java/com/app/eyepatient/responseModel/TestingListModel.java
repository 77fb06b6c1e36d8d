/*
 * Holds a name, an id and an int thumbnail value for one list entry, with plain unchecked getters
 * and setters.
 */
package com.app.eyepatient.responseModel;

public class TestingListModel {
    String Name;
    String id;
    /**
     * Reads 0 until setImageThumb runs.
     */
    int imageThumb;

    public String getId() {
        return id;
    }

    public int getImageThumb() {
        return imageThumb;
    }

    public String getName() {
        return Name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageThumb(int imageThumb) {
        this.imageThumb = imageThumb;
    }

    public void setName(String name) {
        Name = name;
    }
}
