/*
 * Gives typed access to a download list row inside a MotionLayout. The row shows a lesson name,
 * progress, size and speed texts, a status icon, an action icon and a custom download view. Its
 * data is a single lesson object passed through the abstract setter, and the subclass decides how
 * the lesson's values reach the views. The three Space views only serve as layout anchors and
 * display nothing.
 */
package app.databinding;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.download.model.DownloadLesson;
import com.dalbevel.widget.DownloadView;

public abstract class DownloadItemBinding2 extends ViewDataBinding {

    public final Space end;

    public final AppCompatTextView actionText;

    public final DownloadView downloadView;

    public final AppCompatTextView nameText;

    public final AppCompatImageView ivDownloadAction;

    /**
     * MotionLayout animates its children between constraint sets. Position changes made directly
     * on a child can be overridden when it applies a state.
     */
    public final MotionLayout motionLayout;

    public final AppCompatTextView processText;

    public final Space start;

    public final Space top;

    public final AppCompatTextView tvDownloadSize;

    public final AppCompatImageView ivStatus;

    public final AppCompatTextView tvDownloadSpeed;

    /**
     * Lesson shown by this row. It is null until setDownloadLesson assigns it, and this class
     * offers no getter for it.
     */
    protected DownloadLesson mDownloadLesson;

    protected DownloadItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                   Space end, AppCompatTextView actionText,
                                   DownloadView downloadView, AppCompatTextView nameText,
                                   AppCompatImageView ivDownloadAction, MotionLayout motionLayout,
                                   AppCompatTextView processText, Space start, Space top,
                                   AppCompatTextView tvDownloadSize, AppCompatImageView ivStatus,
                                   AppCompatTextView tvDownloadSpeed) {
        super(_bindingComponent, _root, _localFieldCount);
        this.end = end;
        this.actionText = actionText;
        this.downloadView = downloadView;
        this.nameText = nameText;
        this.ivDownloadAction = ivDownloadAction;
        this.motionLayout = motionLayout;
        this.processText = processText;
        this.start = start;
        this.top = top;
        this.tvDownloadSize = tvDownloadSize;
        this.ivStatus = ivStatus;
        this.tvDownloadSpeed = tvDownloadSpeed;
    }

    public abstract void setDownloadLesson(DownloadLesson downloadLesson);
}
