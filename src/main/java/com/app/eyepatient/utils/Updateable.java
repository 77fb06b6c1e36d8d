/*
 * A callback interface with one no-argument update method that implementers use to refresh
 * themselves.
 */
package com.app.eyepatient.utils;

public interface Updateable {
    void update();
}
