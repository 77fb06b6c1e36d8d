/*
 * Lists the per-test eye health tests with a title, an icon and a status mark, and opens the
 * matching intro screen when a row is tapped. The status image shows a done drawable when the
 * item's isIsActive flag is true and a remaining drawable otherwise. The icon and the target
 * screen are chosen by row position, so the list must follow this order: visual acuity, visual
 * field, contrast, colour vision, Amsler, tumbling E, Landolt C. Rows past index 6 open nothing.
 */
package com.app.eyepatient.adapter;

import android.annotation.SuppressLint;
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
import com.app.eyepatient.activity.EyeHealthScoreInd.Amsler.AmslerTestIntroIndActivity;
import com.app.eyepatient.activity.EyeHealthScoreInd.ColorVision.ColorVisionTestIntroIndActivity;
import com.app.eyepatient.activity.EyeHealthScoreInd.Contrast.ContrastTestIntroIndActivity;
import com.app.eyepatient.activity.EyeHealthScoreInd.LandoltC.LandoltCTestIntroIndActivity;
import com.app.eyepatient.activity.EyeHealthScoreInd.TumblingE.TumblingETestIntroIndActivity;
import com.app.eyepatient.activity.EyeHealthScoreInd.VisualAcuity.VisualAcuityTestIntroIndActivity;
import com.app.eyepatient.activity.EyeHealthScoreInd.VisualField.VisualFieldTestIntroIndActivity;
import com.app.eyepatient.responseModel.GetEyeTestListResponse;
import com.app.eyepatient.utils.LogM;
import com.squareup.picasso.Picasso;

import java.util.List;

public class EyeTestListIndAdapter extends RecyclerView.Adapter<EyeTestListIndAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<GetEyeTestListResponse> getEyeTestListResponse;
    Context context;
    Activity activity;
    /**
     * This listener is reached only through ViewHolder.onClick, and only when it is non-null.
     */
    private ItemClickListener mClickListener;

    public EyeTestListIndAdapter(Context context, Activity activity, List<GetEyeTestListResponse> getEyeTestListResponse) {

        this.mInflater = LayoutInflater.from(context);
        this.getEyeTestListResponse = getEyeTestListResponse;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return getEyeTestListResponse.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.title.setText(getEyeTestListResponse.get(position).getDisplayText());
        // Logs each bound item's text, including rebinds while scrolling.
        LogM.e("Data text:", getEyeTestListResponse.get(position).getDisplayText());
        // Only the item's flag drives the status mark; both branches set it, so recycled rows
        // never keep a stale status.
        if (getEyeTestListResponse.get(position).isIsActive()){
            // setBackgroundResource places the drawable as the view's background rather than its
            // image source.
            holder.statusImage.setBackgroundResource(R.drawable.ic_task_done);
        }else {
            holder.statusImage.setBackgroundResource(R.drawable.ic_remain_test);
        }
        // Positions 5 and 6 fall through to the same astigmatism_icon, even though they open
        // different screens (tumbling E and Landolt C). Positions above 6 leave the icon as it
        // was, so a recycled row keeps its previous image.
        switch (position) {
            case 0:
                Picasso.with(context).load(R.mipmap.visual_temp).into(holder.image);
                break;
            case 1:
                Picasso.with(context).load(R.mipmap.vft).into(holder.image);
                break;
            case 2:
                Picasso.with(context).load(R.mipmap.contrast_temp).into(holder.image);
                break;
            case 3:
                Picasso.with(context).load(R.mipmap.color_vison_temp).into(holder.image);
                break;
            case 4:
                Picasso.with(context).load(R.mipmap.ast).into(holder.image);
                break;
            case 5:
            case 6:
                Picasso.with(context).load(R.mipmap.astigmatism_icon).into(holder.image);
                break;
            default:
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent remains null for positions outside 0 to 6, and the null check then
                // skips the launch.
                Intent menuListIntent=null;
                if(position == 0){
                     menuListIntent = new Intent(activity, VisualAcuityTestIntroIndActivity.class);
                }else if(position == 1){
                     menuListIntent = new Intent(activity, VisualFieldTestIntroIndActivity.class);
                }else if(position == 2){
                     menuListIntent = new Intent(activity, ContrastTestIntroIndActivity.class);
                }else if(position == 3){
                     menuListIntent = new Intent(activity, ColorVisionTestIntroIndActivity.class);
                }else if(position == 4){
                      menuListIntent = new Intent(activity, AmslerTestIntroIndActivity.class);
                }else if(position == 5){
                     menuListIntent = new Intent(activity, TumblingETestIntroIndActivity.class);
                }else if(position == 6){
                     menuListIntent = new Intent(activity, LandoltCTestIntroIndActivity.class);
                }
               if (menuListIntent!=null) {
                    // "from" is sent as the String "0", matching EyeTestListAdapter, so the
                    // receivers read it as a string.
                    menuListIntent.putExtra("from", "0");
                    activity.startActivity(menuListIntent);
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_eyetest_item_ind, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Like the other holders, it caches its views once; it also finds the status ImageView that
     * each bind updates.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        ImageView image,statusImage;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textTitle);
            image = itemView.findViewById(R.id.Image);
            statusImage = itemView.findViewById(R.id.imageViewStatus);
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
