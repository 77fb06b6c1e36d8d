/*
 * Shows doctor rows in a RecyclerView and asks for more pages as the user nears the end of the
 * list. The constructor adds a scroll listener to the given RecyclerView. That listener calls
 * OnLoadMoreListener.onLoadMore, or noDataAvailable once setLastpage has been called, and then
 * sets loading so nothing more fires until the owner calls setLoaded. Each bound row shows the
 * name, description, verified and premium badges and a circular photo, and a tap opens
 * DoctorDetailTemp for that doctor. The adapter keeps a reference to the list it was given, so the
 * owner appends each page to that same list and notifies the adapter.
 */
package com.app.eyepatient.adapter;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.DoctorProfile.DoctorDetailTemp;
import com.app.eyepatient.responseModel.DoctorListResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DoctorListAdapterTemp extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final static int LOADING = 1;
    private final static int ITEM = 0;
    private final List<DoctorListResponse> doctorListResponses;
    private final RecyclerView recyclerView;
    private final LayoutInflater mInflater;
    private final boolean isLoadingAdded = false;
    Context context;
    Activity activity;
    /**
     * Set through setLastpage; once it is true, reaching the end calls noDataAvailable instead of
     * onLoadMore.
     */
    public boolean isLastpage = false;
    /**
     * Guards the scroll trigger. It is set true right after a trigger and cleared only by
     * setLoaded, so the owner must call setLoaded when a page arrives or further scrolling
     * requests nothing.
     */
    public boolean loading;
    private ItemClickListener mClickListener;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * How many rows before the end the next page is requested.
     */
    private final int visibleThreshold = 3;
    private int lastVisibleItem;
    private int totalItemCount;

    public DoctorListAdapterTemp(Context context, Activity activity, RecyclerView recyclerView, List<DoctorListResponse> doctorListResponses) {
        this.mInflater = LayoutInflater.from(context);
        this.doctorListResponses = doctorListResponses;
        this.context = context;
        this.activity = activity;
        this.recyclerView = recyclerView;

        // The pagination listener is attached only if the RecyclerView already has a
        // LinearLayoutManager when the adapter is built, so the layout manager must be set first;
        // with any other manager, or none, no page is ever requested.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    super.onScrolled(rv, dx, dy);

                    // Both counts are read from the layout manager on every scroll event, so they
                    // reflect the data at that moment rather than doctorListResponses directly.
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Example: with 20 items and the last visible position at 17, 20 <= 17 + 3
                    // holds and the request fires; at position 16, 20 <= 19 fails and nothing
                    // happens.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // End has been reached
                        if (onLoadMoreListener != null && !isLastpage) {
                            onLoadMoreListener.onLoadMore();
                        } else if (onLoadMoreListener != null) {
                            onLoadMoreListener.noDataAvailable();
                        }

                        // Set even when no listener is registered, so the trigger stays off until
                        // setLoaded is called.
                        loading = true;
                    }
                }
            });
        }
    }

    // inflates the row layout from xml when needed
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any view type other than ITEM or LOADING.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ITEM:
                View v1 = inflater.inflate(R.layout.row_doctor_item, parent, false);
                viewHolder = new ViewHolder(v1);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.row_add_progressbar, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }

        return viewHolder;
    }

    // binds the data from the doctorListResponses object to the view for each row
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Read before the type switch, so every position, including one meant for a loading row,
        // must have an entry in doctorListResponses.
        final DoctorListResponse item = doctorListResponses.get(position);
        // getItemViewType returns ITEM for every position, so the ITEM branch is the one that runs
        // for bound rows.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case ITEM:
                final ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.titleView.setText(doctorListResponses.get(position).getDisplayName());
                viewHolder.descView.setText(doctorListResponses.get(position).getDisplayDesc());
                viewHolder.statusView.setVisibility(View.GONE);

                if (doctorListResponses.get(position).isVerified())
                    viewHolder.verifiedView.setVisibility(View.VISIBLE);
                else
                    viewHolder.verifiedView.setVisibility(View.GONE);

                if (doctorListResponses.get(position).isPremium())
                    viewHolder.premiumView.setVisibility(View.VISIBLE);
                else
                    viewHolder.premiumView.setVisibility(View.GONE);

                // TextUtils.isEmpty is true for both null and empty URLs, so either case takes the
                // else branch.
                if (!TextUtils.isEmpty(doctorListResponses.get(position).getDoctorImageURL())) {
                    // Cancels any Picasso request left on this recycled view by the else branch,
                    // so a late Picasso result cannot overwrite the Glide image.
                    Picasso.with(DoctorListAdapterTemp.this.context).cancelRequest(viewHolder.imageView);
                    // The default person drawable serves as both the placeholder and the error
                    // image, and the photo is cropped to a circle.
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.ic_default_person);
                    options.error(R.drawable.ic_default_person);
                    options.circleCrop();
                    Glide.with(activity)
                            .setDefaultRequestOptions(options)
                            .load(doctorListResponses.get(position).getDoctorImageURL())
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

                            .into(viewHolder.imageView);

                } else {
                    // Clears any pending Glide load on the recycled view so it cannot replace this
                    // row's image. Picasso then fills the view, with the default person drawable
                    // as both placeholder and error image.
                    Glide.with(activity).clear(viewHolder.imageView);
                    Picasso.with(DoctorListAdapterTemp.this.context)
                            .load("http")
                            .placeholder(R.drawable.ic_default_person)
                            .error(R.drawable.ic_default_person)
                            .into(viewHolder.imageView);
                }


                // The listener uses the item captured at bind time rather than the position, and
                // sends the doctor ID as a String extra together with a fixed from value of 0.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(context, DoctorDetailTemp.class);
                        intent.putExtra("doctorId", String.valueOf(item.getDoctorID()));
                        intent.putExtra("from", 0);
                        context.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                    }
                });

                break;
            case LOADING:
                LoadingVH viewLoading = (LoadingVH) holder;
                viewLoading.mProgressBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return doctorListResponses.size();
    }

    @Override
    public int getItemViewType(int position) {

        int size = doctorListResponses.size();
        return ITEM;
    }


    /**
     * Throws IndexOutOfBoundsException for a position outside the list, as List.get does.
     */
    public DoctorListResponse getItem(int position) {
        return doctorListResponses.get(position);
    }

    public void setLastpage() {
        // Only sets the flag; it takes effect the next time the scroll threshold is reached with
        // loading false.
        isLastpage = true;
    }

    public void setLoaded() {
        // Called by the owner after a page has been added, which re-arms the scroll trigger.
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;
        TextView descView;
        TextView statusView;
        ImageView imageView;
        ImageView verifiedView;
        ImageView premiumView;

        ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textTitle);
            descView = itemView.findViewById(R.id.textDesc);
            statusView = itemView.findViewById(R.id.textStatus);
            imageView = itemView.findViewById(R.id.Image);
            verifiedView = itemView.findViewById(R.id.imageViewVerify);
            premiumView = itemView.findViewById(R.id.imageViewPremium);
        }

        @Override
        public void onClick(View view) {
            // Reports the holder's current adapter position, which is RecyclerView.NO_POSITION
            // (-1) while the row is being removed. Nothing happens when no listener is set.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    /**
     * Holder for the progress row inflated for the LOADING type; its bar is made visible on bind.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ProgressBar mProgressBar;

        public LoadingVH(View itemView) {
            super(itemView);
            mProgressBar = itemView.findViewById(R.id.progressBar1);
        }

        @Override
        public void onClick(View view) {
            final int viewId = view.getId();
            switch (viewId) {
                // add other cases here
                case R.id.progressBar1:
                    break;
            }
        }
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

}
