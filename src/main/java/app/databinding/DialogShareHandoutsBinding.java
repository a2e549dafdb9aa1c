/*
 * Binds the share dialog's layout to the views declared by CourseDetailBinding, and applies one
 * variable, the click listener, to nine of them. The constructor maps the view tree into a 13-slot
 * array, hands the views to the superclass and marks everything dirty. Each setter stores its
 * value, sets its dirty bit and requests a rebind. executeBindings later takes and clears the bits
 * under the lock, and writes the listener when its bit or the full-rebind bit is set. The checked
 * and enabled values are stored and marked, but no view here reads them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zenvaro.widget.StateConstraintLayout;

/**
 * Binding of layout/dialog_share_handouts.xml to CourseDetailBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class DialogShareHandoutsBinding extends CourseDetailBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slot 0 is not in this map; it holds the
    // root, so the twelve ids fill slots 1 to 12.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.first_text, 1);
    sViewsWithIds.put(R.id.second_text, 2);
    sViewsWithIds.put(R.id.first_divider, 3);
    sViewsWithIds.put(R.id.second_divider, 4);
    sViewsWithIds.put(R.id.qq_iv, 5);
    sViewsWithIds.put(R.id.qq_tv, 6);
    sViewsWithIds.put(R.id.recycler_view, 7);
    sViewsWithIds.put(R.id.system_iv, 8);
    sViewsWithIds.put(R.id.system_tv, 9);
    sViewsWithIds.put(R.id.sub_text, 10);
    sViewsWithIds.put(R.id.wechat_iv, 11);
    sViewsWithIds.put(R.id.wechat_tv, 12);
  }

  /**
   * All bits start set, so any check made before the constructor's invalidateAll sees pending
   * work. invalidateAll then narrows the flags to the single full-rebind bit.
   */
  private long mDirtyFlags = -1L;

  public DialogShareHandoutsBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 13 is the slot count: the root plus the twelve ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private DialogShareHandoutsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root from slot 0 goes to the superclass as its StateConstraintLayout argument, placed
    // between slots 7 and 8. Each cast must match the class the layout declares for that id.
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2], (View) bindings[3], (View) bindings[4], (AppCompatImageView) bindings[5], (AppCompatTextView) bindings[6], (RecyclerView) bindings[7], (StateConstraintLayout) bindings[0], (AppCompatImageView) bindings[8], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[10], (AppCompatImageView) bindings[11], (AppCompatTextView) bindings[12]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x8 sits above the three variable bits (checked 0x1, enabled 0x2, listener 0x4) and
      // stands for a full rebind. It replaces any bits already set rather than adding to them.
      mDirtyFlags = 0x8L;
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
    // Returns false for any id this layout does not declare, so a caller can tell the variable was
    // ignored. A value of the wrong type fails at the cast.
    if (BR.checked == variableId) {
      setChecked((java.lang.Boolean) variable);
    }
    else if (BR.enabled == variableId) {
      setEnabled((java.lang.Boolean) variable);
    }
    else if (BR.clickListener == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setChecked(@Nullable java.lang.Boolean checked) {
    this.checkedFlag = checked;
    synchronized (this) {
      // Marks only the checked bit. Because executeBindings tests the mask 0xc, a pass with only
      // 0x1 set writes no view and just clears the flags.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.checked);
    super.requestRebind();
  }

  @Override
  public void setEnabled(@Nullable java.lang.Boolean enabled) {
    this.enabledFlag = enabled;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.enabled);
    super.requestRebind();
  }

  @Override
  public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.clickListener);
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
      // The flags are read and zeroed in one locked step. A setter running during this pass
      // therefore sets its bit afresh and gets its own later pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0xc is listener (0x4) or full rebind (0x8). After setClickListener the flags are 0x4, and
    // 0x4 & 0xc = 0x4, so the listener is written. After setEnabled alone, 0x2 & 0xc = 0 and
    // nothing is written.
    if ((dirtyFlags & 0xcL) != 0) {
      this.firstText.setOnClickListener(clickListener);
      this.secondText.setOnClickListener(clickListener);
      this.imageView.setOnClickListener(clickListener);
      this.titleText.setOnClickListener(clickListener);
      this.iconView.setOnClickListener(clickListener);
      this.itemText.setOnClickListener(clickListener);
      this.subText.setOnClickListener(clickListener);
      this.arrowIcon.setOnClickListener(clickListener);
      this.footerText.setOnClickListener(clickListener);
    }
  }
}
