/*
 * Configures the indeterminate drawable of a ProgressBar. It reads color, stroke width, min and
 * max values, max and min arc durations, rounding and an optional color array from styled
 * attributes, falling back to resource defaults. It then passes them through chained calls on
 * CircularProgressDrawable.h_2 and installs the result of a() as the indeterminate drawable.
 */
package com.zenvaro.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 不定形的进度 Bar
 */
public class CircularProgressBar extends ProgressBar {



    public   CircularProgressBar(final Context context, final AttributeSet attrs) {
        // Passes DefStyleRes.DEFAULT_STYLE as defStyle, so inflated views share the three-argument
        // setup.
        this(context, attrs, DefStyleRes.DEFAULT_STYLE);
    }

    public   CircularProgressBar(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // The layout editor gets a drawable built from the context alone, with no attributes read.
        if (isInEditMode()) {
            setIndeterminateDrawable(new CircularProgressDrawable.h_2(context).a());
            return;
        }

        final Resources resources = context.getResources();
        final TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableAttrs.CIRCULAR_PROGRESS_BAR,
                defStyle, 0);

        final int color = attributes.getColor(StyleableAttrs.COLOR, resources.getColor(ColorRes.DEFAULT_COLOR));
        final float strokeWidth = attributes.getDimension(StyleableAttrs.STROKE_WIDTH,
                resources.getDimension(DimenRes.DEFAULT_DIMEN));
        // Default limits are string resources parsed as floats; non-numeric text throws
        // NumberFormatException.
        final float maxValue = attributes.getFloat(StyleableAttrs.MAX_VALUE,
                Float.parseFloat(resources.getString(StringRes.DEFAULT_MAX)));
        final float minValue = attributes.getFloat(StyleableAttrs.MIN_VALUE,
                Float.parseFloat(resources.getString(StringRes.DEFAULT_MIN)));

        // Zero means no color array was given.
        final int colorsId = attributes.getResourceId(StyleableAttrs.COLORS, 0);
        final int maxArcDuration = attributes.getInteger(StyleableAttrs.MAX_ARC_DURATION,
                resources.getInteger(BadgeData.DEFAULT_MAX_ARC_DURATION));
        final int minArcDuration = attributes.getInteger(StyleableAttrs.MIN_ARC_DURATION,
                resources.getInteger(BadgeData.DEFAULT_MIN_ARC_DURATION));
        final boolean rounded = attributes.getBoolean(StyleableAttrs.ROUNDED, false);
        // Recycled after every read; the values are held in locals from here on.
        attributes.recycle();

        int[] colors = null;
        if (colorsId != 0) {
            colors = resources.getIntArray(colorsId);
        }

        final CircularProgressDrawable.h_2 builder = new CircularProgressDrawable.h_2(context)
                .j(maxValue)
                .g(minValue)
                .h(strokeWidth)
                .f(maxArcDuration)
                .e(minArcDuration)
                .i(rounded ? CircularProgressDrawable.Style.ROUNDED : CircularProgressDrawable.Style.NORMAL);

        // A non-empty array is passed to c and the single color is not used; otherwise only b
        // receives color.
        if (colors != null && colors.length > 0) {
            builder.c(colors);
        } else {
            builder.b(color);
        }

        setIndeterminateDrawable(builder.a());
    }
}
