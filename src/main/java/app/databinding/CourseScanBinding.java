/*
 * Exposes the views of a search-style screen, with an edit field, a result list and several status
 * texts, plus three bound variables: a view model, a click handler and an enabled flag. Subclasses
 * implement each abstract setter and keep the value in the matching m-prefixed field. Each getter
 * simply reads that field back, so it returns null until its setter has been called.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateHeadLayout;
import com.dalbevel.ui.coursefree.scan.CourseScanViewModel;

public abstract class CourseScanBinding extends ViewDataBinding {
  public final AppCompatImageView backImage;

  public final AppCompatTextView titleText;

  public final View divider;

  public final StateHeadLayout headLayout;

  public final AppCompatEditText searchInput;

  public final RecyclerView resultList;

  public final AppCompatTextView emptyText;

  public final AppCompatTextView hintText;

  public final AppCompatTextView countText;

  public final AppCompatTextView actionText;

  protected CourseScanViewModel mViewModel;

  protected View.OnClickListener mClickHandler;

  /**
   * This is a boxed Boolean, so it can hold null as well as true or false, and callers that unbox
   * getEnabled() must handle the null case.
   */
  protected Boolean mEnabled;

  protected CourseScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backImage, AppCompatTextView titleText, View divider,
      StateHeadLayout headLayout, AppCompatEditText searchInput, RecyclerView resultList,
      AppCompatTextView emptyText, AppCompatTextView hintText, AppCompatTextView countText,
      AppCompatTextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.titleText = titleText;
    this.divider = divider;
    this.headLayout = headLayout;
    this.searchInput = searchInput;
    this.resultList = resultList;
    this.emptyText = emptyText;
    this.hintText = hintText;
    this.countText = countText;
    this.actionText = actionText;
  }

  /**
   * The concrete binding decides how the model reaches the views. getViewModel below only returns
   * the stored reference and does nothing else.
   */
  public abstract void setViewModel(CourseScanViewModel viewModel);
  public CourseScanViewModel getViewModel() { return mViewModel; }

  public abstract void setClickHandler(View.OnClickListener clickHandler);
  public View.OnClickListener getClickHandler() { return mClickHandler; }

  public abstract void setEnabled(Boolean enabled);
  public Boolean getEnabled() { return mEnabled; }
}
