/*
 * Binds dialog_select_barrage_color_layout to CourseListBinding3, passing eighteen views,
 * including panels, a search input, lists, texts and two StateTextView buttons. It wires one
 * variable, an ObservableBoolean named loading, to the enabled state of btnPrimary. setLoading
 * registers the boolean at once, so both a new object and a later set on the same object mark bit
 * 0x1 and request a pass. executeBindings then enables the primary button only when loading is
 * non-null and true.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;
import com.dalbevel.widget.GradientTextImageView;
import com.zenvaro.widget.StateTextView;

/**
 * Binding of layout/dialog_select_barrage_color_layout.xml to CourseListBinding3: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class DialogSelectBarrageColorLayoutBinding extends CourseListBinding3 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Eighteen ids take slots 1 to 18, and slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bottom_panel, 1);
    sViewsWithIds.put(R.id.side_panel_left, 2);
    sViewsWithIds.put(R.id.side_panel_right, 3);
    sViewsWithIds.put(R.id.top_panel, 4);
    sViewsWithIds.put(R.id.content_layout, 5);
    sViewsWithIds.put(R.id.header_layout, 6);
    sViewsWithIds.put(R.id.search_input, 7);
    sViewsWithIds.put(R.id.gradient_image_view, 8);
    sViewsWithIds.put(R.id.divider, 9);
    sViewsWithIds.put(R.id.scroll_content, 10);
    sViewsWithIds.put(R.id.list_view, 11);
    sViewsWithIds.put(R.id.view_list, 12);
    sViewsWithIds.put(R.id.text_desc, 13);
    sViewsWithIds.put(R.id.text_help, 14);
    sViewsWithIds.put(R.id.text_subtitle, 15);
    sViewsWithIds.put(R.id.text_title, 16);
    sViewsWithIds.put(R.id.btn_primary, 17);
    sViewsWithIds.put(R.id.btn_secondary, 18);
  }

  /**
   * Bits: 0x1 means loading changed, and 0x2 means a full rebind.
   */
  private long mDirtyFlags = -1L;

  public DialogSelectBarrageColorLayoutBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 19 is eighteen ids plus the root slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private DialogSelectBarrageColorLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves slot 0 for observing loading. Each cast must match the
    // view class in the layout.
    super(bindingComponent, root, 1, (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[3], (ConstraintLayout) bindings[4], (ConstraintLayout) bindings[5], (ConstraintLayout) bindings[6], (AppCompatEditText) bindings[7], (GradientTextImageView) bindings[8], (View) bindings[9], (NestedScrollView) bindings[10], (RecyclerView) bindings[11], (RecyclerView) bindings[12], (AppCompatTextView) bindings[13], (AppCompatTextView) bindings[14], (AppCompatTextView) bindings[15], (AppCompatTextView) bindings[16], (StateTextView) bindings[17], (StateTextView) bindings[18]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 lies outside the bit that variable changes use, but it is inside the 0x3 mask, so a
      // full rebind still updates the button.
      mDirtyFlags = 0x2L;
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
    // Any id other than BR.loading is refused. Passing something that is not an ObservableBoolean
    // for BR.loading throws ClassCastException.
    if (BR.loading == variableId) {
      setLoading((ObservableBoolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLoading(@Nullable ObservableBoolean loading) {
    // Registering before storing means an earlier boolean stops notifying this binding. A null
    // value just removes the registration.
    updateRegistration(0, loading);
    this.mLoading = loading;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.loading);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // BR._all is the id that ObservableBoolean.set reports. Other property ids on slot 0 are
    // ignored.
    if (localFieldId == 0 && fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      // Returning true lets the base class schedule the rebind.
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // For example, if loading is set to a true ObservableBoolean, the flags are 0x1 and 0x1 & 0x3
    // is nonzero, so btnPrimary becomes enabled. A later set(false) goes through onFieldChange and
    // disables it again.
    if ((dirtyFlags & 0x3L) != 0) {
      // loading is ColorPickerDialog's sendEnabled: a comment of 1..30 characters can be sent
      this.btnPrimary.setEnabled(mLoading != null && mLoading.get());
    }
  }
}
