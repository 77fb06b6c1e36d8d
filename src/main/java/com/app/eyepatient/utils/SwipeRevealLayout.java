/*
 * Slides the last child horizontally by the first child's width to uncover the first child. Calls
 * to open or close, or a swipe, drive it. onInterceptTouchEvent claims mostly horizontal drags
 * from the children, and onTouchEvent decides on release: a left drag past the touch slop opens, a
 * right one closes. The opened flag holds the state; slideMainView moves the top child to match
 * it, animated or at once, and onLayout reapplies it.
 */
package com.app.eyepatient.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Row layout whose top (last) child slides left on a swipe to reveal the child beneath it
 * (the first child); a swipe right slides it back.
 */
public class SwipeRevealLayout extends FrameLayout {
    /**
     * Minimum drag in pixels before a move counts as a swipe, already scaled for the screen
     * density.
     */
    private final int touchSlop;
    /**
     * Touch-down position, written by both touch handlers and read by both to measure the drag.
     */
    private float downX;
    private float downY;
    private boolean opened;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(boolean animate) {
        opened = true;
        slideMainView(animate);
    }

    public void close(boolean animate) {
        opened = false;
        slideMainView(animate);
    }

    private void slideMainView(boolean animate) {
        // With fewer than two children there is nothing to uncover, so only the flag changes.
        if (getChildCount() < 2) {
            return;
        }
        View mainView = getChildAt(getChildCount() - 1);
        // Example: a first child 120 px wide gives -120 when opened and 0 when closed.
        float translation = opened ? -getChildAt(0).getWidth() : 0;
        if (animate) {
            mainView.animate().translationX(translation).setDuration(200).start();
        } else {
            mainView.setTranslationX(translation);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The revealed width is known only after layout, so an open state set before it is applied here.
        slideMainView(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded here too: once the drag is intercepted, onTouchEvent gets only the
                // later events, so UP is measured from this point.
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                // Only a mostly horizontal drag is taken from the children.
                return dx > touchSlop && dx > Math.abs(event.getY() - downY);
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Returning true on DOWN is what keeps the following MOVE and UP events coming to
                // this view.
                return true;
            case MotionEvent.ACTION_UP:
                // Signed, with negative meaning a move left. With a slop of 16, dx -40 opens, +40
                // closes and -10 leaves the state as it was.
                float dx = event.getX() - downX;
                if (dx < -touchSlop) {
                    open(true);
                } else if (dx > touchSlop) {
                    close(true);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
