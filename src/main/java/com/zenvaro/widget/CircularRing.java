/*
 * Draws a grey quarter arc whose start angle an endless linear animator sweeps from 0 to 360
 * degrees once a second, invalidating on each frame. Attach, detach and visibility changes start
 * and cancel the animator, so it runs only while the view is attached and visible.
 */
package com.zenvaro.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A spinning ring: a quarter arc that turns round the view's centre while the view is shown.
 */
public class CircularRing extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float angle;
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);

    public CircularRing(Context context) {
        this(context, null);
    }

    public CircularRing(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularRing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.GRAY);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            // onDraw uses this angle as the arc's start, so each frame turns the arc by the
            // animator's latest value.
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a tenth of the shorter side; a 100x80 px view draws an 8 px stroke.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        // The stroke is centred on the oval's edge, so insetting by its width keeps the ring
        // inside the view's bounds.
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(oval, angle, 90f, false, paint);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Attachment is checked as well because visibility can change before the view is attached;
        // onAttachedToWindow covers that case.
        if (visibility == VISIBLE && isAttachedToWindow()) {
            animator.start();
        } else {
            animator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }
}
