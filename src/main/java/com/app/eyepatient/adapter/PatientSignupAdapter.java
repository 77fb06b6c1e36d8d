/*
 * Shows a checkable list of eye conditions and keeps the IDs of the checked ones in
 * selectedBrandIds, which callers read through getArrayList. Each bind restores a row's checkbox
 * from that ID list, and the checkbox listener adds or removes the model's ID as the user toggles
 * it, showing a toast on every check. The ID list is the record of the selection; the checkboxes
 * only display it.
 */
package com.app.eyepatient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;
import com.app.eyepatient.responseModel.EyeConditionModel;

import java.util.ArrayList;
import java.util.List;

public class PatientSignupAdapter extends RecyclerView.Adapter<PatientSignupAdapter.ViewHolder> {

    private List<EyeConditionModel> filterList;
    private Context context;
    /**
     * Holds boxed Integers, so contains and remove match IDs by value. It starts empty, so every
     * row begins unchecked.
     */
    ArrayList<Integer> selectedBrandIds = new ArrayList<>();

    public PatientSignupAdapter(List<EyeConditionModel> filterList, Context context) {
        this.filterList = filterList;
        this.context = context;
    }

    /**
     * Returns the live list, not a copy, so later toggles change what the caller holds.
     */
    public ArrayList<Integer> getArrayList() {
        return selectedBrandIds;
    }

    @Override
    public int getItemCount() {
        return filterList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final EyeConditionModel model = filterList.get(position);
        holder.brandName.setText(model.getName());

        // The old listener is cleared before the checked state is restored from the stored IDs, so a
        // recycled checkbox shows this row's own selection.
        holder.selectionState.setOnCheckedChangeListener(null);
        holder.selectionState.setChecked(selectedBrandIds.contains(Integer.valueOf(model.getId())));
        holder.selectionState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    Toast.makeText(context, "selected brand is " + model.getName(), Toast.LENGTH_LONG).show();
                    // No duplicate check is made here. Restoring state in bind adds nothing,
                    // because the listener is cleared before setChecked runs.
                    selectedBrandIds.add(Integer.valueOf(model.getId()));
                } else {
                    // The argument is an Integer, so remove(Object) is chosen and the ID is
                    // removed by value, not by index. For example, removing ID 3 from [7, 3]
                    // leaves [7].
                    selectedBrandIds.remove(Integer.valueOf(model.getId()));
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_patient_signup, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView brandName, productCount;
        public CheckBox selectionState;

        public ViewHolder(View view) {
            super(view);
            brandName = (TextView) view.findViewById(R.id.brand_name);
            selectionState = (CheckBox) view.findViewById(R.id.brand_select);
            // Row taps go to onClick below; the checkbox has its own listener, set in bind.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            TextView tv = (TextView) v.findViewById(R.id.brand_name);

        }
    }

}
