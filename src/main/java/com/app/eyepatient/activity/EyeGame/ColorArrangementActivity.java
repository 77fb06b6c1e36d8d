/*
 * Shows a drag-to-reorder grid of 28 colour tiles in four columns, built from a fixed list of
 * DataModel entries that each carry an id, a colour resource and a truePosition value. setData
 * fills the list and binds the first adapter with its flag set to false. Tapping textViewCheck
 * rebuilds the adapter over the same list with the flag set to true and swaps in a new
 * ItemTouchHelper. The adapter reports its current list through OnItemClickListener, and that list
 * is kept in arrangedModels. Drags start when onStartDrag forwards to whichever helper
 * mItemTouchHelper holds at that moment.
 */
package com.app.eyepatient.activity.EyeGame;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.colorArragement.OnStartDragListener;
import com.app.eyepatient.colorArragement.RecyclerListAdapter;
import com.app.eyepatient.colorArragement.SimpleItemTouchHelperCallback;
import com.app.eyepatient.responseModel.DataModel;

import java.util.ArrayList;
import java.util.List;

public class ColorArrangementActivity extends BaseActivity implements View.OnClickListener, OnStartDragListener {
    private Toolbar toolbar;
    ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * Both adapters receive this same list reference; setData appends to it once and nothing
     * clears it.
     */
    ArrayList<DataModel> dataModels = new ArrayList<>();
    RecyclerView recyclerView;
    RecyclerListAdapter adapter;
    /**
     * Holds the helper currently attached to recyclerView. setData assigns it first, each
     * textViewCheck tap replaces it, and onStartDrag reads it.
     */
    private ItemTouchHelper mItemTouchHelper;
    private TextView textViewCheck;

    /**
     * Starts empty and is overwritten, not merged, each time an adapter reports its list.
     */
    List<DataModel> arrangedModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_arrangement);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Arrange Colors");
        // initView has to run after setContentView because it looks up views in the inflated
        // layout.
        initView();
    }

    /**
     * The check button's listener is only registered here and runs on a later tap. setData runs
     * first and assigns mItemTouchHelper, so the listener can safely detach the old helper.
     */
    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        textViewCheck = findViewById(R.id.textViewCheck);
        textViewCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter is rebuilt with the flag set to true over the same dataModels list,
                // and the callback again stores the reported list in arrangedModels.
                adapter = new RecyclerListAdapter(ColorArrangementActivity.this, ColorArrangementActivity.this, true, dataModels, new RecyclerListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(List<DataModel> dataModelList) {
                        arrangedModels = dataModelList;
                    }
                });
                // Each tap sets a new four-column layout manager, the same shape as the one from
                // setData.
                GridLayoutManager layoutManager = new GridLayoutManager(ColorArrangementActivity.this, 4);
                recyclerView.setLayoutManager(layoutManager);

                // A fresh ItemTouchHelper is created on every tap after the earlier one is
                // detached, so only one helper stays on the RecyclerView; onStartDrag uses it.
                mItemTouchHelper.attachToRecyclerView(null);
                ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
                mItemTouchHelper = new ItemTouchHelper(callback);
                mItemTouchHelper.attachToRecyclerView(recyclerView);
                recyclerView.setAdapter(adapter);
            }
        });
        setData();
    }

    /**
     * Appends 28 tiles with ids 0 to 27 in order, so each id equals the tile's starting index in
     * dataModels. A second call would append 28 more, since the list is never cleared.
     */
    private void setData() {
        // One variable is reused, but each block assigns a new DataModel before setting fields, so
        // entries already added are not altered.
        DataModel dataModel = new DataModel();
        dataModel.setId(0);
        dataModel.setColor(R.color.color1);
        dataModel.setTruePosition(12);
        dataModels.add(dataModel);

        dataModel = new DataModel();
        dataModel.setId(1);
        dataModel.setColor(R.color.color2);
        dataModel.setTruePosition(2);
        dataModels.add(dataModel);

        dataModel = new DataModel();
        dataModel.setId(2);
        dataModel.setColor(R.color.color3);
        dataModel.setTruePosition(0);
        dataModels.add(dataModel);

        dataModel = new DataModel();
        dataModel.setId(3);
        dataModel.setColor(R.color.color4);
        dataModel.setTruePosition(15);
        dataModels.add(dataModel);

        dataModel = new DataModel();
        dataModel.setId(4);
        dataModel.setColor(R.color.color5);
        dataModel.setTruePosition(1);
        dataModels.add(dataModel);

        dataModel = new DataModel();
        dataModel.setId(5);
        // Several tiles share colorPrimary. Their truePosition values include 500, 600 and 700
        // alongside small ones.
        dataModel.setColor(R.color.colorPrimary);
        dataModel.setTruePosition(500);
        dataModels.add(dataModel);

        dataModel = new DataModel();
        dataModel.setId(6);
        dataModel.setColor(R.color.colorPrimary);
        dataModel.setTruePosition(600);
        dataModels.add(dataModel);

        dataModel = new DataModel();
        dataModel.setId(7);
        dataModel.setColor(R.color.colorPrimary);
        dataModel.setTruePosition(700);
        dataModels.add(dataModel);

        dataModel = new DataModel();
        dataModel.setId(8);
        dataModel.setColor(R.color.color6);
        dataModel.setTruePosition(13);
        dataModels.add(dataModel);

        dataModel = new DataModel();
        dataModel.setId(9);
        dataModel.setColor(R.color.colorPrimary);
        dataModel.setTruePosition(9);
        dataModels.add(dataModel);

        dataModel = new DataModel();
        dataModel.setId(10);
        dataModel.setColor(R.color.colorPrimary);
        dataModel.setTruePosition(10);
        dataModels.add(dataModel);

        dataModel = new DataModel();
        dataModel.setId(11);
        dataModel.setColor(R.color.colorPrimary);
        dataModel.setTruePosition(11);
        dataModels.add(dataModel);

        dataModel = new DataModel();
        dataModel.setId(12);
        dataModel.setColor(R.color.color7);
        dataModel.setTruePosition(4);
        dataModels.add(dataModel);

        dataModel = new DataModel();
        dataModel.setId(13);
        dataModel.setColor(R.color.color8);
        dataModel.setTruePosition(14);
        dataModels.add(dataModel);

        dataModel = new DataModel();
        dataModel.setId(14);
        dataModel.setColor(R.color.color9);
        dataModel.setTruePosition(8);
        dataModels.add(dataModel);

        dataModel = new DataModel();
        dataModel.setId(15);
        dataModel.setColor(R.color.color10);
        dataModel.setTruePosition(3);
        dataModels.add(dataModel);

        // From here truePosition values repeat: 19 is set on ids 16, 20 and 27, and 18 and 17 each
        // appear twice. A lookup by truePosition can therefore match more than one tile.
        dataModel = new DataModel();
        dataModel.setId(16);
        dataModel.setColor(R.color.colorPrimary);
        dataModel.setTruePosition(19);
        dataModels.add(dataModel);

        dataModel = new DataModel();
        dataModel.setId(17);
        dataModel.setColor(R.color.colorPrimary);
        dataModel.setTruePosition(18);
        dataModels.add(dataModel);

        dataModel = new DataModel();
        dataModel.setId(18);
        dataModel.setColor(R.color.colorPrimary);
        dataModel.setTruePosition(17);
        dataModels.add(dataModel);

        dataModel = new DataModel();
        dataModel.setId(19);
        dataModel.setColor(R.color.color11);
        dataModel.setTruePosition(27);
        dataModels.add(dataModel);

        dataModel = new DataModel();
        dataModel.setId(20);
        dataModel.setColor(R.color.colorPrimary);
        dataModel.setTruePosition(19);
        dataModels.add(dataModel);

        dataModel = new DataModel();
        dataModel.setId(21);
        dataModel.setColor(R.color.colorPrimary);
        dataModel.setTruePosition(18);
        dataModels.add(dataModel);

        dataModel = new DataModel();
        dataModel.setId(22);
        dataModel.setColor(R.color.colorPrimary);
        dataModel.setTruePosition(17);
        dataModels.add(dataModel);

        dataModel = new DataModel();
        dataModel.setId(23);
        dataModel.setColor(R.color.color12);
        dataModel.setTruePosition(23);
        dataModels.add(dataModel);

        dataModel = new DataModel();
        dataModel.setId(24);
        dataModel.setColor(R.color.color15);
        dataModel.setTruePosition(26);
        dataModels.add(dataModel);

        dataModel = new DataModel();
        dataModel.setId(25);
        dataModel.setColor(R.color.color14);
        dataModel.setTruePosition(25);
        dataModels.add(dataModel);

        dataModel = new DataModel();
        dataModel.setId(26);
        dataModel.setColor(R.color.color16);
        dataModel.setTruePosition(24);
        dataModels.add(dataModel);

        dataModel = new DataModel();
        dataModel.setId(27);
        dataModel.setColor(R.color.color13);
        dataModel.setTruePosition(19);
        dataModels.add(dataModel);

        // The first binding uses the flag false. A tap on textViewCheck later replaces this
        // adapter with one using true.
        adapter = new RecyclerListAdapter(this, this, false, dataModels, new RecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List<DataModel> dataModelList) {
                arrangedModels = dataModelList;
            }
        });
        // With four columns, the 28 tiles fill seven rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        // This first helper must exist before any tap, because the tap handler detaches
        // mItemTouchHelper before creating a new one.
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Declared through View.OnClickListener, but textViewCheck is wired to its own anonymous
     * listener, not to this method.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up arrow is handled here. It closes the screen with the back slide
        // animation and returns true to consume the event.
        if ((item != null) && (item.getItemId() == android.R.id.home)) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * This activity is passed to each adapter as its OnStartDragListener. After a check tap, drags
     * go to the newest helper because the field was replaced.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * After super.onBackPressed, the explicit finish and transition override make the exit use the
     * reverse slide animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }
}
