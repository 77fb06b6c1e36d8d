/*
 * Lists doctors in a RecyclerView so the user can pick one before signing in, and asks its owner
 * for more pages near the end of the list. A scroll listener added in the constructor works with
 * the public loading and isLastpage flags and with setLoaded, setLastpage and
 * setOnLoadMoreListener to request pages one at a time. A null entry is shown as a progress row;
 * any other entry is shown as a doctor row with name, description, invite code, optional distance,
 * badges and a photo. Tapping a doctor saves the choice to shared preferences and through Pref,
 * then opens StartLoginActivity.
 */
package com.app.eyepatient.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.app.eyepatient.activity.SelectDoctor.StartLoginActivity;
import com.app.eyepatient.responseModel.DoctorListResponse;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DoctorSearchSelectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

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
     * Refreshed from the layout manager on every scroll and read only by the end-of-list check.
     */
    private int lastVisibleItem, totalItemCount;
    /**
     * When true, reaching the end calls noDataAvailable instead of onLoadMore; setLastpage is the
     * only code here that sets it, and nothing here resets it.
     */
    public boolean isLastpage = false;
    /**
     * True from the moment the scroll listener fires a callback until the owner calls setLoaded;
     * while true, further scrolling triggers nothing.
     */
    public boolean loading;
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * View types: ITEM for a doctor entry, LOADING for a null entry drawn as a progress row.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private boolean isLoadingAdded = false;
    private RecyclerView recyclerView;
    /**
     * Handle to the private "selectDoctorFlag" preferences file, opened once in the constructor
     * and written on each row tap.
     */
    private SharedPreferences prefs;

    // data is passed into the constructor
    public DoctorSearchSelectListAdapter(Context context, Activity activity, RecyclerView
            recyclerView, List<DoctorListResponse> doctorListResponses) {
        this.mInflater = LayoutInflater.from(context);
        // The owner's list is kept by reference, so pages and null loading markers the owner adds
        // become visible once the adapter is notified.
        this.doctorListResponses = doctorListResponses;
        this.context = context;
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.layoutInflator = LayoutInflater.from(activity);

        // Paging requires a LinearLayoutManager, or a subclass of it, on the list at construction;
        // otherwise no scroll listener is added. The manager captured here is the one used for
        // every later check.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView,
                                       int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager
                            .findLastVisibleItemPosition();
                    // For example, 15 items with the last visible position at 12 give 15 <= 12 +
                    // 3, so the callback fires while three rows are still below the last visible
                    // one.
                    if (!loading
                            && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // End has been reached
                        if (onLoadMoreListener != null && !isLastpage) {
                            onLoadMoreListener.onLoadMore();
                        } else if (onLoadMoreListener != null) {
                            onLoadMoreListener.noDataAvailable();
                        }

                        // Set whether or not a listener was notified, which blocks further
                        // triggers until setLoaded.
                        loading = true;
                    }
                }
            });
        }

        // Needs a non-null activity; the same preferences handle is reused by every click
        // listener.
        prefs = activity.getSharedPreferences("selectDoctorFlag", Context.MODE_PRIVATE);
    }

    // convenience method for getting data at click position
    public DoctorListResponse getItem(int id) {
        // Returns null when the position holds a loading marker.
        return doctorListResponses.get(id);
    }

    @Override
    public int getItemCount() {
        // Null loading markers are included in the count.
        return doctorListResponses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only a null entry gives LOADING; every other entry gives a doctor row.
        return (doctorListResponses.get(position) == null) ? LOADING : ITEM;
    }

    // inflates the row layout from xml when needed
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Inflates from the parent's context; the stored inflaters are not used here.
        LayoutInflater layoutInflator = LayoutInflater.from(parent.getContext());
        if (viewType == LOADING) {
            viewHolder = new LoadingVH(layoutInflator.inflate(R.layout.row_add_progressbar, parent, false));
        } else {
            // Doctor rows use row_doctor_select_item, which also has the invite code view.
            viewHolder = new ViewHolder(layoutInflator.inflate(R.layout.row_doctor_select_item, parent, false));
        }
        return viewHolder;
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {

        // LoadingVH rows have nothing to bind and are skipped.
        if (viewHolder instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            // Captured so the click handler saves the doctor bound in this call.
            final DoctorListResponse item = doctorListResponses.get(position);
            holder.titleView.setText(doctorListResponses.get(position).getDisplayName());
            holder.descriptionView.setText(doctorListResponses.get(position).getDisplayDesc());
            // Shows the invite code, the same value that is saved when the row is tapped.
            holder.inviteCodeView.setText(doctorListResponses.get(position).getInviteCode());

            // Shows "<distance> miles" only for a non-empty distance, e.g. "4" becomes "4 miles".
            // The GONE branch resets a recycled row that showed a distance before.
            if (!TextUtils.isEmpty(doctorListResponses.get(position).getDistance())) {
                holder.distanceView.setVisibility(View.VISIBLE);
                holder.distanceView.setText(doctorListResponses.get(position).getDistance() + " miles");
            } else {
                holder.distanceView.setVisibility(View.GONE);
            }

            // Badges are set to visible or gone on every bind, so a reused holder never keeps
            // another doctor's badges.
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
                // Stops any Picasso load still pending on this reused view so it cannot replace
                // the Glide photo.
                Picasso.with(context).cancelRequest(holder.doctorImage);
                // The default person drawable serves as placeholder and error image, and
                // circleCrop rounds the photo.
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.ic_default_person);
                requestOptions.error(R.drawable.ic_default_person);
                requestOptions.circleCrop();
                // The options are set as defaults of the activity's Glide request manager and
                // apply to this load.
                Glide.with(activity).setDefaultRequestOptions(requestOptions)
                        .load(doctorListResponses.get(position).getDoctorImageURL())
                        .listener(new RequestListener<Drawable>() {

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false from both callbacks lets Glide put the result or
                                // the error drawable on the view as usual.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(holder.doctorImage);
            } else {
                // Clears any pending Glide request first so an older photo cannot land on a row
                // without a URL.
                Glide.with(activity).clear(holder.doctorImage);
                // Rows without a URL get the default person drawable as Picasso's placeholder and
                // error image.
                Picasso.with(context)
                        .load("http")
                        .placeholder(R.drawable.ic_default_person)
                        .error(R.drawable.ic_default_person)
                        .into(holder.doctorImage);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so the next screen can already read the flag.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("selectDoctorFlag", true);
                    editor.apply();

                    // Passes the tapped doctor's invite code, name, description, distance and
                    // image URL to Pref as values, and the premium and verified flags as booleans,
                    // under the selectDoctor keys.
                    Pref.setValue(activity, PrefKey.selectDoctorInviteCode, item.getInviteCode());
                    Pref.setValue(activity, PrefKey.selectDoctorName, item.getDisplayName());
                    Pref.setValue(activity, PrefKey.selectDoctorCity, item.getDisplayDesc());
                    Pref.setValue(activity, PrefKey.selectDoctorDistance, item.getDistance());
                    Pref.setValue(activity, PrefKey.selectDoctorImage, item.getDoctorImageURL());
                    Pref.setValueboolean(activity, PrefKey.selectDoctorIsPremium, item.isPremium());
                    Pref.setValueboolean(activity, PrefKey.selectDoctorIsVerified, item.isVerified());

                    // No extras are attached; the chosen doctor reaches the next screen only
                    // through the values stored above.
                    Intent intent = new Intent(activity, StartLoginActivity.class);
                    activity.startActivity(intent);
                    // Sets the slide animations for the transition just started, so it must follow
                    // startActivity.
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
        TextView inviteCodeView;
        ImageView doctorImage;
        ImageView verifiedIcon;
        ImageView premiumIcon;

        /**
         * Finds the row views once per holder; distanceView uses the textStatus id and
         * inviteCodeView uses textInviteCode.
         */
        ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textTitle);
            descriptionView = itemView.findViewById(R.id.textDesc);
            distanceView = itemView.findViewById(R.id.textStatus);
            inviteCodeView = itemView.findViewById(R.id.textInviteCode);
            doctorImage = itemView.findViewById(R.id.Image);
            verifiedIcon = itemView.findViewById(R.id.imageViewVerify);
            premiumIcon = itemView.findViewById(R.id.imageViewPremium);
        }

        @Override
        public void onClick(View view) {
            // Passes the current adapter position to mClickListener, and does nothing when none is
            // set.
            if (mClickListener != null)
                mClickListener.onItemClick(view, getAdapterPosition());
        }

    }

    public void setLastpage() {
        // After this, reaching the end reports noDataAvailable rather than requesting another
        // page.
        this.isLastpage = true;
    }

    public void setLoaded() {
        // Re-arms the scroll listener; until it is called after a page request, no further
        // onLoadMore or noDataAvailable is fired.
        loading = false;
    }

    // sets the listener that is told when more items should be loaded
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        // If none is set, reaching the end only sets loading.
        this.onLoadMoreListener = onLoadMoreListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Progress-row holder with no views of its own; binding skips it.
     */
    class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }
}
