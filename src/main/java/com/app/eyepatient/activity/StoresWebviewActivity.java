package com.app.eyepatient.activity;

/**
 * A store's external page from the coupon list; the same in-app browser as WebviewActivity.
 */
public class StoresWebviewActivity extends WebviewActivity {
}
