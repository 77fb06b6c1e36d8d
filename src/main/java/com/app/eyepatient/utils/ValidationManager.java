/*
 * Static checks for form input. Most take an EditText, read its trimmed text through
 * getEditTextValue, and test it by length, by a regular expression or by an android.util.Patterns
 * matcher. Several methods have String overloads that apply the same rules to values not held in a
 * view. Only isEditTextValid accepts a null EditText; the others use their argument directly.
 */
package com.app.eyepatient.utils;

import android.util.Patterns;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationManager {
    /**
     * Reads the untrimmed text, so a leading or trailing space counts. Only the space character is
     * checked, not tabs or newlines.
     */
    public static boolean isContentSpace(EditText editText) {
        if (editText.getText().toString().contains(" ")) {
            return true;
        }
        return false;
    }

    public static boolean isUrlValid(String url) {
        if (Patterns.WEB_URL.matcher(url).matches()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts a trimmed length of 3 or 4 only; the characters are not checked to be digits.
     */
    public static boolean isValidCVV(EditText editText) {
        String stringEdittext = getEditTextValue(editText);
        if (stringEdittext.length() <= 2 || stringEdittext.length() >= 5) {
            return false;
        }
        return true;
    }

    public static String getTextValue(TextView textView) {
        return textView.getText().toString().trim();
    }


    /**
     * Requires only 14 or more trimmed characters, so any content of that length passes.
     */
    public static boolean isValidMobile(EditText editText) {
        String stringEdittext = getEditTextValue(editText);
        if (stringEdittext.length() < 14) {
            return false;
        }
        return true;
    }

    public static boolean isValidFullName(EditText editText) {
        String stringEdittext = getEditTextValue(editText);
        return Pattern.compile("^[A-Za-z\\s]+$").matcher(stringEdittext).matches();
    }

    public static boolean isValidFullName(String stringEdittext) {
        return Pattern.compile("^[A-Za-z\\s]+$").matcher(stringEdittext).matches();
    }

    /**
     * Requires 8 to 20 characters with at least one digit, one lowercase letter, one uppercase
     * letter and one of @#$%!^&*?. For example, "Abcdef1!" passes, while "abcdef1!" fails because
     * it has no uppercase letter.
     */
    public static boolean isValidPassWord(EditText editText) {
        String stringEdittext = getEditTextValue(editText);
        return Pattern.compile("((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%!^&*?]).{8,20})").matcher(stringEdittext).matches();
    }

    public static boolean isValidPassWordLengthOnly(EditText editText) {
        if (getEditTextValue(editText).length() >= 6) {
            return true;
        }
        return false;
    }

    /**
     * Allows 1 to 61 characters: a letter, digit or underscore first, then letters, digits, dots
     * or underscores. Names made only of digits, such as "12345", are rejected before the pattern
     * is checked.
     */
    public static boolean isValidUserName(EditText editText) {
        String stringEdittext = getEditTextValue(editText);
        Matcher m = Pattern.compile("^[a-zA-Z0-9_]([a-zA-Z0-9._]){0,60}+$").matcher(stringEdittext);
        if (stringEdittext.matches("[0-9]+")) {
            return false;
        }
        return m.matches();
    }

    public static boolean isValidUserName(String stringEdittext) {
        Matcher m = Pattern.compile("^[a-zA-Z0-9_]([a-zA-Z0-9._]){0,60}+$").matcher(stringEdittext);
        if (stringEdittext.matches("[0-9]+")) {
            return false;
        }
        return m.matches();
    }

    public static boolean isValidEmail(EditText editText) {
        String stringEdittext = getEditTextValue(editText);
        return Patterns.EMAIL_ADDRESS.matcher(stringEdittext).matches();
    }

    public static String getEditTextValue(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static boolean isEditTextValid(EditText editText) {
        return (editText == null || getEditTextValue(editText).length() <= 0) ? false : true;
    }

    public static boolean isMatchPassword(EditText edittext1, EditText edittext2) {
        return getEditTextValue(edittext1).equals(getEditTextValue(edittext2));
    }

    /**
     * Uses plain substring tests, so the dot in "youtu.be" is literal and any string that contains
     * either fragment passes.
     */
    public static boolean isValidYoutubeUrl(String youtubeUrl) {
        String pattern1 = "youtu.be";
        if (youtubeUrl.contains("youtube.com/watch")) {
            return true;
        }

        if (youtubeUrl.contains(pattern1)) {
            return true;
        }

        return false;
    }

}
