/*
 * A view whose measured width follows the parent's measure spec, while its height is fixed at the
 * value StatusBarUtil.getStatusBarHeight returned when the view was constructed.
 */
package com.zenvaro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.util2.StatusBarUtil;

public class StatusBarView extends View {
    private int height;

    public StatusBarView(Context context) {
        this(context, null);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view is as tall as the status bar.
        height = StatusBarUtil.getStatusBarHeight(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the height that super measured, so the height spec is ignored.
        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
