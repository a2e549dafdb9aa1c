/*
 * Holds final references to the views of a download screen, including a MotionLayout, a
 * RecyclerView and a DownloadView, plus two bindable variables: a click listener and a
 * DownloadViewModel. The constructor receives each view already resolved, so code using the
 * binding reaches views through fields instead of lookups. Either variable is changed through its
 * abstract setter, which a concrete subclass implements to store the value and update the views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateHeadLayout;
import com.zenvaro.widget.StateTextView;
import com.dalbevel.ui.download.DownloadViewModel;
import com.dalbevel.widget.DownloadView;

public abstract class DownloadFragmentBinding extends ViewDataBinding {

    @NonNull
    public final StateTextView actionText;

    @NonNull
    public final DownloadView downloadView;

    @NonNull
    public final StateHeadLayout headLayout;

    @NonNull
    public final View dividerView;

    @NonNull
    public final MotionLayout motionLayout;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatImageView backIcon;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatImageView menuIcon;

    @NonNull
    public final StateTextView editText;

    @NonNull
    public final AppCompatTextView countText;

    @NonNull
    public final View bottomDivider;

    @Bindable
    protected View.OnClickListener mClickListener;

    @Bindable
    protected DownloadViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable slots to reserve for change
     * tracking. The view arguments are stored without any check, so they must match this layout.
     */
    protected DownloadFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      StateTextView actionText, DownloadView downloadView, StateHeadLayout headLayout,
                                      View dividerView, MotionLayout motionLayout, AppCompatTextView titleText,
                                      AppCompatImageView backIcon, RecyclerView recyclerView, AppCompatImageView menuIcon,
                                      StateTextView editText, AppCompatTextView countText, View bottomDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionText = actionText;
        this.downloadView = downloadView;
        this.headLayout = headLayout;
        this.dividerView = dividerView;
        this.motionLayout = motionLayout;
        this.titleText = titleText;
        this.backIcon = backIcon;
        this.recyclerView = recyclerView;
        this.menuIcon = menuIcon;
        this.editText = editText;
        this.countText = countText;
        this.bottomDivider = bottomDivider;
    }

    /**
     * Implemented by the concrete binding; the annotation allows null.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    public abstract void setViewModel(@Nullable DownloadViewModel viewModel);
}
