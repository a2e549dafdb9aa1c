/*
 * Holds typed references to a search bar's views (the input field, a clear area, cancel text, a
 * search button and a divider) along with a keyword field. mKeyword is protected and has no
 * accessor here, so only code in this package or in a subclass can read or change it.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateTextView;

public abstract class SearchInputBinding extends ViewDataBinding {
  public final View divider;

  public final ConstraintLayout searchBar;

  public final ConstraintLayout clearLayout;

  public final AppCompatEditText inputEdit;

  public final AppCompatTextView cancelText;

  public final StateTextView searchButton;

  protected String mKeyword;

  /**
   * The arguments come in a different order from the field declarations and are matched by name.
   */
  protected SearchInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ConstraintLayout searchBar, AppCompatTextView cancelText,
      AppCompatEditText inputEdit, ConstraintLayout clearLayout, StateTextView searchButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.searchBar = searchBar;
    this.cancelText = cancelText;
    this.inputEdit = inputEdit;
    this.clearLayout = clearLayout;
    this.searchButton = searchButton;
  }
}
