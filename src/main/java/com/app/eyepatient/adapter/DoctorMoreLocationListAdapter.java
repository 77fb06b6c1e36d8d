/*
 * Lists a doctor's clinic locations. Each row shows the clinic name, a joined address, and
 * optional phone, email and map actions. A tap on a row opens DoctorLocationRecordActivity. In
 * mode 1, when the signed-in user has role 5 and is the doctor being shown, rows also offer edit
 * and delete. Delete goes through RemoveLocation's confirm dialog to deleteLocation, which calls
 * the API with the stored session ID and, on error code 0, asks the hosting DoctorLocationActivity
 * to reload the list. Calling needs CALL_PHONE, which is requested through the supplied
 * PermissionActivity when it has not yet been granted.
 */
package com.app.eyepatient.adapter;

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

import androidx.annotation.NonNull;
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

public class DoctorMoreLocationListAdapter extends RecyclerView.Adapter<DoctorMoreLocationListAdapter.ViewHolder> {
    private final List<DoctorMoreLocationResponse> locationResponses;
    /**
     * A value of 1 enables the edit and delete controls, subject to the role and user checks in
     * onBindViewHolder.
     */
    int mode = 0;
    /**
     * Used only to request CALL_PHONE when the call button is tapped without that permission.
     */
    PermissionActivity permissionActivity;
    /**
     * ID of the doctor whose locations are listed, compared with the stored current user to decide
     * edit rights. It must not be null, because equals is called on it.
     */
    String userId;
    Context context;
    Activity activity;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    /**
     * Created once from activity and reused for every delete request.
     */
    private ProgressUtils progressUtils;

    public DoctorMoreLocationListAdapter(int mode, Context context, Activity activity, String userId, PermissionActivity permissionActivity, List<DoctorMoreLocationResponse> locationResponses) {
        this.mInflater = LayoutInflater.from(context);
        this.locationResponses = locationResponses;
        this.context = context;
        this.activity = activity;
        this.userId = userId;
        this.mode = mode;
        this.permissionActivity = permissionActivity;

        progressUtils = new ProgressUtils(activity);
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_location_item, parent, false);
        return new ViewHolder(view);

    }

    /**
     * Shows the confirm dialog. Only the yes button leads to deleteLocation, and the dialog is
     * dismissed before the request starts.
     */
    private void RemoveLocation(String locationId, int position) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_remove_doctor);
        // Back presses and outside taps do not close the dialog, so the user must choose yes or
        // no.
        dialog.setCancelable(false);

        TextView textViewTitle = (TextView) dialog.findViewById(R.id.textViewTitle);
        textViewTitle.setText("Remove Location");

        TextView textView = (TextView) dialog.findViewById(R.id.textView);
        textView.setText("Please confirm to delete.");

        TextView textViewYes = (TextView) dialog.findViewById(R.id.textViewYes);
        textViewYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                deleteLocation(locationId, position);
            }
        });

        TextView textViewNo = (TextView) dialog.findViewById(R.id.textViewNo);
        textViewNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    private void deleteLocation(String locationId, int position) {
        progressUtils.showProgressDialog("Please wait...");
        // The session ID falls back to "0" when none is stored. The location ID is the String
        // built from the row in onBindViewHolder.
        Call<DeleteLocationResponse> call = ApiClient.getClient().deleteDoctorLocation(Pref.getValue(activity, PrefKey.SessionID, "0"), locationId);
        call.enqueue(new Callback<DeleteLocationResponse>() {
            @Override
            public void onResponse(Call<DeleteLocationResponse> call, Response<DeleteLocationResponse> response) {
                // The progress dialog is closed first on every response path.
                progressUtils.dismissProgressDialog();
                // Retrofit gives a null body for a non-2xx status, so such responses end here with
                // the generic message.
                if (response.body() == null) {
                    Toast.makeText(activity, "Could not delete location.", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.e("response:", "--" + response.body().toString());
                Toast.makeText(activity, response.body().getErrorMessage(), Toast.LENGTH_SHORT).show();
                // The server's message is shown whatever the code. Only error code 0 reloads the
                // list, through a cast that requires activity to be a DoctorLocationActivity. The
                // row is not removed locally; the list changes only through that reload.
                if (response.body().getErrorCode() == 0) {
                    ((DoctorLocationActivity) activity).callLocationAPI();
                }
            }

            @Override
            public void onFailure(Call<DeleteLocationResponse> call, Throwable t) {
                // On a network failure the progress dialog is closed, a message is shown and
                // the list is unchanged.
                progressUtils.dismissProgressDialog();
                Toast.makeText(activity, "Could not delete location.", Toast.LENGTH_SHORT).show();
            }
        });

    }

    // binds the data from the locationResponses object to the view for each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        if (!TextUtils.isEmpty(locationResponses.get(position).getClinicName()))
            holder.titleView.setText(locationResponses.get(position).getClinicName());
        else
            holder.titleView.setText("Clinic name not available!");

        // Edit and delete appear only when all three checks hold: mode 1, stored role ID 5, and
        // userId equal to the stored current user ID, which falls back to "x" when none is stored.
        // Otherwise the whole delete area is hidden.
        if (mode == 1 && Pref.getValueInt(activity, PrefKey.RoleID, 0) == 5 && userId.equals(Pref.getValue(activity, PrefKey.CURRENTUSERID, "x"))) {
            holder.deleteLayout.setVisibility(View.VISIBLE);

            // These listeners use the position captured at this bind, so they act on whatever
            // entry is at that index when tapped.
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The numeric location ID becomes a String by concatenation with an empty
                    // string, the same form the edit and record screens receive.
                    RemoveLocation(locationResponses.get(position).getLocationID() + "", position);
                }
            });
            holder.editIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, DoctorEditLocationActivity.class);
                    intent.putExtra("locationId", locationResponses.get(position).getLocationID() + "");
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            });

        } else
            holder.deleteLayout.setVisibility(View.GONE);

        // The address is built in steps: "address," then "state," then country, each added only
        // when non-empty. For example "12 Main St," + "Kerala," + "India" gives "12 Main
        // St,Kerala,India". If the address is empty, the text is cleared before the rest is
        // appended.
        if (!TextUtils.isEmpty(locationResponses.get(position).getClinicAddress()))
            holder.addressView.setText(locationResponses.get(position).getClinicAddress() + ",");
        else
            holder.addressView.setText("");

        if (!TextUtils.isEmpty(locationResponses.get(position).getStateName()))
            holder.addressView.setText(holder.addressView.getText().toString() + locationResponses.get(position).getStateName() + ",");

        if (!TextUtils.isEmpty(locationResponses.get(position).getCountry()))
            holder.addressView.setText(holder.addressView.getText().toString() + locationResponses.get(position).getCountry());


        // The phone row appears only for a non-empty work number. The permission check happens at
        // tap time, not at bind time.
        if (!TextUtils.isEmpty(locationResponses.get(position).getWorkNumber())) {
            holder.phoneView.setText(locationResponses.get(position).getWorkNumber());
            holder.phoneLayout.setVisibility(View.VISIBLE);

            holder.callLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // If the permission is already granted, the call starts directly. Otherwise it
                    // is requested, and the call is placed only when every requested permission is
                    // granted.
                    if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                        Permission[] permissions = new Permission[]{
                                Permission.CALL_PHONE,
                        };

                        permissionActivity.requestPermissions(permissions, new MultiplePermissionCallback() {
                            @Override
                            public void onPermissionGranted(boolean isAllGranted, @NonNull List<Permission> grantedPermissions) {
                                if (isAllGranted) {
                                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                                    // The tel: URI uses the raw work number string as stored, with
                                    // no reformatting.
                                    callIntent.setData(Uri.parse("tel:" + locationResponses.get(position).getWorkNumber()));
                                    activity.startActivity(callIntent);

                                }
                            }

                            @Override
                            public void onPermissionDenied(@NonNull List<Permission> deniedPermissions, @NonNull List<Permission> permanentlyDeniedPermissions) {
                                // Neither a normal nor a permanent denial triggers any action, so
                                // no call is made and no message is shown.
                                if (deniedPermissions.size() > 0) {
                                } else if (permanentlyDeniedPermissions.size() > 0) {
                                }
                            }
                        });

                    } else {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + locationResponses.get(position).getWorkNumber()));
                        activity.startActivity(callIntent);
                    }
                }
            });
        } else
            holder.phoneLayout.setVisibility(View.GONE);

        // Tapping the email area opens a chooser for a message/rfc822 intent addressed to the work
        // email, with an empty subject and body.
        if (!TextUtils.isEmpty(locationResponses.get(position).getWorkEmail())) {
            holder.mailLayout.setVisibility(View.GONE);
            holder.emailView.setText(locationResponses.get(position).getWorkEmail());

            holder.emailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{locationResponses.get(position).getWorkEmail()});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    emailIntent.setType("message/rfc822");
                    activity.startActivity(Intent.createChooser(emailIntent, "Send Email"));
                }
            });
        } else
            holder.mailLayout.setVisibility(View.GONE);

        // The map action is shown only when both coordinates are non-zero. A location with either
        // value exactly 0.0 hides it.
        if (locationResponses.get(position).getLAT() != 0.0 && locationResponses.get(position).getLONG() != 0.0) {
            holder.locationLayout.setVisibility(View.VISIBLE);
            holder.locationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes fixed place and address labels along with the clinic's latitude and
                    // longitude as lat and lng extras.
                    activity.startActivity(new Intent(activity, MapDisplayActivity.class)
                            .putExtra("place", "Place")
                            .putExtra("address", "Located here")
                            .putExtra("lat", locationResponses.get(position).getLAT())
                            .putExtra("lng", locationResponses.get(position).getLONG()));
                }
            });

        } else
            holder.locationLayout.setVisibility(View.GONE);

        // A tap on the row opens the location's record screen, with the location ID as a String
        // extra and the same slide transition as edit.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, DoctorLocationRecordActivity.class);
                intent.putExtra("locationId", locationResponses.get(position).getLocationID() + "");
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        return locationResponses.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;
        TextView addressView;
        TextView emailView;
        TextView phoneView;
        LinearLayout emailLayout;
        LinearLayout callLayout;
        LinearLayout locationLayout;
        LinearLayout addressLayout;
        LinearLayout phoneLayout;
        LinearLayout mailLayout;
        LinearLayout deleteLayout;
        ImageView deleteIcon;
        ImageView editIcon;

        ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textTitle);
            addressView = itemView.findViewById(R.id.textViewAddress);
            emailView = itemView.findViewById(R.id.textViewEmail);
            phoneView = itemView.findViewById(R.id.textViewCall);
            emailLayout = itemView.findViewById(R.id.llEmail);
            callLayout = itemView.findViewById(R.id.llCall);
            locationLayout = itemView.findViewById(R.id.llLocation);
            addressLayout = itemView.findViewById(R.id.llAddress);
            phoneLayout = itemView.findViewById(R.id.llPhone);
            mailLayout = itemView.findViewById(R.id.llMail);
            deleteLayout = itemView.findViewById(R.id.llDelete);
            deleteIcon = itemView.findViewById(R.id.imageViewDelete);
            editIcon = itemView.findViewById(R.id.imageViewEdit);
        }

        @Override
        public void onClick(View view) {
            // Reports the holder's current adapter position, which is RecyclerView.NO_POSITION
            // (-1) while the row is being removed. Nothing happens when no listener is set.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

}
