/*
 * Draws a small volume glyph: a bar with rounded left corners, a flared shape on its right, then
 * up to two stroked arcs, or a slash when progress is exactly zero, all tilted by the progress.
 * initPaints derives every size from a few dp values in the constructor, so onMeasure and onDraw
 * share one geometry. setProgress does not clamp its value.
 */
package com.dalbevel.ui.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class VolumeProgressView extends View {

    private int strokeWidth;
    private float marginTop;
    private float marginLeft;
    private float barWidth;
    private float barHeight;
    private float arcScale = 1.5f;
    private float gap;
    private float cornerRadius;
    private float arrowWidth;
    private float arcWidth;
    private float arcSpacing;
    private float arcOffset;
    private Paint fillPaint;
    private Paint strokePaint;

    private float progress = 0.8f;

    public VolumeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Adds half a pixel but returns a float, so callers that cast to int truncate; at density 2, 3
     * dp gives 6.5.
     */
    private float dpToPx(float value) {
        return (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Centres the sweep on the rightward 0 degree direction, so a 60 degree sweep spans -30 to
     * +30.
     */
    private void drawArc(Canvas canvas, float sweepAngle, RectF rect) {
        canvas.drawArc(rect, -sweepAngle / 2, sweepAngle, false, strokePaint);
    }

    private void initPaints() {
        strokeWidth = (int) dpToPx(1);
        cornerRadius = (int) dpToPx(1);
        marginLeft = dpToPx(2);
        barWidth = dpToPx(3);
        arrowWidth = barWidth * 1.0f;
        gap = dpToPx(2);
        barHeight = barWidth * 1.5f;
        marginTop = arrowWidth + gap + marginLeft;
        arcWidth = barHeight / 1;
        arcSpacing = arcWidth / 1.6F;
        // The cast truncates toward zero: at density 2, -4.5 becomes -4, which shifts the arcs
        // left.
        arcOffset = (int) -dpToPx(2);

        fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * UNSPECIFIED keeps the desired size; for a desired 41 px, AT_MOST 30 gives 30 and EXACTLY 60
     * gives 60.
     */
    private int resolveMeasuredSize(int size, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        int result = size;
        if (mode == MeasureSpec.EXACTLY)
            result = specSize;
        else if (mode == MeasureSpec.AT_MOST)
            result = Math.min(size, specSize);

        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Tilts everything by -10 degrees per unit of progress (0.8 gives -8) about a pivot whose
        // x and y are both half the width.
        canvas.rotate(progress * -10, getWidth() / 2, getWidth() / 2);

        RectF rect = new RectF(marginLeft, marginTop, marginLeft + barWidth, marginTop + barHeight);
        float[] radii = new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius};
        Path path1 = new Path();
        path1.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(path1, fillPaint);

        Path path = new Path();
        // The outline widens by arrowWidth above and below the bar, and quadratic curves round its
        // right corners, reaching gap past the straight edge.
        path.moveTo(marginLeft + barWidth, marginTop);
        path.lineTo(marginLeft + barWidth + arrowWidth, marginTop - arrowWidth);
        float x = marginLeft + barWidth + arrowWidth + gap;
        path.quadTo(x, marginTop - arrowWidth - gap, x, marginTop - arrowWidth);
        path.lineTo(x, marginTop + barHeight + arrowWidth);
        path.quadTo(x, marginTop + barHeight + arrowWidth + gap, marginLeft + barWidth + arrowWidth, marginTop + barHeight + arrowWidth);
        path.lineTo(marginLeft + barWidth, marginTop + barHeight);
        path.close();
        canvas.drawPath(path, fillPaint);

        float size = arcWidth * arcScale;

        // Positive progress shows the inner 60 degree arc, 0.6 and up adds the 90 degree arc
        // shifted right by arcSpacing, and negative values draw no arc and no slash.
        if (progress > 0) {
            drawArc(canvas, 60, new RectF(x - arcWidth + arcOffset, marginTop + barHeight / 2 - size, x + arcWidth + arcOffset, marginTop + barHeight / 2 + size));
        }
        if (progress >= 0.6f) {
            drawArc(canvas, 90, new RectF(x - arcWidth + arcOffset + arcSpacing, marginTop + barHeight / 2 - size, x + arcWidth + arcOffset + arcSpacing, marginTop + barHeight / 2 + size));
        }
        // Exact float equality: only a progress of exactly 0 draws the slash.
        if (progress == 0f) {
            canvas.drawLine(marginLeft + barWidth + arrowWidth + gap + 0.6f * arrowWidth, marginTop - arrowWidth, marginLeft + gap, marginTop + barHeight + arrowWidth, strokePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // At density 2 the width sums to 40.34 px and the height to 40.75 px, and each rounds up
        // to 41.
        int w = (int) Math.ceil(marginLeft * 2 + barWidth + arrowWidth + gap + arcWidth + arcOffset + arcSpacing + strokeWidth);
        int h = (int) Math.ceil(barHeight + arrowWidth * 2 + gap * 2 + marginLeft * 2);

        h = resolveMeasuredSize(h, heightMeasureSpec);
        w = resolveMeasuredSize(w, widthMeasureSpec);

        setMeasuredDimension(w, h);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        postInvalidate();
    }
}
