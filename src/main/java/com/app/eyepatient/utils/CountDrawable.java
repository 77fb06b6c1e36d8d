/*
 * setCount stores the text, decides whether anything is drawn and invalidates; draw paints a
 * filled circle touching the top and right edges of the bounds, with the count centred in bold
 * text sized 10 scaled pixels. Alpha and colour filters set on this drawable are ignored.
 */
package com.app.eyepatient.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.app.eyepatient.R;

/**
 * Badge layer for a toolbar icon: a red circle with the count in its top-right corner.
 */
public class CountDrawable extends Drawable {
    private final Paint badgePaint;
    private final Paint textPaint;
    private final Rect textRect = new Rect();
    private String count = "";
    private boolean willDraw;

    public CountDrawable(Context context) {
        badgePaint = new Paint();
        badgePaint.setColor(ContextCompat.getColor(context.getApplicationContext(), R.color.red));
        badgePaint.setAntiAlias(true);
        badgePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(ContextCompat.getColor(context.getApplicationContext(), R.color.white));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(context.getResources().getDisplayMetrics().scaledDensity * 10);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (!willDraw) {
            return;
        }
        Rect bounds = getBounds();
        // Example: 48x48 bounds give radius 12 and centre (right - 12, top + 12), so the circle
        // spans half of the larger side.
        float radius = Math.max(bounds.width(), bounds.height()) / 4f;
        float centerX = bounds.right - radius;
        float centerY = bounds.top + radius;
        canvas.drawCircle(centerX, centerY, radius, badgePaint);

        // More than two digits would not fit the circle.
        String text = count.length() > 2 ? "99+" : count;
        textPaint.getTextBounds(text, 0, text.length(), textRect);
        // drawText takes the baseline as y; adding half the text height puts the digits' middle at
        // the circle's centre.
        canvas.drawText(text, centerX, centerY + textRect.height() / 2f, textPaint);
    }

    /**
     * An empty or "0" count hides the badge.
     */
    public void setCount(String count) {
        this.count = count;
        // A null count throws here; "0" and "" turn the badge off until a new count arrives.
        willDraw = !count.equalsIgnoreCase("0") && !count.isEmpty();
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // The badge covers only part of its bounds, so no single opacity is reported.
        return PixelFormat.UNKNOWN;
    }
}
