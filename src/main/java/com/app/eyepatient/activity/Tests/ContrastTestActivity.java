/*
 * Runs the contrast test for one eye over five rounds of tappable grids that grow from 2×2 to 6×6,
 * with one randomly chosen target cell per round handed to CustomGrid. Each tap scores the round
 * "1" if it hit the target and "0" otherwise. The score is written into the static right or left
 * eye result object held by ContrastTestIntroActivity; then round advances and the grid is
 * rebuilt. The nothing button scores the current and all later rounds "0" and ends the test at
 * once. After the fifth round the screen either opens VisualDiscTestIntroActivity or returns
 * result code 1003 to its caller.
 */
package com.app.eyepatient.activity.Tests;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import androidx.annotation.Nullable;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.adapter.CustomGrid;
import com.app.eyepatient.utils.LogM;

import java.util.ArrayList;
import java.util.Random;

public class ContrastTestActivity extends BaseActivity implements View.OnClickListener {

    GridView gridView;
    /**
     * Holds 0..n-1 for the current round's n cells, so each value equals its own grid position.
     */
    ArrayList<Integer> cellNumbers = new ArrayList<>();
    CustomGrid gridAdapter;
    Random random;
    Button nothingButton;
    /**
     * round counts completed rounds from 0, and 5 means the test is over. targetIndex is the grid
     * position that counts as a correct tap this round.
     */
    int round = 0, targetIndex;
    /**
     * eyePosition "0" selects the right eye result object and anything else selects the left.
     * origin is the caller's "from" flag; it is forwarded onward and checked on completion and on
     * back.
     */
    String eyePosition, origin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contrast_test);
        // setStatusBarColor exists only from Lollipop on. It takes effect only while the window
        // draws the system bar backgrounds, so the flag is added first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }


        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    private void initView() {
        findViewById(R.id.llMain).setOnClickListener(this);

        nothingButton = (Button) findViewById(R.id.buttonNothing);
        nothingButton.setOnClickListener(this);
        // Both extras are required: getExtras() and the later equals calls on eyePosition and
        // origin have no null handling.
        eyePosition = getIntent().getExtras().getString("pos");
        origin = getIntent().getExtras().getString("from");
        gridView = findViewById(R.id.grid);


        // initView runs once from onCreate while round is still 0, so only the 2×2 branch takes
        // effect here. Round r uses r+2 columns and (r+2)² cells; for example, round 3 gives 5
        // columns and 25 cells.
        cellNumbers.clear();
        if (round == 0) {
            gridView.setNumColumns(2);
            for (int i = 0; i < 4; i++) {
                cellNumbers.add(i);
            }
        } else if (round == 1) {
            gridView.setNumColumns(3);
            for (int i = 0; i < 9; i++) {
                cellNumbers.add(i);
            }
        } else if (round == 2) {
            gridView.setNumColumns(4);
            for (int i = 0; i < 16; i++) {
                cellNumbers.add(i);
            }
        } else if (round == 3) {
            gridView.setNumColumns(5);
            for (int i = 0; i < 25; i++) {
                cellNumbers.add(i);
            }
        } else if (round == 4) {
            gridView.setNumColumns(6);
            for (int i = 0; i < 36; i++) {
                cellNumbers.add(i);
            }
        }

        random = new Random();
        // nextInt(size) yields 0..size-1, for example 0..3 for the 2×2 grid. Because the list
        // holds those same values, targetIndex is a uniformly random cell position.
        targetIndex = cellNumbers.get(random.nextInt(cellNumbers.size()));

        LogM.e("randNo:", "onCreate:" + targetIndex);
        // The adapter receives the cells, the target and the round. The tap handler compares the
        // tapped position directly with targetIndex.
        gridAdapter = new CustomGrid(this, activity, cellNumbers, targetIndex, round);
        gridView.setAdapter(gridAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {

                // The round just played is scored into result_1..result_5 by round number: round 0
                // writes result_1 and round 4 writes result_5.
                if (eyePosition.equals("0")) {

                    if (round == 0) {
                        if (targetIndex == position) {
                            ContrastTestIntroActivity.rightEyeBean.setResult_1("1");
                        } else {
                            ContrastTestIntroActivity.rightEyeBean.setResult_1("0");
                        }
                    } else if (round == 1) {
                        if (targetIndex == position) {
                            ContrastTestIntroActivity.rightEyeBean.setResult_2("1");
                        } else {
                            ContrastTestIntroActivity.rightEyeBean.setResult_2("0");
                        }
                    } else if (round == 2) {
                        if (targetIndex == position) {
                            ContrastTestIntroActivity.rightEyeBean.setResult_3("1");
                        } else {
                            ContrastTestIntroActivity.rightEyeBean.setResult_3("0");
                        }
                    } else if (round == 3) {
                        if (targetIndex == position) {
                            ContrastTestIntroActivity.rightEyeBean.setResult_4("1");
                        } else {
                            ContrastTestIntroActivity.rightEyeBean.setResult_4("0");
                        }
                    } else if (round == 4) {
                        if (targetIndex == position) {
                            ContrastTestIntroActivity.rightEyeBean.setResult_5("1");
                        } else {
                            ContrastTestIntroActivity.rightEyeBean.setResult_5("0");
                        }
                    }
                } else {


                    // Same per-round scoring, written to the left eye result object.
                    if (round == 0) {
                        if (targetIndex == position) {
                            ContrastTestIntroActivity.leftEyeBean.setResult_1("1");
                        } else {
                            ContrastTestIntroActivity.leftEyeBean.setResult_1("0");
                        }
                    } else if (round == 1) {
                        if (targetIndex == position) {
                            ContrastTestIntroActivity.leftEyeBean.setResult_2("1");
                        } else {
                            ContrastTestIntroActivity.leftEyeBean.setResult_2("0");
                        }
                    } else if (round == 2) {
                        if (targetIndex == position) {
                            ContrastTestIntroActivity.leftEyeBean.setResult_3("1");
                        } else {
                            ContrastTestIntroActivity.leftEyeBean.setResult_3("0");
                        }
                    } else if (round == 3) {
                        if (targetIndex == position) {
                            ContrastTestIntroActivity.leftEyeBean.setResult_4("1");
                        } else {
                            ContrastTestIntroActivity.leftEyeBean.setResult_4("0");
                        }
                    } else if (round == 4) {
                        if (targetIndex == position) {
                            ContrastTestIntroActivity.leftEyeBean.setResult_5("1");
                        } else {
                            ContrastTestIntroActivity.leftEyeBean.setResult_5("0");
                        }
                    }
                }

                LogM.e("randNo:", "click1:" + targetIndex);

                // round is advanced before the rebuild so the grid below is sized for the next
                // round; reaching 5 ends the test.
                round++;
                if (round == 5) {
                    // The flow chains straight into VisualDiscTestIntroActivity only when origin
                    // and eyePosition are both "1". Every other case hands result code 1003 back
                    // with an empty intent.
                    if (origin.equals("1") && eyePosition.equals("1")) {
                        Intent intent = new Intent(ContrastTestActivity.this, VisualDiscTestIntroActivity.class);
                        intent.putExtra("from", origin);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } else {
                        Intent intent = new Intent();
                        setResult(1003, intent);
                        finish();
                        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                    }
                }

                // Execution continues after finish(). At round 5 no branch matches, so the list
                // stays empty and nothing is rebuilt.
                cellNumbers.clear();
                if (round == 0) {
                    gridView.setNumColumns(2);
                    for (int i = 0; i < 4; i++) {
                        cellNumbers.add(i);
                    }
                } else if (round == 1) {
                    gridView.setNumColumns(3);
                    for (int i = 0; i < 9; i++) {
                        cellNumbers.add(i);
                    }
                } else if (round == 2) {
                    gridView.setNumColumns(4);
                    for (int i = 0; i < 16; i++) {
                        cellNumbers.add(i);
                    }
                } else if (round == 3) {
                    gridView.setNumColumns(5);
                    for (int i = 0; i < 25; i++) {
                        cellNumbers.add(i);
                    }
                } else if (round == 4) {
                    gridView.setNumColumns(6);
                    for (int i = 0; i < 36; i++) {
                        cellNumbers.add(i);
                    }
                }
                // This guard keeps nextInt away from the empty list at round 5, where nextInt(0)
                // would throw IllegalArgumentException.
                if (round < 5) {
                    LogM.e("randNo:", "size:" + cellNumbers.size() + "," + round);
                    targetIndex = cellNumbers.get(random.nextInt(cellNumbers.size()));

                    LogM.e("randNo:", "click2:" + targetIndex);

                    // Replacing the adapter rebuilds every cell with the new target and round. For
                    // example, after the first tap round is 1, giving a 3×3 grid and a target in
                    // 0..8.
                    gridAdapter = new CustomGrid(ContrastTestActivity.this, activity, cellNumbers, targetIndex, round);
                    gridView.setAdapter(gridAdapter);
                    gridAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // With origin "1", the home screen restarts as a new task that clears the back stack.
        // Otherwise finish simply returns to the previous screen.
        if (origin.equals("1")) {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonNothing:
                // "Nothing seen": the current and all remaining rounds count as failed
                if (eyePosition.equals("0")) {
                    // Each branch zeroes result_(round+1) through result_5; for example, pressing
                    // it in round 2 sets result_3, result_4 and result_5 to "0". Results already
                    // scored by taps are kept.
                    if (round == 0) {
                        ContrastTestIntroActivity.rightEyeBean.setResult_1("0");
                        ContrastTestIntroActivity.rightEyeBean.setResult_2("0");
                        ContrastTestIntroActivity.rightEyeBean.setResult_3("0");
                        ContrastTestIntroActivity.rightEyeBean.setResult_4("0");
                        ContrastTestIntroActivity.rightEyeBean.setResult_5("0");
                        // round is forced to 5 so the shared completion check below ends the test.
                        round = 5;
                    } else if (round == 1) {
                        ContrastTestIntroActivity.rightEyeBean.setResult_2("0");
                        ContrastTestIntroActivity.rightEyeBean.setResult_3("0");
                        ContrastTestIntroActivity.rightEyeBean.setResult_4("0");
                        ContrastTestIntroActivity.rightEyeBean.setResult_5("0");
                        round = 5;
                    } else if (round == 2) {
                        ContrastTestIntroActivity.rightEyeBean.setResult_3("0");
                        ContrastTestIntroActivity.rightEyeBean.setResult_4("0");
                        ContrastTestIntroActivity.rightEyeBean.setResult_5("0");
                        round = 5;
                    } else if (round == 3) {
                        ContrastTestIntroActivity.rightEyeBean.setResult_4("0");
                        ContrastTestIntroActivity.rightEyeBean.setResult_5("0");
                        round = 5;
                    } else if (round == 4) {
                        ContrastTestIntroActivity.rightEyeBean.setResult_5("0");
                        round = 5;
                    }
                } else {
                    // The same zeroing applies to the left eye result object.
                    if (round == 0) {
                        ContrastTestIntroActivity.leftEyeBean.setResult_1("0");
                        ContrastTestIntroActivity.leftEyeBean.setResult_2("0");
                        ContrastTestIntroActivity.leftEyeBean.setResult_3("0");
                        ContrastTestIntroActivity.leftEyeBean.setResult_4("0");
                        ContrastTestIntroActivity.leftEyeBean.setResult_5("0");
                        round = 5;
                    } else if (round == 1) {
                        ContrastTestIntroActivity.leftEyeBean.setResult_2("0");
                        ContrastTestIntroActivity.leftEyeBean.setResult_3("0");
                        ContrastTestIntroActivity.leftEyeBean.setResult_4("0");
                        ContrastTestIntroActivity.leftEyeBean.setResult_5("0");
                        round = 5;
                    } else if (round == 2) {
                        ContrastTestIntroActivity.leftEyeBean.setResult_3("0");
                        ContrastTestIntroActivity.leftEyeBean.setResult_4("0");
                        ContrastTestIntroActivity.leftEyeBean.setResult_5("0");
                        round = 5;
                    } else if (round == 3) {
                        ContrastTestIntroActivity.leftEyeBean.setResult_4("0");
                        ContrastTestIntroActivity.leftEyeBean.setResult_5("0");
                        round = 5;
                    } else if (round == 4) {
                        ContrastTestIntroActivity.leftEyeBean.setResult_5("0");
                        round = 5;
                    }

                }
                // This is the same exit as after the fifth tap. Since round is always between 0
                // and 4 while the grid is shown, one branch above always matches and this check
                // always passes.
                if (round == 5) {
                    if (origin.equals("1") && eyePosition.equals("1")) {
                        Intent intent = new Intent(ContrastTestActivity.this, VisualDiscTestIntroActivity.class);
                        intent.putExtra("from", origin);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } else {
                        Intent intent = new Intent();
                        setResult(1003, intent);
                        finish();
                        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                    }
                }
        }
    }
}
