/*
 * Lists eye tests as rows with display text and an icon, and opens an intro screen when a row is
 * tapped. The icon and the target screen are both chosen by row position, never by a field of the
 * item. The incoming list must therefore follow a fixed order: visual acuity, visual field,
 * contrast, colour vision, Amsler, duochrome, astigmatism, tumbling E, Landolt C. Rows past index
 * 8 show text only and open nothing. Every launch passes "from" as the string "0" and uses the
 * slide animations.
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
import com.app.eyepatient.activity.Tests.AmslerTestIntroActivity;
import com.app.eyepatient.activity.Tests.AstigmatismTestIntroActivity;
import com.app.eyepatient.activity.Tests.ColorVisionTestIntroActivity;
import com.app.eyepatient.activity.Tests.ContrastTestIntroActivity;
import com.app.eyepatient.activity.Tests.DuochromeTestIntroActivity;
import com.app.eyepatient.activity.Tests.LandoltCTestIntroActivity;
import com.app.eyepatient.activity.Tests.TumblingETestIntroActivity;
import com.app.eyepatient.activity.Tests.VisualAcuityTestIntroActivity;
import com.app.eyepatient.activity.Tests.VisualFieldTestIntroActivity;
import com.app.eyepatient.responseModel.GetEyeTestListResponse;
import com.app.eyepatient.utils.LogM;
import com.squareup.picasso.Picasso;

import java.util.List;

public class EyeTestListAdapter extends RecyclerView.Adapter<EyeTestListAdapter.ViewHolder> {

    /**
     * Both this field and the list are final, so each adapter instance keeps the inflater and the
     * list reference it was built with.
     */
    private final LayoutInflater mInflater;
    private final List<GetEyeTestListResponse> getEyeTestListResponse;
    Context context;
    Activity activity;
    /**
     * ViewHolder.onClick forwards to this listener only when it is non-null.
     */
    private ItemClickListener mClickListener;

    public EyeTestListAdapter(Context context, Activity activity, List<GetEyeTestListResponse> getEyeTestListResponse) {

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
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.title.setText(getEyeTestListResponse.get(position).getDisplayText());
        // Writes every bound item's text to the log, once per bind and also on rebinds while
        // scrolling.
        LogM.e("Data text:", getEyeTestListResponse.get(position).getDisplayText());
        // The icon is picked from the position alone; for example, position 5 always gets
        // duochrome_icon, whatever item sits there. For positions above 8, the ImageView is not
        // touched, so a recycled row keeps the image from its previous binding.
        switch (position) {
            case 0:
                // Picasso loads the resource asynchronously into the ImageView and handles
                // decoding off the main thread.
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
                Picasso.with(context).load(R.mipmap.duochrome_icon).into(holder.image);
                break;
            case 6:
                Picasso.with(context).load(R.mipmap.astigmatism_icon).into(holder.image);
                break;
            case 7:
                Picasso.with(context).load(R.drawable.tumbling_e).into(holder.image);
                break;
            case 8:
                Picasso.with(context).load(R.drawable.landolt_c).into(holder.image);
                break;
            default:
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent stays null for any position outside 0 to 8, and the null check below
                // then skips the launch.
                Intent menuListIntent = null;
                // The position used here is the one captured when the row was bound, not one read
                // at tap time.
                if(position == 0){
                     menuListIntent = new Intent(activity, VisualAcuityTestIntroActivity.class);
                }else if(position == 1){
                     menuListIntent = new Intent(activity, VisualFieldTestIntroActivity.class);
                }else if(position == 2){
                     menuListIntent = new Intent(activity, ContrastTestIntroActivity.class);
                }else if(position == 3){
                     menuListIntent = new Intent(activity, ColorVisionTestIntroActivity.class);
                }else if(position == 4){
                     menuListIntent = new Intent(activity, AmslerTestIntroActivity.class);
                }else if(position == 5){
                     menuListIntent = new Intent(activity, DuochromeTestIntroActivity.class);
                }else if(position == 6){
                     menuListIntent = new Intent(activity, AstigmatismTestIntroActivity.class);
                }else if(position == 7){
                     menuListIntent = new Intent(activity, TumblingETestIntroActivity.class);
                }else if(position == 8){
                     menuListIntent = new Intent(activity, LandoltCTestIntroActivity.class);
                }
               if (menuListIntent!=null) {
                    // Here "from" is a String extra, while DynamicTestingListAdapter sends an int,
                    // so the receiving screens must read it as a string.
                    menuListIntent.putExtra("from", "0");
                    activity.startActivity(menuListIntent);
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_eyetest_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The holder implements OnClickListener and reports getAdapterPosition, which is the row's
     * current index or -1 while an update is pending.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textTitle);
            image = itemView.findViewById(R.id.Image);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    /**
     * The callback takes the view first and the position second.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
