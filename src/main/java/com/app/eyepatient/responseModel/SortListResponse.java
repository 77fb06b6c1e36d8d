/*
 * Read-only filter category with numeric id and name; no setters or constructor.
 */
package com.app.eyepatient.responseModel;

/**
 * One filter category.
 */
public class SortListResponse {

    private int CategoryID;
    private String CategoryName;

    public int getCategoryID() {
        return CategoryID;
    }

    public String getCategoryName() {
        return CategoryName;
    }
}
