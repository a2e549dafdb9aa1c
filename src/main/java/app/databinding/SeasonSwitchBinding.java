/*
 * Binds a season switch card layout that has no variables. It maps nine views, passes eight to the
 * card item parent and keeps the root itself. invalidateAll only sets bit 0x1 and requests a
 * rebind. executeBindings just clears the flags, so a rebind writes nothing to the views, and
 * setVariable rejects every id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateConstraintLayout;

public class SeasonSwitchBinding extends CardItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;
  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    viewsWithIds.put(R.id.change_season_root, 1);
    viewsWithIds.put(R.id.title_tv, 2);
    viewsWithIds.put(R.id.current_season_cl, 3);
    viewsWithIds.put(R.id.current_season_tv, 4);
    viewsWithIds.put(R.id.current_season_check_iv, 5);
    viewsWithIds.put(R.id.history_season_cl, 6);
    viewsWithIds.put(R.id.history_season_tv, 7);
    viewsWithIds.put(R.id.history_season_check_iv, 8);
  }
  /**
   * Only bit 0x1 is used, and only invalidateAll sets it.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public SeasonSwitchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
  }
  private SeasonSwitchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (AppCompatImageView) bindings[5]
        , (StateConstraintLayout) bindings[3]
        , (AppCompatTextView) bindings[4]
        , (AppCompatImageView) bindings[8]
        , (StateConstraintLayout) bindings[6]
        , (AppCompatTextView) bindings[7]
        , (AppCompatTextView) bindings[2]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the only flag bit, so hasPendingBindings reports true until the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole pass, which lets hasPendingBindings return false
      // afterwards.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // The layout has no variables, so every id is reported as not set.
    return false;
  }
}
