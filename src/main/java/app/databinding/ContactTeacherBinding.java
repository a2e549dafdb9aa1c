/*
 * Wires one click listener to both the add-wechat view and the close icon of the dialog layout.
 * setClickListener, called directly or through setVariable with BR.clickListener, stores the
 * listener as mClickListener, sets bit 0x1 and queues a rebind. The constructor's invalidateAll
 * sets the full bit 0x2. executeBindings takes and clears the bits under the lock and, when either
 * is set, assigns the stored listener to both views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import databinding.DialogCourseInfoAddWechatBinding;

/**
 * Binding of layout/dialog_course_info_add_wechat.xml to DialogCourseInfoAddWechatBinding: the views are found by id, the
 * click listener is applied in executeBindings.
 */
public class ContactTeacherBinding extends DialogCourseInfoAddWechatBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 and 2 come from ids; slot 0 is the root, which gives 3 entries.
    sViewsWithIds.put(R.id.add_wechat_view, 1);
    sViewsWithIds.put(R.id.close_iv, 2);
  }

  private long mDirtyFlags = -1L;

  public ContactTeacherBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ContactTeacherBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (View) bindings[1], (AppCompatImageView) bindings[2]);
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
      // This is true from construction until the first pass, and again after any setter call until
      // the next pass.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only BR.clickListener is accepted; other ids return false.
    if (BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener p0) {
    this.mClickListener = p0;
    synchronized (this) {
      // ORing keeps a pending full rebind.
      mDirtyFlags |= 0x1L;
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: calling setClickListener(l) right after construction leaves the flags at 0x2 | 0x1
    // = 0x3. Since 0x3 & 0x3 is nonzero, both views get l once, in a single pass.
    if ((dirtyFlags & 0x3L) != 0) {
      // Both views receive the same listener object, so one handler serves both clicks; a null
      // listener clears them.
      this.addWechatView.setOnClickListener(mClickListener);
      this.closeIv.setOnClickListener(mClickListener);
    }
  }
}
