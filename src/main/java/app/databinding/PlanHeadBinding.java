/*
 * Binds a head layout whose content area includes a second layout with its own binding. It has no
 * variables of its own. Invalidation, pending checks, the lifecycle owner and execution are each
 * passed on to that included binding, which keeps parent and child in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zenvaro.jd100.R;

public class PlanHeadBinding extends HeadLayoutBinding3 {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Three binding slots are used. The include sits inside slot 1, the content layout, and its
    // binding fills slot 2 from the layout resource named here. sViewsWithIds is null because no
    // view is mapped by id alone.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(1, 
            new String[] {"layout_plan_introduce"},
            new int[] {2},
            new int[] {R.layout.layout_plan_introduce});
    sViewsWithIds = null;
  }

  private final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

  private final ScoreDetailBinding planIntroduce;
  private long mDirtyFlags = -1L;

  public PlanHeadBinding(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private PlanHeadBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.zenvaro.widget.StateHeadLayout) bindings[0]
        );
    this.headLayout.setTag(null);
    this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.contentLayout.setTag(null);
    this.planIntroduce = (ScoreDetailBinding) bindings[2];
    // Registers the included binding as a child, so its rebind requests are routed through this
    // binding.
    setContainedBinding(this.planIntroduce);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // Because invalidation cascades, one call marks both layouts for a full rebind.
    planIntroduce.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the child counts as pending here, so anything waiting on this binding also
    // waits for the include.
    if (planIntroduce.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // LiveData in the include is observed only if the include gets the same owner.
    planIntroduce.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Runs the child's pending bindings within this pass, after this binding's own flags are
    // cleared.
    executeBindingsOn(planIntroduce);
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    return false;
  }
}
