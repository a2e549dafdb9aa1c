/*
 * Binds a small add row, made of a LinearLayout, an end line and a text, and inflates it from its
 * layout resource. The three-argument inflate supplies the default binding component and passes
 * through to the deprecated four-argument form.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public abstract class NoteChildAddBinding extends ViewDataBinding {
  public final LinearLayout llAdd;

  public final View lineEnd;

  public final AppCompatTextView tvAdd;

  protected NoteChildAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llAdd, View lineEnd, AppCompatTextView tvAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llAdd = llAdd;
    this.lineEnd = lineEnd;
    this.tvAdd = tvAdd;
  }

  public static NoteChildAddBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NoteChildAddBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot false, the row is returned unattached and root only provides layout
    // parameters. With true, it is added to root at once.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_note_child_add, root, attachToRoot, component);
  }
}
