package com.zenvaro.widget;

import com.zenvaro.jd100.R;

/** The view ids the head and state layouts give the views they create or look up. */
final class ViewIds {
    // head layouts
    static final int leftImage = R.id.left_img;
    static final int rightImage = R.id.right_img;
    static final int right2Image = R.id.right_img2;
    static final int rightText = R.id.right_tv;
    static final int title = R.id.title_tv;
    static final int divider = R.id.divider;
    // state views and the views inside them
    static final int titleView = R.id.titleView;
    static final int tipView = R.id.tipView;
    static final int iconView = R.id.iconView;
    static final int refreshView = R.id.refreshView;
    static final int loadingId = R.id.loadingId;
    static final int defaultId = R.id.defaultId;
    static final int emptyId = R.id.emptyId;
    static final int errorId = R.id.errorId;
    static final int customId = R.id.customId;

    private ViewIds() {
    }
}
