/*
 * Binds a layout made of panels, a search input, a scroll area, two lists, text views and two
 * state buttons, plus one bindable ObservableBoolean for a loading flag. The constructor takes the
 * eighteen views in an order unrelated to the field order and assigns each one by name. setLoading
 * is the only way to supply the flag, because no getter reads it back.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateTextView;
import com.dalbevel.widget.GradientTextImageView;

public abstract class CourseListBinding3 extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final StateTextView btnPrimary;

  @NonNull
  public final StateTextView btnSecondary;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final GradientTextImageView gradientImageView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final AppCompatEditText searchInput;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final ConstraintLayout sidePanelLeft;

  @NonNull
  public final ConstraintLayout sidePanelRight;

  @NonNull
  public final AppCompatTextView textDesc;

  @NonNull
  public final AppCompatTextView textHelp;

  @NonNull
  public final AppCompatTextView textSubtitle;

  @NonNull
  public final AppCompatTextView textTitle;

  @NonNull
  public final ConstraintLayout topPanel;

  @NonNull
  public final RecyclerView viewList;

  /**
   * An ObservableBoolean notifies its registered callbacks when its value changes. Whoever holds
   * the same instance can therefore flip it after setLoading without calling the setter again;
   * whether the layout reacts depends on the implementing subclass.
   */
  @Bindable
  protected ObservableBoolean mLoading;

  /**
   * Six ConstraintLayout, four AppCompatTextView, two RecyclerView and two StateTextView
   * parameters share types, so any swap among them compiles. For example, passing viewList where
   * listView belongs wires both list fields to the wrong RecyclerView.
   */
  protected CourseListBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomPanel, ConstraintLayout sidePanelLeft,
      ConstraintLayout sidePanelRight, ConstraintLayout topPanel, ConstraintLayout contentLayout,
      ConstraintLayout headerLayout, AppCompatEditText searchInput,
      GradientTextImageView gradientImageView, View divider, NestedScrollView scrollContent,
      RecyclerView listView, RecyclerView viewList, AppCompatTextView textDesc,
      AppCompatTextView textHelp, AppCompatTextView textSubtitle, AppCompatTextView textTitle,
      StateTextView btnPrimary, StateTextView btnSecondary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomPanel = bottomPanel;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.gradientImageView = gradientImageView;
    this.headerLayout = headerLayout;
    this.listView = listView;
    this.searchInput = searchInput;
    this.scrollContent = scrollContent;
    this.sidePanelLeft = sidePanelLeft;
    this.sidePanelRight = sidePanelRight;
    this.textDesc = textDesc;
    this.textHelp = textHelp;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
    this.topPanel = topPanel;
    this.viewList = viewList;
  }

  public abstract void setLoading(@Nullable ObservableBoolean loading);
}
