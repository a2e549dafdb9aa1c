package com.zenvaro.widget;

import com.zenvaro.jd100.R;

/**
 * The styleables and attribute indices that the widgets of this package read, under the names
 * they use. The attrs are declared in res/values/attrs.xml; these are the generated R values.
 */
public final class StyleableAttrs {

    private StyleableAttrs() {
    }

    // CircleBarView
    public static final int[] CIRCLE_BAR_VIEW = R.styleable.CircleBarView;
    public static final int PROGRESS_COLOR = R.styleable.CircleBarView_cbvProgressColor;
    public static final int BG_COLOR = R.styleable.CircleBarView_cbvBgColor;
    public static final int START_ANGLE = R.styleable.CircleBarView_cbvStartAngle;
    public static final int SWEEP_ANGLE = R.styleable.CircleBarView_cbvSweepAngle;
    public static final int SHOW_TEXT = R.styleable.CircleBarView_cbvShowText;
    public static final int SECTOR = R.styleable.CircleBarView_cbvSector;
    public static final int BG_BAR_WIDTH = R.styleable.CircleBarView_cbvBgBarWidth;
    public static final int PROGRESS_BAR_WIDTH = R.styleable.CircleBarView_cbvProgressBarWidth;
    public static final int TEXT_COLOR = R.styleable.CircleBarView_cbvTextColor;
    public static final int TEXT_SIZE = R.styleable.CircleBarView_cbvTextSize;

    // CircularProgressBar
    public static final int[] CIRCULAR_PROGRESS_BAR = R.styleable.CircularProgressBar;
    public static final int COLOR = R.styleable.CircularProgressBar_cpbColor;
    public static final int COLORS = R.styleable.CircularProgressBar_cpbColors;
    public static final int STROKE_WIDTH = R.styleable.CircularProgressBar_cpbStrokeWidth;
    public static final int MAX_VALUE = R.styleable.CircularProgressBar_cpbMaxValue;
    public static final int MIN_VALUE = R.styleable.CircularProgressBar_cpbMinValue;
    public static final int MAX_ARC_DURATION = R.styleable.CircularProgressBar_cpbMaxArcDuration;
    public static final int MIN_ARC_DURATION = R.styleable.CircularProgressBar_cpbMinArcDuration;
    public static final int ROUNDED = R.styleable.CircularProgressBar_cpbRounded;

    // HeadLayout
    public static final int[] headLayout = R.styleable.HeadLayout;
    public static final int leftImage = R.styleable.HeadLayout_leftImage;
    public static final int leftImageMargin = R.styleable.HeadLayout_leftImageMargin;
    public static final int leftImageNormalColor = R.styleable.HeadLayout_leftImageNormalColor;
    public static final int leftImageOnClick = R.styleable.HeadLayout_leftImageOnClick;
    public static final int leftImagePaddingBottom = R.styleable.HeadLayout_leftImagePaddingBottom;
    public static final int leftImagePaddingLeft = R.styleable.HeadLayout_leftImagePaddingLeft;
    public static final int leftImagePaddingTop = R.styleable.HeadLayout_leftImagePaddingTop;
    public static final int leftImagePressedColor = R.styleable.HeadLayout_leftImagePressedColor;
    public static final int rightImage = R.styleable.HeadLayout_rightImage;
    public static final int rightImageMargin = R.styleable.HeadLayout_rightImageMargin;
    public static final int rightImageNormalColor = R.styleable.HeadLayout_rightImageNormalColor;
    public static final int rightImagePressedColor = R.styleable.HeadLayout_rightImagePressedColor;
    public static final int rightOnClick = R.styleable.HeadLayout_rightOnClick;
    public static final int rightText = R.styleable.HeadLayout_rightText;
    public static final int rightTextMargin = R.styleable.HeadLayout_rightTextMargin;
    public static final int rightTextNormalColor = R.styleable.HeadLayout_rightTextNormalColor;
    public static final int rightTextPressedColor = R.styleable.HeadLayout_rightTextPressedColor;
    public static final int rightTextSize = R.styleable.HeadLayout_rightTextSize;
    public static final int titleBold = R.styleable.HeadLayout_titleBold;
    public static final int titleMargin = R.styleable.HeadLayout_titleMargin;
    public static final int titleMaxLines = R.styleable.HeadLayout_titleMaxLines;
    public static final int titleText = R.styleable.HeadLayout_titleText;
    public static final int titleTextColor = R.styleable.HeadLayout_titleTextColor;
    public static final int titleTextSize = R.styleable.HeadLayout_titleTextSize;

    // StateConstraintLayout
    public static final int[] StateConstraintLayout = R.styleable.StateConstraintLayout;
    public static final int state = R.styleable.StateConstraintLayout_state;
    public static final int emptyLayout = R.styleable.StateConstraintLayout_emptyLayout;
    public static final int errorLayout = R.styleable.StateConstraintLayout_errorLayout;
    public static final int loadingLayout = R.styleable.StateConstraintLayout_loadingLayout;
    public static final int keepOtherChildren = R.styleable.StateConstraintLayout_keepOtherChildren;
    public static final int transparentBackground = R.styleable.StateConstraintLayout_transparentBackground;
    public static final int headSafeMargin = R.styleable.StateConstraintLayout_headSafeMargin;

    // StateHeadLayout
    public static final int[] StateHeadLayout = R.styleable.StateHeadLayout;
    public static final int StateHeadLayout_headBackgroundColor = R.styleable.StateHeadLayout_headBackgroundColor;
    public static final int StateHeadLayout_leftClick = R.styleable.StateHeadLayout_leftClick;
    public static final int StateHeadLayout_leftImage = R.styleable.StateHeadLayout_leftImage;
    public static final int StateHeadLayout_leftImageColor = R.styleable.StateHeadLayout_leftImageColor;
    public static final int StateHeadLayout_leftImageMargin = R.styleable.StateHeadLayout_leftImageMargin;
    public static final int StateHeadLayout_leftImagePaddingBottom = R.styleable.StateHeadLayout_leftImagePaddingBottom;
    public static final int StateHeadLayout_leftImagePaddingLeft = R.styleable.StateHeadLayout_leftImagePaddingLeft;
    public static final int StateHeadLayout_leftImagePaddingRight = R.styleable.StateHeadLayout_leftImagePaddingRight;
    public static final int StateHeadLayout_leftImagePaddingTop = R.styleable.StateHeadLayout_leftImagePaddingTop;
    public static final int StateHeadLayout_leftImagePressColor = R.styleable.StateHeadLayout_leftImagePressColor;
    public static final int StateHeadLayout_right2Click = R.styleable.StateHeadLayout_right2Click;
    public static final int StateHeadLayout_right2Image = R.styleable.StateHeadLayout_right2Image;
    public static final int StateHeadLayout_right2ImageColor = R.styleable.StateHeadLayout_right2ImageColor;
    public static final int StateHeadLayout_right2ImageMargin = R.styleable.StateHeadLayout_right2ImageMargin;
    public static final int StateHeadLayout_right2ImagePadding = R.styleable.StateHeadLayout_right2ImagePadding;
    public static final int StateHeadLayout_right2ImagePressColor = R.styleable.StateHeadLayout_right2ImagePressColor;
    public static final int StateHeadLayout_rightClick = R.styleable.StateHeadLayout_rightClick;
    public static final int StateHeadLayout_rightImage = R.styleable.StateHeadLayout_rightImage;
    public static final int StateHeadLayout_rightImageColor = R.styleable.StateHeadLayout_rightImageColor;
    public static final int StateHeadLayout_rightImageMargin = R.styleable.StateHeadLayout_rightImageMargin;
    public static final int StateHeadLayout_rightImagePadding = R.styleable.StateHeadLayout_rightImagePadding;
    public static final int StateHeadLayout_rightImagePressColor = R.styleable.StateHeadLayout_rightImagePressColor;
    public static final int StateHeadLayout_rightText = R.styleable.StateHeadLayout_rightText;
    public static final int StateHeadLayout_rightTextColor = R.styleable.StateHeadLayout_rightTextColor;
    public static final int StateHeadLayout_rightTextMargin = R.styleable.StateHeadLayout_rightTextMargin;
    public static final int StateHeadLayout_rightTextPressColor = R.styleable.StateHeadLayout_rightTextPressColor;
    public static final int StateHeadLayout_rightTextSize = R.styleable.StateHeadLayout_rightTextSize;
    public static final int StateHeadLayout_showDivider = R.styleable.StateHeadLayout_headShowDivider;
    public static final int StateHeadLayout_statusTransparent = R.styleable.StateHeadLayout_statusTransparent;
    public static final int StateHeadLayout_titleBold = R.styleable.StateHeadLayout_titleBold;
    public static final int StateHeadLayout_titleMaxLines = R.styleable.StateHeadLayout_titleMaxLines;
    public static final int StateHeadLayout_titlePadding = R.styleable.StateHeadLayout_titlePadding;
    public static final int StateHeadLayout_titleText = R.styleable.StateHeadLayout_titleText;
    public static final int StateHeadLayout_titleTextColor = R.styleable.StateHeadLayout_titleTextColor;
    public static final int StateHeadLayout_titleTextSize = R.styleable.StateHeadLayout_titleTextSize;

    // StateImageView
    public static final int[] StateImageView = R.styleable.StateImageView;
    public static final int StateImageView_disabledColor = R.styleable.StateImageView_disabledColor;
    public static final int StateImageView_icon = R.styleable.StateImageView_icon;
    public static final int StateImageView_iconHeight = R.styleable.StateImageView_iconHeight;
    public static final int StateImageView_iconWidth = R.styleable.StateImageView_iconWidth;
    public static final int StateImageView_normalColor = R.styleable.StateImageView_normalColor;
    public static final int StateImageView_pressAlpha = R.styleable.StateImageView_pressAlpha;
    public static final int StateImageView_pressColor = R.styleable.StateImageView_pressColor;
    public static final int StateImageView_selectedColor = R.styleable.StateImageView_selectedColor;
    public static final int StateImageView_useDrawableState = R.styleable.StateImageView_useDrawableState;

    // StateTextView
    public static final int[] StateTextView = R.styleable.StateTextView;
    public static final int StateTextView_disabledColor = R.styleable.StateTextView_disabledColor;
    public static final int StateTextView_drawableBottom = R.styleable.StateTextView_drawableBottom;
    public static final int StateTextView_drawableLeft = R.styleable.StateTextView_drawableLeft;
    public static final int StateTextView_drawableRight = R.styleable.StateTextView_drawableRight;
    public static final int StateTextView_drawableTop = R.styleable.StateTextView_drawableTop;
    public static final int StateTextView_iconHeight = R.styleable.StateTextView_iconHeight;
    public static final int StateTextView_iconWidth = R.styleable.StateTextView_iconWidth;
    public static final int StateTextView_normalColor = R.styleable.StateTextView_normalColor;
    public static final int StateTextView_pressAlpha = R.styleable.StateTextView_pressAlpha;
    public static final int StateTextView_pressColor = R.styleable.StateTextView_pressColor;
    public static final int StateTextView_selectedColor = R.styleable.StateTextView_selectedColor;
}
