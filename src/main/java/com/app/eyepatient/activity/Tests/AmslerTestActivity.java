/*
 * Runs the Amsler grid test for one eye. It draws a square grid whose cells are sized from the
 * screen width and lets the patient drag a finger to black out cells. Marked cells live in a
 * boolean matrix that is stored, under key 0, in AmslerTestIntroActivity's static per-eye map.
 * Once any cell is marked, that eye bean's result_1 changes from "1" to "0". The "pos" extra picks
 * the eye ("0" right, anything else left), and a "from" of "1" means the test was opened from the
 * eye-health-score flow.
 */
package com.app.eyepatient.activity.Tests;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.EyeHealthScoreResultActivity;
import com.app.eyepatient.utils.SquareLayout;

import java.util.ArrayList;
import java.util.HashSet;

public class AmslerTestActivity extends BaseActivity implements View.OnClickListener {


    /**
     * One paint draws both the filled cells and the grid lines; the view constructor sets it to
     * fill-and-stroke.
     */
    private Paint blackPaint = new Paint();

    SquareLayout gridContainer;
    int screenWidth, screenHeight;
    int columnCount, rowCount;
    /**
     * Used as the map key; every move event resets it to 0.
     */
    int stepIndex = 0;
    String eyeIndex, sourceFlag;
    /**
     * Each trail list and its set work as a pair. A new index is appended to the list, the list is
     * merged into the set, and the list is rebuilt from the set. The list therefore holds each
     * touched index once: touching columns 3, 3, 5 leaves two entries, 3 and 5, in HashSet order.
     */
    ArrayList<Integer> columnTrail = new ArrayList();
    HashSet<Integer> columnSet = new HashSet();
    ArrayList<Integer> rowTrail = new ArrayList();
    HashSet<Integer> rowSet = new HashSet();
    /**
     * Indexed [column][row]. calculateDimensions replaces it whenever the counts or the view size
     * change, which drops every mark.
     */
    private boolean[][] cellChecked;

    private void initView() {
        // Both extras must be present; getExtras() returns null when the intent has none.
        eyeIndex = getIntent().getExtras().getString("pos");
        sourceFlag = getIntent().getExtras().getString("from");
        // Before any touch, the result is reset to "1" and this eye's earlier grid is removed from
        // the map, so a rerun starts unmarked.
        if (eyeIndex.equals("0")) {
            AmslerTestIntroActivity.rightEyeBean.setResult_1("1");
            AmslerTestIntroActivity.hashMapRight.remove(0);
        } else {
            AmslerTestIntroActivity.leftEyeBean.setResult_1("1");
            AmslerTestIntroActivity.hashMapLeft.remove(0);
        }
        ((Button) findViewById(R.id.buttonDone)).setOnClickListener(this);

        Display display = getWindowManager().getDefaultDisplay();
        android.graphics.Point p = new Point();
        display.getSize(p);
        screenWidth = p.x;
        screenHeight = p.y;
        // Both counts come from the screen width, so the grid has as many rows as columns: a width
        // of 1080 gives 1080/56 = 19 of each.
        columnCount = screenWidth / 56;
        rowCount = screenWidth / 56;
        Log.e("row:column", "--" + rowCount + "," + columnCount + "," + screenWidth);

        // This array is short-lived; each setter below and onSizeChanged replace it through
        // calculateDimensions.
        cellChecked = new boolean[columnCount][rowCount];
        gridContainer = findViewById(R.id.llMain);
        PixelGridView pixelGridView = new PixelGridView(this);
        // Each setter calls calculateDimensions. Before layout getWidth() is 0, so the cell sizes
        // stay 0 until onSizeChanged computes them again.
        pixelGridView.setNumColumns(columnCount);
        pixelGridView.setNumRows(rowCount);
        gridContainer.addView(pixelGridView);
    }

    public class PixelGridView extends View {

        private int numColumns, numRows;
        private int cellWidth, cellHeight;
        private int numColor;

        public PixelGridView(Context context) {
            this(context, null);
        }

        public PixelGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
            blackPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }

        public int getNumColumns() {
            return numColumns;
        }

        public void setNumColumns(int numColumns) {
            this.numColumns = numColumns;
            calculateDimensions();
        }

        public int getNumRows() {
            return numRows;
        }

        public void setNumRows(int numRows) {
            this.numRows = numRows;
            calculateDimensions();
        }

        public void setNumColor(int numColor) {
            this.numColor = numColor;
            calculateDimensions();
        }


        private void calculateDimensions() {
            // Waits until both counts are set; the first setNumColumns call returns here because
            // numRows is still 0.
            if (numColumns < 1 || numRows < 1) {
                return;
            }
            // Integer division leaves leftover pixels on the right and bottom without cells: a
            // width of 1000 with 19 columns gives 52-pixel cells covering 988 pixels.
            cellWidth = getWidth() / numColumns;
            cellHeight = getHeight() / numRows;
            // Allocating a new matrix clears all marks, so a size change mid-test wipes the
            // drawing.
            cellChecked = new boolean[numColumns][numRows];
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.WHITE);
            if (numColumns == 0 || numRows == 0) {
                return;
            }
            int width = getWidth();
            int height = getHeight();

            // Marked cells are filled first, and the grid lines are drawn over them afterwards so
            // the lines stay visible.
            for (int i = 0; i < numColumns; i++) {
                for (int j = 0; j < numRows; j++) {
                    if (cellChecked[i][j]) {
                        canvas.drawRect(i * cellWidth, j * cellHeight, (i + 1) * cellWidth, (j + 1) * cellHeight, blackPaint);
                    }
                }
            }
            // The loops start at 1, so no line is drawn along the outer edges.
            for (int i = 1; i < numColumns; i++) {
                canvas.drawLine(i * cellWidth, 0, i * cellWidth, height, blackPaint);
            }
            for (int i = 1; i < numRows; i++) {
                canvas.drawLine(0, i * cellHeight, width, i * cellHeight, blackPaint);
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            calculateDimensions();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only drag movement marks cells; a tap with no move marks nothing. Returning true
            // keeps the move events of the gesture coming to this view.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {

                // Touch coordinates map to cells by dividing by the cell size: x=120 with 52-pixel
                // cells gives column 2.
                int columnNumber = (int) (event.getX() / cellWidth);
                int rowNumber = (int) (event.getY() / cellHeight);
                Log.e("Number of column:", "--" + columnNumber + "," + rowNumber);
                stepIndex = 0;
                // Touches outside the grid, including the leftover edge pixels past the last cell,
                // are ignored.
                if (columnNumber < 0 || rowNumber < 0 || columnNumber > columnCount - 1 || rowNumber > rowCount - 1) {
                    return false;
                } else {
                    cellChecked[columnNumber][rowNumber] = true;
                    if (eyeIndex.equals("0")) {
                        // The map holds the same array object, so later marks show up there
                        // without another put.
                        AmslerTestIntroActivity.hashMapRight.put(stepIndex, cellChecked);
                    } else {
                        AmslerTestIntroActivity.hashMapLeft.put(stepIndex, cellChecked);
                    }
                    columnTrail.add(columnNumber);
                    columnSet.addAll(columnTrail);
                    columnTrail.clear();
                    columnTrail.addAll(columnSet);
                    rowTrail.add(rowNumber);
                    rowSet.addAll(rowTrail);
                    rowTrail.clear();
                    rowTrail.addAll(rowSet);

                    Log.e("row list:", "--" + rowTrail + "," + columnTrail);

                    // Reaching this point always adds an index to both lists, so any mark sets the
                    // eye's result_1 to "0".
                    if (columnTrail.size() > 0 || rowTrail.size() > 0) {
                        if (eyeIndex.equals("0")) {
                            AmslerTestIntroActivity.rightEyeBean.setResult_1("0");
                        } else {
                            AmslerTestIntroActivity.leftEyeBean.setResult_1("0");
                        }
                    } else {
                        if (eyeIndex.equals("0")) {
                            AmslerTestIntroActivity.rightEyeBean.setResult_1("1");
                        } else {
                            AmslerTestIntroActivity.leftEyeBean.setResult_1("1");
                        }
                    }
                    invalidate();
                }
            }
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK)
            return;

        // 1008 is the request code for the result screen. When that screen returns OK, this
        // activity passes 1007 back to its own caller.
        if (requestCode == 1008) {
            setResult(1007, new Intent());
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // In the score flow, going back starts EyeHealthScoreResultActivity as a fresh task,
        // clearing the back stack.
        if (sourceFlag.equals("1")) {
            Intent intent = new Intent(activity, EyeHealthScoreResultActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.buttonDone) {
            // There are three outcomes. In the score flow, the left eye goes to the score screen
            // in a new task. Otherwise the left eye opens AmslerTestResultActivity, and the right
            // eye returns result 1007 to its caller. The activity finishes in every case.
            if (sourceFlag.equals("1") && eyeIndex.equals("1")) {
                Intent intent = new Intent(activity, EyeHealthScoreResultActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                if (eyeIndex.equals("1")) {
                    Intent intent = new Intent(activity, AmslerTestResultActivity.class);
                    startActivityForResult(intent, 1008);
                } else {
                    setResult(1007, new Intent());
                }
            }
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amsler_test);
        // The status-bar colour is set only on Lollipop and later, where setStatusBarColor exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        initView();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
