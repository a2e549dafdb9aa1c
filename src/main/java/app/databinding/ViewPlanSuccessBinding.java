/*
 * Supplies PlanSuccessBinding with the title, subtitle, hint and done texts and the tick view of
 * an inflated plan-success screen. The constructor maps the five ids to slots 1 to 5 and passes
 * them in that order; the root is not handed over as a typed view. No values are bound, so
 * invalidateAll only sets bit 0x1 and executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import android.view.LayoutInflater;
import androidx.appcompat.widget.AppCompatTextView;
import com.dalbevel.widget.tickview.TickView;

/**
 * Binding of layout/view_plan_success.xml to PlanSuccessBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ViewPlanSuccessBinding extends PlanSuccessBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot order matches the order of the parent constructor's view arguments after the root.
    sViewsWithIds.put(R.id.title_text, 1);
    sViewsWithIds.put(R.id.subtitle_text, 2);
    sViewsWithIds.put(R.id.hint_text, 3);
    sViewsWithIds.put(R.id.tick_view, 4);
    sViewsWithIds.put(R.id.done_text, 5);
  }

  private long mDirtyFlags = -1L;

  public ViewPlanSuccessBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 6 slots: the root and five views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ViewPlanSuccessBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Four of the five are AppCompatTextView casts. Swapping ids between two text views would not
    // fail here, but it would hand the parent the wrong view.
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3], (TickView) bindings[4], (AppCompatTextView) bindings[5]);
    setRootTag(root);
    // Marks the first pass as pending.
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
    // Every id is refused.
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
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // A pass only resets the flags.
      mDirtyFlags = 0;
    }
  }
}
