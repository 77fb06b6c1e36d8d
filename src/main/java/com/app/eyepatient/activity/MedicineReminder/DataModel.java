/*
 * Realm-stored medicine schedule holding a title, type, shape and colour choices, period settings,
 * start date and time, and a list of its doses. The reminder screen loads every such record sorted
 * by startDate, drops those with no doses, and files the rest as active or inactive by the end
 * date of the first dose.
 */
package com.app.eyepatient.activity.MedicineReminder;

import io.realm.RealmList;
import io.realm.RealmObject;

public class DataModel extends RealmObject {

    int id,noOfPeriod,periodunit;
    String title,typeName,unit;
    /**
     * Each of these ints is set on its own by its setter; nothing in this class checks their
     * ranges or keeps the position fields in step with color and shape.
     */
    int shape,selColorPos,type,selShapePos,periodGap;
    /**
     * startDate is a string, so the descending sort in loadList is by text, not by date,
     * and "MMM dd, yyyy" values will not sort by time.
     */
    String startDate,time,perDay;
    String color;
    boolean isReminder,isEveryDay;

    /**
     * Doses of this medicine; loadList skips a record whose list is empty and reads only element 0
     * for the end date, so the order of this list decides which dose sets the tab.
     */
    RealmList<DataMedModel> dataModel;

        /**
         * New instances start with isEveryDay true and isReminder false until the setters change
         * them.
         */
        public DataModel() {
            setEveryDay(true);
            setReminder(false);
        }

    public String getColor() {
        return color;
    }

    /**
     * Returns the list itself, so adding or removing doses through it changes this record; on a
     * Realm-managed record that must happen inside a write transaction.
     */
    public RealmList<DataMedModel> getDataModel() {
        return dataModel;
    }

    public int getId() {
        return id;
    }

    public int getNoOfPeriod() {
        return noOfPeriod;
    }

    public String getPerDay() {
        return perDay;
    }

    public int getPeriodGap() {
        return periodGap;
    }

    public int getPeriodunit() {
        return periodunit;
    }

    public int getSelColorPos() {
        return selColorPos;
    }

    public int getSelShapePos() {
        return selShapePos;
    }

    public int getShape() {
        return shape;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isEveryDay() {
        return isEveryDay;
    }

    public boolean isReminder() {
        return isReminder;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDataModel(RealmList<DataMedModel> dataModel) {
        this.dataModel = dataModel;
    }

    public void setEveryDay(boolean everyDay) {
        isEveryDay = everyDay;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNoOfPeriod(int noOfPeriod) {
        this.noOfPeriod = noOfPeriod;
    }

    public void setPerDay(String perDay) {
        this.perDay = perDay;
    }

    public void setPeriodGap(int periodGap) {
        this.periodGap = periodGap;
    }

    public void setPeriodunit(int periodunit) {
        this.periodunit = periodunit;
    }

    public void setReminder(boolean reminder) {
        isReminder = reminder;
    }

    public void setSelColorPos(int selColorPos) {
        this.selColorPos = selColorPos;
    }

    public void setSelShapePos(int selShapePos) {
        this.selShapePos = selShapePos;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
