/*
 * Finds ten views of the pad sale-course dialog by id and hands them, together with the element in
 * slot 0, to DetailDialogBinding. No variables are bound. Text, images and click handling for
 * these views are set up outside this class, because executeBindings only clears the flag that the
 * constructor's invalidateAll set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import android.widget.ScrollView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.zenvaro.widget.StateConstraintLayout;

/**
 * Binding of layout/dialog_pad_sale_course.xml to DetailDialogBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class DialogPadSaleCourseBinding extends DetailDialogBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Ten ids fill slots 1 to 10. Slot 0 is never assigned here, and the private constructor casts
    // it separately.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.scroll_view, 1);
    sViewsWithIds.put(R.id.title_text, 2);
    sViewsWithIds.put(R.id.content_text, 3);
    sViewsWithIds.put(R.id.footer_text, 4);
    sViewsWithIds.put(R.id.time_text, 5);
    sViewsWithIds.put(R.id.price_text, 6);
    sViewsWithIds.put(R.id.share_image, 7);
    sViewsWithIds.put(R.id.close_image, 8);
    sViewsWithIds.put(R.id.action_text, 9);
    sViewsWithIds.put(R.id.cancel_text, 10);
  }

  private long mDirtyFlags = -1L;

  public DialogPadSaleCourseBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // The count 11 is one more than the highest slot index, which is 10 for cancel_text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private DialogPadSaleCourseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments are not in slot order: slots 1 to 8 come first, then slot 0 cast to
    // StateConstraintLayout, then slots 9 and 10. That sequence must match the superclass
    // constructor's parameters.
    super(bindingComponent, root, 0, (ScrollView) bindings[1], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[6], (AppCompatImageView) bindings[7], (AppCompatImageView) bindings[8], (StateConstraintLayout) bindings[0], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[10]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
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
    // Every id is refused, since this layout declares no variables.
    variableSet = false;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // The flag is read and cleared under the lock, so an invalidateAll running at the same time is
    // either taken by this pass or left for the next one.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
