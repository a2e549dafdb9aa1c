/*
 * Maps the mid/end-term dialog's six views onto PromptBinding and pushes the title, subtitle and
 * selected values into the title and subtitle views. Each setter stores its value, sets its own
 * dirty bit (title 0x1, subtitle 0x2, selected 0x4, hint 0x8) and requests a rebind.
 * executeBindings then takes the bits, clears them and updates only the views whose masks they
 * hit. invalidateAll uses a separate bit, 0x10, which every mask includes, so a full rebind
 * refreshes all three view properties.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Binding of layout/dialog_mid_end_term.xml to PromptBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class DialogMidEndTermBinding extends PromptBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Six ids fill slots 1 through 6. Both dividers are cast to plain View and message_text is
    // cast to TextView in the private constructor.
    sViewsWithIds.put(R.id.title_text, 1);
    sViewsWithIds.put(R.id.subtitle_text, 2);
    sViewsWithIds.put(R.id.left_divider, 3);
    sViewsWithIds.put(R.id.right_divider, 4);
    sViewsWithIds.put(R.id.message_text, 5);
    sViewsWithIds.put(R.id.action_text, 6);
  }

  private long mDirtyFlags = -1L;

  public DialogMidEndTermBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // The count 7 is one more than the highest slot index, which is 6 for action_text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private DialogMidEndTermBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2], (View) bindings[3], (View) bindings[4], (TextView) bindings[5], (AppCompatTextView) bindings[6]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x10 lies outside the four variable bits, so it asks for a full refresh without marking
      // any one variable as changed.
      mDirtyFlags = 0x10L;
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
    // Dispatches on the generated BR id. A value of the wrong type fails the cast with a
    // ClassCastException, and an unknown id returns false without changing any state.
    if (BR.title == variableId) {
      setTitle((String) variable);
    }
    else if (BR.subtitle == variableId) {
      setSubtitle((String) variable);
    }
    else if (BR.selected == variableId) {
      setSelected((Boolean) variable);
    }
    else if (BR.hint == variableId) {
      setHint((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTitle(@Nullable String title) {
    // The value is stored before the lock is taken. Its bit then marks it for the next
    // executeBindings, and notifyPropertyChanged tells observers of this binding that BR.title
    // changed.
    this.mTitle = title;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }

  @Override
  public void setSubtitle(@Nullable String subtitle) {
    this.mSubtitle = subtitle;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.subtitle);
    super.requestRebind();
  }

  @Override
  public void setSelected(@Nullable Boolean selected) {
    // Null is accepted here; executeBindings unboxes it later.
    this.mSelected = selected;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.selected);
    super.requestRebind();
  }

  @Override
  public void setHint(@Nullable String hint) {
    this.mHint = hint;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.hint);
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
    // Example: after setTitle alone the flags are 0x1. Since 0x1 & 0x11 is nonzero the text is
    // updated, while 0x1 & 0x14 and 0x1 & 0x12 are zero, so the other two properties are left
    // unchanged.
    if ((dirtyFlags & 0x11L) != 0) {
      this.titleText.setText(mTitle);
    }
    // safeUnbox turns a null mSelected into false, so clearing the variable deselects the title
    // view instead of throwing.
    if ((dirtyFlags & 0x14L) != 0) {
      // The countdown on the confirm control ends in its selected (enabled-looking) state.
      this.titleText.setSelected(ViewDataBinding.safeUnbox(mSelected));
    }
    // This fires only after setSubtitle or invalidateAll, since only bits 0x2 and 0x10 are in the
    // mask.
    if ((dirtyFlags & 0x12L) != 0) {
      this.subtitleText.setText(mSubtitle);
    }
  }
}
