/*
 * Maps a refresh list layout and passes its views to the parent binding: a state container at the
 * root, a status bar view, a SmartRefreshLayout and a RecyclerView. A click listener can be set,
 * but it is only stored in mClickListener. Setting it raises no dirty bit and requests no rebind,
 * and executeBindings only clears the flags, so any use of the listener is left to code reading
 * that field.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateConstraintLayout;
import com.zenvaro.widget.StatusBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SwipeRefreshBinding extends RefreshListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;
  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    viewsWithIds.put(R.id.statusBarView, 1);
    viewsWithIds.put(R.id.swipeRefreshLayout, 2);
    viewsWithIds.put(R.id.recyclerView, 3);
  }
  private long mDirtyFlags = 0xffffffffffffffffL;

  public SwipeRefreshBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
  }
  private SwipeRefreshBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[3]
        , (StateConstraintLayout) bindings[0]
        , (StatusBarView) bindings[1]
        , (SmartRefreshLayout) bindings[2]
        );
    this.stateLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 is the invalidation bit here; since executeBindings writes nothing, only
        // hasPendingBindings observes it.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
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
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    // Only stored: no flag changes, so hasPendingBindings is unaffected and no view is updated.
    this.mClickListener = clickListener;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    boolean variableSet = true;
    // Returns true for the click listener id even though no binding pass follows.
    if (com.zenvaro.jd100.BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
