package com.app.eyepatient.activity.Tests;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Random;

/**
 * Tumbling E test: shows an "E" turned by a random quarter turn at five shrinking sizes and asks for its direction on TumblingETestAnswerActivity.
 */
public class TumblingETestActivity extends BaseLetterTestActivity {

    int rotateAngle;
    ArrayList<Integer> rotateAngles;

    @Override
    void showSymbol(Random r) {
        rotateAngles = new ArrayList<>();
        rotateAngles.add(0);
        rotateAngles.add(90);
        rotateAngles.add(180);
        rotateAngles.add(270);
        rotateAngle = rotateAngles.get(r.nextInt(rotateAngles.size()));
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
