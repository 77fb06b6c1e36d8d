/*
 * Drives the medicine reminder screens end to end under Robolectric, then checks the alarms, the
 * notification and the stored records. Each test starts at the medicine list through
 * openAddScreenWith or addMedicine and moves between screens with AppHost taps. It then reads the
 * results from the shadow AlarmManager, the shadow NotificationManager, Realm and Backend.store().
 * The helpers share no state. Their order matters: pickTime and a tap on switchReminder must come
 * after pickDrug has reached the add screen and before buttonSave, or the save runs with the
 * screen's defaults. row, findList and collect find list rows by their visible text, so they only
 * see rows that are attached as children of the list.
 */
package com.app.eyepatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.activity.MedicineReminder.AddMedicineListActivity;
import com.app.eyepatient.activity.MedicineReminder.AddMedicineNewActivity;
import com.app.eyepatient.activity.MedicineReminder.AddMedicineShapeActivity;
import com.app.eyepatient.activity.MedicineReminder.DataHistoryActivity;
import com.app.eyepatient.activity.MedicineReminder.DataMedModel;
import com.app.eyepatient.activity.MedicineReminder.DataModel;
import com.app.eyepatient.activity.MedicineReminder.EditMedicineActivity;
import com.app.eyepatient.activity.MedicineReminder.EditMedicineNewActivity;
import com.app.eyepatient.activity.MedicineReminder.MedReminderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.Backend;
import io.realm.Realm;

/** Medicine reminders (add, alarm, edit, delete) and the dose history. */
@RunWith(RobolectricTestRunner.class)
public class MedicineReminderTest {
    /**
     * The Robolectric application context; the system services and every broadcast in these tests
     * come from it.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Its shadow records every alarm that is set or cancelled, so the tests can read trigger
     * times, intervals and PendingIntents straight from it.
     */
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    /** Android's spinner reports a selection at layout and only when it changes (the add screen's spinners rely on it). */
    @Before
    public void realSpinners() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /**
     * A system property lasts for the whole JVM, so clearing it stops the real spinner behaviour
     * from reaching tests in other classes.
     */
    @After
    public void shadowSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void addedMedicineIsListedRingsDailyAndLogsTheDose() throws Exception {
        // addMedicine saves one daily dose at 21:30 with the reminder switched on.
        addMedicine("AREDS2 vitamins", 21, 30);
        assertTrue(AppHost.untilShown("AREDS2 vitamins(Pill)"));
        assertTrue(AppHost.visibleTexts().contains("Once daily"));
        assertTrue(Backend.store().drugReminders.get(101).contains("AREDS2 vitamins"));

        // The shadow lists only the alarms still scheduled, so the count also shows that the save
        // set no extra alarm.
        List<ScheduledAlarm> set = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, set.size());
        // A daily dose repeats every INTERVAL_DAY, which is 86,400,000 ms.
        assertEquals(AlarmManager.INTERVAL_DAY, set.get(0).interval);
        // Both sides are divided by 1000 so the check compares whole seconds and a leftover
        // millisecond does not fail it.
        assertEquals(expectedTrigger(21, 30) / 1000, set.get(0).triggerAtTime / 1000);

        // the alarm goes off: a reminder that opens the list, and the dose in the history
        app.sendBroadcast(shadowOf(set.get(0).operation).getSavedIntent());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppHost.until(() -> shadowOf(notifications).getAllNotifications().size() == 1));
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Medicine Reminder", reminder.extras.getString(Notification.EXTRA_TITLE));
        // The time the dose was saved at, 21:30, is shown in 12-hour form as "9:30 pm".
        assertTrue(reminder.extras.getString(Notification.EXTRA_TEXT).startsWith("Take AREDS2 vitamins: 1.0 unit at 9:30 pm"));
        assertEquals(MedReminderActivity.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());

        // The history screen gets the medicine's Realm id as its "id" extra; the broadcast above
        // logged the dose as not taken.
        int medicineId = Realm.getDefaultInstance().where(DataModel.class).findFirst().getId();
        AppHost.launch(new Intent(app, DataHistoryActivity.class).putExtra("id", medicineId));
        assertTrue(AppHost.untilShown("AREDS2 vitamins"));
        assertTrue(AppHost.visibleTexts().contains("Not taken"));
    }

    @Test
    public void drawerListKeepsTheInactiveTabOnReturn() throws Exception {
        addMedicine("AREDS2 vitamins", 21, 30);
        // Goes back from the medicine list to the home screen so the list can be opened again from
        // the drawer.
        AppHost.tap(R.id.imageBack);
        assertTrue(AppHost.until(() -> AppHost.current instanceof HomeActivity));
        ProfileTest.drawer(R.id.nav_medicine_log);
        assertTrue(AppHost.until(() -> AppHost.current.findViewById(R.id.llInActive) != null));
        AppHost.tap(R.id.tvOk);
        assertTrue(AppHost.untilShown("AREDS2 vitamins(Pill)"));

        // the one medicine is active: the inactive tab says it has none, also after the user comes back
        AppHost.tap(R.id.llInActive);
        // The same view is checked again after the screen has been left and reopened.
        View empty = AppHost.current.findViewById(R.id.textViewEmpty);
        assertTrue(AppHost.until(() -> empty.getVisibility() == View.VISIBLE));
        AppHost.leaveAndComeBack();
        assertTrue(AppHost.until(() -> empty.getVisibility() == View.VISIBLE));
        assertFalse(AppHost.visibleTexts().contains("AREDS2 vitamins(Pill)"));
    }

    @Test
    public void editMovesTheDoseAndDeleteCancelsItsAlarm() throws Exception {
        // a bedtime drug (for 3 months): one dose, at the time set
        addMedicine("Latanoprost 0.005%", 22, 40);
        assertTrue(AppHost.untilShown("Latanoprost 0.005%(Drop)"));
        // The Realm object is live, so later reads of saved show what the edit screen stored.
        DataModel saved = Realm.getDefaultInstance().where(DataModel.class).findFirst();
        DataMedModel dose = saved.getDataModel().get(0);
        int doseId = dose.getId();
        assertEquals(1, saved.getDataModel().size());
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(expectedTrigger(22, 40) / 1000, shadowOf(alarms).getScheduledAlarms().get(0).triggerAtTime / 1000);

        // saved unchanged, the edit (opened by a finger on the drug's name) keeps the stored dose and the course's unit
        touch(row("Latanoprost 0.005%(Drop)").findViewById(R.id.textViewTitle));
        // The edit screen must finish its layout before Update so that its spinners have reported
        // their saved selection.
        assertTrue(AppHost.until(() -> AppHost.current instanceof EditMedicineNewActivity && laidOut()));
        AppHost.tap(R.id.buttonUpdate);
        assertTrue(AppHost.until(() -> AppHost.current instanceof MedReminderActivity));
        assertEquals(doseId, saved.getDataModel().get(0).getId());
        assertEquals(dose.getTime(), saved.getDataModel().get(0).getTime());
        // The period unit must still be 2, the value the add screen stored, after an update with
        // nothing changed.
        assertEquals(2, saved.getPeriodunit());
        assertTrue(AppHost.untilShown("Latanoprost 0.005%(Drop)"));

        // Opens the same edit screen through the row's click handler.
        row("Latanoprost 0.005%(Drop)").findViewById(R.id.llMain).performClick();
        assertTrue(AppHost.until(() -> AppHost.current instanceof EditMedicineNewActivity));
        pickTime(R.id.textView1, 20, 15);
        AppHost.tap(R.id.buttonUpdate);
        assertTrue(AppHost.until(() -> AppHost.current instanceof MedReminderActivity));
        assertTrue(AppHost.untilShown("Latanoprost 0.005%(Drop)"));
        // The test passes if any scheduled alarm is at 20:15; it does not check how many alarms
        // remain.
        boolean moved = false;
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            moved |= alarm.triggerAtTime / 1000 == expectedTrigger(20, 15) / 1000;
        }
        assertTrue(moved);

        // Delete asks first, and only the confirm dialog's positive button removes the medicine.
        row("Latanoprost 0.005%(Drop)").findViewById(R.id.tvDelete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.until(() -> !AppHost.visibleTexts().contains("Latanoprost 0.005%(Drop)")));
        assertEquals(0, Realm.getDefaultInstance().where(DataModel.class).findAll().size());
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void twoMedicinesAtOneTimeEachKeepTheirAlarm() throws Exception {
        addMedicine("AREDS2 vitamins", 21, 30);
        // Adds the second drug from the list screen that addMedicine ends on, so both drugs share
        // 21:30.
        pickDrug("Latanoprost 0.005%");
        pickTime(R.id.textView1, 21, 30);
        AppHost.tap(R.id.switchReminder);
        AppHost.tap(R.id.buttonSave);
        assertTrue(AppHost.until(() -> AppHost.current instanceof MedReminderActivity));
        assertTrue(AppHost.untilShown("Latanoprost 0.005%(Drop)"));
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());

        // both moved to one other time on the edit screen
        for (String medicine : Arrays.asList("AREDS2 vitamins(Pill)", "Latanoprost 0.005%(Drop)")) {
            // For each drug in turn, the time is set to 20:15 on the edit screen; the alarm count
            // afterwards must still be two, one for each dose.
            row(medicine).findViewById(R.id.llMain).performClick();
            assertTrue(AppHost.until(() -> AppHost.current instanceof EditMedicineNewActivity && laidOut()));
            pickTime(R.id.textView1, 20, 15);
            AppHost.tap(R.id.buttonUpdate);
            assertTrue(AppHost.until(() -> AppHost.current instanceof MedReminderActivity));
            assertTrue(AppHost.untilShown(medicine));
        }
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());

        // deleting one leaves the other's alarm
        row("Latanoprost 0.005%(Drop)").findViewById(R.id.tvDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.until(() -> !AppHost.visibleTexts().contains("Latanoprost 0.005%(Drop)")));
        List<ScheduledAlarm> left = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, left.size());
        int doseId = Realm.getDefaultInstance().where(DataModel.class).findFirst().getDataModel().get(0).getId();
        // The remaining alarm's intent carries the remaining dose's id as "id", so deleting one
        // medicine cancels only its own alarm.
        assertEquals(doseId, shadowOf(left.get(0).operation).getSavedIntent().getIntExtra("id", 0));
    }

    @Test
    public void olderEditScreenKeepsThePeriodUnit() throws Exception {
        addMedicine("Latanoprost 0.005%", 22, 40);
        DataModel saved = Realm.getDefaultInstance().where(DataModel.class).findFirst();
        // This edit screen takes the id under the key "Id", while the history screen uses "id".
        AppHost.launch(new Intent(app, EditMedicineActivity.class).putExtra("Id", saved.getId()));
        assertTrue(AppHost.until(() -> AppHost.current instanceof EditMedicineActivity && laidOut()));
        AppHost.tap(R.id.buttonUpdate);
        // Update on this screen must also leave the period unit at 2.
        assertEquals(2, saved.getPeriodunit());
    }

    @Test
    public void addScreenAsksForDurationAndDoseThenTakesTheChosenType() throws Exception {
        openAddScreenWith("Timolol 0.5%");
        // An empty duration is rejected with a toast before anything is saved.
        AppHost.enter(R.id.editTextForDays, "");
        AppHost.tap(R.id.buttonSave);
        assertEquals("Please add No of Day(s)/Week(s)/Month(s)/On Going.", ShadowToast.getTextOfLatestToast());
        AppHost.enter(R.id.editTextForDays, "10");
        // A second dose of 0 is rejected; the screen stays and no alarm is set.
        AppHost.enter(R.id.textViewTake2, "0");
        AppHost.tap(R.id.buttonSave);
        assertEquals("Please add Does 2!", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.current instanceof AddMedicineNewActivity);
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());

        // type and colour from the shape screen
        AppHost.enter(R.id.textViewTake1, "2");
        AppHost.enter(R.id.textViewTake2, "1");
        // The shape screen sets the type and colour; back returns to the same add screen with them
        // applied.
        AppHost.tap(R.id.llPillShape);
        assertTrue(AppHost.until(() -> AppHost.current instanceof AddMedicineShapeActivity));
        AppHost.tap(R.id.llPill);
        RecyclerView colours = AppHost.current.findViewById(R.id.rvListColor);
        // The colour list fills in after the screen opens, so the test waits for at least three
        // colour rows before clicking the third.
        assertTrue(AppHost.until(() -> colours.getChildCount() > 2));
        colours.getChildAt(2).performClick();
        AppHost.current.onBackPressed();
        assertTrue(AppHost.until(() -> AppHost.current instanceof AddMedicineNewActivity));
        AppHost.tap(R.id.buttonSave);
        assertTrue(AppHost.until(() -> AppHost.current instanceof MedReminderActivity));
        assertTrue(AppHost.untilShown("Timolol 0.5%(Pill)"));
        assertTrue(AppHost.visibleTexts().contains("Twice daily"));
        DataModel saved = Realm.getDefaultInstance().where(DataModel.class).findFirst();
        assertEquals("#B2FFFF", saved.getColor());
        // The first dose's pill count comes from textViewTake1, which was set to "2".
        assertEquals(2.0, saved.getDataModel().get(0).getNumberOfPill(), 0);

        // twice daily: the morning and the evening dose each ring
        List<ScheduledAlarm> set = shadowOf(alarms).getScheduledAlarms();
        assertEquals(2, set.size());
        // The trigger times are kept as whole seconds in a set, so the check ignores the order of
        // the alarms.
        Set<Long> times = new HashSet<>();
        for (ScheduledAlarm alarm : set) {
            times.add(alarm.triggerAtTime / 1000);
        }
        // The times come from the twice-daily defaults, 9:00 and 21:00, because the test never
        // picks a time here.
        assertEquals(new HashSet<>(Arrays.asList(expectedTrigger(9, 0) / 1000, expectedTrigger(21, 0) / 1000)), times);
    }

    @Test
    public void dailyDoseWhoseTimeHasPassedRingsTomorrow() throws Exception {
        // Five minutes ago has already passed today, so the daily alarm must be set for that time
        // tomorrow.
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MINUTE, -5);
        int hour = past.get(Calendar.HOUR_OF_DAY);
        int minute = past.get(Calendar.MINUTE);
        addMedicine("AREDS2 vitamins", hour, minute);
        List<ScheduledAlarm> set = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, set.size());
        assertEquals(expectedTrigger(hour, minute) / 1000, set.get(0).triggerAtTime / 1000);
    }

    @Test
    public void twiceDailyDrugAsksForTheFirstDoseToo() throws Exception {
        openAddScreenWith("Timolol 0.5%");
        // Clearing the first dose must be rejected as well; the check shows nothing was stored in
        // Realm.
        AppHost.enter(R.id.textViewTake1, "");
        AppHost.tap(R.id.buttonSave);
        assertEquals("Please add Does 1!", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.current instanceof AddMedicineNewActivity);
        assertEquals(0, Realm.getDefaultInstance().where(DataModel.class).findAll().size());
    }

    @Test
    public void monthlyDrugRingsOnceAMonth() throws Exception {
        openAddScreenWith("Bevacizumab injection");
        // No time is picked, so the monthly drug keeps the add screen's default time.
        AppHost.tap(R.id.switchReminder);
        AppHost.tap(R.id.buttonSave);
        assertTrue(AppHost.until(() -> AppHost.current instanceof MedReminderActivity));
        List<ScheduledAlarm> set = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, set.size());
        Calendar trigger = Calendar.getInstance();
        trigger.setTimeInMillis(set.get(0).triggerAtTime);
        // The interval is the number of days in the trigger's month times a day. For example, a
        // 30-day month gives 30 × 86,400,000 = 2,592,000,000 ms.
        assertEquals(trigger.getActualMaximum(Calendar.DATE) * AlarmManager.INTERVAL_DAY, set.get(0).interval);

        // its time moved on the edit screen, it still rings once a month
        assertTrue(AppHost.untilShown("Once monthly"));
        row("Bevacizumab injection(Injection)").findViewById(R.id.llMain).performClick();
        assertTrue(AppHost.until(() -> AppHost.current instanceof EditMedicineNewActivity && laidOut()));
        pickTime(R.id.textView1, 20, 15);
        AppHost.tap(R.id.buttonUpdate);
        assertTrue(AppHost.until(() -> AppHost.current instanceof MedReminderActivity));
        set = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, set.size());
        trigger.setTimeInMillis(set.get(0).triggerAtTime);
        // The month is read again from the new trigger, because the changed time can fall in a
        // month of another length.
        assertEquals(trigger.getActualMaximum(Calendar.DATE) * AlarmManager.INTERVAL_DAY, set.get(0).interval);
        assertTrue(AppHost.untilShown("Once monthly"));
    }

    /** From home: My Medicine Rx, +, the common drugs, then the drug searched by its first letters. */
    private static void openAddScreenWith(String drug) throws Exception {
        // Signs in with the test account and reaches the home screen.
        AppHost.toHome("patient@example.com", "patient123");
        AppHost.tap(R.id.llMyMedicineRx);
        assertTrue(AppHost.until(() -> AppHost.current instanceof MedReminderActivity));
        // Taps tvOk once the medicine list is shown, before the add button is used.
        AppHost.tap(R.id.tvOk);
        pickDrug(drug);
    }

    /** From the medicine list: +, the common drugs, then the drug searched by its first letters. */
    private static void pickDrug(String drug) {
        // The first row shown, "AREDS2 vitamins", shows the drug list has loaded before the search
        // is typed.
        AppHost.tap(R.id.imageViewAdd);
        assertTrue(AppHost.until(() -> AppHost.current instanceof AddMedicineListActivity));
        assertTrue(AppHost.untilShown("AREDS2 vitamins"));
        // Types the first three letters in lower case, for example "lat" for "Latanoprost 0.005%".
        AppHost.enter(R.id.editTextName, drug.substring(0, 3).toLowerCase());
        // The list has been filtered once "Artificial tears" is gone, because it matches none of
        // the prefixes these tests type.
        assertTrue(AppHost.until(() -> AppHost.visibleTexts().contains(drug) && !AppHost.visibleTexts().contains("Artificial tears")));
        row(drug).performClick();
        // The add screen must show the chosen drug's name and be laid out before its fields are
        // used.
        assertTrue(AppHost.until(() -> AppHost.current instanceof AddMedicineNewActivity
                && drug.equals(((TextView) AppHost.current.findViewById(R.id.textViewName)).getText().toString()) && laidOut()));
    }

    /** Adds the drug with its reminder on, its one daily dose at the given time. */
    private static void addMedicine(String drug, int hour, int minute) throws Exception {
        openAddScreenWith(drug);
        // Picks the time for the first dose's view, textView1.
        pickTime(R.id.textView1, hour, minute);
        // Switches the reminder on; without this tap the save sets no alarm.
        AppHost.tap(R.id.switchReminder);
        AppHost.tap(R.id.buttonSave);
        assertTrue(AppHost.until(() -> AppHost.current instanceof MedReminderActivity));
    }

    /** The screen has had its layout, where its spinners report their selection. */
    private static boolean laidOut() {
        // The decor view has no layout request pending, so the last layout pass has run.
        return !AppHost.current.getWindow().getDecorView().isLayoutRequested();
    }

    /**
     * Opens the screen's time dialog, sets the picker and confirms it with the dialog's own Set
     * view, which applies the time to the screen.
     */
    private static void pickTime(int timeView, int hour, int minute) {
        AppHost.tap(timeView);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TimePicker picker = dialog.findViewById(R.id.timePicker);
        picker.setHour(hour);
        picker.setMinute(minute);
        dialog.findViewById(R.id.textViewSet).performClick();
    }

    /** Today at the time, or the next day when that minute has passed, as the screens schedule it. */
    private static long expectedTrigger(int hour, int minute) {
        // Seconds and milliseconds are zeroed so that a dose set for the current minute counts as
        // today, not tomorrow.
        Calendar now = Calendar.getInstance();
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        Calendar at = (Calendar) now.clone();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 0);
        // For example, at 21:45:20 a dose at 21:30 moves to 21:30 tomorrow, while a dose at 21:45
        // stays today because it equals the zeroed now.
        if (at.before(now)) {
            at.add(Calendar.DATE, 1);
        }
        return at.getTimeInMillis();
    }

    /** A finger's tap on the middle of the view, sent through its window. */
    private static void touch(View view) {
        // Window coordinates are used because the events go to the root view, which routes them by
        // position.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // For example, a view at (40, 300) that is 200 by 60 is touched at (140, 330).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN and UP at the same point, 50 ms apart, make a tap rather than a long press.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The list row (of the current screen's list) that shows the text. */
    static View row(String text) {
        // The first visible RecyclerView found by a depth-first search of the decor view is taken
        // as the screen's list.
        RecyclerView list = findList(AppHost.current.getWindow().getDecorView());
        // Only attached children are searched, so a row that is scrolled off or not yet laid out
        // is not found and the call fails with the row's text.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new java.util.ArrayList<>();
            collect(list.getChildAt(i), texts);
            // Matches exact text anywhere in the row, so "AREDS2 vitamins" does not match a row
            // that shows only "AREDS2 vitamins(Pill)".
            if (texts.contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static RecyclerView findList(View view) {
        // A hidden RecyclerView is skipped, but its children are still searched.
        if (view instanceof RecyclerView && view.getVisibility() == View.VISIBLE) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when no visible RecyclerView is found in the subtree.
        return null;
    }

    private static void collect(View view, List<String> texts) {
        // EditTexts and Buttons are TextViews too, so their text is collected as well.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
