/*
 * Holds a single name String, read and written through one getter and setter pair.
 */
package com.app.eyepatient.responseModel;

public class InfoWindowData {
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
