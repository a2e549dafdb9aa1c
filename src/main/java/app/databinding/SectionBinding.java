/*
 * Binds a section row of three dividers and a title text, and carries a LearnProgressUiState and a
 * LearnProgressItem.StepItem as bindable variables set through abstract setters.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ui.learnprogress.LearnProgressItem;
import ui.learnprogress.LearnProgressUiState;

public abstract class SectionBinding extends ViewDataBinding {
  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final AppCompatTextView titleText;

  @Bindable
  protected LearnProgressUiState mSection;

  /**
   * Set through setItemListener, independently of mSection; both start null and both setters
   * accept null.
   */
  @Bindable
  protected LearnProgressItem.StepItem mItemListener;

  /**
   * dividerOne, dividerTwo and dividerThree share the View type, so their order here decides which
   * divider each field refers to.
   */
  protected SectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerOne, View dividerTwo, View dividerThree, AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.titleText = titleText;
  }

  public abstract void setSection(@Nullable LearnProgressUiState section);

  public abstract void setItemListener(@Nullable LearnProgressItem.StepItem itemListener);
}
