/*
 * Binds a lesson section layout whose only expression is the close button's click listener.
 * setClickListener stores the listener and sets bit 0x1, invalidateAll sets bit 0x2, and
 * executeBindings reapplies the listener when either bit is set. The name text, total time text
 * and section list are only mapped for direct access.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateImageView;

public class LessonSectionBinding extends ImageListBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.lesson_name_tv, 2);
    viewIdMap.put(R.id.lesson_total_time_tv, 3);
    // Slots 2 to 4 are found by id, slot 1 is the tagged close button and slot 0 is the root,
    // which gives the size 5.
    viewIdMap.put(R.id.section_list_rv, 4);
  }


  private  long dirtyFlags = -1L;

  // views
  private final ConstraintLayout rootLayout;

  public LessonSectionBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdMap));
  }
  private LessonSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (StateImageView) bindings[1]
      , (AppCompatTextView) bindings[2]
      , (AppCompatTextView) bindings[3]
      , (RecyclerView) bindings[4]
      );
    this.closeButton.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // The flags are cleared under the lock before binding, so a listener set while this runs
      // marks the flags again for a later pass.
      this.dirtyFlags = 0;
    }
    View.OnClickListener clickListener = this.clickListener;

    if ((dirtyFlags & 0x3L) != 0) {

        // A null listener is applied as well, which removes any earlier listener from the button.
        this.closeButton.setOnClickListener(clickListener);
    }
  }
  @Override
  public void setClickListener(View.OnClickListener ClickListener) {
    this.clickListener = ClickListener;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    // Observers are notified and a rebind is requested; the button itself changes only on the next
    // executeBindings, not here.
    notifyPropertyChanged(111);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    boolean variableSet = true;
    // Any other id returns false, so the caller knows the layout declares no such variable.
    if (com.zenvaro.jd100.BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
