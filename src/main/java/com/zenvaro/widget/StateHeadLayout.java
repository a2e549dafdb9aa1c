/*
 * Builds a header bar inside a ConstraintLayout subclass from XML attributes: an optional top band
 * view, a centered title, a left icon, up to two right icons and a right text label, each added at
 * most once. The constructor reads the styled attributes and calls the add methods in a fixed
 * order. Those methods share the inherited extraTopOffset and headSafeMargin values, so every row
 * child sits at the top of the parent with the same height. Click handlers come either from a
 * method name resolved by reflection on the host Context on first click, or from listeners passed
 * to the public setters later.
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
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.util2.ScreenUtils;

public class StateHeadLayout extends StateConstraintLayout {
    /**
     * Each child reference stays null until its add method runs. The add methods use a non-null
     * reference to refuse a second add, and the setters and getters use it to skip work or return
     * null.
     */
    private StateImageView leftImage;
    private StateImageView rightImage;
    private StateImageView right2Image;
    private AppCompatTextView titleTv;
    private StateTextView rightTv;
    private View divider;

    public StateHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every child is added during construction, so a header declared in XML is complete once
        // this constructor returns.
        readAttributes(context, attrs);
    }

    /**
     * Recolors the left icon of the given header, and does nothing if it has no left icon. A
     * normal color of 0 leaves the icon unchanged, and a press color of 0 recolors only the normal
     * state, so the color int 0 (fully transparent) can't be applied through this method.
     */
    public static void setLeftImageColor(StateHeadLayout stateHeadLayout, int normalColor, int pressColor) {
        if (stateHeadLayout.leftImage == null) {
            return;
        }
        if (normalColor != 0) {
            if (pressColor != 0) {
                stateHeadLayout.leftImage.setNormalAndPressColor(normalColor, pressColor);
            } else {
                stateHeadLayout.leftImage.setNormalColor(normalColor);
            }
        }
    }

    /**
     * Builds one header icon through the tinted path (pressAlpha 1.0) and makes it clickable so it
     * can reach pressed state. It also gives the icon the fixed id that other constraints refer
     * to, such as the second right icon's rightToLeft. When a method name is given, a click calls
     * that public method on the host Context.
     */
    private StateImageView createImageView(Context context, int icon, int colorNormal, int colorPressed, int id, String onClickMethodName) {
        StateImageView stateImageView = new StateImageView(context);
        stateImageView.setIconColors(icon, colorNormal, colorPressed, 1.0f);
        stateImageView.setClickable(true);
        stateImageView.setId(id);

        if (onClickMethodName != null) {
            ClickMethodListener listener = new ClickMethodListener(stateImageView, onClickMethodName);
            stateImageView.setOnClickListener(listener);
        }

        return stateImageView;
    }

    /**
     * Children are added in a fixed order: band view, title, left icon, right icon, second right
     * icon, right text. The title spans the full width with its own background and goes first
     * among the row children, so the icons and label added after it draw on top of it in default
     * child drawing order.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.StateHeadLayout);

        int leftImage = ta.getResourceId(StyleableAttrs.StateHeadLayout_leftImage, -1);
        String titleText = ta.getString(StyleableAttrs.StateHeadLayout_titleText);
        boolean statusTransparent = ta.getBoolean(StyleableAttrs.StateHeadLayout_statusTransparent, false);

        // extraTopOffset must be set before any add method runs, because each one copies it into
        // its child's topMargin. The band view can only be added in this branch and takes the same
        // height. Example: a value of 72 gives a band 72 px high and pushes every row child down
        // by 72.
        if (statusTransparent) {
            extraTopOffset = ScreenUtils.getStatusBarHeight(context);
            boolean dividerVisible = ta.getBoolean(StyleableAttrs.StateHeadLayout_showDivider, false);
            if (dividerVisible) {
                addDivider();
            }
        }

        // The title's style attributes are read only when titleText is set. Defaults are a white
        // background, black text, 36 px size, one line, no padding and bold.
        if (titleText != null) {
            int headBackgroundColor = ta.getColor(StyleableAttrs.StateHeadLayout_headBackgroundColor, Color.WHITE);
            int headTextColor = ta.getColor(StyleableAttrs.StateHeadLayout_titleTextColor, Color.BLACK);
            int headTextSize = ta.getDimensionPixelSize(StyleableAttrs.StateHeadLayout_titleTextSize, 36);
            int headMaxLine = ta.getInt(StyleableAttrs.StateHeadLayout_titleMaxLines, 1);
            int headTextPadding = ta.getDimensionPixelSize(StyleableAttrs.StateHeadLayout_titlePadding, 0);
            boolean headTextBold = ta.getBoolean(StyleableAttrs.StateHeadLayout_titleBold, true);
            addTitleText(titleText, headTextColor, headTextSize, headMaxLine, headTextPadding, headBackgroundColor, headTextBold);
        }

        // getResourceId returns the -1 default when the attribute is absent, which is how each
        // icon is left out. Only the left icon takes a separate padding for each side, packed into
        // a Rect.
        if (leftImage != -1) {
            int colorNormal = ta.getColor(StyleableAttrs.StateHeadLayout_leftImageColor, 0x99000000);
            int colorPressed = ta.getColor(StyleableAttrs.StateHeadLayout_leftImagePressColor, 0x60000000);
            int margin = ta.getDimensionPixelSize(StyleableAttrs.StateHeadLayout_leftImageMargin, 0);
            int left = ta.getDimensionPixelSize(StyleableAttrs.StateHeadLayout_leftImagePaddingLeft, 0);
            int rright = ta.getDimensionPixelSize(StyleableAttrs.StateHeadLayout_leftImagePaddingRight, 0);
            int top = ta.getDimensionPixelSize(StyleableAttrs.StateHeadLayout_leftImagePaddingTop, 0);
            int bbottom = ta.getDimensionPixelSize(StyleableAttrs.StateHeadLayout_leftImagePaddingBottom, 0);
            Rect padding = new Rect(left, top, rright, bbottom);
            String leftClick = ta.getString(StyleableAttrs.StateHeadLayout_leftClick);
            addLeftImage(context, leftImage, colorNormal, colorPressed, margin, leftClick, padding);
        }

        // The right icon and the right text below both read the rightClick attribute, so one
        // method name serves both.
        int rightImage = ta.getResourceId(StyleableAttrs.StateHeadLayout_rightImage, -1);
        if (rightImage != -1) {
            int colorNormal = ta.getColor(StyleableAttrs.StateHeadLayout_rightImageColor, 0x99000000);
            int colorPressed = ta.getColor(StyleableAttrs.StateHeadLayout_rightImagePressColor, 0x60000000);
            int margin = ta.getDimensionPixelSize(StyleableAttrs.StateHeadLayout_rightImageMargin, 0);
            int padding = ta.getDimensionPixelSize(StyleableAttrs.StateHeadLayout_rightImagePadding, 0);
            String rightClick = ta.getString(StyleableAttrs.StateHeadLayout_rightClick);
            addRightImage(context, rightImage, colorNormal, colorPressed, margin, rightClick, padding);
        }

        // The second right icon is positioned against the right icon's id, so its placement
        // depends on rightImage also being declared.
        int right2Image = ta.getResourceId(StyleableAttrs.StateHeadLayout_right2Image, -1);
        if (right2Image != -1) {
            int colorNormal = ta.getColor(StyleableAttrs.StateHeadLayout_right2ImageColor, 0x99000000);
            int colorPressed = ta.getColor(StyleableAttrs.StateHeadLayout_right2ImagePressColor, 0x60000000);
            int margin = ta.getDimensionPixelSize(StyleableAttrs.StateHeadLayout_right2ImageMargin, 0);
            int padding = ta.getDimensionPixelSize(StyleableAttrs.StateHeadLayout_right2ImagePadding, 0);
            String rightClick = ta.getString(StyleableAttrs.StateHeadLayout_right2Click);
            addRight2Image(context, right2Image, colorNormal, colorPressed, margin, rightClick, padding);
        }

        String rightText = ta.getString(StyleableAttrs.StateHeadLayout_rightText);
        if (rightText != null) {
            String rightClick = ta.getString(StyleableAttrs.StateHeadLayout_rightClick);
            int rightColorNormal = ta.getColor(StyleableAttrs.StateHeadLayout_rightTextColor, 0x99000000);
            // getDimension keeps the fractional pixel size, and an absent attribute gives 28 px.
            // rightTextMargin becomes the label's right margin, not its padding.
            float rightTextSizePx = ta.getDimension(StyleableAttrs.StateHeadLayout_rightTextSize, 28);
            int rightTextColorPressed = ta.getColor(StyleableAttrs.StateHeadLayout_rightTextPressColor, 0x60000000);
            int rightTextPadding = ta.getDimensionPixelSize(StyleableAttrs.StateHeadLayout_rightTextMargin, 0);
            addRightText(context, rightText, rightColorNormal, rightTextColorPressed, rightTextSizePx, rightTextPadding, rightClick);
        }

        // Recycling returns the TypedArray for reuse, so no read may follow this line.
        ta.recycle();
    }

    /**
     * Adds the left icon only on the first call; later calls return without changes. The icon is
     * pinned to the parent's top-left corner, its height is the inherited headSafeMargin, and
     * imgMargin is its left margin.
     */
    public void addLeftImage(Context context, int leftImageRes, int colorNormal, int colorPressed, int imgMargin, String leftClick, Rect padding) {
        if (leftImage != null) {
            return;
        }
        //增加图标
        ConstraintLayout.LayoutParams imageLayoutParmas = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, headSafeMargin);
        imageLayoutParmas.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        imageLayoutParmas.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        imageLayoutParmas.leftMargin = imgMargin;
        // Only a positive offset is applied. With one, the row sits just under the band; otherwise
        // it starts at the parent's top edge.
        if (extraTopOffset > 0) {
            imageLayoutParmas.topMargin = extraTopOffset;
        }

        leftImage = createImageView(context, leftImageRes, colorNormal, colorPressed, ViewIds.leftImage, leftClick);
        leftImage.setId(ViewIds.leftImage);
        // The Rect padding goes on the view itself, so it shrinks the room for the drawable inside
        // the fixed-height box rather than moving the box.
        leftImage.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        addView(leftImage, imageLayoutParmas);
    }

    /**
     * Adds the right icon only on the first call, pinned to the parent's top-right corner with
     * imgMargin as its right margin.
     */
    public void addRightImage(Context context, int rightImageRes, int colorNormal, int colorPressed, int imgMargin, String rightClick, int padding) {
        if (rightImage != null) {
            return;
        }

        ConstraintLayout.LayoutParams rightLayoutParmas = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, headSafeMargin);
        rightLayoutParmas.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        rightLayoutParmas.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        rightLayoutParmas.rightMargin = imgMargin;
        if (extraTopOffset > 0) {
            rightLayoutParmas.topMargin = extraTopOffset;
        }

        rightImage = createImageView(context, rightImageRes, colorNormal, colorPressed, ViewIds.rightImage, rightClick);
        // A padding of 0 or less keeps the view's default padding. A positive value pads top and
        // bottom by padding and the right side by imgMargin, with 0 on the left. Example: padding
        // 8 and margin 12 give padding (0, 8, 12, 8) inside a right margin of 12.
        if (padding > 0) {
            rightImage.setPadding(0, padding, imgMargin, padding);
        }

        addView(rightImage, rightLayoutParmas);
    }

    /**
     * Adds the second right icon only on the first call. Its right edge is tied to the left edge
     * of the view with the right icon's id, so it sits just left of that icon with imgMargin
     * between them. Padding works as in addRightImage.
     */
    public void addRight2Image(Context context, int rightImageRes, int colorNormal, int colorPressed, int imgMargin, String rightClick, int padding) {
        if (right2Image != null) {
            return;
        }
        //增加图标
        ConstraintLayout.LayoutParams rightLayoutParmas = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, headSafeMargin);
        rightLayoutParmas.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        rightLayoutParmas.rightToLeft = ViewIds.rightImage;
        rightLayoutParmas.rightMargin = imgMargin;
        if (extraTopOffset > 0) {
            rightLayoutParmas.topMargin = extraTopOffset;
        }

        right2Image = createImageView(context, rightImageRes, colorNormal, colorPressed, ViewIds.right2Image, rightClick);
        if (padding > 0) {
            right2Image.setPadding(0, padding, imgMargin, padding);
        }
        addView(right2Image, rightLayoutParmas);
    }

    /**
     * Adds the right label only on the first call, pinned top-right like the right icon, with
     * textPadding as its right margin. Its height is headSafeMargin, so CENTER_VERTICAL centers
     * the text within the row.
     */
    public void addRightText(Context context, CharSequence text, int rightColorNormal, int rightTextColorPressed, float fontSizePx, int textPadding, String rightTextClick) {
        if (rightTv != null) {
            return;
        }
        ConstraintLayout.LayoutParams rightTvLayoutParmas = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, headSafeMargin);
        rightTvLayoutParmas.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        rightTvLayoutParmas.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        rightTvLayoutParmas.rightMargin = textPadding;
        if (extraTopOffset > 0) {
            rightTvLayoutParmas.topMargin = extraTopOffset;
        }

        rightTv = new StateTextView(context);
        rightTv.setGravity(Gravity.CENTER_VERTICAL);
        rightTv.setText(text);
        // The size is already in pixels, and COMPLEX_UNIT_PX stops it from being scaled again by
        // display density.
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizePx);

        rightTv.setClickable(true);
        // The label is made clickable first so it can reach pressed state, which selects the
        // pressed color from this list. Disabled and selected states show the normal color.
        rightTv.setNormalAndPressedColor(rightColorNormal, rightTextColorPressed);
        if (rightTextClick != null) {
            ClickMethodListener listener = new ClickMethodListener(
                    rightTv,
                    rightTextClick);
            rightTv.setOnClickListener(listener);
        }
        rightTv.setId(ViewIds.rightText);
        addView(rightTv, rightTvLayoutParmas);
    }

    /**
     * Adds a full-width view at the top whose height is extraTopOffset, filling the band above the
     * row children. Unlike the other add methods it has no guard, so each call adds another view
     * and repoints divider. Its height is whatever extraTopOffset holds at the time of the call.
     */
    public void addDivider() {
        ConstraintLayout.LayoutParams dividerParmas = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, extraTopOffset);
        dividerParmas.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        dividerParmas.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        dividerParmas.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;

        divider = new View(getContext());
        divider.setId(ViewIds.divider);
        addView(divider, dividerParmas);
    }

    /**
     * Adds the title only on the first call. MATCH_CONSTRAINT with left and right tied to the
     * parent makes it span the full width, and Gravity.CENTER centers the text in the
     * headSafeMargin-high box. headTextPadding insets the text equally on both sides, text beyond
     * headMaxLines is cut with an ellipsis at the end, and headTextSize is taken as pixels.
     */
    public void addTitleText(CharSequence title, int headTextColor, float headTextSize, int headMaxLines, int headTextPadding, int headBackgroundColor, boolean headTextBold) {
        if (titleTv != null) {
            return;
        }
        ConstraintLayout.LayoutParams titleLayoutParmas = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, headSafeMargin);
        titleLayoutParmas.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        titleLayoutParmas.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        titleLayoutParmas.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        if (extraTopOffset > 0) {
            titleLayoutParmas.topMargin = extraTopOffset;
        }

        titleTv = new AppCompatTextView(getContext());
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setPadding(headTextPadding, 0, headTextPadding, 0);
        titleTv.setText(title);
        titleTv.setBackgroundColor(headBackgroundColor);
        titleTv.setTextColor(headTextColor);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setMaxLines(headMaxLines);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, headTextSize);
        titleTv.setId(ViewIds.title);
        // Only bold is applied; false keeps the view's default typeface.
        if (headTextBold) {
            titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        addView(titleTv, titleLayoutParmas);
    }

    /**
     * The getters return null for any child that was never added.
     */
    public StateImageView getLeftImage() {
        return leftImage;
    }

    public StateImageView getRightImage() {
        return rightImage;
    }

    public AppCompatTextView getRightTv() {
        return rightTv;
    }

    public AppCompatTextView getTitleTv() {
        return titleTv;
    }

    /**
     * 设置title背景色
     */
    public void setHeadBackgroundColor(int headBackgroundColor) {
        // Unlike the setters below, this dereferences titleTv directly, so it needs a title to
        // have been added first or it throws NullPointerException.
        titleTv.setBackgroundColor(headBackgroundColor);
    }

    /**
     * Replaces any listener installed from the leftClick attribute, and does nothing when there is
     * no left icon.
     */
    public void setLeftOnClick(OnClickListener onClickListener) {
        if (leftImage != null) {
            leftImage.setOnClickListener(onClickListener);
        }
    }

    public void setRight2OnClick(OnClickListener onClickListener) {
        if (right2Image != null) {
            right2Image.setOnClickListener(onClickListener);
        }
    }

    /**
     * The same listener goes to both the right label and the right icon, whichever exist,
     * replacing any listener installed from the rightClick attribute.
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
     * The title setters do nothing when no title was added.
     */
    public void setTitleText(CharSequence title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    public void setTitleTextColor(int headTextColor) {
        if (titleTv != null) {
            titleTv.setTextColor(headTextColor);
        }
    }

    /**
     * Calls a public method with the given name and a single View parameter
     * on the first matching Context in the view's context chain.
     */
    private static class ClickMethodListener implements OnClickListener {
        private final View view;
        private final String methodName;
        /**
         * clickMethod and hostContext start null and are filled together on the first click, then
         * reused for every later click.
         */
        private Method clickMethod;
        private Context hostContext;

        public ClickMethodListener(View view, String methodName) {
            this.view = view;
            this.methodName = methodName;
        }

        /**
         * Walks from the given Context through each ContextWrapper's base context, skipping
         * restricted contexts. It takes the first context whose class has a public method of this
         * name with one View parameter; getMethod also finds inherited public methods. Example: if
         * the view's Context is a wrapper around an Activity, the wrapper's class is checked
         * first, then the Activity's.
         */
        private void resolveClickMethod(Context context, String methodName) {
            while (context != null) {
                try {
                    if (!context.isRestricted()) {
                        Method method = context.getClass().getMethod(methodName, View.class);
                        if (method != null) {
                            clickMethod = method;
                            hostContext = context;
                            return;
                        }
                    }
                } catch (NoSuchMethodException e) {
                    // Failed to find method, keep searching up the hierarchy.
                }

                if (context instanceof ContextWrapper) {
                    context = ((ContextWrapper) context).getBaseContext();
                } else {
                    // Can't search up the hierarchy, null out and fail.
                    context = null;
                }
            }

            // When the chain ends without a match, the exception names the method, the view's
            // class and, if the view has an id, that id's resource entry name.
            final int id = view.getId();
            final String idText = id == NO_ID ? "" : " with id '"
                    + view.getContext().getResources().getResourceEntryName(id) + "'";
            throw new IllegalStateException("Could not find method " + methodName
                    + "(View) in a parent or ancestor Context for android:onClick "
                    + "attribute defined on view " + view.getClass() + idText);
        }

        @Override
        public void onClick(View v) {
            // Resolution waits until the first click, so a missing method only fails then, with an
            // IllegalStateException thrown from resolveClickMethod.
            if (clickMethod == null) {
                resolveClickMethod(view.getContext(), methodName);
            }
            try {
                // The method is invoked on the context where it was found, with the clicked view
                // as its argument. An access failure or an exception thrown inside the method is
                // rethrown wrapped in IllegalStateException.
                clickMethod.invoke(hostContext, v);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Could not execute non-public method for android:onClick", e);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Could not execute method for android:onClick", e);
            }
        }
    }
}
