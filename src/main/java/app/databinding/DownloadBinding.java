/*
 * Exposes the download screen's views as final fields assigned once in the constructor. These are
 * a head layout with its title and divider, a MotionLayout with a RecyclerView, and a bottom area
 * with an icon, action text, count text, a constraint layout and a bottom view. Two variables, a
 * click listener and a DownloadViewModel, are declared through abstract setters that a concrete
 * subclass implements.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateConstraintLayout;
import com.zenvaro.widget.StateHeadLayout;
import com.zenvaro.widget.StateTextView;
import com.dalbevel.ui.download.DownloadViewModel;

public abstract class DownloadBinding extends ViewDataBinding {

    protected DownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
            StateTextView titleText, StateHeadLayout headLayout, View divider,
            MotionLayout motionLayout, RecyclerView recyclerView, AppCompatImageView iconView,
            StateTextView actionText, AppCompatTextView countText,
            StateConstraintLayout constraintLayout, View bottomView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.headLayout = headLayout;
        this.divider = divider;
        this.motionLayout = motionLayout;
        this.recyclerView = recyclerView;
        this.iconView = iconView;
        this.actionText = actionText;
        this.countText = countText;
        this.constraintLayout = constraintLayout;
        this.bottomView = bottomView;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

    /**
     * Each call replaces the stored view model; what it drives in the views is decided by the
     * concrete subclass.
     */
    public abstract void setViewModel(DownloadViewModel viewModel);

    public final StateTextView titleText;

    public final StateHeadLayout headLayout;

    public final View divider;

    public final MotionLayout motionLayout;

    public final RecyclerView recyclerView;

    public final AppCompatImageView iconView;

    public final StateTextView actionText;

    public final AppCompatTextView countText;

    public final StateConstraintLayout constraintLayout;

    public final View bottomView;

    /**
     * Backing fields for the two variables. Both start null, and no getters are declared, so
     * subclasses read them directly.
     */
    protected View.OnClickListener clickListener;
    protected DownloadViewModel viewModel;
}
