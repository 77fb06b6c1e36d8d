package com.app.eyepatient.activity.Tests;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Random;

/**
 * Tumbling E test: shows an "E" turned by a random quarter turn at five shrinking sizes and asks for its direction on TumblingETestAnswerActivity.
 */
public class TumblingETestActivity extends BaseLetterTestActivity {

    int rotateAngle;
    ArrayList<Integer> arrnum;

    @Override
    void showSymbol(Random r) {
        arrnum = new ArrayList<>();
        arrnum.add(0);
        arrnum.add(90);
        arrnum.add(180);
        arrnum.add(270);
        rotateAngle = arrnum.get(r.nextInt(arrnum.size()));
        textView.setText("E");
        textView.setRotation(rotateAngle);
    }

    @Override
    Intent answerIntent() {
        return new Intent(this, TumblingETestAnswerActivity.class).putExtra("rotateAngle", rotateAngle);
    }

    @Override
    void onEyeDone() {
        finishWithSteps(1010);
    }
}
