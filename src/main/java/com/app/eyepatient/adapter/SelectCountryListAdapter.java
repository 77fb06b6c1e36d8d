/*
 * Lists country names in the shared filter row layout and acts as a picker. A tap puts the chosen
 * id and name into a result Intent, sets RESULT_OK on the hosting activity and finishes it, so the
 * opening screen receives them in its activity result callback.
 */
package com.app.eyepatient.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;
import com.app.eyepatient.responseModel.Country;

import java.util.List;

/**
 * Lists countries in the country picker; a tap returns the chosen country to the screen that
 * opened the picker, under "CountryID" and "countryName".
 */
public class SelectCountryListAdapter extends RecyclerView.Adapter<SelectCountryListAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<Country> countries;
    Context context;
    Activity activity;

    public SelectCountryListAdapter(Context context, Activity activity, List<Country> countries) {
        this.mInflater = LayoutInflater.from(context);
        this.countries = countries;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.title.setText(countries.get(position).getCountryName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The numeric id is sent as a String, so id 91 arrives as "91".
                intent.putExtra("CountryID", String.valueOf(countries.get(position).getCountryID()));
                intent.putExtra("countryName", countries.get(position).getCountryName());
                // The result is set before finish so the calling screen receives it when the
                // picker closes.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                // The back-slide pair reverses the slide-in used when screens open, so the picker
                // slides away.
                activity.overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Shares row_filter_item with the filter sheets; its textTitle view holds the country
        // name.
        View view = mInflater.inflate(R.layout.row_filter_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textTitle);
        }
    }
}
