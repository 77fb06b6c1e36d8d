/*
 * Shows doctor search results as a paged list and returns the chosen doctor to the calling screen.
 * A scroll listener on the enclosing NestedScrollView watches for downward scrolls that reach the
 * bottom. When few rows remain past the last visible one, it calls onLoadMore, or noDataAvailable
 * once setLastpage has been called. The public loading flag blocks repeat requests until the
 * caller invokes setLoaded. Null entries render as a progress footer. A real row shows name,
 * description, distance, a verified badge and a photo; tapping it sets an OK result with the
 * doctor's name and id and finishes the activity.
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

public class DoctorSearchListAppointmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, so entries the caller adds show up once the adapter is notified; a null
     * entry marks a loading footer.
     */
    private List<DoctorListResponse> doctorResponses;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    /**
     * View type values returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    Context context;
    Activity activity;
    private NestedScrollView nestedScrollView;
    private final LayoutInflater layoutInflator;
    private boolean isLoadingAdded = false;
    private RecyclerView recyclerView;
    private OnLoadMoreListener onLoadMoreListener;


    /**
     * Set true whenever the end of the list is reached, whether or not a listener fired; only
     * setLoaded clears it.
     */
    public boolean loading;
    private int lastVisibleItem, totalItemCount;
    /**
     * Loading more fires when the total row count is at most the last visible position plus this
     * value.
     */
    private int visibleThreshold = 3;
    /**
     * Once true, reaching the end calls noDataAvailable instead of onLoadMore.
     */
    public boolean isLastpage = false;

    public DoctorSearchListAppointmentAdapter(Context context, Activity activity, NestedScrollView nestedScrollView, RecyclerView recyclerView, List<DoctorListResponse> doctors) {
        this.mInflater = LayoutInflater.from(context);
        this.doctorResponses = doctors;
        this.context = context;
        this.activity = activity;
        this.nestedScrollView = nestedScrollView;
        this.recyclerView = recyclerView;
        layoutInflator = LayoutInflater.from(activity);
        // The listener is attached at construction and replaces any scroll-change listener already
        // set on this NestedScrollView.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The last child is the scrolled content; the null check skips events while the
                // view has no child.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // Fires only on downward scrolls at or past the bottom: with content 2000px
                    // tall in an 800px view, scrollY must reach 1200. The cast below needs a
                    // LinearLayoutManager, so any other layout manager never triggers paging.
                    if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) && scrollY > oldScrollY && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                        // Example: with 20 items and the last visible at position 17, 20 <= 20, so
                        // more load; at position 15 it waits. The loading check stops repeat calls
                        // while a page is in flight.
                        if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            // End has been reached

                            if (onLoadMoreListener != null && !isLastpage) {
                                onLoadMoreListener.onLoadMore();
                            } else if (onLoadMoreListener != null) {
                                onLoadMoreListener.noDataAvailable();
                            }

                            // Set in every case, so reaching the end with no listener set still
                            // blocks paging until setLoaded is called.
                            loading = true;

                        }
                    }
                }
            }
        });
    }

    /**
     * May return null for a loading footer entry; an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public DoctorListResponse getItem(int position) {
        return doctorResponses.get(position);
    }

    @Override
    public int getItemCount() {
        return doctorResponses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // null entries stand for the loading footer
        return doctorResponses.get(position) == null ? LOADING : ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Footer rows hold a LoadingVH and need no binding.
        if (holder instanceof ViewHolder) {
            final ViewHolder holder1 = (ViewHolder) holder;
            final DoctorListResponse item = doctorResponses.get(position);
            holder1.titleText.setText(doctorResponses.get(position).getDisplayName());
            holder1.descText.setText(doctorResponses.get(position).getDisplayDesc());
            // Distance is shown as the raw string plus " miles", so "2.5" becomes "2.5 miles"; a
            // null or empty value hides it.
            if (!TextUtils.isEmpty(doctorResponses.get(position).getDistance())) {
                holder1.statusText.setVisibility(View.VISIBLE);
                holder1.statusText.setText(doctorResponses.get(position).getDistance() + " miles");
            } else {
                holder1.statusText.setVisibility(View.GONE);
            }

            if (doctorResponses.get(position).isVerified()) {
                holder1.verifyImage.setVisibility(View.VISIBLE);
            } else {
                holder1.verifyImage.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(doctorResponses.get(position).getDoctorImageURL())) {
                // Any Picasso request still pending on this recycled view is cancelled first so it
                // cannot later overwrite the Glide image.
                Picasso.with(context).cancelRequest(holder1.imageView);
                // Both the placeholder and the error image use the default person drawable, and
                // the photo is cropped to a circle.
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.ic_default_person);
                options.error(R.drawable.ic_default_person);
                options.circleCrop();
                Glide.with(activity).setDefaultRequestOptions(options).load(doctorResponses.get(position).getDoctorImageURL())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide put the error drawable in the view
                                // itself.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false lets Glide set the loaded image on the view as
                                // usual.
                                return false;
                            }
                        }).into(holder1.imageView);
            } else {
                // With no image URL, Glide's pending request on this recycled view is cleared and a
                // load that cannot succeed is sent so Picasso shows the error image.
                Glide.with(activity).clear(holder1.imageView);
                Picasso.with(context).load("http").placeholder(R.drawable.ic_default_person).error(R.drawable.ic_default_person).into(holder1.imageView);
            }

            // Uses the item captured at bind time, so the returned doctor matches what the row
            // showed.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent();
                    intent.putExtra("DoctorName", item.getDisplayName());
                    intent.putExtra("DoctorId", item.getDoctorID());
                    // The result must be set before finish so the calling activity receives
                    // RESULT_OK with these extras.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    activity.overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);

                }
            });

        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        // Inflates from the parent's context; the parent supplies layout parameters only, without
        // attaching the view.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any view type other than LOADING becomes a doctor row.
        if (viewType == LOADING){
            View v = inflater.inflate(R.layout.row_add_progressbar, parent, false);
            viewHolder = new LoadingVH(v);
        }
        else {
            View v1 = inflater.inflate(R.layout.row_doctor_item, parent, false);
            viewHolder = new ViewHolder(v1);
        }
        return viewHolder;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleText;
        TextView statusText;
        TextView descText;

        ImageView imageView;
        ImageView verifyImage;

        ViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.textTitle);
            descText = itemView.findViewById(R.id.textDesc);
            statusText = itemView.findViewById(R.id.textStatus);
            imageView = (ImageView) itemView.findViewById(R.id.Image);
            verifyImage = (ImageView) itemView.findViewById(R.id.imageViewVerify);
        }

        @Override
        public void onClick(View view) {
            // Forwards a tap with the current adapter position when a listener has been set.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    /**
     * Call this when the server has no further pages; no method here sets the flag back to false.
     */
    public void setLastpage() {
        this.isLastpage = true;
    }

    /**
     * Call this after a requested page has been added so the next scroll to the bottom can request
     * again.
     */
    public void setLoaded() {
        loading = false;
    }

    /**
     * Set this before the user can reach the bottom, since reaching it without a listener still
     * sets loading.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    // callback for row click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Holds the progress-bar footer row, which has no data to bind.
     */
    class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);

        }
    }
}
