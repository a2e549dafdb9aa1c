/*
 * Draws a progress bar as a filled rectangle from the left edge, whose width is the given
 * percentage of the view width; JDWebView.onProgressChanged feeds it values.
 */
package com.zenvaro.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {

    private Paint paint;
    private int progress;
    private int viewWidth;
    private int viewHeight;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();

        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10);
        paint.setColor(Color.RED);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Computed in int arithmetic with the multiplication first: width 1080 at progress 45
        // gives 1080*45/100 = 486 pixels.
        canvas.drawRect(0, 0,
                viewWidth * progress / 100 , viewHeight, paint);
        super.onDraw(canvas);
    }


    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Caches the size used by onDraw; it is zero until the first layout, so nothing shows before
     * then.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        viewWidth = w;
        viewHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Does not invalidate; the new colour appears on the next redraw, such as after the next
     * setProgress.
     */
    public void setColor(int color) {
        paint.setColor(color);
    }
}
