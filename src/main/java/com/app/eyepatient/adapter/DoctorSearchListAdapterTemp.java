/*
 * Shows doctor search results in a RecyclerView and asks its owner for the next page as the user
 * scrolls near the end of the list. The constructor attaches a scroll listener when the list uses
 * a LinearLayoutManager. That listener, the public loading and isLastpage flags, and setLoaded,
 * setLastpage and setOnLoadMoreListener make up the paging handshake with the owner. A null entry
 * in the backing list is drawn as a progress row; any other entry becomes a doctor row with name,
 * description, optional distance, badges and a photo. Tapping a doctor row opens DoctorDetailTemp
 * for that doctor.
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

public class DoctorSearchListAdapterTemp extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private List<DoctorListResponse> doctorListResponses;
    private ItemClickListener mClickListener;
    Context context;
    Activity activity;
    private final LayoutInflater layoutInflator;
    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 3;
    /**
     * Refreshed from the layout manager on every scroll event and used only for the end-of-list
     * check.
     */
    private int lastVisibleItem, totalItemCount;
    /**
     * Once true, reaching the end calls noDataAvailable instead of onLoadMore; setLastpage is the
     * only code here that changes it, and nothing here sets it back to false.
     */
    public boolean isLastpage = false;
    /**
     * True while a page request is outstanding. The scroll listener sets it after notifying the
     * listener, and only setLoaded clears it, so each approach to the end fires at most one
     * callback until the owner calls setLoaded.
     */
    public boolean loading;
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * View types returned by getItemViewType: ITEM for a doctor entry, LOADING for a null entry
     * that shows the progress row.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private boolean isLoadingAdded = false;
    private RecyclerView recyclerView;

    // data is passed into the constructor
    public DoctorSearchListAdapterTemp(Context context, Activity activity, RecyclerView recyclerView, List<DoctorListResponse> doctorListResponses) {
        this.mInflater = LayoutInflater.from(context);
        // The owner's list is kept by reference, so entries the owner adds or removes appear here
        // once the adapter is notified.
        this.doctorListResponses = doctorListResponses;
        this.context = context;
        this.activity = activity;
        this.recyclerView=recyclerView;
        this.layoutInflator = LayoutInflater.from(activity);

        // Paging works only when a LinearLayoutManager, or a subclass of it, is set before
        // construction; otherwise no scroll listener is added and onLoadMore is never called. The
        // manager is captured here, so a manager set later is not consulted.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView
                    .getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView,
                                       int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager
                            .findLastVisibleItemPosition();
                    // Worked example: with 20 items and the last visible position at 17, 20 <= 17
                    // + 3 holds, so the end counts as reached while three rows are still below the
                    // last visible one.
                    if (!loading
                            && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // End has been reached
                        if (onLoadMoreListener != null && !isLastpage) {
                            onLoadMoreListener.onLoadMore();
                        } else if (onLoadMoreListener != null) {
                            onLoadMoreListener.noDataAvailable();
                        }

                        // Set even when no listener is registered, so nothing fires again until
                        // setLoaded is called.
                        loading = true;
                    }
                }
            });
        }
    }

    // convenience method for getting data at click position
    public DoctorListResponse getItem(int id) {
        // Returns null for a loading-marker entry; an out-of-range id throws from the List.
        return doctorListResponses.get(id);
    }

    @Override
    public int getItemCount() {
        // Null loading markers are counted as ordinary rows.
        return doctorListResponses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry selects the progress layout; every non-null entry is a doctor row.
        return (doctorListResponses.get(position) == null) ? LOADING : ITEM;
    }

    // inflates the row layout from xml when needed
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Inflates from the parent's context, not from the inflaters stored by the constructor.
        LayoutInflater layoutInflator = LayoutInflater.from(parent.getContext());
        if (viewType == LOADING) {
            viewHolder = new LoadingVH(layoutInflator.inflate(R.layout.row_add_progressbar, parent, false));
        } else {
            viewHolder = new ViewHolder(layoutInflator.inflate(R.layout.row_doctor_item, parent, false));
        }
        return viewHolder;
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {

        // LoadingVH rows carry no data, so only doctor rows are bound.
        if (viewHolder instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            // Captured so the click listener set below opens the doctor bound in this call.
            final DoctorListResponse item = doctorListResponses.get(position);
            holder.titleView.setText(doctorListResponses.get(position).getDisplayName());
            holder.descriptionView.setText(doctorListResponses.get(position).getDisplayDesc());
            // Distance shows only when non-empty; "2.5" becomes "2.5 miles". Both branches set
            // visibility because a recycled holder may still carry the other state.
            if(!TextUtils.isEmpty(doctorListResponses.get(position).getDistance())){
                holder.distanceView.setVisibility(View.VISIBLE);
                holder.distanceView.setText(doctorListResponses.get(position).getDistance() + " miles");
            }
            else{
                holder.distanceView.setVisibility(View.GONE);
            }

            // Each badge is set to visible or gone on every bind, so a reused row never keeps the
            // previous doctor's badge.
            if (doctorListResponses.get(position).isVerified()) {
                holder.verifiedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.verifiedIcon.setVisibility(View.GONE);
            }

            if (doctorListResponses.get(position).isPremium()) {
                holder.premiumIcon.setVisibility(View.VISIBLE);
            } else {
                holder.premiumIcon.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(doctorListResponses.get(position).getDoctorImageURL())) {
                // Cancels any Picasso load left on this reused view by the no-URL branch, so it
                // cannot later replace the Glide photo.
                Picasso.with(context).cancelRequest(holder.doctorImage);
                // Placeholder and error both use the default person drawable, and circleCrop makes
                // the loaded photo round.
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.ic_default_person);
                requestOptions.error(R.drawable.ic_default_person);
                requestOptions.circleCrop();
                // The options become defaults of the activity's Glide request manager, which
                // applies them to this load.
                Glide.with(activity).setDefaultRequestOptions(requestOptions)
                        .load(doctorListResponses.get(position).getDoctorImageURL())
                        .listener(new RequestListener<Drawable>() {

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false from both callbacks keeps Glide's normal
                                // handling, so Glide itself sets the photo or the error drawable
                                // on the view.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(holder.doctorImage);
            } else {
                // Clears any Glide request on the view first, so an earlier photo load cannot
                // replace the default image on a reused row.
                Glide.with(activity).clear(holder.doctorImage);
                // Rows without a URL get the default person drawable as both Picasso's placeholder
                // and its error image.
                Picasso.with(context)
                        .load("http")
                        .placeholder(R.drawable.ic_default_person)
                        .error(R.drawable.ic_default_person)
                        .into(holder.doctorImage);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The doctor id goes as a string extra, and from is 0 here, while
                    // DoctorViewListAdapter opens the same screen with from 1.
                    Intent intent = new Intent(context, DoctorDetailTemp.class);
                    intent.putExtra("doctorId", String.valueOf(item.getDoctorID()));
                    intent.putExtra("from", 0);
                    context.startActivity(intent);
                    // Sets the slide animations for the activity just started, so it must come
                    // after startActivity.
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            });
        }
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;
        TextView descriptionView;
        TextView distanceView;
        ImageView doctorImage;
        ImageView verifiedIcon;
        ImageView premiumIcon;

        /**
         * Looks up the row views once per holder so binding avoids repeated findViewById calls;
         * the distance text uses the textStatus id.
         */
        ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textTitle);
            descriptionView = itemView.findViewById(R.id.textDesc);
            distanceView = itemView.findViewById(R.id.textStatus);
            doctorImage = itemView.findViewById(R.id.Image);
            verifiedIcon = itemView.findViewById(R.id.imageViewVerify);
            premiumIcon = itemView.findViewById(R.id.imageViewPremium);
        }

        @Override
        public void onClick(View view) {
            // Passes the holder's current adapter position to mClickListener, and does nothing
            // when no listener is set.
            if (mClickListener != null)
                mClickListener.onItemClick(view, getAdapterPosition());
        }

    }

    /**
     * After this call, the next time the user reaches the end, the scroll listener calls
     * noDataAvailable instead of onLoadMore.
     */
    public void setLastpage() {
        this.isLastpage = true;
    }

    /**
     * Must be called after each page request ends so the scroll listener can fire again; without
     * it, paging stops after the first trigger.
     */
    public void setLoaded() {
        loading = false;
    }

    // sets the listener that is told when more items should be loaded
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        // With no listener set, reaching the end still sets loading but notifies no one.
        this.onLoadMoreListener = onLoadMoreListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Holder for the progress row; it keeps no views and onBindViewHolder leaves it untouched.
     */
    class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }
}
