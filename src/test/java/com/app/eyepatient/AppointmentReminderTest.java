/*
 * Drives the appointment reminder screens end to end through AppHost. Each test logs in on a fresh
 * install, adds an appointment for tomorrow, then checks the alarms in Robolectric's AlarmManager,
 * the notifications their broadcasts produce, and what editing and deleting do to them. Dates
 * derive from the tomorrow field, so no test depends on the day it runs. In the edit tests, alarm
 * times are compared to the minute by dividing milliseconds by 60000.
 */
package com.app.eyepatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.app.eyepatient.activity.AppointmentReminder.AddAppointmentReminderActivity;
import com.app.eyepatient.activity.AppointmentReminder.AppointmentReminderActivity;
import com.app.eyepatient.activity.AppointmentReminder.EditAppointmentReminderActivity;
import com.app.eyepatient.activity.AppointmentReminder.OpenReminderAppointmentActivity;
import com.app.eyepatient.activity.AppointmentReminder.SearchDoctorAppointmentActivity;
import com.app.eyepatient.activity.AppointmentReminder.SearchDoctorListAppointmentActivity;
import com.app.eyepatient.activity.AppointmentReminder.SelectDoctorActivity;
import com.app.eyepatient.activity.MapDisplayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/** Appointment reminders with a doctor and location, their alarm and notification, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentReminderTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    /**
     * Tomorrow as of when the instance is built; helpers clone it or only read it, so it stays
     * fixed for the whole test.
     */
    private final Calendar tomorrow = Calendar.getInstance();
    /**
     * Tomorrow in the MMM dd, yyyy form that the list and the reminder screen show.
     */
    private final String day;

    /**
     * JUnit builds a new instance for each test method, so each test computes its own tomorrow.
     */
    public AppointmentReminderTest() {
        tomorrow.add(Calendar.DATE, 1);
        day = new SimpleDateFormat("MMM dd, yyyy").format(tomorrow.getTime());
    }

    @Test
    public void appointmentWithDoctorRingsAndOpensTheReminder() throws Exception {
        addAppointment();
        // Waits for the row's combined line; the three spaces must match the app's text exactly.
        assertTrue(AppHost.untilShown("Date: " + day + "   Time: 10:30 AM"));
        assertTrue(AppHost.visibleTexts().contains("Dr. Anna Reyes"));
        assertTrue(AppHost.visibleTexts().contains("For: Surgery"));

        // One alarm, exactly tomorrow at 8:00: the reminder, not the 10:30 appointment.
        List<ScheduledAlarm> set = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, set.size());
        assertEquals(at(8, 0), set.get(0).triggerAtTime);

        // the map of the appointment's location
        MedicineReminderTest.row("Dr. Anna Reyes").findViewById(R.id.imageViewMap).performClick();
        assertTrue(AppHost.until(() -> AppHost.current instanceof MapDisplayActivity));
        // onBackPressed finishes the map screen; AppHost's next step sees it finishing and resumes
        // the list below it.
        AppHost.current.onBackPressed();
        assertTrue(AppHost.until(() -> AppHost.current instanceof AppointmentReminderActivity));

        // the alarm goes off: a notification that opens the reminder
        app.sendBroadcast(shadowOf(set.get(0).operation).getSavedIntent());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppHost.until(() -> shadowOf(notifications).getAllNotifications().size() == 1));
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        // The notification text names both the purpose and the doctor entered when the appointment
        // was added.
        assertEquals("Appointment for Surgery with Dr. Anna Reyes", reminder.extras.getString(Notification.EXTRA_TEXT));
        // The content intent starts an activity, which AppHost's step takes from the
        // started-activity queue and opens.
        reminder.contentIntent.send();
        assertTrue(AppHost.until(() -> AppHost.current instanceof OpenReminderAppointmentActivity));
        assertTrue(AppHost.visibleTexts().contains("Appointment for Surgery with Dr. Anna Reyes"));
        assertTrue(AppHost.visibleTexts().contains(day + " at 10:30 AM"));
        // Opening the reminder screen removes its notification.
        assertTrue(AppHost.until(() -> shadowOf(notifications).getAllNotifications().isEmpty()));
    }

    @Test
    public void editMovesTheReminderAndDeleteCancelsIt() throws Exception {
        editNewAppointment();
        assertEquals("Dr. Anna Reyes", ((TextView) AppHost.current.findViewById(R.id.textViewDoctorName)).getText().toString());
        // another doctor, found by name
        AppHost.tap(R.id.textViewDoctorName);
        assertTrue(AppHost.until(() -> AppHost.current instanceof SelectDoctorActivity));
        AppHost.tap(R.id.imageSearch);
        assertTrue(AppHost.until(() -> AppHost.current instanceof SearchDoctorAppointmentActivity));
        AppHost.enter(R.id.edtTextLastname, "chen");
        AppHost.tap(R.id.buttonSearch);
        assertTrue(AppHost.until(() -> AppHost.current instanceof SearchDoctorListAppointmentActivity));
        assertTrue(AppHost.untilShown("Dr. Michael Chen"));
        // The last-name search leaves out doctors who do not match.
        assertTrue(!AppHost.visibleTexts().contains("Dr. Anna Reyes"));
        MedicineReminderTest.row("Dr. Michael Chen").performClick();
        // The wait also needs the location to begin with the new doctor's clinic, so the screen is
        // not read before the chosen doctor's data is filled in.
        assertTrue(AppHost.until(() -> AppHost.current instanceof EditAppointmentReminderActivity
                && ((TextView) AppHost.current.findViewById(R.id.editTextLocation)).getText().toString().startsWith("Capital Retina Clinic")));
        assertEquals("Dr. Michael Chen", ((TextView) AppHost.current.findViewById(R.id.textViewDoctorName)).getText().toString());
        pickTime(R.id.textViewTime, 9, 15);
        AppHost.tap(R.id.buttonSave);
        assertTrue(AppHost.until(() -> AppHost.current instanceof AppointmentReminderActivity));
        List<ScheduledAlarm> set = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, set.size());
        // Integer division by 60000 drops seconds and milliseconds from both sides before
        // comparing.
        assertEquals(at(9, 15) / 60000, set.get(0).triggerAtTime / 60000);

        assertTrue(AppHost.untilShown("Dr. Michael Chen"));
        MedicineReminderTest.row("Dr. Michael Chen").findViewById(R.id.tvDelete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the delete must remove the row and unschedule its alarm.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.until(() -> !AppHost.visibleTexts().contains("Dr. Michael Chen")));
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void editKeepsTheStoredLocation() throws Exception {
        editNewAppointment();
        AppHost.tap(R.id.buttonSave);
        // A visible map icon on the row shows that the saved appointment still has a location
        // after a save with nothing changed.
        assertTrue(AppHost.until(() -> AppHost.current instanceof AppointmentReminderActivity
                && AppHost.visibleTexts().contains("Dr. Anna Reyes")
                && MedicineReminderTest.row("Dr. Anna Reyes").findViewById(R.id.imageViewMap).getVisibility() == View.VISIBLE));
    }

    @Test
    public void editedReminderRingsInItsOwnMonth() throws Exception {
        editNewAppointment();
        // A clone, so tomorrow stays as pickDate and at() use it.
        Calendar later = (Calendar) tomorrow.clone();
        later.add(Calendar.MONTH, 2);
        pickDate(R.id.textViewDateMain, later);
        // Both the appointment date and the reminder date move two months; the reminder time stays
        // 8:00.
        pickDate(R.id.textViewDate, later);
        AppHost.tap(R.id.buttonSave);
        assertTrue(AppHost.until(() -> AppHost.current instanceof AppointmentReminderActivity));
        List<ScheduledAlarm> set = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, set.size());
        later.set(Calendar.HOUR_OF_DAY, 8);
        later.set(Calendar.MINUTE, 0);
        // Expected alarm: the later date at 8:00, compared to the minute.
        assertEquals(later.getTimeInMillis() / 60000, set.get(0).triggerAtTime / 60000);
    }

    @Test
    public void eachNotificationOpensItsOwnReminder() throws Exception {
        editNewAppointment();
        // a second reminder, tomorrow at 9:00
        AppHost.tap(R.id.switchReminder2);
        pickDate(R.id.textViewDate2);
        pickTime(R.id.textViewTime2, 9, 0);
        AppHost.tap(R.id.buttonSave);
        assertTrue(AppHost.until(() -> AppHost.current instanceof AppointmentReminderActivity));
        List<ScheduledAlarm> set = shadowOf(alarms).getScheduledAlarms();
        assertEquals(2, set.size());

        // both ring; the first one's notification opens its reminder and goes, the other stays
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each alarm carries its reminder's id (0 if missing); getNotification below looks
        // notifications up by it, so each must be posted under that id.
        int first = shadowOf(set.get(0).operation).getSavedIntent().getIntExtra("id", 0);
        int second = shadowOf(set.get(1).operation).getSavedIntent().getIntExtra("id", 0);
        app.sendBroadcast(shadowOf(set.get(0).operation).getSavedIntent());
        app.sendBroadcast(shadowOf(set.get(1).operation).getSavedIntent());
        assertTrue(AppHost.until(() -> shadowOf(notifications).getAllNotifications().size() == 2));
        shadowOf(notifications).getNotification(first).contentIntent.send();
        assertTrue(AppHost.until(() -> AppHost.current instanceof OpenReminderAppointmentActivity));
        // Only the tapped notification goes.
        assertTrue(AppHost.until(() -> shadowOf(notifications).getAllNotifications().size() == 1));
        assertTrue(shadowOf(notifications).getNotification(second) != null);
    }

    @Test
    public void doctorListLeftBeforeANearMeFixStopsAskingForLocation() throws Exception {
        AppHost.toHome("patient@example.com", "patient123");
        openAddAppointment();
        AppHost.tap(R.id.textViewDoctorName);
        assertTrue(AppHost.until(() -> AppHost.current instanceof SelectDoctorActivity));

        // The location manager from DoctorsTest.locationWithoutAFix, watched below for registered
        // update listeners.
        LocationManager manager = DoctorsTest.locationWithoutAFix();
        AppHost.tap(R.id.buttonNearMe);
        // Near me registers a location listener; after the wait dialog is cancelled and the screen
        // is left, no listener may remain.
        assertTrue(AppHost.until(() -> !shadowOf(manager).getLocationUpdateListeners().isEmpty()));
        // cancel() runs the dialog's cancel listener, as a back press on it would.
        ShadowDialog.getLatestDialog().cancel();
        AppHost.tap(R.id.imageBack);
        assertTrue(AppHost.until(() -> AppHost.current instanceof AddAppointmentReminderActivity));
        assertEquals(0, shadowOf(manager).getLocationUpdateListeners().size());
    }

    /** From home: My Appointment, past its notice, to the + screen. */
    private static void openAddAppointment() {
        AppHost.tap(R.id.llMyAppointmentRx);
        assertTrue(AppHost.until(() -> AppHost.current instanceof AppointmentReminderActivity));
        // tvOk dismisses the notice shown over the list before + is tapped.
        AppHost.tap(R.id.tvOk);
        AppHost.tap(R.id.imageViewAdd);
        assertTrue(AppHost.until(() -> AppHost.current instanceof AddAppointmentReminderActivity));
    }

    /** The appointment added as {@link #addAppointment} adds it, opened for editing from its row. */
    private void editNewAppointment() throws Exception {
        addAppointment();
        assertTrue(AppHost.untilShown("Dr. Anna Reyes"));
        MedicineReminderTest.row("Dr. Anna Reyes").findViewById(R.id.llMain).performClick();
        assertTrue(AppHost.until(() -> AppHost.current instanceof EditAppointmentReminderActivity));
    }

    /**
     * From home: My Appointment, +, the appointment tomorrow at 10:30 (at first without a doctor, which the screen
     * refuses), Dr. Reyes from the doctor list, a reminder tomorrow at 8:00, save.
     */
    private void addAppointment() throws Exception {
        AppHost.toHome("patient@example.com", "patient123");
        AppHost.setDeviceLocation(39.78, -89.65);
        openAddAppointment();
        // Saving with no date or time is refused first, before the doctor check.
        AppHost.tap(R.id.buttonSave);
        assertEquals("Please select Date and Time after Current Date and Time!", ShadowToast.getTextOfLatestToast());
        pickDate(R.id.textViewDateMain);
        pickTime(R.id.textViewTimeMain, 10, 30);
        AppHost.tap(R.id.buttonSave);
        // With date and time set, the missing doctor is what is refused now.
        assertEquals("Please enter Doctor Name.", ShadowToast.getTextOfLatestToast());

        AppHost.tap(R.id.textViewDoctorName);
        assertTrue(AppHost.until(() -> AppHost.current instanceof SelectDoctorActivity));
        assertTrue(AppHost.untilShown("Dr. Anna Reyes"));
        MedicineReminderTest.row("Dr. Anna Reyes").performClick();
        // The wait also needs the location to be filled from the chosen doctor's clinic.
        assertTrue(AppHost.until(() -> AppHost.current instanceof AddAppointmentReminderActivity
                && ((TextView) AppHost.current.findViewById(R.id.editTextLocation)).getText().toString().startsWith("Springfield Eye Center")));
        assertEquals("Dr. Anna Reyes", ((TextView) AppHost.current.findViewById(R.id.textViewDoctorName)).getText().toString());

        // Turns on the first reminder, whose date and time are then picked.
        AppHost.tap(R.id.switchReminder);
        pickDate(R.id.textViewDate);
        pickTime(R.id.textViewTime, 8, 0);
        AppHost.tap(R.id.buttonSave);
        assertTrue(AppHost.until(() -> AppHost.current instanceof AppointmentReminderActivity));
    }

    private void pickDate(int dateView) {
        pickDate(dateView, tomorrow);
    }

    /**
     * Sets the date straight on the picker and confirms it. AppHost.view looks in a showing dialog
     * first, so this waits until the dialog is gone before the next tap.
     */
    private static void pickDate(int dateView, Calendar day) {
        AppHost.tap(dateView);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar MONTH is zero-based, the convention updateDate takes as well, so values pass
        // through unchanged.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.until(() -> !dialog.isShowing()));
    }

    /**
     * Same as pickDate, for a TimePickerDialog with a 24-hour hour, e.g. 9, 15 for 9:15 AM.
     */
    private static void pickTime(int timeView, int hour, int minute) {
        AppHost.tap(timeView);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.until(() -> !dialog.isShowing()));
    }

    /** Tomorrow at the time. */
    private long at(int hour, int minute) {
        Calendar at = (Calendar) tomorrow.clone();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        // Seconds and milliseconds are zeroed so the value can equal an alarm set at the whole
        // minute, as the first test compares it exactly.
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        return at.getTimeInMillis();
    }
}
