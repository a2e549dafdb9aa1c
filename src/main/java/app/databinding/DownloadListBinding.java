/*
 * Gives typed access to the views of a download list screen: a header, a back icon, a title,
 * action and retry labels, a container, a recycler list, a divider and a footer. Subclasses accept
 * a DownloadViewModel and a click listener through the abstract setters and keep them in the
 * protected fields for their bindings.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateHeadLayout;
import com.zenvaro.widget.StateTextView;
import com.dalbevel.ui.download.DownloadViewModel;

public abstract class DownloadListBinding extends ViewDataBinding {
  public final StateTextView retryText;

  public final StateHeadLayout headLayout;

  public final View divider;

  public final ConstraintLayout container;

  public final RecyclerView recyclerView;

  public final AppCompatImageView backIcon;

  public final StateTextView actionText;

  public final AppCompatTextView titleText;

  public final View footer;

  /**
   * Null until a subclass stores a value through setViewModel.
   */
  protected DownloadViewModel mViewModel;

  protected View.OnClickListener mClickListener;

  /**
   * The arguments follow the same order as the field declarations above.
   */
  protected DownloadListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StateTextView retryText, StateHeadLayout headLayout, View divider,
      ConstraintLayout container, RecyclerView recyclerView, AppCompatImageView backIcon,
      StateTextView actionText, AppCompatTextView titleText, View footer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.retryText = retryText;
    this.headLayout = headLayout;
    this.divider = divider;
    this.container = container;
    this.recyclerView = recyclerView;
    this.backIcon = backIcon;
    this.actionText = actionText;
    this.titleText = titleText;
    this.footer = footer;
  }

  public abstract void setViewModel(DownloadViewModel viewModel);

  public abstract void setClickListener(View.OnClickListener clickListener);
}
