package com.zenvaro.widget;

import com.zenvaro.jd100.R;

/** The icons of StateConstraintLayout's error views: style 1 by cause, style 2 (state="2") its own pair. */
final class StateIcons {
    static final int defaultErrorIcon = R.drawable.state_icon_error;
    static final int networkErrorIcon = R.drawable.state_icon_network_error;
    static final int serverErrorIcon = R.drawable.state_icon_server_error;
    static final int emptyStateErrorIcon = R.drawable.state_icon_empty_error;
    static final int emptyStateServerIcon = R.drawable.state_icon_empty_server;

    private StateIcons() {
    }
}
