/*
 * Draws an icon that changes with view state, in one of two modes chosen by the useDrawableState
 * attribute. In the default mode it builds a drawable whose tint list or state list gives separate
 * looks for the selected, pressed, enabled and disabled states. Every color setter rebuilds that
 * drawable from the stored fields. With useDrawableState false, touch events go through a
 * GestureDetector that applies a color filter or alpha to the current drawable on down, clears it
 * on tap up, release or cancel, and calls performClick itself.
 */
package com.zenvaro.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.util2.BitmapUtils;
import app.util2.ColorUtils;
import androidx.appcompat.content.res.AppCompatResources;

public class StateImageView extends AppCompatImageView {
    private GestureDetector gestureDetector;
    /**
     * Fixes the touch mode for the view's lifetime; only the attribute constructor can set it to
     * false.
     */
    private boolean useDrawableState = true;
    private int iconResId;
    private int iconHeight;
    private int iconWidth;
    /**
     * Holds a 0 to 1 fraction in drawable-state mode, but a value already multiplied by 255 in
     * gesture mode.
     */
    private float pressAlpha;
    private int normalColor, pressColor;
    private int disabledColor;
    private int selectedColor;

    /**
     * Reads no attributes, so useDrawableState stays true and every color and pressAlpha stays 0
     * until setIconColors or another setter supplies them.
     */
    public StateImageView(Context context) {
        super(context);
    }

    public StateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    /**
     * With pressAlpha 1.0 a single plain drawable is returned. Otherwise the StateListDrawable
     * uses the first matching entry: enabled and pressed, or disabled, show a copy faded by
     * pressAlpha, and anything else shows the full copy. The empty set matches every state, so it
     * must stay last.
     */
    private Drawable createStateDrawable(Context context, int iconResId, float pressAlpha, int iconWidth, int iconHeight) {
        if (pressAlpha == 1.0f) {
            return createDrawable(context, iconResId, 1.0f, iconWidth, iconHeight);
        }

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{
                        android.R.attr.state_enabled,
                        android.R.attr.state_pressed},
                createDrawable(context, iconResId, pressAlpha, iconWidth, iconHeight));

        stateListDrawable.addState(new int[]{
                        -android.R.attr.state_enabled},
                createDrawable(context, iconResId, pressAlpha, iconWidth, iconHeight));

        stateListDrawable.addState(new int[]{
                        android.R.attr.state_enabled},
                createDrawable(context, iconResId, 1.0f, iconWidth, iconHeight));

        stateListDrawable.addState(new int[]{
                },
                createDrawable(context, iconResId, 1.0f, iconWidth, iconHeight));

        return stateListDrawable;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.StateImageView);
        useDrawableState = ta.getBoolean(StyleableAttrs.StateImageView_useDrawableState, true);
        if (useDrawableState) {
            normalColor = ta.getColor(StyleableAttrs.StateImageView_normalColor, Color.WHITE);
            int pressColor2 = ColorUtils.withAlpha(normalColor, 0.5F);
            pressAlpha = ta.getFloat(StyleableAttrs.StateImageView_pressAlpha, 1.0F);
            pressColor = ta.getColor(StyleableAttrs.StateImageView_pressColor, pressColor2);
            disabledColor = ta.getColor(StyleableAttrs.StateImageView_disabledColor, pressColor2);
            // A pressAlpha other than 1.0 overrides any given pressColor and disabledColor with
            // normalColor faded by it. When neither is given, both default to
            // ColorUtils.withAlpha(normalColor, 0.5F).
            if (pressAlpha != 1.0F) {
                pressColor = ColorUtils.withAlpha(normalColor, pressAlpha);
                disabledColor = ColorUtils.withAlpha(normalColor, pressAlpha);
            }
            selectedColor = ta.getColor(StyleableAttrs.StateImageView_selectedColor, normalColor);
            iconResId = ta.getResourceId(StyleableAttrs.StateImageView_icon, 0);
            iconWidth = ta.getDimensionPixelSize(StyleableAttrs.StateImageView_iconWidth, 0);
            iconHeight = ta.getDimensionPixelSize(StyleableAttrs.StateImageView_iconHeight, 0);
            setImageDrawable(createIconDrawable(context, normalColor, pressColor, disabledColor, selectedColor, iconResId, pressAlpha, iconWidth, iconHeight));
        } else {
            // Gesture mode scales pressAlpha to the 0 to 255 range here. The default 0.65 becomes
            // 165.75, which is cast to 165 when applied.
            pressAlpha = ta.getFloat(StyleableAttrs.StateImageView_pressAlpha, 0.65f) * 255;
            pressColor = ta.getColor(StyleableAttrs.StateImageView_pressColor, Color.WHITE);
            initGestureDetector(context);
        }
        ta.recycle();
    }

    /**
     * Because onDown returns true, the detector receives the rest of the gesture. A single tap
     * clears the filter and then calls performClick, and a long press calls performLongClick.
     */
    private void initGestureDetector(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                applyPressColorFilter();
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                resetColorFilter();
                performClick();
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
    }

    private void resetColorFilter() {
        Drawable drawable = this.getDrawable();
        if (drawable == null) {
            drawable = this.getBackground();
        }

        if (drawable != null) {
            // Undoes applyPressColorFilter using the same sign test on pressColor, either clearing
            // the filter or restoring full alpha. Like that method, it uses the image drawable and
            // falls back to the background.
            if (pressColor > -1) {
                drawable.clearColorFilter();
            } else {
                drawable.mutate().setAlpha(255);
            }
        }
    }

    private void applyPressColorFilter() {
        Drawable drawable = this.getDrawable();
        if (drawable == null) {
            drawable = this.getBackground();
        }

        if (drawable != null) {
            // pressColor > -1 holds only for color ints whose alpha byte is below 0x80, because a
            // higher alpha makes the int negative. Example: the default Color.WHITE is -1, so the
            // alpha path runs and sets alpha 165 on press and 255 on release.
            if (pressColor > -1) {
                drawable.setColorFilter(pressColor, PorterDuff.Mode.MULTIPLY);
            } else {
                drawable.mutate().setAlpha((int) pressAlpha);
            }
        }
    }

    /**
     * Returns null for resource id 0. A pressAlpha other than 1.0 gives a mutated copy with alpha
     * (int)(pressAlpha*255), so 0.4 gives 102, and scaling is skipped. With pressAlpha 1.0 and
     * both sizes nonzero, the drawable is scaled by BitmapUtils.scaleDrawable.
     */
    public Drawable createDrawable(Context context, int iconResId, float pressAlpha, int iconWidth, int iconHeigh) {
        if (iconResId == 0) {
            return null;
        }
        Drawable drawable = AppCompatResources.getDrawable(context, iconResId);
        if (pressAlpha != 1.0f) {
            if (drawable != null) {
                drawable = drawable.mutate();
                drawable.setAlpha((int) (pressAlpha * 255));
            }
        } else if (iconWidth != 0 && iconHeigh != 0) {
            drawable = BitmapUtils.scaleDrawable(drawable, iconWidth, iconHeigh, this.getResources());
        }

        return drawable;
    }

    /**
     * ColorStateList uses the first entry whose states all match, so selected wins over pressed
     * and enabled. Every entry except the last requires state_enabled, so a disabled view always
     * falls through to disabledColor in the empty catch-all.
     */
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

    /**
     * mutate comes before setTintList so the tint stays on this copy rather than on drawable state
     * shared through the resources.
     */
    public Drawable createTintedDrawable(Context context, int colorNormal, int colorPressed, int disabledColor, int selectedColor, int iconRes) {
        if (iconRes == 0) {
            return null;
        }

        Drawable drawable = AppCompatResources.getDrawable(context, iconRes);
        if (drawable != null) {
            drawable = drawable.mutate();

            ColorStateList colorStateList = createColorStateList(colorNormal, colorPressed, disabledColor, selectedColor);
            drawable.setTintList(colorStateList);
        }

        return drawable;
    }

    /**
     * With pressAlpha 1.0 the colors come from the tint list and the sizes are applied by scaling.
     * Any other pressAlpha ignores all four colors and uses the alpha-faded state list.
     */
    public Drawable createIconDrawable(Context context, int colorNormal, int colorPressed, int disabledColor, int selectedColor, int iconRes, float pressAlpha, int iconWidth, int iconHeigh) {

        Drawable drawable;
        if (pressAlpha == 1.0F) {
            drawable = createTintedDrawable(context, colorNormal, colorPressed, disabledColor, selectedColor, iconRes);

            if (iconWidth != 0 && iconHeigh != 0) {
                drawable = BitmapUtils.scaleDrawable(drawable, iconWidth, iconHeigh, this.getResources());
            }
        } else {
            drawable = createStateDrawable(context, iconRes, pressAlpha, iconWidth, iconHeigh);
        }

        return drawable;
    }

    /**
     * Stores both colors and rebuilds the drawable; disabledColor and selectedColor keep their
     * previous values.
     */
    public void setNormalAndPressColor(int colorNormal, int colorPressed) {
        normalColor = colorNormal;
        pressColor = colorPressed;
        setImageDrawable(createIconDrawable(
                this.getContext(),
                colorNormal,
                colorPressed,
                disabledColor,
                selectedColor,
                iconResId,
                pressAlpha,
                iconWidth,
                iconHeight));
    }

    /**
     * When pressAlpha is not 1, the drawable's pressed and disabled colors are normalColor faded
     * by it, while the pressColor field keeps the passed value. When pressAlpha is 1,
     * disabledColor keeps its old value, which is still 0 for a view built from code.
     */
    public void setIconColors(int iconRes, int colorNormal, int colorPressed, float pressAlpha) {
        iconResId = iconRes;
        normalColor = colorNormal;
        pressColor = colorPressed;
        this.pressAlpha = pressAlpha;
        if (this.pressAlpha != 1) {
            colorPressed = ColorUtils.withAlpha(colorNormal, this.pressAlpha);
            disabledColor = ColorUtils.withAlpha(colorNormal, this.pressAlpha);
        }
        setImageDrawable(createIconDrawable(this.getContext(), normalColor, colorPressed,
                disabledColor, selectedColor, iconRes, pressAlpha, iconWidth, iconHeight));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gesture mode bypasses super's click handling. UP and CANCEL clear the filter here
        // because onSingleTapUp does not fire after a long press, a scroll or a cancel.
        if (useDrawableState) {
            return super.onTouchEvent(event);
        } else {
            if (event.getActionMasked() == MotionEvent.ACTION_CANCEL ||
                    event.getActionMasked() == MotionEvent.ACTION_UP) {
                resetColorFilter();
            }

            return gestureDetector.onTouchEvent(event);
        }
    }

    public int getNormalColor() {
        return normalColor;
    }

    /**
     * Each setter rebuilds the whole drawable from all stored fields, so a change to one color
     * keeps the others.
     */
    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        setImageDrawable(createIconDrawable(
                this.getContext(),
                normalColor,
                pressColor,
                disabledColor,
                selectedColor,
                iconResId,
                pressAlpha,
                iconWidth,
                iconHeight));
    }

    public void setPressColor(int pressColor) {
        this.pressColor = pressColor;
        setImageDrawable(createIconDrawable(
                this.getContext(),
                normalColor,
                pressColor,
                disabledColor,
                selectedColor,
                iconResId,
                pressAlpha,
                iconWidth,
                iconHeight));
    }
}
