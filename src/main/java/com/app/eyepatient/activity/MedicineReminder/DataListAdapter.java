/*
 * Adapter for the medicine list that turns each DataModel into a swipeable row_medicine row with
 * name, course length, color, shape, reminder status and schedule. Tapping a row opens
 * EditMedicineNewActivity with the item's id. The swipe-revealed delete asks for confirmation,
 * then in one Realm transaction cancels an alarm per child entry, deletes the record and asks the
 * hosting MedReminderActivity to reload. reminderMode decides both whether a row's status can read
 * On and which list, 0 or 1, is reloaded after a delete.
 */
package com.app.eyepatient.activity.MedicineReminder;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.SwipeRevealLayout;
import com.app.eyepatient.utils.ViewBinderHelper;

import io.realm.Realm;
import io.realm.RealmList;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DataListAdapter extends RecyclerView.Adapter<DataListAdapter.ViewHolder> {
    private final ViewBinderHelper binderHelper = new ViewBinderHelper();
    /**
     * When false, every row shows Off whatever the item's flag, and a delete reloads list 1
     * instead of 0.
     */
    boolean reminderMode=true;
    private final LayoutInflater mInflater;
    Context context;
    Activity activity;
    Realm realm;
    private final RealmList<DataModel> dataModels;

    // data is passed into the constructor
    public DataListAdapter(Context context, Activity activity, Realm realm, boolean reminderMode,RealmList<DataModel> dataModels) {
        this.mInflater = LayoutInflater.from(context);
        this.dataModels = dataModels;
        this.context = context;
        this.activity = activity;
        this.realm = realm;
        this.reminderMode=reminderMode;
    }

    /**
     * Returns true when d1 is on or before d2, both in "MMM dd, yyyy" form, with month names
     * parsed in the device's default locale; an unparsable string is caught and gives false.
     */
    public static boolean CheckDates(String d1, String d2) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
        boolean b = false;
        try {

            if (sdf.parse(d1).before(sdf.parse(d2))) {
                b = true;//If start date is before end date
            } else if (sdf.parse(d1).equals(sdf.parse(d2))) {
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
    public void onBindViewHolder(DataListAdapter.ViewHolder holder, int position) {
        LogM.e("data size:" + dataModels.size());
        LogM.e("Unit:" + dataModels.get(position).getUnit());
        // Registers the swipe layout with binderHelper under this position as a string key.
        binderHelper.bind(holder.swipeLayout, String.valueOf(position));
        final DataModel item = dataModels.get(position);
        // Shown as the name followed by the type name in parentheses, e.g. "Name(Type)".
        holder.titleView.setText(item.getTitle()+"("+item.getTypeName()+")");
        // Periodunit 0, 1 and 2 count getNoOfPeriod in days, weeks and months, and 3 is an
        // open-ended course; unit 1 with 2 periods reads "For 2 Week(s) from " plus the start
        // date.
        if (item.getPeriodunit() == 0) {
            holder.dateView.setText("For " + item.getNoOfPeriod() + " Day(s) from " + item.getStartDate());
        } else if (item.getPeriodunit() == 1) {
            holder.dateView.setText("For " + item.getNoOfPeriod() + " Week(s) from " + item.getStartDate());
        } else if (item.getPeriodunit() == 2) {
            holder.dateView.setText("For " + item.getNoOfPeriod() + " Month(s) from " + item.getStartDate());
        } else if (item.getPeriodunit() == 3) {
            holder.dateView.setText("For " + " On Going from " + item.getStartDate());
        }
        if(!TextUtils.isEmpty(item.getColor())){
            // The color string must be a form Color.parseColor accepts, such as "#FF0000"; other
            // text makes it throw IllegalArgumentException.
            holder.selectMedicineLayout.setBackgroundColor(Color.parseColor(item.getColor()));
        } else {
            // With no color, the row gets a fresh copy of the layout's original background,
            // undoing a color a recycled view kept from an earlier item.
            holder.selectMedicineLayout.setBackground(holder.defaultMedicineBackground == null ? null : holder.defaultMedicineBackground.newDrawable());
        }
        // Shape holds a drawable resource id, with 0 meaning none; with 0 the image background is
        // cleared.
        if(item.getShape() !=0 ){
            holder.selectMedicineImage.setBackgroundResource(item.getShape());
        } else {
            holder.selectMedicineImage.setBackgroundResource(0);
        }
        // On only when both the item's reminder flag and reminderMode are true.
        if (item.isReminder() && reminderMode) {
            holder.statusView.setTextColor(activity.getResources().getColor(R.color.green));
            holder.statusView.setText(" On");
        } else {
            holder.statusView.setTextColor(activity.getResources().getColor(R.color.red));
            holder.statusView.setText(" Off");
        }

        // getPeriodGap is the interval in days, so a gap of 3 reads "Every 3 Day(s)".
        if (item.isEveryDay())
            holder.scheduleView.setText("Everyday");
        else
            holder.scheduleView.setText("Every " + item.getPeriodGap() + " Day(s)");

        Log.e("Date", ":-->>>" + item.getDataModel().size());

        holder.noOfTimeView.setText(item.getPerDay());

        //ClickHandller
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, EditMedicineNewActivity.class);
                intent.putExtra("Id", item.getId());
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("Do you want to delete ?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                // executeTransaction commits when execute returns normally and
                                // rolls back if it throws.
                                realm.executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        // Looked up again by id inside the transaction, so the
                                        // deletion acts on an object managed by this transaction's
                                        // Realm.
                                        DataModel dataModel = realm.where(DataModel.class).equalTo("id", item.getId()).findFirst();
                                        if (dataModel != null) {

                                            // Each child entry's id is the request code; with an
                                            // Intent for the same MyBroadcastReceiver class this
                                            // builds a PendingIntent matching one made with that
                                            // code, which cancel removes.
                                            for (int i = 0; i < dataModel.getDataModel().size(); i++) {
                                                AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                                                Intent intent = new Intent(activity, MyBroadcastReceiver.class);
                                                PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, dataModel.getDataModel().get(i).getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                                alarmManager.cancel(pendingIntent);
                                            }
                                            // The alarms are cancelled first because their request
                                            // codes are read from this record's child list.
                                            dataModel.deleteFromRealm();
                                        }
                                        ((MedReminderActivity) activity).loadList(reminderMode? 0:1);
                                    }
                                });

                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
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
    public DataListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_medicine, parent, false);
        return new DataListAdapter.ViewHolder(view);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView scheduleView;
        TextView noOfTimeView;
        TextView dateView;
        RecyclerView medicineRecycler;
        LinearLayout selectMedicineLayout, mainLayout;
        ImageView selectMedicineImage;
        SwipeRevealLayout swipeLayout;
        TextView deleteView;
        TextView statusView;
        View dividerView;
        Drawable.ConstantState defaultMedicineBackground;
        ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textViewTitle);
            scheduleView = itemView.findViewById(R.id.textViewSchedule);
            noOfTimeView = itemView.findViewById(R.id.textViewNoOfTime);
            dateView = itemView.findViewById(R.id.textViewDate);
            medicineRecycler = itemView.findViewById(R.id.recyclerView);
            selectMedicineLayout = itemView.findViewById(R.id.llSelMedicine);
            Drawable background = selectMedicineLayout.getBackground();
            // The layout's background is saved before any bind changes it, giving the default that
            // rows without a color fall back to.
            defaultMedicineBackground = background == null ? null : background.getConstantState();
            mainLayout = itemView.findViewById(R.id.llMain);
            selectMedicineImage = itemView.findViewById(R.id.imageViewSelMedicine);
            swipeLayout = itemView.findViewById(R.id.swipeLayout);
            deleteView = itemView.findViewById(R.id.tvDelete);
            statusView = itemView.findViewById(R.id.textViewStatus);
            dividerView = itemView.findViewById(R.id.view);
        }

    }
}
