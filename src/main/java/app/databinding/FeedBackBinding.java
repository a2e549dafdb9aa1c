/*
 * Base type that keeps the feedback screen's three views in public final fields, each set once by
 * a subclass constructor.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of R.layout.activity_feed_back (FeedBackActivity): the feedback text, the chosen reason
 * and the arrow of the reason picker.
 */
public abstract class FeedBackBinding extends ViewDataBinding {
    public final AppCompatEditText feedbackEt;
    public final AppCompatTextView reasonTv;
    public final AppCompatImageView selectIndicator;

    protected FeedBackBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatEditText feedbackEt, AppCompatTextView reasonTv, AppCompatImageView selectIndicator) {
        // _localFieldCount tells ViewDataBinding how many observable slots the subclass may
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.feedbackEt = feedbackEt;
        this.reasonTv = reasonTv;
        this.selectIndicator = selectIndicator;
    }
}
