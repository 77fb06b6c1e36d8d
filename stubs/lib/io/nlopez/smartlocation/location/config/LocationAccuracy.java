// Stand-in for SmartLocation's accuracy setting: see SmartLocation and LocationParams.
package io.nlopez.smartlocation.location.config;

public enum LocationAccuracy {
    MEDIUM
}
