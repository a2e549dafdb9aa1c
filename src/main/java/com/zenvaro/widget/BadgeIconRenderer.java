package com.zenvaro.widget;

import com.zenvaro.jd100.R;

/**
 * The default layouts of StateConstraintLayout's state views: loading, error and empty (the empty
 * and error ones hold iconView, titleView, tipView; the error one also refreshView).
 */
final class BadgeIconRenderer {
    static final int loadingLayoutRes = R.layout.view_state_loading;
    static final int errorLayoutRes = R.layout.view_state_error;
    static final int defaultErrorLayoutRes = R.layout.view_state_error;
    static final int emptyLayoutRes = R.layout.view_state_empty_default;
    static final int defaultEmptyLayoutRes = R.layout.view_state_empty_default;

    private BadgeIconRenderer() {
    }
}
