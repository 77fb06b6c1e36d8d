/*
 * Lets the user pick a medicine type, a shape and a colour, shows the combination in a preview,
 * and hands the choice back to the calling screen. The type buttons write a code into typeSel and
 * call setSelectionType, which restyles the buttons, resets both positions to 0 and rebuilds the
 * shape and colour lists through setShape and setColors before changeStatus repaints the preview.
 * The two list adapters report taps as positions, stored in selShape and selColor. changeStatus
 * reads those positions back out of the shared arrays, so each array must be filled before it
 * runs. Leaving through the toolbar home button or through back packs the chosen drawable, colour
 * string, type code, both positions and type name into a RESULT_OK intent and finishes.
 */
package com.app.eyepatient.activity.MedicineReminder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.adapter.AddMedicineColorListAdapter;
import com.app.eyepatient.adapter.AddMedicineShapeListAdapter;
import com.app.eyepatient.responseModel.MedicineColorModel;
import com.app.eyepatient.responseModel.MedicineShapeModel;

import java.util.ArrayList;

/**
 * Implements View.OnClickListener so that a single onClick serves the seven type buttons and the
 * four scroll arrows, told apart by view id.
 */
public class AddMedicineShapeActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    /**
     * Shape entries for the current typeSel. setShape clears and refills this list with one entry
     * for each handled type code, so 0 is the only position it can look up. For any other code the
     * list is left empty.
     */
    private final ArrayList<MedicineShapeModel> medicineShapeArray = new ArrayList<>();
    /**
     * Colour entries, refilled by setColors with the same twelve entries on every call. selColor
     * and the selColorPos extra refer to list positions, not to the ids set on each entry. For
     * example, position 0 carries id 7, positions 1 to 6 carry ids 1 to 6, and positions 7 to 11
     * carry ids 8 to 12.
     */
    private final ArrayList<MedicineColorModel> medicineColorArray = new ArrayList<>();
    private AddMedicineShapeListAdapter addMedicineShapeListAdapter;
    private AddMedicineColorListAdapter addMedicineColorListAdapter;

    private LinearLayout llDrop, llOintment, llPill, llInjection, llSyrup, llPowder, llInhaler, llSelMedicine;
    private TextView textViewDrop, textViewOintment, textViewPill, textViewInjection,
            textViewSyrup, textViewPowder, textViewInhaler;
    private RecyclerView rvListShape, rvListColor;
    private ImageView imageViewSelMedicine, imageViewLeftArrow, imageViewRightArrow,
            imageViewLeftArrowColor, imageViewRightArrowColor;
    /**
     * firstVisiblePosition and lastVisiblePosition are the completely visible shape positions
     * written by the shape list's scroll listener and read by the shape arrows; both stay 0 until
     * that listener fires. colorScrollPosition is the colour position the colour arrows last
     * scrolled to, held between 0 and the last colour index.
     */
    int firstVisiblePosition = 0, lastVisiblePosition = 0, intUnusedPosition = 0, colorScrollPosition = 0;


    /**
     * Position of the chosen entry in medicineShapeArray. changeStatus looks it up directly, and
     * it is returned as selShapePos.
     */
    private int selShape = 0;
    /**
     * Position of the chosen entry in medicineColorArray. It must stay between 0 and 11 for the
     * twelve colours because changeStatus looks it up directly. It is returned as selColorPos.
     */
    private int selColor = 0;
    /**
     * Medicine type code, matched in setSelectionType to the names Drop 1, Ointment 2, Pill 3,
     * Injection 5, Syrup 6, Powder 7 and Inhaler 8; no branch handles 4. setShape reads this field
     * rather than a parameter, so it must hold the new code before setSelectionType runs.
     */
    private int typeSel = 1;
    /**
     * Label for typeSel, starting as the name of the default code 1. Only setSelectionType changes
     * it, and an unhandled code leaves the previous label in place.
     */
    private String typeSelName="Drop";

    private int selecteItemShape = 0;
    private int selecteItemColor = 0;

    /**
     * Installs the toolbar as the action bar and then builds the screen. The home indicator
     * enabled here is the item that onOptionsItemSelected handles as android.R.id.home.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_medicine_shape);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must become the support action bar before getSupportActionBar is called
        // below; otherwise that call has no bar to configure.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Pill Shape & Color");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // initView looks up child views, so it must run after setContentView.
        initView();


    }

    private void initView() {
        try {
            // getInt returns 0 for a key the bundle lacks. A null extras bundle throws here before
            // any field is set, and the catch keeps the defaults 0, 0 and 1. A bundle without
            // typeSel sets typeSel to 0, which neither setShape nor setSelectionType handles.
            selShape = getIntent().getExtras().getInt("selecteItemShape");
            selColor = getIntent().getExtras().getInt("selecteItemColor");
            typeSel = getIntent().getExtras().getInt("typeSel");
            Log.e("Data","::--"+selShape+","+selColor+","+typeSel);

        } catch (Exception e) {
            e.printStackTrace();
        }

        llSelMedicine = (LinearLayout) findViewById(R.id.llSelMedicine);
        imageViewSelMedicine = (ImageView) findViewById(R.id.imageViewSelMedicine);
        rvListShape = (RecyclerView) findViewById(R.id.rvListShape);
        rvListColor = (RecyclerView) findViewById(R.id.rvListColor);
        llDrop = (LinearLayout) findViewById(R.id.llDrop);
        // Each type button and arrow registers this activity as its listener, and onClick
        // dispatches on the view id.
        llDrop.setOnClickListener(this);
        llOintment = (LinearLayout) findViewById(R.id.llOintment);
        llOintment.setOnClickListener(this);
        llPill = (LinearLayout) findViewById(R.id.llPill);
        llPill.setOnClickListener(this);
        llInjection = (LinearLayout) findViewById(R.id.llInjection);
        llInjection.setOnClickListener(this);
        llSyrup = (LinearLayout) findViewById(R.id.llSyrup);
        llSyrup.setOnClickListener(this);
        llPowder = (LinearLayout) findViewById(R.id.llPowder);
        llPowder.setOnClickListener(this);
        llInhaler = (LinearLayout) findViewById(R.id.llInhaler);
        llInhaler.setOnClickListener(this);
        textViewDrop = (TextView) findViewById(R.id.textViewDrop);
        textViewOintment = (TextView) findViewById(R.id.textViewOintment);
        textViewPill = (TextView) findViewById(R.id.textViewPill);
        textViewInjection = (TextView) findViewById(R.id.textViewInjection);
        textViewSyrup = (TextView) findViewById(R.id.textViewSyrup);
        textViewPowder = (TextView) findViewById(R.id.textViewPowder);
        textViewInhaler = (TextView) findViewById(R.id.textViewInhaler);
        imageViewLeftArrow = (ImageView) findViewById(R.id.imageViewLeftArrow);
        imageViewLeftArrow.setOnClickListener(this);
        imageViewRightArrow = (ImageView) findViewById(R.id.imageViewRightArrow);
        imageViewRightArrow.setOnClickListener(this);
        imageViewLeftArrowColor = (ImageView) findViewById(R.id.imageViewLeftArrowColor);
        imageViewLeftArrowColor.setOnClickListener(this);
        imageViewRightArrowColor = (ImageView) findViewById(R.id.imageViewRightArrowColor);
        imageViewRightArrowColor.setOnClickListener(this);

        // changeStatus indexes both arrays, so both lists are filled first. This first pass paints
        // with the intent's positions. With one shape entry per handled type, only a selShape of 0
        // can be looked up at this point.
        setShape();
        setColors();
        changeStatus();

        // For any handled type this resets selShape and selColor to 0 and rebuilds both lists. The
        // shape position becomes the first entry, and the colour position read from the intent is
        // restored afterwards.
        int intentColor = selColor;
        setSelectionType(typeSel);
        // setColors runs again after the restore because the colour adapter receives selColor when
        // it is constructed. For example, an intent colour of 3 is zeroed by setSelectionType,
        // restored to 3, handed to a fresh adapter, and the preview is painted from position 3.
        selColor = intentColor;
        setColors();
        changeStatus();


    }

    /**
     * Rebuilds the colour list and a new grid adapter on every call. The clear keeps repeated
     * calls from setSelectionType and initView from piling up duplicates. The selected flag is set
     * on the first entry only, whatever selColor holds, and the adapter is also given selColor.
     */
    private void setColors() {
        medicineColorArray.clear();
        MedicineColorModel medicineColorModel = new MedicineColorModel();
        medicineColorModel.setColor("#FFFFFF");
        medicineColorModel.setId(7);
        medicineColorModel.setSelected(true);
        medicineColorArray.add(medicineColorModel);

        medicineColorModel = new MedicineColorModel();
        medicineColorModel.setColor("#9b6798");
        medicineColorModel.setId(1);
        medicineColorModel.setSelected(false);
        medicineColorArray.add(medicineColorModel);

        medicineColorModel = new MedicineColorModel();
        medicineColorModel.setColor("#B2FFFF");
        medicineColorModel.setId(2);
        medicineColorModel.setSelected(false);
        medicineColorArray.add(medicineColorModel);

        medicineColorModel = new MedicineColorModel();
        medicineColorModel.setColor("#000972");
        medicineColorModel.setId(3);
        medicineColorModel.setSelected(false);
        medicineColorArray.add(medicineColorModel);

        medicineColorModel = new MedicineColorModel();
        medicineColorModel.setColor("#FFFFB2");
        medicineColorModel.setId(4);
        medicineColorModel.setSelected(false);
        medicineColorArray.add(medicineColorModel);

        medicineColorModel = new MedicineColorModel();
        medicineColorModel.setColor("#FF6411");
        medicineColorModel.setId(5);
        medicineColorModel.setSelected(false);
        medicineColorArray.add(medicineColorModel);

        medicineColorModel = new MedicineColorModel();
        medicineColorModel.setColor("#B2B2B2");
        medicineColorModel.setId(6);
        medicineColorModel.setSelected(false);
        medicineColorArray.add(medicineColorModel);

        medicineColorModel = new MedicineColorModel();
        medicineColorModel.setColor("#4CA64C");
        medicineColorModel.setId(8);
        medicineColorModel.setSelected(false);
        medicineColorArray.add(medicineColorModel);

        medicineColorModel = new MedicineColorModel();
        medicineColorModel.setColor("#D2B48C");
        medicineColorModel.setId(9);
        medicineColorModel.setSelected(false);
        medicineColorArray.add(medicineColorModel);

        medicineColorModel = new MedicineColorModel();
        medicineColorModel.setColor("#FFD9DF");
        medicineColorModel.setId(10);
        medicineColorModel.setSelected(false);
        medicineColorArray.add(medicineColorModel);

        medicineColorModel = new MedicineColorModel();
        medicineColorModel.setColor("#CC3232");
        medicineColorModel.setId(11);
        medicineColorModel.setSelected(false);
        medicineColorArray.add(medicineColorModel);

        medicineColorModel = new MedicineColorModel();
        medicineColorModel.setColor("#019b9d");
        medicineColorModel.setId(12);
        medicineColorModel.setSelected(false);
        medicineColorArray.add(medicineColorModel);

        // Four columns lay the twelve colours out in three rows. GridLayoutManager extends
        // LinearLayoutManager, which is what lets the colour arrows cast it.
        rvListColor.setLayoutManager(new GridLayoutManager(this, 4));
        addMedicineColorListAdapter = new AddMedicineColorListAdapter(activity, activity, medicineColorArray, selColor, new AddMedicineColorListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // A tap stores the tapped list position and repaints the preview at once. The
                // lists themselves are not rebuilt.
                selColor = postion;
                changeStatus();

            }
        });
        rvListColor.setAdapter(addMedicineColorListAdapter);
        addMedicineColorListAdapter.notifyDataSetChanged();
    }

    /**
     * Repaints the preview from the current positions: the background colour comes from the colour
     * entry and the image from the shape entry. Both get calls need the positions to lie inside
     * their lists.
     */
    private void changeStatus() {
        Log.e("Data",":-->"+selColor+","+selShape);
        // Color.parseColor converts the stored hex string to a colour int and throws
        // IllegalArgumentException for a malformed string. Every string that setColors stores uses
        // the #RRGGBB form.
        llSelMedicine.setBackgroundColor(Color.parseColor(medicineColorArray.get(selColor).getColor()));
        // getShape holds a drawable resource id, so it is applied directly as the background
        // resource.
        imageViewSelMedicine.setBackgroundResource(medicineShapeArray.get(selShape).getShape());


    }

    /**
     * Highlights the button for type, then resets positions and rebuilds both lists. Any code
     * other than 1, 2, 3, 5, 6, 7 or 8 returns before anything changes, keeping the current
     * positions, lists and typeSelName. The rebuild reads the typeSel field, not type, so callers
     * set that field first.
     */
    private void setSelectionType(int type) {
        // The branches differ only in which button gets button_bg_white_med_rx and colorPrimary
        // text; the other six get the border background and white text.
        if (type == 1) {
            typeSelName="Drop";
            // Type 3 is the only code that shows the shape arrows; every other handled code hides
            // them.
            imageViewLeftArrow.setVisibility(View.GONE);
            imageViewRightArrow.setVisibility(View.GONE);
            llDrop.setBackgroundResource(R.drawable.button_bg_white_med_rx);
            llOintment.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llPill.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llInjection.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llSyrup.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llPowder.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llInhaler.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            textViewDrop.setTextColor(getResources().getColor(R.color.colorPrimary));
            textViewOintment.setTextColor(getResources().getColor(R.color.white));
            textViewPill.setTextColor(getResources().getColor(R.color.white));
            textViewInjection.setTextColor(getResources().getColor(R.color.white));
            textViewSyrup.setTextColor(getResources().getColor(R.color.white));
            textViewPowder.setTextColor(getResources().getColor(R.color.white));
            textViewInhaler.setTextColor(getResources().getColor(R.color.white));
        } else if (type == 2) {
            typeSelName="Ointment";
            imageViewLeftArrow.setVisibility(View.GONE);
            imageViewRightArrow.setVisibility(View.GONE);
            llOintment.setBackgroundResource(R.drawable.button_bg_white_med_rx);
            llDrop.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llPill.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llInjection.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llSyrup.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llPowder.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llInhaler.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            textViewOintment.setTextColor(getResources().getColor(R.color.colorPrimary));
            textViewDrop.setTextColor(getResources().getColor(R.color.white));
            textViewPill.setTextColor(getResources().getColor(R.color.white));
            textViewInjection.setTextColor(getResources().getColor(R.color.white));
            textViewSyrup.setTextColor(getResources().getColor(R.color.white));
            textViewPowder.setTextColor(getResources().getColor(R.color.white));
            textViewInhaler.setTextColor(getResources().getColor(R.color.white));
        } else if (type == 3) {
            typeSelName="Pill";
            imageViewLeftArrow.setVisibility(View.VISIBLE);
            imageViewRightArrow.setVisibility(View.VISIBLE);
            llPill.setBackgroundResource(R.drawable.button_bg_white_med_rx);
            llOintment.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llDrop.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llInjection.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llSyrup.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llPowder.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llInhaler.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            textViewPill.setTextColor(getResources().getColor(R.color.colorPrimary));
            textViewOintment.setTextColor(getResources().getColor(R.color.white));
            textViewDrop.setTextColor(getResources().getColor(R.color.white));
            textViewInjection.setTextColor(getResources().getColor(R.color.white));
            textViewSyrup.setTextColor(getResources().getColor(R.color.white));
            textViewPowder.setTextColor(getResources().getColor(R.color.white));
            textViewInhaler.setTextColor(getResources().getColor(R.color.white));
        } else if (type == 5) {
            typeSelName="Injection";
            imageViewLeftArrow.setVisibility(View.GONE);
            imageViewRightArrow.setVisibility(View.GONE);
            llInjection.setBackgroundResource(R.drawable.button_bg_white_med_rx);
            llOintment.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llPill.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llDrop.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llSyrup.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llPowder.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llInhaler.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            textViewInjection.setTextColor(getResources().getColor(R.color.colorPrimary));
            textViewOintment.setTextColor(getResources().getColor(R.color.white));
            textViewPill.setTextColor(getResources().getColor(R.color.white));
            textViewDrop.setTextColor(getResources().getColor(R.color.white));
            textViewSyrup.setTextColor(getResources().getColor(R.color.white));
            textViewPowder.setTextColor(getResources().getColor(R.color.white));
            textViewInhaler.setTextColor(getResources().getColor(R.color.white));
        } else if (type == 6) {
            typeSelName="Syrup";
            imageViewLeftArrow.setVisibility(View.GONE);
            imageViewRightArrow.setVisibility(View.GONE);
            llSyrup.setBackgroundResource(R.drawable.button_bg_white_med_rx);
            llOintment.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llPill.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llInjection.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llDrop.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llPowder.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llInhaler.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            textViewSyrup.setTextColor(getResources().getColor(R.color.colorPrimary));
            textViewOintment.setTextColor(getResources().getColor(R.color.white));
            textViewPill.setTextColor(getResources().getColor(R.color.white));
            textViewInjection.setTextColor(getResources().getColor(R.color.white));
            textViewDrop.setTextColor(getResources().getColor(R.color.white));
            textViewPowder.setTextColor(getResources().getColor(R.color.white));
            textViewInhaler.setTextColor(getResources().getColor(R.color.white));
        } else if (type == 7) {
            typeSelName="Powder";
            imageViewLeftArrow.setVisibility(View.GONE);
            imageViewRightArrow.setVisibility(View.GONE);
            llPowder.setBackgroundResource(R.drawable.button_bg_white_med_rx);
            llOintment.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llPill.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llInjection.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llSyrup.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llDrop.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llInhaler.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            textViewPowder.setTextColor(getResources().getColor(R.color.colorPrimary));
            textViewOintment.setTextColor(getResources().getColor(R.color.white));
            textViewPill.setTextColor(getResources().getColor(R.color.white));
            textViewInjection.setTextColor(getResources().getColor(R.color.white));
            textViewSyrup.setTextColor(getResources().getColor(R.color.white));
            textViewDrop.setTextColor(getResources().getColor(R.color.white));
            textViewInhaler.setTextColor(getResources().getColor(R.color.white));
        } else if (type == 8) {
            typeSelName="Inhaler";
            imageViewLeftArrow.setVisibility(View.GONE);
            imageViewRightArrow.setVisibility(View.GONE);
            llInhaler.setBackgroundResource(R.drawable.button_bg_white_med_rx);
            llOintment.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llPill.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llInjection.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llSyrup.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llPowder.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llDrop.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            textViewInhaler.setTextColor(getResources().getColor(R.color.colorPrimary));
            textViewOintment.setTextColor(getResources().getColor(R.color.white));
            textViewPill.setTextColor(getResources().getColor(R.color.white));
            textViewInjection.setTextColor(getResources().getColor(R.color.white));
            textViewSyrup.setTextColor(getResources().getColor(R.color.white));
            textViewPowder.setTextColor(getResources().getColor(R.color.white));
            textViewDrop.setTextColor(getResources().getColor(R.color.white));
        } else {
            // Returning here skips the reset and rebuild below, so an unknown code leaves the
            // preview as it was.
            return;
        }
        // Both positions return to 0, the first entry of each rebuilt list, so a position left
        // over from the previous type cannot point past the new shape list.
        selShape = 0;
        selColor = 0;
        setShape();
        setColors();
        changeStatus();
    }

    /**
     * Refills the shape list with the single drawable for the current typeSel and installs a fresh
     * horizontal adapter. A typeSel outside the handled codes leaves the list empty. Only the drop
     * entry is flagged selected, and the adapter is also given selShape.
     */
    private void setShape() {
        medicineShapeArray.clear();
        MedicineShapeModel medicineShapeModel;
        if (typeSel == 1) {
            medicineShapeModel = new MedicineShapeModel();
            medicineShapeModel.setShape(R.drawable.ic_drop_rx);
            medicineShapeModel.setId(1);
            medicineShapeModel.setSelected(true);
            medicineShapeArray.add(medicineShapeModel);
        } else if (typeSel == 2) {
            medicineShapeModel = new MedicineShapeModel();
            medicineShapeModel.setShape(R.drawable.ic_ointment_rx);
            medicineShapeModel.setId(1);
            medicineShapeModel.setSelected(false);
            medicineShapeArray.add(medicineShapeModel);
        } else if (typeSel == 3) {
            medicineShapeModel = new MedicineShapeModel();
            medicineShapeModel.setShape(R.drawable.ic_round_rx);
            medicineShapeModel.setId(3);
            medicineShapeModel.setSelected(false);
            medicineShapeArray.add(medicineShapeModel);
        } else if (typeSel == 5) {
            medicineShapeModel = new MedicineShapeModel();
            medicineShapeModel.setShape(R.drawable.ic_injection_rx);
            medicineShapeModel.setId(7);
            medicineShapeModel.setSelected(false);
            medicineShapeArray.add(medicineShapeModel);
        } else if (typeSel == 6) {
            medicineShapeModel = new MedicineShapeModel();
            medicineShapeModel.setShape(R.drawable.ic_syrup_rx);
            medicineShapeModel.setId(12);
            medicineShapeModel.setSelected(false);
            medicineShapeArray.add(medicineShapeModel);
        } else if (typeSel == 7) {
            medicineShapeModel = new MedicineShapeModel();
            medicineShapeModel.setShape(R.drawable.ic_powder_rx);
            medicineShapeModel.setId(13);
            medicineShapeModel.setSelected(false);
            medicineShapeArray.add(medicineShapeModel);
        } else if (typeSel == 8) {
            medicineShapeModel = new MedicineShapeModel();
            medicineShapeModel.setShape(R.drawable.ic_inhaler_rx);
            medicineShapeModel.setId(14);
            medicineShapeModel.setSelected(false);
            medicineShapeArray.add(medicineShapeModel);
        }


        // A new horizontal LinearLayoutManager is set on every rebuild; the cast in onScrolled and
        // in the shape arrow handlers depends on it being a LinearLayoutManager.
        rvListShape.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));


        addMedicineShapeListAdapter = new AddMedicineShapeListAdapter(activity, activity, medicineShapeArray, selShape, new AddMedicineShapeListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // A tap stores the tapped position and repaints. With one entry per handled type,
                // that position is 0.
                selShape = postion;
                changeStatus();
            }
        });
        rvListShape.setAdapter(addMedicineShapeListAdapter);
        // The listener keeps firstVisiblePosition and lastVisiblePosition current for the shape
        // arrows. The findFirst and findLast completely-visible calls return
        // RecyclerView.NO_POSITION, which is -1, when no item is fully shown.
        rvListShape.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) rvListShape.getLayoutManager();
                lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();

            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home button is handled here; a null item or any other item falls
        // through to the superclass.
        if (item != null) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    // These extras must match the ones in onBackPressed, since either path can
                    // close the screen. Shape is the drawable resource id, Color the hex string,
                    // SelType the type code, the two Pos keys the list positions, and typeSelName
                    // the label.
                    Intent i = new Intent();
                    i.putExtra("Shape", medicineShapeArray.get(selShape).getShape());
                    i.putExtra("Color", medicineColorArray.get(selColor).getColor());
                    i.putExtra("SelType", typeSel);
                    i.putExtra("selColorPos", selColor);
                    i.putExtra("selShapePos", selShape);
                    i.putExtra("typeSelName", typeSelName);
                    setResult(Activity.RESULT_OK, i);
                    finish();
                    // Called right after finish so that this close uses the given slide animations
                    // instead of the default transition.
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                    return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back also returns RESULT_OK with the same extras as the home button, so both exits
        // deliver the current selection instead of a cancellation.
        Intent i = new Intent();
        i.putExtra("Shape", medicineShapeArray.get(selShape).getShape());
        i.putExtra("Color", medicineColorArray.get(selColor).getColor());
        i.putExtra("SelType", typeSel);
        i.putExtra("selColorPos", selColor);
        i.putExtra("selShapePos", selShape);
        i.putExtra("typeSelName", typeSelName);
        setResult(Activity.RESULT_OK, i);
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);

    }

    /**
     * The lint check is suppressed because the switch below compares against resource ids.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewLeftArrow:
                // Targets one position before the first completely visible shape recorded by the
                // scroll listener. The second argument of scrollToPositionWithOffset is a pixel
                // offset from the start edge, set here to the number of shapes.
                LinearLayoutManager layoutManager = (LinearLayoutManager) rvListShape.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(firstVisiblePosition - 1, medicineShapeArray.size());
                break;
            case R.id.imageViewRightArrow:
                layoutManager = (LinearLayoutManager) rvListShape.getLayoutManager();
                // Targets one position past the last completely visible shape, using the same
                // pixel offset.
                layoutManager.scrollToPositionWithOffset(lastVisiblePosition + 1, medicineShapeArray.size());
                break;
            case R.id.imageViewLeftArrowColor:
                layoutManager = (LinearLayoutManager) rvListColor.getLayoutManager();
                // colorScrollPosition starts at 0 and stays within the colour list.
                colorScrollPosition = Math.max(0, colorScrollPosition - 1);
                // With four colours to a row, positions 0 to 3 share the first row, so several
                // presses in a row can target the same row of the grid.
                layoutManager.scrollToPositionWithOffset(colorScrollPosition, medicineColorArray.size());
                break;
            case R.id.imageViewRightArrowColor:
                layoutManager = (LinearLayoutManager) rvListColor.getLayoutManager();
                // Capped at the last index, which is 11 for twelve colours. From 11, another press
                // stays at 11.
                colorScrollPosition = Math.min(medicineColorArray.size() - 1, colorScrollPosition + 1);
                layoutManager.scrollToPositionWithOffset(colorScrollPosition, medicineColorArray.size());
                break;
            // Each type button writes its code into typeSel before calling setSelectionType,
            // because setShape reads the field. Code 4 is never assigned here.
            case R.id.llDrop:
                typeSel = 1;
                setSelectionType(typeSel);
                break;
            case R.id.llOintment:
                typeSel = 2;
                setSelectionType(typeSel);
                break;
            case R.id.llPill:
                typeSel = 3;
                setSelectionType(typeSel);
                break;
            case R.id.llInjection:
                typeSel = 5;
                setSelectionType(typeSel);
                break;
            case R.id.llSyrup:
                typeSel = 6;
                setSelectionType(typeSel);
                break;
            case R.id.llPowder:
                typeSel = 7;
                setSelectionType(typeSel);
                break;
            case R.id.llInhaler:
                typeSel = 8;
                setSelectionType(typeSel);
                break;

        }
    }
}
