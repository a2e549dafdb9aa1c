/*
 * Draws an arc whose sweep is the stored progress, starting at the top and turning clockwise;
 * setProgress clamps the value and redraws.
 */
package com.zenvaro.imagebrowser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise with the loading progress (0-100) of an image. */
public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // The stroke is 4 dp, for example 8 px at density 2.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped: 150 draws a full ring and -5 draws none.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke on each side keeps the whole stroke inside the view.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // -90° starts at 12 o'clock. At 3.6° per percent, 25 is a quarter turn and 100 a full
        // circle.
        canvas.drawArc(bounds, -90, progress * 3.6f, false, paint);
    }
}
