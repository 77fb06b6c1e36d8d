/*
 * Binds a list of doctor clinic locations to RecyclerView rows. Each row shows the clinic name, a
 * comma-joined address, and tap targets for calling, emailing, opening a map and opening the
 * location's record screen. Edit and delete buttons appear only in edit mode, when the signed-in
 * user read from Pref has role 5 and is the same doctor whose locations are listed. Deleting goes
 * through a confirmation dialog, then a Retrofit call carrying the stored session id; on success
 * the hosting DoctorLocationActivity is asked to reload the list. Every listener captures the
 * bind-time position and reads its row from the shared locationResponses list.
 */
package com.app.eyepatient.adapter;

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
import com.app.eyepatient.permission.PermissionFragment;
import com.app.eyepatient.responseModel.DeleteLocationResponse;
import com.app.eyepatient.responseModel.DoctorMoreLocationResponse;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.app.eyepatient.utils.ProgressUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The list is kept by reference as passed to the constructor. getItemCount and every listener read
 * it directly, so the caller must notify the adapter after changing it.
 */
public class DoctorMoreLocationListAdapterFrag extends RecyclerView.Adapter<DoctorMoreLocationListAdapterFrag.ViewHolder> {

    private List<DoctorMoreLocationResponse> locationResponses;
    private LayoutInflater mInflater;
    private DoctorMoreLocationListAdapterFrag.ItemClickListener mClickListener;
    private ProgressUtils progressUtils;
    /**
     * Only the value 1 enables the edit and delete buttons; any other value keeps them hidden on
     * every row.
     */
    int editMode = 0;

    // data is passed into the constructor
    Context context;
    Activity activity;
    /**
     * Used to ask for CALL_PHONE at tap time when the permission has not yet been granted.
     */
    PermissionFragment permissionFragment;
    /**
     * Compared with the current user id stored in Pref. It must be non-null when editMode is 1 and
     * the role is 5, because equals is called on it then.
     */
    String doctorUserId;

    /**
     * The inflater is built from context, while dialogs, Pref reads, intents, transitions and the
     * progress dialog all use activity.
     */
    public DoctorMoreLocationListAdapterFrag(int editMode, Context context, Activity activity,
                                       String doctorUserId, PermissionFragment permissionFragment, List<DoctorMoreLocationResponse> data) {
        this.mInflater = LayoutInflater.from(context);
        this.locationResponses = data;
        this.context = context;
        this.activity = activity;
        this.doctorUserId = doctorUserId;
        this.editMode = editMode;
        this.permissionFragment = permissionFragment;
        // One ProgressUtils is created per adapter and reused for every delete request.
        progressUtils = new ProgressUtils(activity);
    }

    // inflates the row layout from xml when needed
    @Override
    public DoctorMoreLocationListAdapterFrag.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = mInflater.inflate(R.layout.row_location_item, parent, false);
        return new DoctorMoreLocationListAdapterFrag.ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(DoctorMoreLocationListAdapterFrag.ViewHolder holder, final int position) {

        // A null or empty clinic name falls back to a fixed message, so a recycled row never keeps
        // the previous clinic's name.
        if (!TextUtils.isEmpty(locationResponses.get(position).getClinicName())) {
            holder.titleText.setText(locationResponses.get(position).getClinicName());
        } else {
            holder.titleText.setText("Clinic name not available!");
        }

        // A missing role preference reads as 0, which fails the role check and hides the buttons.
        if (editMode == 1 && (Pref.getValueInt(activity, PrefKey.RoleID, 0) == 5)) {
            if (doctorUserId.equals(Pref.getValue(activity, PrefKey.CURRENTUSERID, "x"))) {
                holder.deleteLayout.setVisibility(View.VISIBLE);
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The numeric location id becomes a string by concatenation. The bind-time
                        // position is passed along to the dialog and the delete call.
                        RemoveLocation(locationResponses.get(position).getLocationID() + "", position);
                    }
                });

                holder.editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the edit screen with the location id as a string extra
                        // "locationId", using the same slide transition as the row tap.
                        Intent intent = new Intent(activity, DoctorEditLocationActivity.class);
                        intent.putExtra("locationId", locationResponses.get(position).getLocationID() + "");
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                });

            } else {
                // deleteLayout is set in every branch because rows are recycled. Without this, a
                // row reused from an editable row would keep showing the buttons.
                holder.deleteLayout.setVisibility(View.GONE);

            }
        } else {
            holder.deleteLayout.setVisibility(View.GONE);
        }


        // The address is built by appending to the TextView's current text: address + "," then
        // state + "," then country. For example "1 Main St", "Ohio", "USA" gives "1 Main
        // St,Ohio,USA". When the address is empty the text is cleared first, so the later parts
        // do not append to text left from a recycled view.
        if (!TextUtils.isEmpty(locationResponses.get(position).getClinicAddress())) {
            holder.addressText.setText(locationResponses.get(position).getClinicAddress() + ",");
        } else {
            holder.addressText.setText("");
        }

        if (!TextUtils.isEmpty(locationResponses.get(position).getStateName())) {
            holder.addressText.setText(holder.addressText.getText().toString() + locationResponses.get(position).getStateName() + ",");
        }
        if (!TextUtils.isEmpty(locationResponses.get(position).getCountry())) {
            holder.addressText.setText(holder.addressText.getText().toString() + locationResponses.get(position).getCountry());
        }

        // The phone row is shown and made tappable only when a work number exists; otherwise it is
        // hidden.
        if (!TextUtils.isEmpty(locationResponses.get(position).getWorkNumber())) {
            holder.callText.setText(locationResponses.get(position).getWorkNumber());

            holder.phoneLayout.setVisibility(View.VISIBLE);

            holder.callLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The call is placed directly only if CALL_PHONE is already granted. Otherwise
                    // the request goes through permissionFragment and the call waits for its
                    // callback.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {

                        Permission[] myPermissions = {Permission.CALL_PHONE};
                        permissionFragment.requestPermissions(myPermissions, new MultiplePermissionCallback() {
                            @Override
                            public void onPermissionDenied(List<Permission> deniedList, List<Permission> otherPermission) {
                                // A denial, whether in deniedList or otherPermission, leads to no
                                // action, so no call is placed and nothing is shown.
                                if (deniedList.size() > 0) {

                                } else if (otherPermission.size() > 0) {

                                }

                            }

                            @Override
                            public void onPermissionGranted(boolean grantedValue, List<Permission> grantedList) {
                                // The call starts only when grantedValue is true, using the same
                                // tel: URI as the already-granted path.
                                if (grantedValue) {
                                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                                    callIntent.setData(Uri.parse("tel:" + locationResponses.get(position).getWorkNumber()));
                                    activity.startActivity(callIntent);
                                }


                            }

                        });
                    } else {
                        // The work number is put after "tel:" without changes; for example
                        // "5551234" becomes "tel:5551234" and ACTION_CALL dials it at once.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + locationResponses.get(position).getWorkNumber()));
                        activity.startActivity(intent);
                    }

                }
            });
        } else {
            holder.phoneLayout.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(locationResponses.get(position).getWorkEmail())) {
            holder.mailLayout.setVisibility(View.GONE);
            holder.emailText.setText(locationResponses.get(position).getWorkEmail());
            // Tapping opens a chooser for apps that handle message/rfc822. The work email is the
            // only recipient, and the subject and body are empty.
            holder.emailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent email = new Intent(Intent.ACTION_SEND);
                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{locationResponses.get(position).getWorkEmail()});

                    email.putExtra(Intent.EXTRA_SUBJECT, "");
                    email.putExtra(Intent.EXTRA_TEXT, "");

                    email.setType("message/rfc822");

                    activity.startActivity(Intent.createChooser(email, "Send Email"));

                }
            });
        } else {
            holder.mailLayout.setVisibility(View.GONE);

        }


        // The map entry needs both coordinates to be nonzero. For example, lat 0.0 with long 72.8
        // hides it, the same as a location with no coordinates.
        if (locationResponses.get(position).getLAT() != 0.0 && locationResponses.get(position).getLONG() != 0.0) {
            holder.locationLayout.setVisibility(View.VISIBLE);
            holder.locationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The map screen gets fixed place and address labels; only lat and lng come
                    // from the row.
                    activity.startActivity(new Intent(activity, MapDisplayActivity.class)
                            .putExtra("place", "Place")
                            .putExtra("address", "Located here")
                            .putExtra("lat", locationResponses.get(position).getLAT())
                            .putExtra("lng", locationResponses.get(position).getLONG())
                    );
                }
            });
        } else {
            holder.locationLayout.setVisibility(View.GONE);

        }

        // Set on every bind, so a recycled row always opens the record screen of the location it
        // now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DoctorLocationRecordActivity.class);
                intent.putExtra("locationId", locationResponses.get(position).getLocationID() + "");
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

    }

    /**
     * Shows a non-cancelable confirmation dialog, so only one of its two buttons can close it.
     * The textViewYes button triggers the delete.
     */
    private void RemoveLocation(String locationId, int position) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_remove_doctor);
        dialog.setCancelable(false);
        TextView textViewYes = dialog.findViewById(R.id.textViewYes);
        TextView textViewNo = dialog.findViewById(R.id.textViewNo);


        ((TextView) dialog.findViewById(R.id.textViewTitle)).setText("Remove Location");
        ((TextView) dialog.findViewById(R.id.textView)).setText("Please confirm to delete.");


        textViewYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the request starts, so only the progress dialog stays
                // on screen while the delete runs.
                dialog.dismiss();
                deleteLocation(locationId, position);
            }
        });

        textViewNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Sends the delete with the session id from Pref, which defaults to "0", and handles the reply
     * asynchronously. The row is not removed locally; on success the whole list is reloaded
     * through the host activity.
     */
    private void deleteLocation(String locationId, int position) {

        progressUtils.showProgressDialog("Please wait...");

        ApiClient.getClient().deleteDoctorLocation(Pref.getValue(activity, PrefKey.SessionID, "0"), locationId)
                .enqueue(new Callback<DeleteLocationResponse>() {
                    @Override
                    public void onResponse(Call<DeleteLocationResponse> call, Response<DeleteLocationResponse> response) {
                        // The progress dialog is closed first. A non-2xx reply has a null body,
                        // so nothing further is read from it.
                        progressUtils.dismissProgressDialog();
                        if (response.body() == null) {
                            Toast.makeText(activity, "Could not delete location.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Logs the parsed body for each reply that has one.
                        Log.e("response:", "--" + response.body().toString());

                        // The server's message is shown whatever the error code, so the user sees
                        // the reason on both success and rejection.
                        Toast.makeText(activity, response.body().getErrorMessage(), Toast.LENGTH_SHORT).show();
                        // Error code 0 counts as success. The cast needs the host activity to be a
                        // DoctorLocationActivity, or a ClassCastException is thrown here.
                        if (response.body().getErrorCode() == 0) {
                            ((DoctorLocationActivity)activity).callLocationAPI();
                        }

                    }

                    @Override
                    public void onFailure(Call<DeleteLocationResponse> call, Throwable t) {
                        // On a network failure the progress dialog is closed and the user is told
                        // the location could not be deleted.
                        progressUtils.dismissProgressDialog();
                        Toast.makeText(activity, "Could not delete location.", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Reads the shared list each time, so its size must match what the adapter was last
        // notified of.
        return locationResponses.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Each view is looked up once per holder and reused across binds.
         */
        TextView titleText, addressText, emailText, callText;
        LinearLayout emailLayout, callLayout, locationLayout, addressLayout,
                phoneLayout, mailLayout, deleteLayout;
        ImageView deleteButton, editButton;

        ViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.textTitle);
            addressText = (TextView) itemView.findViewById(R.id.textViewAddress);
            emailText = (TextView) itemView.findViewById(R.id.textViewEmail);
            callText = (TextView) itemView.findViewById(R.id.textViewCall);

            emailLayout = (LinearLayout) itemView.findViewById(R.id.llEmail);
            callLayout = (LinearLayout) itemView.findViewById(R.id.llCall);
            locationLayout = (LinearLayout) itemView.findViewById(R.id.llLocation);
            addressLayout = (LinearLayout) itemView.findViewById(R.id.llAddress);

            phoneLayout = (LinearLayout) itemView.findViewById(R.id.llPhone);
            mailLayout = (LinearLayout) itemView.findViewById(R.id.llMail);
            deleteLayout = (LinearLayout) itemView.findViewById(R.id.llDelete);
            deleteButton = (ImageView) itemView.findViewById(R.id.imageViewDelete);
            editButton = (ImageView) itemView.findViewById(R.id.imageViewEdit);
        }

        @Override
        public void onClick(View view) {


            // Forwards the holder's current adapter position, not the bind-time one, when
            // mClickListener is set.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    /**
     * Callback type for row clicks, given the clicked view and its adapter position.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
