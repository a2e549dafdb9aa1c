/*
 * Builds a header bar inside a ConstraintLayout from XML attributes: an optional left icon, a
 * centred title, a right icon and a right text label, each created only when its attribute is
 * present. The constructor reads the styled attributes once, then calls the public add methods in
 * the order left image, title, right image, right text. Those methods can also be called from
 * code, and each ignores later calls once its view exists. Click handling comes either from a
 * method name given in XML, resolved by reflection on the first click, or from listeners set
 * afterwards through setLeftOnClick and setRightOnClick.
 */
package com.zenvaro.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HeadLayout extends ConstraintLayout {
    /**
     * Each child view stays null until its add method runs, so the getters and setters below can
     * meet null for any part that was never added.
     */
    private StateImageView leftImage;
    private StateImageView rightImage;
    private StateTextView rightTv;
    private AppCompatTextView titleTv;

    public HeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Base params at wrap_content with the four sides all set to PARENT_ID. Each add method then
     * overrides the fields it needs.
     */
    private ConstraintLayout.LayoutParams createLayoutParams() {
        ConstraintLayout.LayoutParams layoutParams =
                new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
        // Pinning both pairs of opposite sides to the parent centres a wrap_content child on both
        // axes until a caller overrides a constraint.
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        return layoutParams;
    }

    private StateImageView createImageView(Context context, int drawableResId, int normalColor
            , int pressedColor, int viewId, String clickMethodName) {
        StateImageView imageView = new StateImageView(context);
        imageView.setIconColors(drawableResId, normalColor, pressedColor, 1.0F);
        imageView.setClickable(true);
        imageView.setId(viewId);
        // A null name leaves the view clickable but without a listener; setLeftOnClick or
        // setRightOnClick can attach one later.
        if (clickMethodName != null) {
            imageView.setOnClickListener(new ClickAttributeListener(imageView, clickMethodName));
        }
        return imageView;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, StyleableAttrs.headLayout);
        // -1 is the sentinel for an unset attribute, so the left icon is created only when a
        // drawable was given.
        int leftImageResId = arr.getResourceId(StyleableAttrs.leftImage, -1);
        if (leftImageResId != -1) {
            int leftNormalColor =
                    arr.getColor(StyleableAttrs.leftImageNormalColor, 0x99000000);
            int leftPressedColor =
                    arr.getColor(StyleableAttrs.leftImagePressedColor, 0x60000000);
            int leftMargin =
                    arr.getDimensionPixelSize(StyleableAttrs.leftImageMargin, 0);
            int lp =
                    arr.getDimensionPixelSize(StyleableAttrs.leftImagePaddingLeft, 0);
            int tp =
                    arr.getDimensionPixelSize(StyleableAttrs.leftImagePaddingTop, 0);
            int rp =
                    arr.getDimensionPixelSize(StyleableAttrs.leftImagePaddingTop, 0);
            int bp =
                    arr.getDimensionPixelSize(StyleableAttrs.leftImagePaddingBottom, 0);
            // The Rect only carries the four padding values in left, top, right, bottom order; it
            // is not used as a bounds rectangle.
            Rect rect = new Rect(lp, tp, rp, bp);
            String clickMethodName = arr.getString(StyleableAttrs.leftImageOnClick);
            addLeftImage(context, leftImageResId, leftNormalColor, leftPressedColor,
                    leftMargin,
                    clickMethodName, rect);
        }
        // A missing titleText skips the title entirely, so none of the other title attributes take
        // effect on their own.
        String titleText = arr.getString(StyleableAttrs.titleText);
        if (titleText != null) {
            int titleTextColor =
                    arr.getColor(StyleableAttrs.titleTextColor, Color.BLACK);
            int margin2Image =
                    arr.getDimensionPixelSize(StyleableAttrs.titleMargin, 0);
            int titleMaxLine =
                    arr.getInt(StyleableAttrs.titleMaxLines, 1);
            // The default 36 is raw pixels, not sp, because addTitleView applies the size with
            // COMPLEX_UNIT_PX.
            int titleTextSize =
                    arr.getDimensionPixelSize(StyleableAttrs.titleTextSize, 36);
            boolean isTitleBold = arr.getBoolean(StyleableAttrs.titleBold, true);
            addTitleView(titleText, titleTextColor, titleTextSize, titleMaxLine, margin2Image,
                    isTitleBold);
        }
        int rightImageResId = arr.getResourceId(StyleableAttrs.rightImage, -1);
        if (rightImageResId != -1) {
            int rightImageNormalColor = arr.getColor(StyleableAttrs.rightImageNormalColor, 0x99000000);
            int rightImagePressedColor =
                    arr.getColor(StyleableAttrs.rightImagePressedColor, 0x60000000);

            int margin2Right = arr.getDimensionPixelSize(StyleableAttrs.rightImageMargin, 0);
            // The right icon and the right text read the same rightOnClick attribute, so when both
            // are present one XML method handles taps on either.
            String clickMethodName = arr.getString(StyleableAttrs.rightOnClick);
            addRightImage(context, rightImageResId, rightImageNormalColor,
                    rightImagePressedColor,
                    margin2Right, clickMethodName);
        }
        String rightTextString = arr.getString(StyleableAttrs.rightText);
        if (rightTextString != null) {
            String clickMethodName = arr.getString(StyleableAttrs.rightOnClick);
            int rightTextNormalColor =
                    arr.getColor(StyleableAttrs.rightTextNormalColor, 0x99000000);
            int rightTextPreasdColor =
                    arr.getColor(StyleableAttrs.rightTextPressedColor, 0x60000000);
            // getDimension keeps the fractional pixel value; the default 28 is also raw pixels, so
            // it gives a 28px label at any density.
            float rightTextSize =
                    arr.getDimension(StyleableAttrs.rightTextSize, 28);
            int margin2Right =
                    arr.getDimensionPixelSize(StyleableAttrs.rightTextMargin, 0);
            addRightText(context, rightTextString, rightTextNormalColor, rightTextPreasdColor,
                    rightTextSize, margin2Right,
                    clickMethodName);
        }
        // Recycling hands the TypedArray back, so no attribute may be read from it after this
        // call.
        arr.recycle();
    }

    public StateImageView getLeftImage() {
        return leftImage;
    }

    public StateImageView getRightImage() {
        return rightImage;
    }

    /**
     * rightTv is a StateTextView, returned through its AppCompatTextView supertype.
     */
    public AppCompatTextView getRightTv() {
        return rightTv;
    }

    public AppCompatTextView getTitleTv() {
        return titleTv;
    }

    public void addLeftImage(Context context, int drawableResId, int normalColor, int pressedColor,
                             int leftMargin,
                             String clickMethodName, Rect rect) {
        // Only the first call creates the view; later calls return without changing the icon,
        // margin or listener.
        if (leftImage != null) {
            return;
        }
        LayoutParams layoutParams = createLayoutParams();
        // Full parent height makes the icon, together with its padding, span the header's height.
        layoutParams.height = LayoutParams.MATCH_PARENT;
        layoutParams.rightToRight = LayoutParams.MATCH_PARENT;
        layoutParams.leftMargin = leftMargin;
        leftImage = createImageView(context, drawableResId, normalColor,
                pressedColor, ViewIds.leftImage,
                clickMethodName);
        leftImage.setId(ViewIds.leftImage);
        // Padding enlarges the view and its tap area around the icon without changing its left
        // margin.
        leftImage.setPadding(rect.left, rect.top, rect.right, rect.bottom);
        addView(leftImage, layoutParams);
    }

    public void addRightImage(Context context, int drawableResId, int normalColor,
                              int pressedColor, int margin2Right, String clickMethodName) {
        if (rightImage != null) {
            return;// only one right image is allowed
        }
        LayoutParams layoutParams = createLayoutParams();
        layoutParams.leftToLeft = LayoutParams.MATCH_PARENT;
        // The margin keeps the icon away from the parent's right edge.
        layoutParams.rightMargin = margin2Right;
        rightImage = createImageView(context, drawableResId, normalColor, pressedColor,
                ViewIds.rightImage,
                clickMethodName);
        addView(rightImage, layoutParams);
    }

    public void addRightText(Context context, CharSequence textStr, int textStrColor,
                             int textPressedColor, float textsize, int magin2Right,
                             String clickMethodName) {
        if (rightTv != null) {
            return;
        }
        LayoutParams layoutParams = createLayoutParams();
        layoutParams.leftToLeft = LayoutParams.MATCH_PARENT;
        layoutParams.rightMargin = magin2Right;
        rightTv = new StateTextView(context);
        rightTv.setText(textStr);
        // Sizes are taken as pixels, matching the getDimension value read in initAttributes.
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        rightTv.setClickable(true);
        rightTv.setNormalAndPressedColor(textStrColor, textPressedColor);
        if (clickMethodName != null) {
            rightTv.setOnClickListener(new ClickAttributeListener(rightTv, clickMethodName));
        }
        rightTv.setId(ViewIds.rightText);
        addView(rightTv, layoutParams);
    }

    public void addTitleView(CharSequence titleText, int titleTextColor,
                             float titleTextSize,
                             int maxLines, int margin2LeftRightImage, boolean isBold) {
        if (titleTv != null) {
            return;
        }
        LayoutParams layoutParams = createLayoutParams();
        // With a wrap_content width, constrainedWidth makes ConstraintLayout clamp the title to
        // the space between its constraints minus the margins. Long text therefore wraps up to
        // maxLines and then ends with an ellipsis instead of overflowing.
        layoutParams.constrainedWidth =  true;
        // Equal margins on both sides keep the title centred; for example, a 48px margin in a
        // 300px-wide header leaves at most 204px for the title.
        layoutParams.leftMargin = margin2LeftRightImage;
        layoutParams.rightMargin = margin2LeftRightImage;
        titleTv = new AppCompatTextView(getContext());
        titleTv.setText(titleText);
        titleTv.setTextColor(titleTextColor);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setMaxLines(maxLines);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        // When isBold is false, the TextView keeps its default typeface; nothing here sets a
        // non-bold style explicitly.
        if (isBold) {
            titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        titleTv.setId(ViewIds.title);
        addView(titleTv, layoutParams);
    }

    public void setLeftOnClick(OnClickListener onClickListener) {
        if (leftImage != null) {
            leftImage.setOnClickListener(onClickListener);
        }
    }

    /**
     * One listener serves both right-side views, either of which may be absent; it replaces any
     * listener built from an XML onClick name.
     */
    public void setRightOnClick(OnClickListener onClickListener) {
        if (rightTv != null) {
            rightTv.setOnClickListener(onClickListener);
        }
        if (rightImage != null) {
            rightImage.setOnClickListener(onClickListener);
        }
    }

    /**
     * Requires the title view to exist, meaning titleText was set in XML or addTitleView ran
     * first.
     */
    public void setTitleText(CharSequence text) {
        titleTv.setText(text);
    }

    public void setTitleTextColor(int color) {
        titleTv.setTextColor(color);
    }

    /**
     * Gives these code-built children android:onClick-style handling: the public method named in
     * XML is looked up on the view's context chain and invoked with the clicked view.
     */
    private static class ClickAttributeListener implements OnClickListener {

        private final View view;
        private final String methodName;

        /**
         * Both stay null until the first click resolves them; after that they are reused without
         * searching again.
         */
        private Method targetMethod;

        private Context context;

        private void resolveMethod(@Nullable Context context,
                                   @NonNull String name) {
            // Walks from the view's context through each ContextWrapper base, so a method declared
            // on an Activity is still found when the view holds a wrapper around that Activity.
            while (context != null) {
                try {
                    // Restricted contexts are skipped, but their base contexts are still searched.
                    if (!context.isRestricted()) {
                        // Look for a public method taking a View on this context
                        final Method method = context.getClass().getMethod(methodName, View.class);
                        if (method != null) {
                            targetMethod = method;
                            this.context = context;
                            return;
                        }
                    }
                } catch (NoSuchMethodException ignored) {
                    // Failed to find method, keep searching up the hierarchy.
                }

                if (context instanceof ContextWrapper) {
                    context = ((ContextWrapper) context).getBaseContext();
                } else {

                    // Can't search up the hierarchy, null out and fail.
                    context = null;
                }
            }

            // Reached only after the whole chain is searched without a match; the id's resource
            // entry name is added to the message when the view has an id.
            final int id = view.getId();
            final String idText = id == NO_ID ? "" : " with id '"
                    + view.getContext().getResources().getResourceEntryName(id) + "'";
            throw new IllegalStateException("Could not find method " + methodName
                    + "(View) in a parent or ancestor Context for android:onClick "
                    + "attribute defined on view " + view.getClass() + idText);
        }

        public ClickAttributeListener(@NonNull View hostView, @NonNull String methodName) {
            this.view = hostView;
            this.methodName = methodName;
        }

        @Override
        public void onClick(@NonNull View v) {
            // Resolution is deferred to the first click, so a missing method surfaces as an
            // IllegalStateException at that click, not when the header is built.
            if (targetMethod == null) {
                resolveMethod(view.getContext(), methodName);
            }

            try {
                // Runs on the context that declared the method and passes the clicked view; an
                // exception thrown by the handler arrives wrapped in InvocationTargetException and
                // is rethrown as IllegalStateException.
                targetMethod.invoke(context, v);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(
                        "Could not execute non-public method for android:onClick", e);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Could not execute method for android:onClick", e);
            }
        }
    }
}
