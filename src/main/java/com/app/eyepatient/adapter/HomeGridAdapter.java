/*
 * Builds the home screen's menu grid, each cell showing a module name and icon from a
 * GridMenuListBean. Where a tap leads depends only on the cell's position, not on the bean's
 * contents. Cells 0 and 1 open the test screens and finish the home activity, cells 2 to 5 open
 * the article screen with a fixed module ID, and any later cell does nothing. The caller's list is
 * held by reference.
 */
package com.app.eyepatient.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.EyeTestListActivity;
import com.app.eyepatient.activity.GetAndSearchArticleActivity;
import com.app.eyepatient.activity.Tests.VisualAcuityTestIntroActivity;
import com.app.eyepatient.responseModel.HomeResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HomeGridAdapter extends RecyclerView.Adapter<HomeGridAdapter.ViewHolder> {
    /**
     * Backing data read by position on each bind; its order must match the fixed position mapping
     * in onBindViewHolder.
     */
    private ArrayList<HomeResponse.GridMenuListBean> gridMenuListBeans;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Context context;
    Activity activity;


    // data is passed into the constructor
    public HomeGridAdapter(Context context, Activity activity, ArrayList<HomeResponse.GridMenuListBean> gridMenuListBeans) {
        this.mInflater = LayoutInflater.from(context);
        this.gridMenuListBeans = gridMenuListBeans;
        this.context = context;
        this.activity = activity;

    }

    // inflates the row layout from xml when needed
    @Override
    public HomeGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_grid_item, parent, false);
        return new HomeGridAdapter.ViewHolder(view);

    }


    // binds the data to the textview in each row
    @Override
    public void onBindViewHolder(HomeGridAdapter.ViewHolder holder, final int position) {
        holder.gridTitle.setText(gridMenuListBeans.get(position).getModuleName());
        // The launcher icon is shown both while the icon loads and when loading fails.
        Picasso.with(this.context).load(gridMenuListBeans.get(position).getIconImageURl())
                .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(holder.gridImage);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Fixed mapping from position: 0 opens the visual acuity intro, 1 the eye test
                // list, and 2 to 5 the article list with moduleID "80", "90", "100" and "60".
                // Position 3, for example, sends "90".
                if (position == 0) {
                    intent = new Intent(activity, VisualAcuityTestIntroActivity.class);
                    // Here "from" is the String "1", while the next branch puts the int 0, so each
                    // target must read it with the matching getter.
                    intent.putExtra("from", "1");
                    activity.startActivity(intent);
                    // Finishing removes the home screen from the back stack, so Back from the test
                    // screen does not return to it.
                    activity.finish();
                } else if (position == 1) {
                    intent = new Intent(activity, EyeTestListActivity.class);
                    intent.putExtra("from", 0);
                    activity.startActivity(intent);
                    activity.finish();
                } else if (position == 2) {
                    // Cells 2 to 5 start through context and keep the home screen open beneath the
                    // article list.
                    intent = new Intent(context, GetAndSearchArticleActivity.class);
                    intent.putExtra("moduleID", "80");
                    context.startActivity(intent);
                } else if (position == 3) {
                    intent = new Intent(context, GetAndSearchArticleActivity.class);
                    intent.putExtra("moduleID", "90");
                    context.startActivity(intent);
                } else if (position == 4) {
                    intent = new Intent(context, GetAndSearchArticleActivity.class);
                    intent.putExtra("moduleID", "100");
                    context.startActivity(intent);
                } else if (position == 5) {
                    intent = new Intent(context, GetAndSearchArticleActivity.class);
                    intent.putExtra("moduleID", "60");
                    context.startActivity(intent);
                } else {
                    // Leaves before the transition call, since no activity was started for this
                    // cell.
                    return;
                }

                // Reached only after one of the six branches has started an activity, so the slide
                // applies to that launch.
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

    }

    @Override
    public int getItemCount() {
        return gridMenuListBeans.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView gridTitle;
        ImageView gridImage;

        ViewHolder(View itemView) {
            super(itemView);
            gridTitle = itemView.findViewById(R.id.textGrid);
            gridImage = itemView.findViewById(R.id.imageGridImage);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Forwards the tap and current adapter position to mClickListener only when one is
            // held.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }


    // allows clicks events to be caught
    public void setClickListener(HomeGridAdapter.ItemClickListener itemClickListener) {
        // Stores the listener that the holder's onClick forwards to; passing null turns forwarding
        // off.
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
