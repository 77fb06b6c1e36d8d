package com.app.eyepatient.activity;

/**
 * A doctor's website or social media link; the same in-app browser as WebviewActivity.
 */
public class WebviewSocialMediaActivity extends WebviewActivity {
}
