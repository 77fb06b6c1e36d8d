/*
 * Holds an int Id and a String Name; both fields are package-private, so same-package code can
 * bypass the accessors.
 */
package com.app.eyepatient.responseModel;

public class EyeConditionModel {
    int Id;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    String Name;

}
