/*
 * Shows a list of doctors in a RecyclerView placed inside a NestedScrollView and lets the user
 * pick one to return to the calling activity. Paging is driven from the scroll view, not the
 * RecyclerView: the constructor's scroll listener asks the OnLoadMoreListener for more data near
 * the bottom and sets loading, which blocks further requests until setLoaded is called. After
 * setLastpage, reaching the bottom reports noDataAvailable instead. Rows bind name, description,
 * verified badge and a circular photo, and tapping a row finishes the activity with that doctor's
 * name and ID.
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
import android.widget.ProgressBar;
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

public class DoctorListAdapterAppointment extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    Activity activity;
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private boolean isLoadingAdded = false;
    private int lastVisibleItem, totalItemCount;
    /**
     * Number of rows still unseen below the last visible one at which the next page is requested.
     */
    private int visibleThreshold = 3;
    public boolean isLastpage = false;
    /**
     * Set by the scroll listener each time it fires a request; the owner must call setLoaded when
     * the page arrives, or no further request is made.
     */
    public boolean loading;
    private LayoutInflater mInflater;
    private List<DoctorListResponse> doctorResponses;
    private ItemClickListener mClickListener;
    private OnLoadMoreListener onLoadMoreListener;
    private RecyclerView recyclerView;
    private NestedScrollView nestedScrollView;

    /**
     * The RecyclerView must use a LinearLayoutManager for paging to work, because the scroll
     * listener checks positions only for that type.
     */
    public DoctorListAdapterAppointment(Context context, Activity activity, NestedScrollView v,
                                        RecyclerView recyclerView, List<DoctorListResponse> dataset) {
        this.mInflater = LayoutInflater.from(context);
        this.doctorResponses = dataset;
        this.context = context;
        this.activity = activity;
        this.nestedScrollView = v;
        this.recyclerView = recyclerView;
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child of the scroll view is its content; it can be missing before
                // layout, so its absence skips the check.
                if (scrollView.getChildAt(scrollView.getChildCount() - 1) != null) {
                    // The bottom is reached when the scroll offset meets content height minus
                    // viewport height, and only a downward scroll counts. For example, content
                    // 2000 px tall in a 800 px viewport triggers at scrollY 1200 or more.
                    if (scrollY >= (scrollView.getChildAt(scrollView.getChildCount() - 1).getMeasuredHeight() - scrollView.getMeasuredHeight()) &&
                            scrollY > oldScrollY) {
                        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                            // With 10 items and the last visible at position 7, 10 <= 7 + 3
                            // triggers a request; with the last visible at 6 it does not.
                            if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                if (onLoadMoreListener != null && !isLastpage) {
                                    onLoadMoreListener.onLoadMore();
                                } else if (onLoadMoreListener != null) {
                                    onLoadMoreListener.noDataAvailable();
                                }
                                // Set even when noDataAvailable was reported, so after the last
                                // page the listener fires once and then stays quiet until
                                // setLoaded is called.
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
        // Only the final position can be a progress row, and only while isLoadingAdded is set;
        // every other position is a doctor row.
        return (position == doctorResponses.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {

        final DoctorListResponse doctorResponse = doctorResponses.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                final ViewHolder holder = (ViewHolder) holder1;
                holder.title.setText(doctorResponses.get(position).getDisplayName());
                holder.description.setText(doctorResponses.get(position).getDisplayDesc());
                holder.status.setVisibility(View.GONE);
                if (doctorResponses.get(position).isVerified()) {
                    holder.verifyIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.verifyIcon.setVisibility(View.GONE);
                }
                // Glide loads the photo when a URL exists; the Picasso request on the same
                // ImageView is cancelled first so an earlier Picasso load on a recycled row cannot
                // replace the new image.
                if (!TextUtils.isEmpty(doctorResponses.get(position).getDoctorImageURL())) {
                    Picasso.with(context).cancelRequest(holder.image);
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.ic_default_person);
                    options.error(R.drawable.ic_default_person);
                    // Placeholder and error share the default person icon, so a slow or failed
                    // load looks the same as a doctor without a photo.
                    options.circleCrop();
                    Glide.with(activity)
                            .setDefaultRequestOptions(options)
                            .load(doctorResponses.get(position).getDoctorImageURL())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(holder.image);
                } else {
                    // Without a URL, any pending Glide load on this recycled view is cleared
                    // before Picasso sets the default icon through its placeholder and error
                    // drawables.
                    Glide.with(activity).clear(holder.image);
                    Picasso.with(context)
                            .load("http")
                            .placeholder(R.drawable.ic_default_person)
                            .error(R.drawable.ic_default_person)
                            .into(holder.image);
                }
                // The row hands the chosen doctor back to the activity that started this one: the
                // extras are set and RESULT_OK is set before finish, and the back-slide transition
                // is applied after it.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("DoctorName", doctorResponse.getDisplayName());
                        resultIntent.putExtra("DoctorId", doctorResponse.getDoctorID());
                        activity.setResult(Activity.RESULT_OK, resultIntent);
                        activity.finish();
                        activity.overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                    }
                });
                break;
            case LOADING:
                LoadingVH loadingVH = (LoadingVH) holder1;
                loadingVH.mProgressBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Stays null only for a view type other than ITEM or LOADING, which getItemViewType does
        // not produce.
        RecyclerView.ViewHolder holder = null;
        View v;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (viewType) {
            case ITEM:
                v = inflater.inflate(R.layout.row_doctor_item, viewGroup, false);
                holder = new ViewHolder(v);
                break;
            case LOADING:
                v = inflater.inflate(R.layout.row_add_progressbar, viewGroup, false);
                holder = new LoadingVH(v);
        }
        return holder;
    }

    /**
     * One-way: nothing shown resets it, so later bottom scrolls only call noDataAvailable.
     */
    public void setLastpage() {
        this.isLastpage = true;
    }

    /**
     * Clears the flag the scroll listener sets, re-enabling the next load-more request.
     */
    public void setLoaded() {
        loading = false;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title, description, status;
        ImageView image, verifyIcon;

        /**
         * Looks up the views of row_doctor_item once so binding does not search the layout again.
         */
        ViewHolder(View convertView) {
            super(convertView);
            title =  convertView.findViewById(R.id.textTitle);
            description =  convertView.findViewById(R.id.textDesc);
            status =  convertView.findViewById(R.id.textStatus);
            image =  convertView.findViewById(R.id.Image);
            verifyIcon = convertView.findViewById(R.id.imageViewVerify);
        }

        @Override
        public void onClick(View v) {
            // Passes the current adapter position to mClickListener and does nothing when none is
            // set.
            if (mClickListener != null) mClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    protected class LoadingVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ProgressBar mProgressBar;

        public LoadingVH(View itemView) {
            super(itemView);
            // The progress row holds only its spinner, which onBindViewHolder makes visible.
            mProgressBar =  itemView.findViewById(R.id.progressBar1);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Receives both the next-page request and the noDataAvailable call from the scroll listener;
     * when it is null, reaching the bottom still sets loading but calls nothing.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
}
