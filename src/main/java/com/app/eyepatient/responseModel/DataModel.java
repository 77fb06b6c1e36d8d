package com.app.eyepatient.responseModel;

/**
 * One colour tile of the colour-arrangement game: its colour resource and its correct position.
 */
public class DataModel {

    private int id;
    private int color;
    private int truePosition;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getTruePosition() {
        return truePosition;
    }

    public void setTruePosition(int truePosition) {
        this.truePosition = truePosition;
    }
}
