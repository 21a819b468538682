/*
 * Draws a ring-shaped progress indicator: a full light-gray circle, then an orange arc with
 * rounded ends whose sweep is progress out of 1000, starting at 12 o'clock and running clockwise.
 * setProgress clamps the value and requests a redraw. onDraw recomputes the oval from the current
 * size and padding on each pass.
 */
package com.jm.fight.mi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 阅读进度圆环：灰色底环上按 progress / 1000 画一段橙色圆弧，从12点方向顺时针走。
 */
public class CircularProgressView extends View {
    private static final int MAX_PROGRESS = 1000;
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke of 3 dp converted to pixels; at density 2 it is 6 px.
        float width = 3 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(width);
        backPaint.setColor(Color.parseColor("#DDDDDD"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(width);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FD5322"));
    }

    public void setProgress(int progress) {
        // Clamps into 0..1000, so 1500 becomes 1000 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, MAX_PROGRESS));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the oval by half the stroke so the ring is not clipped at the view edges.
        float half = backPaint.getStrokeWidth() / 2;
        rect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(rect, 0, 360, false, backPaint);
        // -90 degrees is 12 o'clock; progress 250 gives a 90 degree sweep ending at 3 o'clock, and
        // the float multiply keeps fractional degrees.
        canvas.drawArc(rect, -90, 360f * progress / MAX_PROGRESS, false, progressPaint);
    }
}
