/*
 * Text view whose text color and four compound icons follow view state, configured from
 * StateTextView attributes. initAttributes resolves the normal, pressed, disabled and selected
 * colors and builds each icon through either a tint list or an alpha-faded state list, depending
 * on pressAlpha. It then sizes the icons and sets a matching text color list. The public setters
 * later replace only the text colors and leave the icons as built.
 */
package com.zenvaro.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.util2.ColorUtils;
import androidx.appcompat.content.res.AppCompatResources;

public class StateTextView extends AppCompatTextView {
    /**
     * Lets android:textColor be read on its own, at index 0, to serve as the default normal color.
     */
    private final static int[] textColorAttrs = {
            android.R.attr.textColor
    };

    /**
     * Performs no attribute handling, so text color and icons stay as the parent class sets them
     * until a setter runs.
     */
    public StateTextView(Context context) {
        super(context);
    }

    public StateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    /**
     * Uses the same entry order as StateImageView's state drawable: enabled and pressed, or
     * disabled, show the pressAlpha-faded copy, and everything else shows the full one. The empty
     * set must come last because it matches any state.
     */
    private Drawable createStateDrawable(Context context, int iconResId, float pressAlpha) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{
                        android.R.attr.state_enabled,
                        android.R.attr.state_pressed},
                createDrawable(context, iconResId, pressAlpha));

        stateListDrawable.addState(new int[]{
                        -android.R.attr.state_enabled},
                createDrawable(context, iconResId, pressAlpha));

        stateListDrawable.addState(new int[]{
                        android.R.attr.state_enabled},
                createDrawable(context, iconResId, 1.0f));

        stateListDrawable.addState(new int[]{
                },
                createDrawable(context, iconResId, 1.0f));

        return stateListDrawable;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.StateTextView);

        TypedArray textColorTa = context.obtainStyledAttributes(attrs, textColorAttrs);
        // Without android:textColor the value is Color.WHITE, which then becomes the default
        // normalColor.
        int textColor = textColorTa.getColor(0, Color.WHITE);
        textColorTa.recycle();

        int normalColor = ta.getColor(StyleableAttrs.StateTextView_normalColor, textColor);
        int pressColor2 = ColorUtils.withAlpha(normalColor, 0.5F);
        float pressAlpha = ta.getFloat(StyleableAttrs.StateTextView_pressAlpha, 1.0F);
        int pressColor = ta.getColor(StyleableAttrs.StateTextView_pressColor, pressColor2);
        int disabledColor = ta.getColor(StyleableAttrs.StateTextView_disabledColor, pressColor2);
        // A pressAlpha other than 1.0 overrides any given pressColor and disabledColor.
        if (pressAlpha != 1.0F) {
            pressColor = ColorUtils.withAlpha(normalColor, pressAlpha);
            disabledColor = ColorUtils.withAlpha(normalColor, pressAlpha);
        }

        int selectedColor = ta.getColor(StyleableAttrs.StateTextView_selectedColor, normalColor);

        int leftDrawableRes = ta.getResourceId(StyleableAttrs.StateTextView_drawableLeft, 0);
        int rightDrawableRes = ta.getResourceId(StyleableAttrs.StateTextView_drawableRight, 0);
        int bottomDrawableRes = ta.getResourceId(StyleableAttrs.StateTextView_drawableBottom, 0);
        int topDrawableRes = ta.getResourceId(StyleableAttrs.StateTextView_drawableTop, 0);
        int iconWidth = ta.getDimensionPixelSize(StyleableAttrs.StateTextView_iconWidth, 0);
        int iconHeight = ta.getDimensionPixelSize(StyleableAttrs.StateTextView_iconHeight, 0);

        // setCompoundDrawables uses each drawable's own bounds, so every icon gets explicit
        // bounds. A positive iconWidth or iconHeight applies to all four icons; otherwise the
        // drawable's minimum size is used. Example: iconWidth 48 with no iconHeight gives an icon
        // 48 wide and its minimum height tall.
        Drawable leftDrawable = createCompoundDrawable(context, normalColor, pressColor, disabledColor, selectedColor, leftDrawableRes, pressAlpha);
        if (leftDrawable != null) {
            leftDrawable.setBounds(0, 0,
                    iconWidth > 0 ? iconWidth : leftDrawable.getMinimumWidth(),
                    iconHeight > 0 ? iconHeight : leftDrawable.getMinimumHeight());
        }

        Drawable topDrawable = createCompoundDrawable(context, normalColor, pressColor, disabledColor, selectedColor, topDrawableRes, pressAlpha);
        if (topDrawable != null) {
            topDrawable.setBounds(0, 0,
                    iconWidth > 0 ? iconWidth : topDrawable.getMinimumWidth(),
                    iconHeight > 0 ? iconHeight : topDrawable.getMinimumHeight());
        }

        Drawable rightDrawable = createCompoundDrawable(context, normalColor, pressColor, disabledColor, selectedColor, rightDrawableRes, pressAlpha);
        if (rightDrawable != null) {
            rightDrawable.setBounds(0, 0,
                    iconWidth > 0 ? iconWidth : rightDrawable.getMinimumWidth(),
                    iconHeight > 0 ? iconHeight : rightDrawable.getMinimumHeight());
        }

        Drawable bottomDrawable = createCompoundDrawable(context, normalColor, pressColor, disabledColor, selectedColor, bottomDrawableRes, pressAlpha);
        if (bottomDrawable != null) {
            bottomDrawable.setBounds(0, 0,
                    iconWidth > 0 ? iconWidth : bottomDrawable.getMinimumWidth(),
                    iconHeight > 0 ? iconHeight : bottomDrawable.getMinimumHeight());
        }

        setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
        ColorStateList colorStateList = createColorStateList(normalColor, pressColor, disabledColor, selectedColor);
        setTextColor(colorStateList);
        ta.recycle();
    }

    /**
     * Returns null for id 0. Otherwise a pressAlpha other than 1.0 gives a mutated copy with alpha
     * (int)(pressAlpha*255), so 0.5 gives 127.
     */
    public Drawable createDrawable(Context context, int iconResId, float pressAlpha) {
        if (iconResId == 0) {
            return null;
        }
        Drawable drawable = AppCompatResources.getDrawable(context, iconResId);
        if (pressAlpha != 1.0f) {
            drawable = drawable.mutate();
            drawable.setAlpha((int) (pressAlpha * 255));
        }

        return drawable;
    }

    public ColorStateList createColorStateList(int normalColor, int pressColor, int disabledColor, int selectedColor) {
        int[] colors = new int[]{selectedColor, pressColor, normalColor, disabledColor};
        int[][] states = new int[][]{
                {android.R.attr.state_enabled, android.R.attr.state_selected},
                {android.R.attr.state_pressed, android.R.attr.state_enabled},
                {android.R.attr.state_enabled},
                new int[0]
        };
        return new ColorStateList(states, colors);
    }

    public Drawable createTintedDrawable(Context context, int colorNormal, int colorPressed, int disabledColor, int selectedColor, int iconRes) {
        if (iconRes == 0) {
            return null;
        }

        // The drawable is mutated before tinting so the tint list stays on this copy.
        final Drawable drawable = AppCompatResources.getDrawable(context, iconRes).mutate();
        ColorStateList colorStateList = createColorStateList(colorNormal, colorPressed, disabledColor, selectedColor);
        drawable.setTintList(colorStateList);

        return drawable;
    }

    /**
     * pressAlpha decides the style: 1.0 gives a tinted drawable that uses all four colors, and any
     * other value gives an alpha state list that ignores them.
     */
    public Drawable createCompoundDrawable(Context context, int colorNormal, int colorPressed, int disabledColor, int selectedColor, int iconRes, float pressAlpha) {
        Drawable drawable;
        if (pressAlpha == 1.0F) {
            drawable = createTintedDrawable(context, colorNormal, colorPressed, disabledColor, selectedColor, iconRes);
        } else {
            drawable = createStateDrawable(context, iconRes, pressAlpha);
        }

        return drawable;
    }

    /**
     * Disabled and selected states reuse the normal color, so only pressing changes the text
     * color.
     */
    public void setNormalAndPressedColor(int normalColor, int pressedColor) {
        ColorStateList colorStateList = createColorStateList(normalColor, pressedColor, normalColor, normalColor);
        setTextColor(colorStateList);
    }

    public void setTextColors(int textColor) {
        // The pressed color is textColor at alpha factor 0.5 through ColorUtils.withAlpha, and
        // every other state keeps textColor.
        ColorStateList colorStateList = createColorStateList(textColor, ColorUtils.withAlpha(textColor, 0.5F), textColor, textColor);
        setTextColor(colorStateList);
    }
}
