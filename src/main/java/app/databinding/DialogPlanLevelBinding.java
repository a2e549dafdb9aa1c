package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateTextView;

/**
 * Binding of layout/dialog_plan_level.xml (CoursePlanLevelsDialog): the level list, the confirm
 * button and the close image; clicks on the two go to the clickHandler variable.
 */
public class DialogPlanLevelBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recycler_view, 1);
  }

  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final StateTextView confirmBtn;
  @NonNull
  public final AppCompatImageView cancelImg;
  @Nullable
  protected View.OnClickListener mClickHandler;

  private long mDirtyFlags = -1L;

  public DialogPlanLevelBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private DialogPlanLevelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    ((View) bindings[0]).setTag(null);
    this.recyclerView = (RecyclerView) bindings[1];
    this.confirmBtn = (StateTextView) bindings[2];
    this.confirmBtn.setTag(null);
    this.cancelImg = (AppCompatImageView) bindings[3];
    this.cancelImg.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setClickHandler(@Nullable View.OnClickListener clickHandler) {
    this.mClickHandler = clickHandler;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickHandler);
    super.requestRebind();
  }

  @Nullable
  public View.OnClickListener getClickHandler() {
    return mClickHandler;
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
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.clickHandler == variableId) {
      setClickHandler((View.OnClickListener) variable);
      return true;
    }
    return false;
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
    View.OnClickListener clickHandler = mClickHandler;
    if ((dirtyFlags & 0x3L) != 0) {
      this.confirmBtn.setOnClickListener(clickHandler);
      this.cancelImg.setOnClickListener(clickHandler);
    }
  }
}
