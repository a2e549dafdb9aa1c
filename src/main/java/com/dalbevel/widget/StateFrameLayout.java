/*
 * Keeps its ordinary children as content and adds up to three state views (loading, error, empty)
 * on first use, each filling the frame. showState makes one of them visible and raises it above
 * the content, or, given null, hides them all so only the content shows. Once created, state views
 * persist and are reused with new text or icons.
 */
package com.dalbevel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvaro.jd100.R;

/**
 * A FrameLayout that lays a loading or an error state over its content (the FrameLayout form of
 * com.zenvaro.widget.StateConstraintLayout). The error state's refresh view calls the retry
 * listener.
 */
public class StateFrameLayout extends FrameLayout {

    public interface RetryListener {
        void onRetry();
    }

    /**
     * Each state view is created the first time it is shown and stays a child after that; null
     * means that state was never shown.
     */
    private View loadingView;
    private View errorView;
    private android.widget.LinearLayout emptyView;
    private RetryListener retryListener;

    public StateFrameLayout(Context context) {
        super(context);
    }

    public StateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public void showLoading() {
        if (loadingView == null) {
            FrameLayout holder = new FrameLayout(getContext());
            // Clickable so that taps land on the loading layer instead of reaching the content
            // beneath it.
            holder.setClickable(true);
            holder.addView(new ProgressBar(getContext()),
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            loadingView = holder;
            addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        showState(loadingView);
    }

    /** Shows the error state keeping the error view's own title. */
    public void showError() {
        showError(null);
    }

    public void showError(String message) {
        if (errorView == null) {
            // Inflated with this frame as parent so the layout's own layout parameters apply, then
            // added by hand below.
            errorView = LayoutInflater.from(getContext()).inflate(R.layout.view_state_error, this, false);
            errorView.setClickable(true);
            View refreshView = errorView.findViewById(R.id.refreshView);
            if (refreshView != null) {
                // The listener is read at click time, so one set after the error view exists still
                // takes effect.
                refreshView.setOnClickListener(v -> {
                    if (retryListener != null) {
                        retryListener.onRetry();
                    }
                });
            }
            addView(errorView);
        }
        TextView titleView = errorView.findViewById(R.id.titleView);
        // A null message leaves whatever title is showing, whether from the layout or from an
        // earlier call.
        if (titleView != null && message != null) {
            titleView.setText(message);
        }
        showState(errorView);
    }

    public void showContent() {
        showState(null);
    }

    /** Takes the loading state away, showing the content. */
    public void hideLoading() {
        showContent();
    }

    /** Shows the empty state: the icon above the text. */
    public void showEmpty(String text, int iconImgRes) {
        if (emptyView == null) {
            emptyView = new android.widget.LinearLayout(getContext());
            emptyView.setOrientation(android.widget.LinearLayout.VERTICAL);
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setClickable(true);
            // The image must stay child 0 and the text child 1, because the casts below look them
            // up by index.
            emptyView.addView(new android.widget.ImageView(getContext()));
            emptyView.addView(new TextView(getContext()));
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        ((android.widget.ImageView) emptyView.getChildAt(0)).setImageResource(iconImgRes);
        ((TextView) emptyView.getChildAt(1)).setText(text);
        showState(emptyView);
    }

    private void showState(View state) {
        if (loadingView != null) {
            loadingView.setVisibility(state == loadingView ? VISIBLE : GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(state == errorView ? VISIBLE : GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(state == emptyView ? VISIBLE : GONE);
        }
        if (state != null) {
            // bringToFront moves the state view to the end of the child list, so it draws above,
            // and gets touches before, content children added after it.
            state.bringToFront();
        }
    }
}
