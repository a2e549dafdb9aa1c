/*
 * Draws a spinner of twelve spokes whose brightness steps around the circle, driven by a looping
 * ValueAnimator. The animator runs while the view is attached and visible, and it is discarded
 * when the view is detached or hidden. Each update picks the frame that onDraw turns into a
 * rotation. The square side comes from setSize, clamped by the measure specs, and setColor
 * supplies the spoke colour.
 */
package com.zenvaro.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;

public class LoadingView extends View {
    private int color;
    private ValueAnimator animator;
    private int size; //width and height
    private Paint paint;
    /**
     * Current step, 0 to 11; onDraw rotates the pattern by frame * 30 degrees, so frame 3 turns it
     * 90 degrees.
     */
    private int frame;
    private ValueAnimator.AnimatorUpdateListener updateListener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Round spoke ends; colour and size come from setColor and setSize.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Each animator step selects the brightest spoke (frame 0 to 11) and redraws.
        updateListener = animation -> {
            // The animator's end value 12 maps to 0, the same picture as the start, so the loop
            // shows no jump when it restarts.
            frame = (int) animation.getAnimatedValue() % 12;
            invalidate();
        };
    }

    private void drawSpokes(Canvas canvas, int rotation) {
        // Spoke length and width scale with size; for example, size 120 gives spokes 20px long and
        // 10px wide.
        int spokeLineLen = size / 6;
        int strokeWidth = size / 12;
        paint.setStrokeWidth(strokeWidth);
        canvas.rotate(rotation, size / 2, size / 2);
        canvas.translate(size / 2, size / 2);
        for (int i = 0; i < 12; i++) {
            canvas.rotate(30);
            // Alpha rises from 21 for the first spoke to 255 for the twelfth, which produces the
            // fading tail.
            paint.setAlpha((int) (255 * (i + 1) / 12f));
            // Moves out to just inside the edge, draws toward the centre, then moves back, so the
            // next 30-degree turn pivots on the centre again.
            canvas.translate(0, -size / 2 + strokeWidth / 2);
            canvas.drawLine(0, 0, 0, spokeLineLen, paint);
            canvas.translate(0, size / 2 - strokeWidth / 2);
        }
    }

    private int measureDimension(int size, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int mMeasureSize = MeasureSpec.getSize(measureSpec);

        // EXACTLY takes the spec size; AT_MOST caps the wanted size, so 100 against 80 gives 80;
        // UNSPECIFIED keeps the wanted size.
        switch (mode) {
            case MeasureSpec.EXACTLY:
                size = mMeasureSize;
                break;
            case MeasureSpec.AT_MOST:
                size = Math.min(size, mMeasureSize);
                break;
        }

        return size;
    }

    public void startSpinner() {
        // stopSpinner nulls the animator, so each start after a stop builds a new one and attaches
        // the update listener again.
        if (null == animator) {
            animator = ValueAnimator.ofInt(0, 12);
            animator.addUpdateListener(updateListener);
            // 600ms over 12 steps is about 50ms per spoke, which is one full sweep of brightness
            // every 600ms.
            animator.setDuration(600);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        } else if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stopSpinner() {
        if (null != animator) {
            animator.removeUpdateListener(updateListener);
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startSpinner();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopSpinner();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = canvas
                .saveLayer(0, 0, this.getWidth(),
                        this.getHeight(),
                        null,
                        Canvas.ALL_SAVE_FLAG);
        drawSpokes(canvas, frame * 30);
        canvas.restoreToCount(count);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int desiredWidth = this.size;
        // The height spec is applied first and the width spec second. The smaller result keeps the
        // view square and is stored back in size, so later passes start from it.
        desiredWidth = this.measureDimension(desiredWidth, heightMeasureSpec);
        int width = this.measureDimension(this.size, widthMeasureSpec);
        this.size = Math.min(width, desiredWidth);
        this.setMeasuredDimension(this.size, this.size);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any other visibility, or this view itself not visible, stops the animation.
        if (visibility == View.VISIBLE && this.getVisibility() == View.VISIBLE) {
            this.startSpinner();
        } else {
            this.stopSpinner();
        }
    }

    public void setColor(@ColorInt int color) {
        this.color = color;
        this.paint.setColor(color);
        this.invalidate();
    }

    public void setSize(int size) {
        this.size = size;
        this.requestLayout();
    }

}
