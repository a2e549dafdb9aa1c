/*
 * Fills in the progress overlay base binding for the video indicator layout, which binds no
 * variables. The constructor maps the root plus three progress views by id and hands those three
 * to the superclass. After invalidateAll, executeBindings only clears the dirty flags, so the
 * views keep whatever their own code sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.annotation.NonNull;
import com.dalbevel.ui.play.base.view.LightProgressView;
import com.dalbevel.ui.player.widget.VolumeProgressView;
import com.zenvaro.widget.RoundProgressView;

/**
 * Binding of layout/view_video_indicator.xml to ProgressOverlayBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ViewVideoIndicatorBinding extends ProgressOverlayBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.light_progress, 1);
    sViewsWithIds.put(R.id.round_progress, 2);
    sViewsWithIds.put(R.id.volume_progress, 3);
  }

  /**
   * -1 until invalidateAll sets 0x1; hasPendingBindings reports true while any bit is set.
   */
  private long mDirtyFlags = -1L;

  public ViewVideoIndicatorBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // Count 4: slot 0 is the root, and slots 1 to 3 follow the id map above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ViewVideoIndicatorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root in slot 0 isn't passed on; only the light, round and volume progress views become
    // superclass fields, and each cast must match the layout's view type.
    super(bindingComponent, root, 0, (LightProgressView) bindings[1], (RoundProgressView) bindings[2], (VolumeProgressView) bindings[3]);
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
    // The initial true is overwritten at once, so every variable id gives false and is ignored.
    boolean variableSet = true;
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
      mDirtyFlags = 0;
    }
  }
}
