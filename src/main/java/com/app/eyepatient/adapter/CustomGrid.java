/*
 * Supplies grid cells whose only content is a background color. colorScheme picks one of five
 * color pairs, numbered 0 to 4. The cell at selectedIndex takes the second color of the pair and
 * every other cell takes the first. getItem and getItemId return fixed values, so callers of this
 * adapter work from positions alone.
 */
package com.app.eyepatient.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.eyepatient.R;
import com.app.eyepatient.utils.LogM;

import java.util.ArrayList;

/**
 * Grid adapter that draws one colored cell per entry in cellNumbers. The colors of the cell at
 * selectedIndex come from the scheme chosen by colorScheme.
 */
public class CustomGrid extends BaseAdapter {
    private Context mContext;
    /**
     * Only the size of this list is used; the numbers it holds are not read by this adapter.
     */
    private final ArrayList<Integer> cellNumbers ;
    Activity activity;
    /**
     * A selectedIndex outside 0 to size-1 matches no position, so no cell is highlighted.
     */
    int selectedIndex, colorScheme;

    public CustomGrid(Context c, Activity activity, ArrayList<Integer> cellNumbers, int selectedIndex, int colorScheme) {
        mContext = c;
        this.cellNumbers = cellNumbers;
        this.selectedIndex = selectedIndex;
        this.colorScheme=colorScheme;
        this.activity=activity;
    }

    @Override
    public int getCount() {
        // The cell count equals the list's length; an empty list yields an empty grid.
        return cellNumbers.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Colors are applied each time a cell is drawn, so a recycled view is recolored for the
        // position it now shows.
        View gridViewAndroid = view;
        if (gridViewAndroid == null) {
            // The cell is inflated with a null parent, so the layout_* attributes on the root of
            // row_grid_contrast are not turned into layout params here.
            gridViewAndroid = mInflater.inflate(R.layout.row_grid_contrast, null);
        }
        ImageView imageViewAndroid = (ImageView) gridViewAndroid.findViewById(R.id.item_image);
        LogM.e("i", "--" + colorScheme);
        // For example, with colorScheme 2 and selectedIndex 4, cell 4 gets con_text_3_2 and every
        // other cell gets con_text_3_1. A scheme outside 0 to 4 sets no color, so a recycled view
        // keeps whatever color it last had.
        if (colorScheme == 0) {
            if (i==selectedIndex) {
                imageViewAndroid.setBackgroundColor(mContext.getResources().getColor(R.color.con_text_1_2));
            } else {
                imageViewAndroid.setBackgroundColor(mContext.getResources().getColor(R.color.con_text_1_1));
            }
        } else if (colorScheme == 1) {
            if (i==selectedIndex) {
                imageViewAndroid.setBackgroundColor(mContext.getResources().getColor(R.color.con_text_2_2));
            } else {
                imageViewAndroid.setBackgroundColor(mContext.getResources().getColor(R.color.con_text_2_1));
            }
        } else if (colorScheme == 2) {
            if (i==selectedIndex) {
                imageViewAndroid.setBackgroundColor(mContext.getResources().getColor(R.color.con_text_3_2));
            } else {
                imageViewAndroid.setBackgroundColor(mContext.getResources().getColor(R.color.con_text_3_1));
            }
        } else if (colorScheme == 3) {
            if (i==selectedIndex) {
                imageViewAndroid.setBackgroundColor(mContext.getResources().getColor(R.color.con_text_4_2));
            } else {
                imageViewAndroid.setBackgroundColor(mContext.getResources().getColor(R.color.con_text_4_1));
            }
        } else if (colorScheme == 4) {
            if (i==selectedIndex) {
                imageViewAndroid.setBackgroundColor(mContext.getResources().getColor(R.color.con_text_5_2));
            } else {
                imageViewAndroid.setBackgroundColor(mContext.getResources().getColor(R.color.con_text_5_1));
            }
        }
        return gridViewAndroid;
    }
}
