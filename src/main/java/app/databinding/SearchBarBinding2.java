/*
 * Abstract binding base that keeps seven views of a search bar layout: back and clear icons, an
 * edit text, a search button and three containers. A subclass supplies all of them through the
 * protected constructor, and there are no variables.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateTextView;

public abstract class SearchBarBinding2 extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backIv;

  @NonNull
  public final AppCompatImageView clearIv;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final FrameLayout searchContainer;

  @NonNull
  public final AppCompatEditText searchEdit;

  @NonNull
  public final StateTextView searchButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Order is positional and differs from the field list. backIv and clearIv are both
   * AppCompatImageView, and rootLayout and bottomLayout are both ConstraintLayout, so swapping
   * either pair still compiles.
   */
  protected SearchBarBinding2(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull AppCompatImageView backIv,
      @NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView clearIv,
      @NonNull FrameLayout searchContainer, @NonNull AppCompatEditText searchEdit,
      @NonNull ConstraintLayout bottomLayout, @NonNull StateTextView searchButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.rootLayout = rootLayout;
    this.clearIv = clearIv;
    this.searchContainer = searchContainer;
    this.searchEdit = searchEdit;
    this.bottomLayout = bottomLayout;
    this.searchButton = searchButton;
  }
}
