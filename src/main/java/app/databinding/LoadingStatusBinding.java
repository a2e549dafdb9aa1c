/*
 * Holds the views of a loading-status layout: a message, a progress bar, a retry text, hint and
 * action texts, a title and subtitle, a divider and a Barrier, with a LinearLayout named
 * statusLayout. It declares no bindable variables, so callers drive each view directly through
 * these fields. The constructor only stores the views it receives.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

public abstract class LoadingStatusBinding extends ViewDataBinding {

    /**
     * A ConstraintLayout Barrier has no content of its own; other views are positioned against the
     * edge of the views it references.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final AppCompatTextView messageText;

    @NonNull
    public final LinearLayout statusLayout;

    @NonNull
    public final AppCompatTextView retryText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView hintText;

    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView actionText;

    /**
     * The ten view arguments are taken in the same order the fields are declared.
     */
    protected LoadingStatusBinding(Object _bindingComponent, View _root, int _localFieldCount, Barrier barrier,
                                   AppCompatTextView messageText, LinearLayout statusLayout, AppCompatTextView retryText,
                                   ProgressBar progressBar, AppCompatTextView hintText, View divider,
                                   AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.messageText = messageText;
        this.statusLayout = statusLayout;
        this.retryText = retryText;
        this.progressBar = progressBar;
        this.hintText = hintText;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
    }
}
