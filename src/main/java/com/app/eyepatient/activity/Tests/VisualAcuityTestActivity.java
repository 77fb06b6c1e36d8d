package com.app.eyepatient.activity.Tests;

import android.content.Intent;

import com.app.eyepatient.R;
import com.app.eyepatient.utils.LogM;

import java.util.Random;

/**
 * Visual acuity test: shows a random letter at five shrinking sizes and asks for it on VisualAcuityTestAnswerActivity.
 */
public class VisualAcuityTestActivity extends BaseLetterTestActivity {

    char ch;

    @Override
    void showSymbol(Random r) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        ch = alphabet.charAt(r.nextInt(alphabet.length()));
        LogM.e("ch:", "--" + ch);
        textView.setText(String.valueOf(ch));
    }

    @Override
    Intent answerIntent() {
        return new Intent(this, VisualAcuityTestAnswerActivity.class).putExtra("chr", String.valueOf(ch));
    }

    // In the full test run (from not "0") the left eye goes on to the visual field test.
    @Override
    void onEyeDone() {
        if (testPosition.equals("1") && !source.equals("0")) {
            Intent intent = new Intent(this, VisualFieldTestIntroActivity.class);
            intent.putExtra("from", source);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            finishWithSteps(1001);
        }
    }
}
