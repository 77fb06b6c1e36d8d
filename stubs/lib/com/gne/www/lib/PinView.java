// Stand-in for the PinView library's pin entry box: the library is not served by Maven. One text
// field holding up to pinCount characters that calls the listener once all are entered.
package com.gne.www.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.EditText;

public class PinView extends EditText {

    private int pinCount = 4;
    private int pinSize;
    private boolean password;
    private boolean showPasswordToggle;
    private int passwordToggleColor;
    private int passwordToggleSize = 24;
    private OnPinCompletedListener listener;

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(pinCount)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null && s.length() == pinCount) {
                    listener.onPinCompleted(s.toString());
                }
            }
        });
    }

    public void requestPinFocus() {
        requestFocus();
    }

    public void setOnPinCompletionListener(OnPinCompletedListener listener) {
        this.listener = listener;
    }

    public void setPinCount(int pinCount) {
        this.pinCount = pinCount;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(pinCount)});
        applyPinSize();
    }

    // Size of one box in dp; the field is as wide as all boxes together.
    public void setPinSize(int pinSize) {
        this.pinSize = pinSize;
        applyPinSize();
    }

    public void setPinTextSize(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setPassword(boolean password) {
        this.password = password;
        setTransformationMethod(password ? PasswordTransformationMethod.getInstance() : null);
    }

    public void setShowPasswordToggle(boolean showPasswordToggle) {
        this.showPasswordToggle = showPasswordToggle;
        applyToggle();
    }

    public void setPasswordToggleColor(int color) {
        passwordToggleColor = color;
        applyToggle();
    }

    public void setPasswordToggleSize(int size) {
        passwordToggleSize = size;
        applyToggle();
    }

    private void applyPinSize() {
        if (pinSize > 0) {
            setMinWidth(dp(pinSize) * pinCount);
            setMinHeight(dp(pinSize));
        }
    }

    // The toggle is an eye icon at the end of the field; tapping it shows or hides the pin.
    private void applyToggle() {
        Drawable toggle = null;
        if (showPasswordToggle) {
            toggle = getContext().getDrawable(android.R.drawable.ic_menu_view).mutate();
            if (passwordToggleColor != 0) {
                toggle.setTint(passwordToggleColor);
            }
            toggle.setBounds(0, 0, dp(passwordToggleSize), dp(passwordToggleSize));
        }
        setCompoundDrawables(null, null, toggle, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable toggle = getCompoundDrawables()[2];
        if (toggle != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - toggle.getBounds().width()) {
            setPassword(!password);
            return true;
        }
        return super.onTouchEvent(event);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
