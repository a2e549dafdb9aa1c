/*
 * Draws a full faint ring as the track and a white arc over it, starting at the top and sweeping
 * 3.6 degrees per percent. setProgress clamps the value and invalidates, and onDraw derives the
 * geometry from the view's current size.
 */
package com.zenvaro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top by its progress (0..100 percent) over a faint track.
 */
public class RoundProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RoundProgressView(Context context) {
        this(context, null);
    }

    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // The value is kept in 0..100: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is 8% of the shorter side, and the oval is inset by the same amount so the
        // ring stays inside the view.
        float stroke = Math.min(getWidth(), getHeight()) * 0.08f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // An alpha of 0x33 gives white at about a fifth of full opacity for the track.
        paint.setColor(0x33FFFFFF);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.WHITE);
        // Canvas angles start at 3 o'clock, so -90 starts at the top. Progress 25 sweeps 90
        // degrees, a quarter of the ring.
        canvas.drawArc(oval, -90, 360f * progress / 100f, false, paint);
    }
}
