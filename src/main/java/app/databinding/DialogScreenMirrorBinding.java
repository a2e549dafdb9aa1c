/*
 * Keeps the views of the dialog_screen_mirror layout directly as public final fields. These are a
 * close image, a refresh text, a searching layout with its LottieAnimationView, the device
 * RecyclerView, and empty and disconnect texts. The public constructor scans the tree once, and
 * the private one assigns each slot to its field, tags the root and schedules one pass. No
 * variables or observables exist, so that pass only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.zenvaro.jd100.R;

/**
 * Binding of layout/dialog_screen_mirror.xml (ScreenDevicesDialog): the layout binds no variables; the views are found
 * by id.
 */
public class DialogScreenMirrorBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slot numbers 1 to 7 must match the indexes read in the private constructor.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.mirror_close_img, 1);
    sViewsWithIds.put(R.id.mirror_refresh_text, 2);
    sViewsWithIds.put(R.id.mirror_searching_layout, 3);
    sViewsWithIds.put(R.id.mirror_searching_anim, 4);
    sViewsWithIds.put(R.id.mirror_device_list, 5);
    sViewsWithIds.put(R.id.mirror_empty_text, 6);
    sViewsWithIds.put(R.id.mirror_disconnect_text, 7);
  }

  /**
   * Each field is set once in the constructor. If an id is missing from the inflated layout,
   * mapBindings leaves its slot null, and the field is null too.
   */
  public final AppCompatImageView closeImage;
  public final AppCompatTextView refreshText;
  public final LinearLayout searchingLayout;
  public final LottieAnimationView searchingAnimation;
  public final RecyclerView deviceList;
  public final AppCompatTextView emptyText;
  public final AppCompatTextView disconnectText;

  private long mDirtyFlags = -1L;

  public DialogScreenMirrorBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 8 is root slot 0 plus seven ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private DialogScreenMirrorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 local fields means nothing is observed, so onFieldChange never has work to do.
    super(bindingComponent, root, 0);
    this.closeImage = (AppCompatImageView) bindings[1];
    this.refreshText = (AppCompatTextView) bindings[2];
    this.searchingLayout = (LinearLayout) bindings[3];
    this.searchingAnimation = (LottieAnimationView) bindings[4];
    this.deviceList = (RecyclerView) bindings[5];
    this.emptyText = (AppCompatTextView) bindings[6];
    this.disconnectText = (AppCompatTextView) bindings[7];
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
      // Returns true between invalidateAll and the next executeBindings.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variable is declared, so every id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Only clears the flag; no view is touched.
      mDirtyFlags = 0;
    }
  }
}
