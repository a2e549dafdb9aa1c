/*
 * Binds the icon and note text view of the item_note_parent layout and offers static inflate
 * helpers that build that layout and return it typed as this binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public abstract class NoteParentItemBinding extends ViewDataBinding {
  public final AppCompatImageView icon;

  public final AppCompatTextView noteText;

  protected NoteParentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, AppCompatTextView noteText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.noteText = noteText;
  }

  public static NoteParentItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NoteParentItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates item_note_parent under root, attaching it only when attachToRoot is true, and casts
    // the resulting binding to this type.
    return (NoteParentItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_note_parent, root, attachToRoot, component);
  }
}
