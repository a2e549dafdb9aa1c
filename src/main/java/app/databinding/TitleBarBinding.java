/*
 * Binds a root constraint layout with one title text view. It declares no variables, so a rebind
 * only clears the dirty bit. The constructor finds both views, passes the title to the superclass
 * and keeps the root in its own field. It then schedules one rebind through invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zenvaro.jd100.R;

public class TitleBarBinding extends TitleBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The title maps to slot 1 and the root is slot 0, giving the array size of 2.
    sViewsWithIds.put(R.id.title_tv, 1);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mRoot;

  public TitleBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private TitleBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
    this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's layout tag; setRootTag then attaches this binding to it.
    this.mRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit, and it keeps hasPendingBindings true until executeBindings clears
        // it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  /**
   * Starts all ones but is replaced with 0x1 by the constructor's invalidateAll.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // No variables are declared, so every id returns false.
    return false;
  }
}
