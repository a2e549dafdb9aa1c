/*
 * Binds a prompt's title, subtitle, message and action texts and two dividers to four variables:
 * title, subtitle and hint strings and a selected Boolean. All four have abstract setters, but
 * only subtitle and hint have getters, which return the protected fields as stored.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class PromptBinding extends ViewDataBinding {
    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final View leftDivider;

    public final View rightDivider;

    /**
     * A plain TextView, unlike the AppCompat text views around it, so only TextView methods are
     * available on it.
     */
    public final TextView messageText;

    public final AppCompatTextView actionText;

    protected String mTitle;

    protected String mSubtitle;

    /**
     * Boxed Boolean, so null is a possible value next to true and false.
     */
    protected Boolean mSelected;

    protected String mHint;

    protected PromptBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView titleText, AppCompatTextView subtitleText, View leftDivider,
            View rightDivider, TextView messageText, AppCompatTextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.leftDivider = leftDivider;
        this.rightDivider = rightDivider;
        this.messageText = messageText;
        this.actionText = actionText;
    }

    public abstract void setTitle(String title);

    public abstract void setSubtitle(String subtitle);

    public abstract void setSelected(Boolean selected);

    public abstract void setHint(String hint);

    public String getSubtitle() {
        return mSubtitle;
    }

    public String getHint() {
        return mHint;
    }
}
