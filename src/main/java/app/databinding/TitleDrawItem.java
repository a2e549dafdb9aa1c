/*
 * Declares the common shape of a title-and-list item binding. It exposes ten views as final fields
 * filled once by the constructor, plus a click listener that concrete subclasses store from
 * setClickListener. The class binds nothing itself; the binding component, root and local field
 * count go straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class TitleDrawItem extends ViewDataBinding {

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView actionView;
  /**
   * Protected and not final, so subclasses can replace it on each setClickListener call and read
   * it while binding.
   */
  protected View.OnClickListener clickListener;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView footerView;
  @NonNull
  public final android.view.View divider;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView titleView;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView subtitleView;
  @NonNull
  public final com.zenvaro.widget.StateHeadLayout headLayout;
  @NonNull
  public final androidx.constraintlayout.widget.Guideline guideline;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;
  @NonNull
  public final android.widget.LinearLayout container;

  /**
   * The parameter order differs from the field declaration order. Subclasses must pass views in
   * parameter order, because swapping two views of the same type, such as titleView and
   * subtitleView, still compiles and fills the wrong fields.
   */
  protected TitleDrawItem(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
    , @NonNull android.widget.LinearLayout container, @NonNull androidx.appcompat.widget.AppCompatTextView titleView
    , @NonNull androidx.appcompat.widget.AppCompatTextView subtitleView, @NonNull androidx.appcompat.widget.AppCompatTextView actionView, @NonNull androidx.constraintlayout.widget.Guideline guideline
    , @NonNull androidx.constraintlayout.widget.ConstraintLayout contentLayout, @NonNull com.zenvaro.widget.StateHeadLayout headLayout, @NonNull android.view.View divider
    , @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull androidx.appcompat.widget.AppCompatTextView footerView) {
    super(bindingComponent, root, localFieldCount);
    this.container = container;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.actionView = actionView;
    this.guideline = guideline;
    this.contentLayout = contentLayout;
    this.headLayout = headLayout;
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.footerView = footerView;
  }
  /**
   * Subclasses decide how the listener is stored and which views receive it.
   */
  public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
