/*
 * Draws a full grey ring, then a coloured arc over it for currentProgress as a share of
 * maxProgress, then the progress as a whole number in the middle. All of it fits the largest
 * square inside the padding, centred there. Each setter stores its value and calls invalidate, so
 * the view redraws on the next frame. Nothing is read from XML attributes.
 */
package com.app.eyepatient.circleProgressIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress ring with the current value written in its centre; the ring starts at the top and runs clockwise.
 */
public class CircularProgressIndicator extends View {

    private double maxProgress = 100;
    private double currentProgress = 0;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBounds = new RectF();

    public CircularProgressIndicator(Context context) {
        this(context, null);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stroke widths and text size are given in dp and scaled by density. At density 3, the 8dp
        // stroke is 24px and the 24dp text is 72px.
        float density = getResources().getDisplayMetrics().density;

        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(8 * density);
        backgroundPaint.setColor(Color.LTGRAY);

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(8 * density);
        // Round caps reach past each end of the arc by half the stroke width.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.BLUE);

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24 * density);
        textPaint.setColor(Color.BLACK);
    }

    public void setMaxProgress(double maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setCurrentProgress(double currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    /**
     * The cap is a Paint.Cap ordinal: 0 butt, 1 round, 2 square.
     */
    public void setProgressStrokeCap(int cap) {
        // Any cap value outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        progressPaint.setStrokeCap(Paint.Cap.values()[cap]);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke, so the stroke drawn on the oval's edge stays inside the
        // square. Both paints use the same 8dp width.
        float inset = progressPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        // Centres the square in the padded area. A 300 by 200 view with no padding gives size 200,
        // left 50 and top 0.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        circleBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);

        canvas.drawOval(circleBounds, backgroundPaint);

        // The share is clamped to 0 to 1, and a maximum of zero or less draws no arc. For example,
        // 30 of 120 gives 0.25, a 90-degree sweep; 150 of 120 draws the full ring.
        double ratio = maxProgress > 0 ? Math.max(0, Math.min(1, currentProgress / maxProgress)) : 0;
        // A start angle of -90 is twelve o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(circleBounds, -90, (float) (360 * ratio), false, progressPaint);

        // The cast truncates and shows the raw value, not a percentage: 42.9 is drawn as "42".
        String text = String.valueOf((int) currentProgress);
        // ascent is negative and descent positive. Subtracting half their sum from the centre
        // places the baseline so the glyphs sit vertically centred.
        float textY = circleBounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, circleBounds.centerX(), textY, textPaint);
    }
}
