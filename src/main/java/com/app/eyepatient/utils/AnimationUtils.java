/*
 * expand measures the view's content height, then grows its layout height from 1 pixel to that
 * height over 300 ms and ends at WRAP_CONTENT. collapse shrinks it from its current measured
 * height to 0 and then makes it GONE. Both rewrite the view's own LayoutParams on every frame and
 * request layout.
 */
package com.app.eyepatient.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Height animations that expand a view to its content height or collapse it to GONE.
 */
public class AnimationUtils {
    private static final long DURATION = 300;

    public static void expand(final View view) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A view that is not on screen yet has nothing to animate: it just opens at full height.
        if (view.getWindowToken() == null) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setVisibility(View.VISIBLE);
            return;
        }
        // Measuring against the parent's exact width gives wrapped text its real height; with no
        // parent width yet, the width is left unspecified.
        int parentWidth = view.getParent() instanceof View ? ((View) view.getParent()).getWidth() : 0;
        int widthSpec = parentWidth > 0
                ? View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // An unspecified height spec lets the view report its full content height, the animation's
        // end point.
        final int targetHeight = view.getMeasuredHeight();

        // Height 1 rather than 0, so the view is still laid out and drawn and the animation runs.
        layoutParams.height = 1;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Example: target 200 at interpolatedTime 0.5 gives 100; at 0.001 it gives 0,
                // raised to 1. The last frame sets WRAP_CONTENT so later content changes still
                // resize the view.
                layoutParams.height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : Math.max(1, (int) (targetHeight * interpolatedTime));
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Tells the framework the view's size changes during the animation.
                return true;
            }
        };
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }

    public static void collapse(final View view) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (view.getWindowToken() == null) {
            view.setVisibility(View.GONE);
            return;
        }
        // Height from the last layout, the starting point of the shrink.
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                    // Restoring WRAP_CONTENT keeps a later expand or visibility change from
                    // starting at height 0.
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    // Example: initialHeight 120 at interpolatedTime 0.25 gives 120 - 30 = 90.
                    layoutParams.height = initialHeight - (int) (initialHeight * interpolatedTime);
                }
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }
}
