/*
 * Mutable holder for an int Id, an int Shape and a boolean isSelected flag; any int is accepted
 * for Shape and nothing here gives its values meaning.
 */
package com.app.eyepatient.responseModel;

public class MedicineShapeModel {
    int Id;
    int Shape;
    boolean isSelected;

    public int getId() {
        return Id;
    }

    public int getShape() {
        return Shape;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShape(int shape) {
        Shape = shape;
    }
}
