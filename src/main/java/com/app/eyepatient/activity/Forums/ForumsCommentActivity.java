package com.app.eyepatient.activity.Forums;

/**
 * Comments on the forum given by the "moduleID" extra; ForumsAddActivity's comment mode.
 */
public class ForumsCommentActivity extends ForumsAddActivity {
}
