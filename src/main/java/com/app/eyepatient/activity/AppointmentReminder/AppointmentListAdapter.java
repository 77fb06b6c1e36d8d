/*
 * Shows appointment reminders as swipeable rows, each with a delete action behind the swipe and a
 * map icon. Binding sets the status from noOfAppointment and greys out a row when none of its
 * appointment dates is today or later. Tapping a row opens the editor with the record id, and
 * tapping the map icon opens the map with the stored coordinates. Delete uses the Realm instance
 * owned by the screen: after confirmation it runs a transaction that cancels each sub-record's
 * alarm, removes the record and calls the screen's loadList. That call needs the given Activity to
 * be an AppointmentReminderActivity.
 */
package com.app.eyepatient.activity.AppointmentReminder;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.MapDisplayActivity;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.SwipeRevealLayout;
import com.app.eyepatient.utils.ViewBinderHelper;

import io.realm.Realm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AppointmentListAdapter extends RecyclerView.Adapter<AppointmentListAdapter.ViewHolder> {

    private final LayoutInflater mInflater;
    private final ViewBinderHelper binderHelper = new ViewBinderHelper();
    /**
     * The list is the screen's own active or inactive list, not a copy; the screen clears and
     * refills it on every load.
     */
    private final ArrayList<AppointmentDataModel> dataModels;
    Context context;
    Activity activity;
    Realm realm;
    /**
     * Records which tab this adapter serves, so that a delete reloads the same tab: true reloads
     * tab 0 and false reloads tab 1.
     */
    boolean active = true;

    public AppointmentListAdapter(Context context, Activity activity, Realm realm, boolean active,
                                  ArrayList<AppointmentDataModel> dataModels) {
        this.mInflater = LayoutInflater.from(context);
        this.dataModels = dataModels;
        this.context = context;
        this.activity = activity;
        this.realm = realm;
        this.active = active;
    }

    /**
     * Returns true when d1 falls on the same day as d2 or on an earlier day; for example, today
     * against tomorrow gives true and today against yesterday gives false. A ParseException leaves
     * b false, so an unparseable date counts as passed. A null argument makes parse throw
     * NullPointerException, which is not caught. Parsing uses the default locale, the same locale
     * used to format today's date.
     */
    public static boolean CheckDates(String d1, String d2) {
        SimpleDateFormat dfDate = new SimpleDateFormat("MMM dd, yyyy");
        boolean b = false;
        try {
            if (dfDate.parse(d1).before(dfDate.parse(d2))) {
                b = true;//If start date is before end date
            } else if (dfDate.parse(d1).equals(dfDate.parse(d2))) {
                b = true;//If two dates are equal
            } else {
                b = false; //If start date is after the end date
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return b;
    }

    @Override
    public int getItemCount() {
        return dataModels.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        LogM.e("data size:" + dataModels.size());
        // Ties the swipe state to the position, so a row that was swiped open keeps that state
        // when its view is recycled.
        binderHelper.bind(holder.swipeLayout, String.valueOf(position));
        final AppointmentDataModel dataModel = dataModels.get(position);
        holder.reasonText.setText("For: " + dataModel.getReasonForVisit());
        holder.doctorText.setText(dataModel.getDoctorName());
        holder.dateTimeText.setText("Date: " + dataModel.getDateMain() + "   Time: " + dataModel.getTimeMain());

        // Both comparisons are always evaluated with the non-short-circuit &, and the icon is
        // hidden only when both coordinates are exactly 0.
        holder.mapImage.setVisibility(dataModel.getLatitude() == 0 & dataModel.getLongitude() == 0 ? View.GONE : View.VISIBLE);

        // The status reads the field directly: 0 shows "Off" in red, and every other count shows
        // "On" in green.
        if (dataModel.noOfAppointment == 0) {
            holder.statusText.setTextColor(activity.getResources().getColor(R.color.red));
            holder.statusText.setText(" Off");
        } else {
            holder.statusText.setTextColor(activity.getResources().getColor(R.color.green));
            holder.statusText.setText(" On");
        }

        Date c = new Date();
        // Today is formatted with the same pattern that CheckDates parses, so the comparison is by
        // whole day.
        String todayDate = new SimpleDateFormat("MMM dd, yyyy").format(c);
        // A row stays white when today is on or before its appointment date and turns light grey
        // afterward; with two appointments, one date still ahead is enough to keep it white.
        if (dataModel.getNoOfAppointment() == 1) {
            if (CheckDates(todayDate, dataModel.getAppointmentDate()))
                holder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
            else holder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.gray_light));

        } else if (dataModel.getNoOfAppointment() == 2) {
            if (CheckDates(todayDate, dataModel.getAppointmentDate()) || CheckDates(todayDate, dataModel.getAppointmentDate2()))
                holder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
            else holder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.gray_light));
        } else {
            holder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
        }

        holder.mapImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The place label and address are fixed texts; only the coordinates come from the
                // record.
                activity.startActivity(new Intent(activity, MapDisplayActivity.class)
                        .putExtra("place", "Place")
                        .putExtra("address", "Located here")
                        .putExtra("lat", dataModel.getLatitude())
                        .putExtra("lng", dataModel.getLongitude()));
            }
        });

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, EditAppointmentReminderActivity.class);
                // The editor receives only the id under the key "Id".
                i.putExtra("Id", dataModel.getId());
                activity.startActivity(i);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // With setCancelable(false) the dialog closes only through Yes or No.
                builder.setMessage("Do you want to delete ?").setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                realm.executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        // The record is looked up again inside the transaction by
                                        // id, so the delete works on a live copy of the object.
                                        AppointmentDataModel result = realm.where(AppointmentDataModel.class)
                                                .equalTo("id", dataModel.getId()).findFirst();
                                        if (result != null) {
                                            // The PendingIntent has to match the one made when the
                                            // reminder was scheduled, with the same receiver and
                                            // each reminder's appointment id as request code, or
                                            // cancel() removes nothing.
                                            AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                                            for (AppointmentSubModel reminder : result.getAppointmentSubModels()) {
                                                Intent myIntent = new Intent(activity, MyBroadcastReceiverAppointment.class);
                                                // The PendingIntent uses the same receiver class,
                                                // the sub-record's appointment id as the request
                                                // code and an Intent with no extras.
                                                PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, reminder.getAppointmentId(),
                                                        myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                                alarmManager.cancel(pendingIntent);
                                            }
                                            // Alarms are cancelled before this call, because the
                                            // sub-records cannot be read once their parent is
                                            // deleted. The bound dataModel is invalid after this
                                            // point, so the following loadList rebuilds the lists
                                            // and the adapter.
                                            result.deleteFromRealm();
                                        }
                                        ((AppointmentReminderActivity) activity).loadList(active ? 0 : 1);
                                    }
                                });
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancelling leaves the record and its alarms as they are.
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.setTitle("Delete");
                alert.show();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // attaches the row itself.
        View v = mInflater.inflate(R.layout.row_appointment, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView reasonText, doctorText, dateTimeText, statusText, deleteText;
        ImageView mapImage;
        View divider;
        LinearLayout mainLayout;
        SwipeRevealLayout swipeLayout;

        /**
         * All child views are looked up once here, so binding does not repeat findViewById.
         */
        ViewHolder(View v) {
            super(v);
            reasonText = v.findViewById(R.id.textView1);
            doctorText = v.findViewById(R.id.textView2);
            dateTimeText = v.findViewById(R.id.textView3);
            mainLayout = v.findViewById(R.id.llMain);
            swipeLayout = v.findViewById(R.id.swipeLayout);
            deleteText = v.findViewById(R.id.tvDelete);
            statusText = v.findViewById(R.id.textViewStatus);
            mapImage = v.findViewById(R.id.imageViewMap);
            divider = v.findViewById(R.id.view);
        }
    }
}
