/*
 * Abstract base for a download screen binding. It holds fourteen view references as public final
 * fields, plus a view model and a click listener for concrete subclasses. A subclass passes every
 * view through the protected constructor. That constructor forwards the binding component, the
 * root and the observed-field count to ViewDataBinding and stores the rest unchanged. Callers
 * reach the views through the fields and supply data only through the two abstract setters; each
 * subclass decides how a change leads to a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateHeadLayout;
import com.zenvaro.widget.StateTextView;
import com.dalbevel.ui.download.DownloadViewModel;

public abstract class DownloadBinding2 extends ViewDataBinding {
    public final AppCompatTextView actionTextView;
    public final AppCompatTextView subtitleTextView;
    public final StateTextView stateTextView;
    public final StateHeadLayout headLayout;
    public final View divider;
    public final AppCompatTextView infoTextView;
    public final AppCompatImageView iconImageView;
    public final MotionLayout motionLayout;
    public final ConstraintLayout contentLayout;
    public final RecyclerView listRecycler;
    public final AppCompatImageView secondImageView;
    public final StateTextView secondStateTextView;
    public final AppCompatTextView titleTextView;
    public final View secondDivider;
    /**
     * Holds the values given to setViewModel and setClickListener, protected so that subclass
     * binding passes can read them.
     */
    protected DownloadViewModel viewModel;
    protected View.OnClickListener clickListener;

    /**
     * The parameter order is fixed, so a subclass must pass the views in this order rather than
     * field order. The local field count is the number of observable slots the subclass will
     * register.
     */
    protected DownloadBinding2(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView actionTextView, AppCompatTextView subtitleTextView, StateTextView stateTextView, StateHeadLayout headLayout, View divider, AppCompatTextView infoTextView, AppCompatImageView iconImageView, MotionLayout motionLayout, ConstraintLayout contentLayout, RecyclerView listRecycler, AppCompatImageView secondImageView, StateTextView secondStateTextView, AppCompatTextView titleTextView, View secondDivider) {
        // Must run first so the base class is set up with the root and the slot count before any
        // view field is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionTextView = actionTextView;
        this.subtitleTextView = subtitleTextView;
        this.stateTextView = stateTextView;
        this.headLayout = headLayout;
        this.divider = divider;
        this.infoTextView = infoTextView;
        this.iconImageView = iconImageView;
        this.motionLayout = motionLayout;
        this.contentLayout = contentLayout;
        this.listRecycler = listRecycler;
        this.secondImageView = secondImageView;
        this.secondStateTextView = secondStateTextView;
        this.titleTextView = titleTextView;
        this.secondDivider = secondDivider;
    }

    public abstract void setViewModel(DownloadViewModel viewModel);

    public abstract void setClickListener(View.OnClickListener clickListener);
}
