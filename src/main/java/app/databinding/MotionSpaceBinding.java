/*
 * Binds one row for a downloaded course. Its final fields hold title, subtitle and label texts,
 * start and end icons, a MotionLayout and three Space views, all set in the constructor. A single
 * DownloadCourse item variable is declared; its setter is abstract and its value sits in the
 * protected item field.
 */
package app.databinding;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.ViewDataBinding;

import app.download.DownloadCourse;

public abstract class MotionSpaceBinding extends ViewDataBinding {

    protected MotionSpaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Space spacerTop, AppCompatTextView titleView, AppCompatImageView iconStart,
            AppCompatTextView subtitleView, AppCompatImageView iconEnd, MotionLayout motionLayout,
            AppCompatTextView labelView, Space spacerBottom, Space spacerEnd) {
        super(_bindingComponent, _root, _localFieldCount);
        this.spacerTop = spacerTop;
        this.titleView = titleView;
        this.iconStart = iconStart;
        this.subtitleView = subtitleView;
        this.iconEnd = iconEnd;
        this.motionLayout = motionLayout;
        this.labelView = labelView;
        this.spacerBottom = spacerBottom;
        this.spacerEnd = spacerEnd;
    }

    /**
     * The signature accepts null; how a null item shows in the row depends on the concrete
     * subclass.
     */
    public abstract void setItem(DownloadCourse item);

    public final Space spacerTop;

    public final AppCompatTextView titleView;

    public final AppCompatImageView iconStart;

    public final AppCompatTextView subtitleView;

    public final AppCompatImageView iconEnd;

    public final MotionLayout motionLayout;

    public final AppCompatTextView labelView;

    public final Space spacerBottom;

    public final Space spacerEnd;

    /**
     * Starts null, and no getter is declared, so only subclasses or package code can read the
     * stored item.
     */
    protected DownloadCourse item;
}
