/*
 * Lists doctors to choose from for an appointment reminder in a RecyclerView inside a
 * NestedScrollView, where null list entries are shown as progress-bar rows. Because the
 * NestedScrollView does the scrolling, paging runs from its scroll listener. Reaching the bottom
 * asks the OnLoadMoreListener for the next page, or reports that no data is left. It then sets
 * loading until the caller calls setLoaded. Tapping a doctor row returns that doctor's name and id
 * to the hosting activity as its result and closes the activity.
 */
package com.app.eyepatient.activity.AppointmentReminder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;
import com.app.eyepatient.adapter.OnLoadMoreListener;
import com.app.eyepatient.responseModel.DoctorListResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DoctorSelectListAdapterAppointment extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes that getItemViewType returns and onCreateViewHolder switches on.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    /**
     * Backing list supplied by the caller; a null entry is rendered as the progress-bar row rather
     * than a doctor.
     */
    private List<DoctorListResponse> doctorResponses;
    private int lastVisibleItem, totalItemCount;
    private boolean isLoadingAdded = false;
    /**
     * How many rows from the end of the list the last visible row may be when the next page is
     * requested.
     */
    private int visibleThreshold = 3;
    /**
     * isLastpage makes the scroll listener call noDataAvailable instead of onLoadMore; loading
     * blocks any further request until setLoaded clears it.
     */
    public boolean isLastpage = false, loading;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Context context;
    private final LayoutInflater layoutInflator;
    Activity activity;
    private NestedScrollView nestedScrollView;
    private RecyclerView recyclerView;

    private OnLoadMoreListener onLoadMoreListener;


    /**
     * Replaces any scroll listener already set on the given NestedScrollView; paging only fires if
     * recyclerView uses a LinearLayoutManager.
     */
    public DoctorSelectListAdapterAppointment(Context context, final Activity activity, NestedScrollView nestedScrollView, final RecyclerView recyclerView, List<DoctorListResponse> doctorResponses) {
        this.mInflater = LayoutInflater.from(context);
        this.doctorResponses = doctorResponses;
        this.context = context;
        this.activity = activity;
        this.nestedScrollView = nestedScrollView;
        this.recyclerView = recyclerView;
        layoutInflator = LayoutInflater.from(activity);

        // Requests the next page when scrolled down to the bottom of the scroll view
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The last child is the scrolled content; with no child there is nothing to
                // measure.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // Passes only on a downward scroll that has reached the bottom, since content
                    // height minus viewport height is the largest possible scrollY: content 2000
                    // px tall in an 800 px viewport reaches the bottom at scrollY 1200.
                    if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) && scrollY > oldScrollY) {

                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                            // With 20 items and the last visible row at position 17, 17 + 3 = 20
                            // is not less than 20, so a page is requested; the loading flag stops
                            // repeat calls while scrolling continues.
                            if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                if (onLoadMoreListener != null && !isLastpage) {
                                    onLoadMoreListener.onLoadMore();
                                } else if (onLoadMoreListener != null)
                                    onLoadMoreListener.noDataAvailable();
                                // Set on every branch, so after the last page noDataAvailable is
                                // reported once and not again until setLoaded is called.
                                loading = true;
                            }
                        }
                    }
                }
            }
        });
    }

    public DoctorListResponse getItem(int position) {
        return doctorResponses.get(position);
    }

    @Override
    public int getItemCount() {
        return doctorResponses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries get the LOADING type, which selects the progress-bar layout.
        return doctorResponses.get(position) == null ? LOADING : ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Loading rows carry no data, so only doctor rows are bound.
        if (holder instanceof DoctorSelectListAdapterAppointment.ViewHolder) {
            DoctorSelectListAdapterAppointment.ViewHolder viewHolder = (DoctorSelectListAdapterAppointment.ViewHolder) holder;
            // Captured so the click handler uses the doctor bound here, not whatever occupies this
            // position after the view is recycled.
            final DoctorListResponse item = doctorResponses.get(position);

            viewHolder.titleView.setText(doctorResponses.get(position).getDisplayName());
            viewHolder.descriptionView.setText(doctorResponses.get(position).getDisplayDesc());
            // The distance line is hidden when the value is null or empty, and otherwise shown
            // with a miles suffix.
            if (!TextUtils.isEmpty(doctorResponses.get(position).getDistance())) {
                viewHolder.statusView.setVisibility(View.VISIBLE);
                viewHolder.statusView.setText(doctorResponses.get(position).getDistance() + " miles");
            } else {
                viewHolder.statusView.setVisibility(View.GONE);
            }
            if (doctorResponses.get(position).isVerified()) {
                viewHolder.verifiedImageView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.verifiedImageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(doctorResponses.get(position).getDoctorImageURL())) {
                // Picasso and Glide both load into this recycled view, so any Picasso request
                // still pending from an earlier bind is cancelled before Glide takes over.
                Picasso.with(context).cancelRequest(viewHolder.doctorImageView);
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.ic_default_person);
                options.error(R.drawable.ic_default_person);
                options.circleCrop();
                // Glide shows the default person drawable while loading and on error, and crops
                // the loaded image to a circle.
                Glide.with(activity).setDefaultRequestOptions(options).load(doctorResponses.get(position).getDoctorImageURL())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false from both callbacks lets Glide do its usual
                                // handling and put the error drawable or the image into the view.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).into(viewHolder.doctorImageView);
            } else {
                // Clears any Glide request from an earlier bind so it cannot overwrite the default
                // image that Picasso sets next.
                Glide.with(activity).clear(viewHolder.doctorImageView);
                Picasso.with(context).load("http").placeholder(R.drawable.ic_default_person)
                        .error(R.drawable.ic_default_person).into(viewHolder.doctorImageView);
            }


            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Returns the chosen doctor to the activity that started this screen for a
                    // result, then closes it with a reverse slide animation.
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("DoctorName", item.getDisplayName());
                    returnIntent.putExtra("DoctorId", item.getDoctorID());
                    activity.setResult(Activity.RESULT_OK, returnIntent);
                    activity.finish();
                    activity.overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);

                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == LOADING) {
            // Null entries inflate the progress-bar row; every other type inflates a doctor row.
            viewHolder = new LoadingVH(inflater.inflate(R.layout.row_add_progressbar, parent, false));
        } else {
            viewHolder = new DoctorSelectListAdapterAppointment.ViewHolder(inflater.inflate(R.layout.row_doctor_item, parent, false));
        }
        return viewHolder;

    }

    /**
     * Once set, later scrolls to the bottom call noDataAvailable instead of requesting another
     * page.
     */
    public void setLastpage() {
        isLastpage = true;
    }

    /**
     * Must be called after each page is handled; otherwise loading stays true and the scroll
     * listener never requests again.
     */
    public void setLoaded() {
        loading = false;
    }

    class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);

        }
    }


    /**
     * Holds the row's views, found once when the row is created, so binding does not search for
     * them again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;
        TextView descriptionView;
        TextView statusView;
        ImageView doctorImageView;
        ImageView verifiedImageView;

        ViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.textTitle);
            descriptionView = itemView.findViewById(R.id.textDesc);
            statusView = itemView.findViewById(R.id.textStatus);
            doctorImageView = itemView.findViewById(R.id.Image);
            verifiedImageView = itemView.findViewById(R.id.imageViewVerify);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * With no listener set, reaching the bottom still sets loading but requests nothing.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
}
