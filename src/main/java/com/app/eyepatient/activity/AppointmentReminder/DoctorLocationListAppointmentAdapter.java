/*
 * Lists a doctor's clinic locations in a RecyclerView, one row_location_item row per
 * DoctorMoreLocationResponse. onBindViewHolder fills each row and wires its taps: calling the work
 * number after a CALL_PHONE permission check, emailing, opening a map, opening the location record
 * and, for the owning doctor, editing or deleting. Deletion goes through a confirmation dialog
 * (RemoveLocation) and then a Retrofit call (deleteLocation). On success it asks the hosting
 * DoctorLocationActivity to reload its locations instead of changing the list here. The list is
 * kept by reference, so the caller owns it and must notify the adapter whenever it changes.
 */
package com.app.eyepatient.activity.AppointmentReminder;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.DoctorProfile.DoctorEditLocationActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorLocationActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorLocationRecordActivity;
import com.app.eyepatient.activity.MapDisplayActivity;
import com.app.eyepatient.permission.MultiplePermissionCallback;
import com.app.eyepatient.permission.Permission;
import com.app.eyepatient.permission.PermissionActivity;
import com.app.eyepatient.responseModel.DeleteLocationResponse;
import com.app.eyepatient.responseModel.DoctorMoreLocationResponse;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.app.eyepatient.utils.ProgressUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoctorLocationListAppointmentAdapter extends RecyclerView.Adapter<DoctorLocationListAppointmentAdapter.ViewHolder> {

    /**
     * Rows read this list both at bind time and at tap time, and getItemCount reports its size, so
     * it must not be null.
     */
    private List<DoctorMoreLocationResponse> locationResponses;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Context context;
    Activity activity;
    private ProgressUtils progressUtils;
    /**
     * Id of the doctor whose locations are listed. It is compared with the signed-in user id to
     * decide ownership, so it must not be null.
     */
    String userId;
    /**
     * Edit and delete controls can appear only when this is 1; the default of 0 hides them.
     */
    int viewMode = 0;
    /**
     * Hosts the runtime permission request that runs before a phone call is placed.
     */
    PermissionActivity permissionActivity;

    // data is passed into the constructor
    public DoctorLocationListAppointmentAdapter(int viewMode, Context context, Activity activity, String userId, PermissionActivity permissionActivity, List<DoctorMoreLocationResponse> locations) {
        // The inflater comes from the given context, while navigation, preferences, dialogs and
        // the progress helper all use activity.
        this.mInflater = LayoutInflater.from(context);
        this.locationResponses = locations;
        this.context = context;
        this.activity = activity;
        this.userId = userId;
        this.viewMode = viewMode;
        this.permissionActivity = permissionActivity;
        progressUtils = new ProgressUtils(activity);
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_location_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // A null or empty clinic name falls back to a fixed message, so the title never keeps text
        // from a recycled row.
        if (!TextUtils.isEmpty(locationResponses.get(position).getClinicName())) {
            holder.titleText.setText(locationResponses.get(position).getClinicName());
        } else {
            holder.titleText.setText("Clinic name not available!");
        }

        // edit/delete controls only for the owning doctor
        if (viewMode == 1 && Pref.getValueInt(activity, PrefKey.RoleID, 0) == 5 && userId.equals(Pref.getValue(activity, PrefKey.CURRENTUSERID, "x"))) {
            // Shown only when view mode is 1, the stored role id equals 5 and the listed doctor's
            // id matches the stored current user id. All three checks must pass.
            holder.deleteLayout.setVisibility(View.VISIBLE);
            holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the location id as a string along with the position captured at bind
                    // time; the confirmation dialog decides whether anything is deleted.
                    RemoveLocation("" + locationResponses.get(position).getLocationID(), position);

                }
            });
            holder.editImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Editing happens on a separate screen keyed by the location id, passed as a
                    // string extra.
                    Intent intent = new Intent(activity, DoctorEditLocationActivity.class);
                    intent.putExtra("locationId", "" + locationResponses.get(position).getLocationID());
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                }
            });
        } else {
            // Other users get the whole block hidden. Listeners bound earlier on a recycled row
            // stay attached, but a GONE view cannot be tapped.
            holder.deleteLayout.setVisibility(View.GONE);
        }


        // Address parts are joined with commas: "12 Main St", "Ohio" and "US" give "12 Main
        // St,Ohio,US". With no country the text ends "Ohio,", and with no address it starts at the
        // state.
        if (!TextUtils.isEmpty(locationResponses.get(position).getClinicAddress())) {
            holder.addressText.setText(locationResponses.get(position).getClinicAddress() + ",");
        } else {
            holder.addressText.setText("");
        }

        // Appends to whatever the address view holds; if the address was empty, the view was
        // cleared above.
        if (!TextUtils.isEmpty(locationResponses.get(position).getStateName())) {
            holder.addressText.setText(holder.addressText.getText().toString() + locationResponses.get(position).getStateName() + ",");
        }

        if (!TextUtils.isEmpty(locationResponses.get(position).getCountry())) {
            holder.addressText.setText(holder.addressText.getText().toString() + locationResponses.get(position).getCountry());
        }
        // The phone block shows only for a non-empty work number, and that same number becomes the
        // tel: URI when calling.
        if (!TextUtils.isEmpty(locationResponses.get(position).getWorkNumber())) {
            holder.callText.setText(locationResponses.get(position).getWorkNumber());
            holder.phoneLayout.setVisibility(View.VISIBLE);
            holder.callLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_CALL dials at once and needs CALL_PHONE, so the call starts directly
                    // only when that is already granted; otherwise it waits for the request
                    // result.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        final Permission[] PERMISSION_CALL_PHONE = {Permission.CALL_PHONE};
                        permissionActivity.requestPermissions(PERMISSION_CALL_PHONE, new MultiplePermissionCallback() {
                            @Override
                            public void onPermissionGranted(boolean allGranted, List<Permission> grantedPermissions) {
                                // Calls only if every requested permission was granted, which here
                                // means just CALL_PHONE.
                                if (allGranted) {
                                    Intent my_callIntent = new Intent(Intent.ACTION_CALL);
                                    my_callIntent.setData(Uri.parse("tel:" + locationResponses.get(position).getWorkNumber()));
                                    //here the word 'tel' is important for making a call...
                                    activity.startActivity(my_callIntent);
                                }
                            }

                            @Override
                            public void onPermissionDenied(List<Permission> deniedPermissions, List<Permission> grantedPermissions) {
                                // Both branches are empty, so on denial no call is placed and
                                // nothing is shown to the user.
                                if (deniedPermissions.size() > 0) {
                                } else if (grantedPermissions.size() > 0) {
                                }
                            }
                        });
                    } else {
                        Intent my_callIntent = new Intent(Intent.ACTION_CALL);
                        my_callIntent.setData(Uri.parse("tel:" + locationResponses.get(position).getWorkNumber()));
                        //here the word 'tel' is important for making a call...
                        activity.startActivity(my_callIntent);
                    }

                }
            });
        } else {
            holder.phoneLayout.setVisibility(View.GONE);
        }

        // A non-empty work email fills the email text and wires the email tap target.
        if (!TextUtils.isEmpty(locationResponses.get(position).getWorkEmail())) {
            holder.mailLayout.setVisibility(View.GONE);
            holder.emailText.setText(locationResponses.get(position).getWorkEmail());
            // Tapping sends ACTION_SEND with the address and an empty subject and body. The rfc822
            // type together with the chooser steers the pick toward mail apps.
            holder.emailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /* Create the Intent */
                    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

                    /* Fill it with Data */
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{locationResponses.get(position).getWorkEmail()});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    emailIntent.setType("message/rfc822");

                    /* Send it off to the Activity-Chooser */
                    activity.startActivity(Intent.createChooser(emailIntent, "Send Email"));
                }
            });

        } else {
            holder.mailLayout.setVisibility(View.GONE);
        }

        // The map link appears only when both coordinates are non-zero. For example, lat 0 with
        // lng 12.5 shows no map link.
        if (locationResponses.get(position).getLAT() != 0 && locationResponses.get(position).getLONG() != 0) {
            holder.locationLayout.setVisibility(View.VISIBLE);
            holder.locationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // MapDisplayActivity receives fixed place and address labels plus the raw
                    // latitude and longitude as extras.
                    activity.startActivity(new Intent(activity, com.app.eyepatient.activity.MapDisplayActivity.class).putExtra("place", "Place").putExtra("address", "Located here").putExtra("lat", locationResponses.get(position).getLAT()).putExtra("lng", locationResponses.get(position).getLONG()));
                }
            });

        } else {
            holder.locationLayout.setVisibility(View.GONE);
        }

        // Tapping the row outside its own clickable children opens the location record for this
        // id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, DoctorLocationRecordActivity.class);
                intent.putExtra("locationId", "" + locationResponses.get(position).getLocationID());
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }
        });


    }

    /**
     * The confirmation dialog is non-cancelable, so back presses and outside taps cannot close it.
     * Only Yes or No dismisses it, and only Yes goes on to deleteLocation.
     */
    private void RemoveLocation(String locationId, int position) {
        // custom dialog
        final Dialog dialog1 = new Dialog(activity);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.dialog_remove_doctor);
        dialog1.setCancelable(false);

        TextView headerTextView = (TextView) dialog1.findViewById(R.id.textViewTitle);
        headerTextView.setText("Remove Location");
        TextView textView = (TextView) dialog1.findViewById(R.id.textView);
        textView.setText("Please confirm to delete.");

        // Yes button clicked
        TextView Yestext = (TextView) dialog1.findViewById(R.id.textViewYes);
        Yestext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                // The dialog is closed first; the delete request then shows its own progress
                // dialog.
                deleteLocation(locationId, position);

            }
        });


        // No button clicked
        TextView Notext = (TextView) dialog1.findViewById(R.id.textViewNo);
        Notext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });

        dialog1.show();

    }

    private void deleteLocation(String locationId, int position) {
        progressUtils.showProgressDialog("Please wait...");
        // Sends the stored session id, or "0" when none is stored, together with the location id.
        // Retrofit on Android delivers enqueue callbacks on the main thread, so the UI calls below
        // are allowed.
        ApiClient.getClient().deleteDoctorLocation(Pref.getValue(activity, PrefKey.SessionID, "0"), locationId).enqueue(new Callback<DeleteLocationResponse>() {

            @Override
            public void onResponse(Call<DeleteLocationResponse> call, Response<DeleteLocationResponse> response) {
                // An HTTP error response with no body only hides the progress dialog.
                if (response.body() == null) {
                    progressUtils.dismissProgressDialog();
                    return;
                }
                Log.e("response:", "--" + response.body().toString());
                progressUtils.dismissProgressDialog();
                // The server's message is shown whatever the outcome; only error code 0 counts as
                // success.
                Toast.makeText(activity, response.body().getErrorMessage(), Toast.LENGTH_SHORT).show();
                // Success reloads through the host activity, so this adapter must be hosted by
                // DoctorLocationActivity or the cast throws. The local list and position are left
                // untouched.
                if (response.body().getErrorCode() == 0) {
                    ((DoctorLocationActivity) activity).callLocationAPI();
                }

            }

            @Override
            public void onFailure(Call<DeleteLocationResponse> call, Throwable t) {
                // A network failure only closes the progress dialog; the user sees no message.
                progressUtils.dismissProgressDialog();
            }
        });

    }

    // total number of rows
    @Override
    public int getItemCount() {
        // The row count equals the list size; no header or placeholder rows are added.
        return locationResponses.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Views are looked up once per holder and reused as rows recycle. That is why bind sets
         * each view's state in both branches.
         */
        TextView titleText, addressText, emailText, callText;
        LinearLayout emailLayout, callLayout, locationLayout, addressLayout, phoneLayout, mailLayout, deleteLayout;
        ImageView deleteImage, editImage;

        ViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.textTitle);
            addressText = itemView.findViewById(R.id.textViewAddress);
            emailText = itemView.findViewById(R.id.textViewEmail);
            callText = itemView.findViewById(R.id.textViewCall);
            emailLayout = itemView.findViewById(R.id.llEmail);
            callLayout = itemView.findViewById(R.id.llCall);
            locationLayout = itemView.findViewById(R.id.llLocation);
            addressLayout = itemView.findViewById(R.id.llAddress);
            phoneLayout = itemView.findViewById(R.id.llPhone);
            mailLayout = itemView.findViewById(R.id.llMail);
            deleteLayout = itemView.findViewById(R.id.llDelete);
            deleteImage = itemView.findViewById(R.id.imageViewDelete);
            editImage = itemView.findViewById(R.id.imageViewEdit);
        }

        @Override
        public void onClick(View view) {
            // Forwards a tap with the adapter's current position, but only when a listener has
            // been set.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // callback for row click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
