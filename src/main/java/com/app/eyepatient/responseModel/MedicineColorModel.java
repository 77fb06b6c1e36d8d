/*
 * Mutable holder pairing a String Color with an int Id and a boolean isSelected flag; the flag
 * starts false and changes only through setSelected.
 */
package com.app.eyepatient.responseModel;

public class MedicineColorModel {
    String Color;
    int Id;
    boolean isSelected;

    public String getColor() {
        return Color;
    }

    public int getId() {
        return Id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setColor(String color) {
        Color = color;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
