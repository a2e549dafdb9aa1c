/*
 * Exposes the handouts screen's views as final fields set once in the constructor. They include a
 * head layout with title, tab text and divider; name and date texts with an icon; a MotionLayout
 * and a RecyclerView; an empty layout; and a bottom area with back icon, action and count texts. A
 * click listener and a HandoutsViewModel are the only binding variables, and their setters are
 * abstract, so a concrete subclass implements them and stores the values in the protected fields
 * below.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateHeadLayout;
import com.zenvaro.widget.StateTextView;
import com.dalbevel.ui.handout.HandoutsViewModel;

public abstract class HandoutsBinding extends ViewDataBinding {

    protected HandoutsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView titleText, StateTextView tabText, StateHeadLayout headLayout,
            View divider, AppCompatTextView nameText, AppCompatTextView dateText,
            AppCompatImageView iconView, MotionLayout motionLayout, RecyclerView recyclerView,
            AppCompatImageView backIcon, StateTextView actionText, LinearLayout emptyLayout,
            AppCompatTextView countText, ConstraintLayout constraintLayout, View bottomView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.tabText = tabText;
        this.headLayout = headLayout;
        this.divider = divider;
        this.nameText = nameText;
        this.dateText = dateText;
        this.iconView = iconView;
        this.motionLayout = motionLayout;
        this.recyclerView = recyclerView;
        this.backIcon = backIcon;
        this.actionText = actionText;
        this.emptyLayout = emptyLayout;
        this.countText = countText;
        this.constraintLayout = constraintLayout;
        this.bottomView = bottomView;
    }

    /**
     * This class applies the listener to no view itself; only the concrete subclass's
     * implementation does.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

    public abstract void setViewModel(HandoutsViewModel viewModel);

    public final AppCompatTextView titleText;

    public final StateTextView tabText;

    public final StateHeadLayout headLayout;

    public final View divider;

    public final AppCompatTextView nameText;

    public final AppCompatTextView dateText;

    public final AppCompatImageView iconView;

    public final MotionLayout motionLayout;

    public final RecyclerView recyclerView;

    public final AppCompatImageView backIcon;

    public final StateTextView actionText;

    public final LinearLayout emptyLayout;

    public final AppCompatTextView countText;

    public final ConstraintLayout constraintLayout;

    public final View bottomView;

    /**
     * Both fields start null, and no getters are declared, so they are reached only from
     * subclasses or the same package.
     */
    protected View.OnClickListener clickListener;
    protected HandoutsViewModel viewModel;
}
