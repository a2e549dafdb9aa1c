/*
 * Binds the single text view of an empty-state item. setText stores the text, marks bit 0x1 and
 * asks for a rebind. executeBindings copies the text into the view when that bit or the
 * full-refresh bit 0x2 is set. Any other variable id is refused.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;

/**
 * Binding of layout/item_plan_teacher_empty.xml to TextItemBinding2: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class TextBinding extends TextItemBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 1 holds the text view and slot 0 the root, so there are two slots.
    sViewsWithIds.put(R.id.text_view, 1);
  }

  /**
   * Every bit is set at first, and the constructor's invalidateAll narrows this to 0x2.
   */
  private long mDirtyFlags = -1L;

  public TextBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private TextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[1]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.text == variableId) {
      setText((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setText(@Nullable String text) {
    this.mText = text;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of this binding learn that the text property changed before the view itself is
    // updated on the next pass.
    notifyPropertyChanged(BR.text);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // A null text is passed to setText as null, so the view shows nothing.
    if ((dirtyFlags & 0x3L) != 0) {
      this.textView.setText(mText);
    }
  }
}
