/*
 * Shows the outcome of the Amsler grid test for either eye. It pairs a label built from the eye
 * bean's result_1 with a square grid that the inner PixelGridView draws from the selected eye's
 * mark map. The grid size comes from the screen width, at one cell per 28 pixels in both
 * directions, and the left eye is shown first. The Left and Right buttons point the activity's
 * selectedEyeMarks field at the other eye's static map and replace the grid view with a new one, which reads that field in
 * onDraw. Done returns result code 1008; back returns 1007 unless source is "1".
 */
package com.app.eyepatient.activity.Tests;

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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.EyeHealthScoreResultActivity;
import com.app.eyepatient.utils.SquareLayout;

import java.util.HashMap;

public class AmslerTestResultActivity extends BaseActivity implements View.OnClickListener {

    private boolean[][] cellChecked;
    /**
     * Points at one of the static maps in AmslerTestIntroActivity. PixelGridView reads it at draw
     * time, so it must be set before a view is added.
     */
    private HashMap<Integer, boolean[][]> selectedEyeMarks = new HashMap<>();
    int screenHeight, screenWidth, rowCount, columnCount;
    String source;
    TextView resultLabel;
    /**
     * One paint is shared by every grid view for both filled cells and lines; each view's
     * constructor sets its style to fill-and-stroke.
     */
    private Paint blackPaint = new Paint();
    SquareLayout gridLayout;
    private PixelGridView currentGridView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amsler_test_result);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.white));
        }
        initView();
    }

    private void initView() {
        Button doneButton = findViewById(R.id.buttonDone);
        doneButton.setOnClickListener(this);

        Button leftButton = findViewById(R.id.buttonLeft);
        leftButton.setOnClickListener(this);

        Button rightButton = findViewById(R.id.buttonRight);
        rightButton.setOnClickListener(this);

        resultLabel = (TextView) findViewById(R.id.textView);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenHeight = size.y;
        screenWidth = size.x;

        // The grid is square, with the same count both ways. On a screen 1080 pixels wide, 1080 /
        // 28 = 38 by integer division, giving 38 rows and 38 columns.
        rowCount = columnCount = (screenWidth / 28);
        Log.e("row:column", "--" + rowCount + "," + columnCount + "," + (screenWidth));
        cellChecked = new boolean[columnCount][rowCount];

        selectedEyeMarks = AmslerTestIntroActivity.hashMapLeft;//default select

        // A result_1 of "1" is the no-distortion answer from AmslerTestActivityTemp, shown as
        // Normal, and any other value reads as Poor. The left bean must be non-null, which
        // requires AmslerTestIntroActivity to have created it.
        if (AmslerTestIntroActivity.leftEyeBean.getResult_1().equals("1")) {
            resultLabel.setText("Left: Normal");
        } else {
            resultLabel.setText("Left: Poor");
        }

        gridLayout = (SquareLayout) findViewById(R.id.llMain);

        // The column count is set before the row count, so the first setter sees numRows 0 and
        // returns early from calculateDimensions; the second call computes the cell sizes.
        PixelGridView pixelGridView = new PixelGridView(this);
        pixelGridView.setNumColumns(columnCount);
        pixelGridView.setNumRows(rowCount);
        gridLayout.addView(pixelGridView);
        currentGridView = pixelGridView;

    }

    @Override
    public void onBackPressed() {
        // The comparison is null-safe; otherwise back returns 1007 while Done returns 1008, so the
        // caller can tell the two exits apart.
        if ("1".equals(source)) {
            Intent intent = new Intent(activity, EyeHealthScoreResultActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else
            setResult(1007, new Intent());

        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonDone:
                setResult(1008, new Intent());
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            case R.id.buttonLeft:
                // The map is reassigned before the view is added, because onDraw reads
                // selectedEyeMarks every time it runs.
                selectedEyeMarks = AmslerTestIntroActivity.hashMapLeft;
                if (AmslerTestIntroActivity.leftEyeBean.getResult_1().equals("1")) {
                    resultLabel.setText("Left: Normal");
                } else {
                    resultLabel.setText("Left: Poor");
                }


                gridLayout = (SquareLayout) findViewById(R.id.llMain);

                // Each tap replaces the grid view in the layout with a new one; the view gets its real cell sizes
                // from onSizeChanged once it is laid out.
                PixelGridView pixelGridView = new PixelGridView(this);
                pixelGridView.setNumColumns(columnCount);
                pixelGridView.setNumRows(rowCount);

                gridLayout.removeView(currentGridView);
                gridLayout.addView(pixelGridView);
                currentGridView = pixelGridView;

                break;

            case R.id.buttonRight:

                // Same steps as the Left case, but with the right eye's map and bean.
                selectedEyeMarks = AmslerTestIntroActivity.hashMapRight;
                if (AmslerTestIntroActivity.rightEyeBean.getResult_1().equals("1")) {
                    resultLabel.setText("Right: Normal");
                } else {
                    resultLabel.setText("Right: Poor");
                }

                gridLayout = (SquareLayout) findViewById(R.id.llMain);

                pixelGridView = new PixelGridView(this);
                pixelGridView.setNumColumns(columnCount);
                pixelGridView.setNumRows(rowCount);

                gridLayout.removeView(currentGridView);
                gridLayout.addView(pixelGridView);
                currentGridView = pixelGridView;

                break;
        }
    }

    /**
     * Draws a numColumns × numRows grid that fills its own bounds, filling every cell marked true
     * in the key-0 array of the outer selectedEyeMarks.
     */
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

        /**
         * The division is integer: a view 1000 pixels wide with 38 columns gives 26-pixel cells.
         * Before layout getWidth() is 0, so the sizes stay 0 until onSizeChanged calls this again.
         */
        private void calculateDimensions() {
            if (numColumns < 1 || numRows < 1) {
                return;
            }

            cellWidth = getWidth() / numColumns;
            cellHeight = getHeight() / numRows;
            cellChecked = new boolean[numColumns][numRows];
            invalidate();
        }


        public int getNumColumns() {
            return numColumns;
        }

        public int getNumRows() {
            return numRows;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.WHITE);

            // Until both counts are set, only the white background is drawn.
            if (numColumns == 0 || numRows == 0) {
                return;
            }

            int width = getWidth();
            int height = getHeight();


            // Fill the marked cells stored under key 0
            for (Integer key : selectedEyeMarks.keySet()) {
                int itemKey = key;
                boolean items[][] = selectedEyeMarks.get(itemKey);

                // Only key 0 is painted; arrays stored under other keys are skipped.
                if (itemKey == 0) {
                    for (int i = 0; i < items.length; i++) {
                        for (int j = 0; j < items[i].length; j++) {
                            if (items[i][j]) {
                                Log.e("data:", "--" + itemKey + ",::" + items[i][j] + ":: " + i + ";;" + j);
                                // Index i is the column and j the row, so cell [2][3] with
                                // 26-pixel cells fills from 52,78 to 78,104.
                                canvas.drawRect(i * cellWidth, j * cellHeight, (i + 1) * cellWidth, (j + 1) * cellHeight, blackPaint);
                            }
                        }
                    }
                }


            }

            // Draw vertical grid lines
            for (int c = 1; c < numColumns; c++) {
                // The lines start at index 1, so none is drawn on the left or top edge; any pixels
                // left over from the division make the last column wider than the rest.
                canvas.drawLine(c * cellWidth, 0, c * cellWidth, height, blackPaint);
            }

            // Draw horizontal grid lines
            for (int r = 1; r < numRows; r++) {
                canvas.drawLine(0, r * cellHeight, width, r * cellHeight, blackPaint);
            }

        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // This runs after layout with the real width and height, recomputing the cell sizes
            // and triggering a redraw.
            super.onSizeChanged(w, h, oldw, oldh);
            calculateDimensions();
        }

        public void setNumColor(int numColor) {
            this.numColor = numColor;
            calculateDimensions();
        }

        public void setNumColumns(int numColumns) {
            this.numColumns = numColumns;
            calculateDimensions();
        }

        public void setNumRows(int numRows) {
            this.numRows = numRows;
            calculateDimensions();
        }


    }

}
