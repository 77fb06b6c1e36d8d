/*
 * Shows a doctor's own blog posts in a RecyclerView, one row per BlogListResponse, with title,
 * content and thumbnail, plus an edit button, a delete button and a tap on the whole row. Edit
 * opens DoctorEditBlogActivity and a row tap opens DoctorBlogRecordActivity, each given the blog's
 * ID as the "blogId" extra. Delete first shows a confirmation dialog, then sends an API call
 * through ApiClient with the stored session ID. On success the host DoctorBlogActivity is asked to
 * reload the list, so the adapter never edits its own list.
 */
package com.app.eyepatient.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.DoctorProfile.DoctorBlogActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorBlogRecordActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorEditBlogActivity;
import com.app.eyepatient.responseModel.BlogListResponse;
import com.app.eyepatient.responseModel.DeleteLocationResponse;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.app.eyepatient.utils.ProgressUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoctorBlogListEditAdapter extends RecyclerView.Adapter<DoctorBlogListEditAdapter.ViewHolder>{

    /**
     * Rows shown, in order, held by reference: it must be non-null because getItemCount calls
     * size() on it, and changes made to it elsewhere only appear after a notify call.
     */
    private List<BlogListResponse> blogListResponses;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Activity activity;
    Context context;
    String doctorId;
    /**
     * Built from activity in the constructor; shows the modal wait dialog while the delete request
     * runs.
     */
    private ProgressUtils progressUtils;

    // data is passed into the constructor
    public DoctorBlogListEditAdapter(Context context, Activity activity, String doctorId, List<BlogListResponse> blogListResponses) {
        this.mInflater = LayoutInflater.from(context);
        this.blogListResponses = blogListResponses;
        this.context = context;
        this.activity = activity;
        this.doctorId = doctorId;
        progressUtils = new ProgressUtils(activity);
    }

    /**
     * Asks for confirmation before deleting a blog, reusing the remove-doctor dialog layout with
     * its title and message text replaced. The dialog is not cancelable, so back presses and
     * outside taps don't close it; it closes only through Yes, which dismisses it and then calls
     * deleteBlog, or through No.
     */
    private void  RemoveBlog(String blogId){

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_remove_doctor);
        dialog.setCancelable(false);
        TextView titleText = dialog.findViewById(R.id.textViewTitle);
        titleText.setText("Remove Blog");
        TextView textView = dialog.findViewById(R.id.textView);
        textView.setText("Please confirm to delete.");
        TextView textViewYes = dialog.findViewById(R.id.textViewYes);
        textViewYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteBlog(blogId);
            }
        });
        TextView textViewNo = dialog.findViewById(R.id.textViewNo);
        textViewNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Sends the delete request for blogId asynchronously; Retrofit runs these callbacks on the
     * main thread, so they may dismiss dialogs and show toasts.
     */
    private void deleteBlog(String blogId){
        progressUtils.showProgressDialog("Please wait...");

        // The session ID comes from preferences and falls back to "0" when none is stored.
        Call<DeleteLocationResponse> deleteCall = ApiClient.getClient().deleteClinicBlog(Pref.getValue(activity, PrefKey.SessionID, "0"), blogId);
        deleteCall.enqueue(new Callback<DeleteLocationResponse>() {
            @Override
            public void onResponse(Call<DeleteLocationResponse> call, Response<DeleteLocationResponse> response) {
                // response.body() is null for non-2xx responses, so the progress dialog is
                // dismissed first and nothing else is done in that case.
                progressUtils.dismissProgressDialog();
                if (response.body() == null) {
                    return;
                }
                Log.e("response:", "--"+response.body().toString());
                // The server's message is shown whatever the error code, so the user sees the
                // success text and the rejection text alike.
                Toast.makeText(activity, response.body().getErrorMessage(), Toast.LENGTH_SHORT).show();
                // Error code 0 marks success, and the list is then refreshed by the host rather
                // than by removing the row here. The cast requires the adapter to be built with a
                // DoctorBlogActivity; any other activity throws ClassCastException at this point.
                if (response.body().getErrorCode() == 0){
                    ((DoctorBlogActivity)activity).callBlogAPI();
                }
            }

            @Override
            public void onFailure(Call<DeleteLocationResponse> call, Throwable t) {
                // A network or parsing failure only hides the wait dialog: no message is shown and
                // the list stays as it was.
                progressUtils.dismissProgressDialog();
            }
        });
    }

    @Override
    public int getItemCount() {
        return blogListResponses.size();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.titleText.setText(blogListResponses.get(position).getBlogTitle());
        holder.descText.setText(blogListResponses.get(position).getBlogContent());
        // Picasso rejects an empty path, so an empty or null thumbnail URL is swapped for "http".
        // That load fails and shows the error drawable, and because the placeholder and error
        // images are the same, the row looks alike while loading and on failure.
        Picasso.with(context).load(!TextUtils.isEmpty(blogListResponses.get(position).getThumbnailURL())?blogListResponses.get(position).getThumbnailURL():"http").placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image).into(holder.image);
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DoctorEditBlogActivity.class);
                // Appending "" turns the ID into its string form, which is sent as the "blogId"
                // string extra.
                intent.putExtra("blogId", blogListResponses.get(position).getBlogID()+"");
                activity.startActivity(intent);
                // Called right after startActivity so the slide animations apply to this switch of
                // screens.
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoveBlog(blogListResponses.get(position).getBlogID()+"");
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent = new Intent(activity, DoctorBlogRecordActivity.class);
               intent.putExtra("blogId", blogListResponses.get(position).getBlogID()+"");
               activity.startActivity(intent);
               activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_doctor_blog_item, parent, false);
        return new ViewHolder(view);
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleText, descText, statusText;
        ImageView image;
        LinearLayout mainLayout;
        ImageView editButton, deleteButton;

        /**
         * Looks up the row's views once per inflated row_doctor_blog_item, so rebinding a recycled
         * row reuses them.
         */
        ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.textTitle);
            descText = itemView.findViewById(R.id.textDesc);
            statusText = itemView.findViewById(R.id.textStatus);
            image = itemView.findViewById(R.id.Image);
            mainLayout = itemView.findViewById(R.id.llMain);
            editButton = itemView.findViewById(R.id.imageViewEdit);
            deleteButton = itemView.findViewById(R.id.imageViewDelete);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
