/*
 * Keeps app-wide carousel state in one shared object: the banner list, whether ads are shown and
 * whether snooze was clicked. getInstance creates the object on the first call and returns the
 * same one after that, so all callers see each other's changes. After onDestroy drops the shared
 * reference, the next getInstance builds a fresh object with default values.
 */
package com.app.eyepatient.responseModel;

import android.content.Context;

import java.util.ArrayList;

public class VisionCarousalHelper {

    /**
     * A static reference shared by every getInstance caller; it is null before first use and after
     * onDestroy.
     */
    private static VisionCarousalHelper instance = null;
    private final Context context;
    /**
     * Starts true, so ads count as displayed until setAdsDisplay(false) is called, including on
     * each new instance created after onDestroy.
     */
    private boolean isAdsDisplay = true;
    private boolean isSnoozeClicked;
    private ArrayList<HomeResponse.CarouselListBean> homeBanner;


    /**
     * The constructor is public, so an object created here directly is separate from the one
     * getInstance returns and does not share its state.
     */
    public VisionCarousalHelper(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so two threads calling at once cannot each create an instance. Only the first
     * call's context is stored, and context arguments on later calls are ignored.
     */
    public static synchronized VisionCarousalHelper getInstance(Context context) {
        if (instance == null) {
            instance = new VisionCarousalHelper(context);
        }
        return instance;
    }

    public ArrayList<HomeResponse.CarouselListBean> getVisionCarousalPOJO() {
        return homeBanner;
    }

    public void setVisionCarousalPOJO(ArrayList<HomeResponse.CarouselListBean> homeBanner) {
        this.homeBanner = homeBanner;
    }

    public boolean isAdsDisplay() {
        return isAdsDisplay;
    }

    public void setAdsDisplay(boolean adsDisplay) {
        isAdsDisplay = adsDisplay;
    }

    public boolean isSnoozeClicked() {
        return isSnoozeClicked;
    }

    public void setSnoozeClicked(boolean snoozeClicked) {
        isSnoozeClicked=snoozeClicked;
    }

    /**
     * Clears only the static reference. The current object's fields are untouched, and any caller
     * still holding that object keeps working with it.
     */
    public void onDestroy() {
        instance = null;
    }
}
