/*
 * Binds a search bar of an AppCompatEditText, two image views, a FrameLayout container, a
 * StateTextView and the root ConstraintLayout, with no bindable variables.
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

public abstract class SearchBarBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatEditText editTextTextPersonName;

  @NonNull
  public final AppCompatImageView imageView23;

  @NonNull
  public final AppCompatImageView imageView24;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final StateTextView stateTextView2;

  /**
   * Arguments start with imageView23 and imageView24, both AppCompatImageView, so swapping those
   * two compiles. The rest are assigned by name whatever their parameter position.
   */
  protected SearchBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageView23, AppCompatImageView imageView24, FrameLayout container,
      AppCompatEditText editTextTextPersonName, ConstraintLayout rootLayout,
      StateTextView stateTextView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.editTextTextPersonName = editTextTextPersonName;
    this.imageView23 = imageView23;
    this.imageView24 = imageView24;
    this.rootLayout = rootLayout;
    this.stateTextView2 = stateTextView2;
  }
}
