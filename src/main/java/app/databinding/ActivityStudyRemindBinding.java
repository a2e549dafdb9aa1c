/*
 * Ties the study-remind settings layout to SettingsBinding3 and drives two views from one
 * ObservableBoolean, the expanded variable. The constructor fills forty-five slots (the root plus
 * forty-four id-tagged views) and passes them all, root first, to the superclass. setExpanded
 * stores the observable and sets bit 0x1, and invalidateAll sets 0x2. executeBindings registers
 * the observable in field slot 0, so each later set() on it comes back through onFieldChange as
 * bit 0x1 and reruns the same visibility block.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import com.zenvaro.widget.ExpandableLayout;
import com.zenvaro.widget.ShSwitchView;
import com.zenvaro.widget.StateHeadLayout;

/**
 * Binding of layout/activity_study_remind.xml to SettingsBinding3: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ActivityStudyRemindBinding extends SettingsBinding3 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Values run from 1 to 44 without gaps and must equal the slot each cast in the constructor
    // reads. Slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_text, 1);
    sViewsWithIds.put(R.id.arrow_icon, 2);
    sViewsWithIds.put(R.id.subtitle_text, 3);
    sViewsWithIds.put(R.id.value_text, 4);
    sViewsWithIds.put(R.id.expand_icon, 5);
    sViewsWithIds.put(R.id.hint_text, 6);
    sViewsWithIds.put(R.id.desc_text, 7);
    sViewsWithIds.put(R.id.header_layout, 8);
    sViewsWithIds.put(R.id.check_icon, 9);
    sViewsWithIds.put(R.id.action_text, 10);
    sViewsWithIds.put(R.id.cancel_text, 11);
    sViewsWithIds.put(R.id.content_layout, 12);
    sViewsWithIds.put(R.id.head_layout, 13);
    sViewsWithIds.put(R.id.divider_top, 14);
    sViewsWithIds.put(R.id.divider_bottom, 15);
    sViewsWithIds.put(R.id.divider_left, 16);
    sViewsWithIds.put(R.id.divider_right, 17);
    sViewsWithIds.put(R.id.divider_middle, 18);
    sViewsWithIds.put(R.id.body_layout, 19);
    sViewsWithIds.put(R.id.item_title, 20);
    sViewsWithIds.put(R.id.item_icon, 21);
    sViewsWithIds.put(R.id.item_text, 22);
    sViewsWithIds.put(R.id.item_arrow, 23);
    sViewsWithIds.put(R.id.item_subtitle, 24);
    sViewsWithIds.put(R.id.item_divider, 25);
    sViewsWithIds.put(R.id.section_divider_a, 26);
    sViewsWithIds.put(R.id.section_divider_b, 27);
    sViewsWithIds.put(R.id.section_layout, 28);
    sViewsWithIds.put(R.id.section_icon, 29);
    sViewsWithIds.put(R.id.section_title, 30);
    sViewsWithIds.put(R.id.section_subtitle, 31);
    sViewsWithIds.put(R.id.section_hint, 32);
    sViewsWithIds.put(R.id.section_arrow, 33);
    sViewsWithIds.put(R.id.section_value, 34);
    sViewsWithIds.put(R.id.switch_view, 35);
    sViewsWithIds.put(R.id.switch_icon_on, 36);
    sViewsWithIds.put(R.id.switch_icon_off, 37);
    sViewsWithIds.put(R.id.switch_label, 38);
    sViewsWithIds.put(R.id.footer_divider, 39);
    sViewsWithIds.put(R.id.footer_text, 40);
    sViewsWithIds.put(R.id.footer_icon, 41);
    sViewsWithIds.put(R.id.footer_title, 42);
    sViewsWithIds.put(R.id.footer_subtitle, 43);
    sViewsWithIds.put(R.id.footer_divider2, 44);
  }

  /**
   * Bit 0x1 means expanded was replaced or changed in place; 0x2 is the full invalidation set by
   * the constructor.
   */
  private long mDirtyFlags = -1L;

  public ActivityStudyRemindBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
  }

  private ActivityStudyRemindBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the observed-field count; its slot 0 holds expanded once executeBindings registers
    // it.
    super(bindingComponent, root, 1, (View) bindings[0], (AppCompatTextView) bindings[1], (AppCompatImageView) bindings[2], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[4], (AppCompatImageView) bindings[5], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[7], (ConstraintLayout) bindings[8], (AppCompatImageView) bindings[9], (AppCompatTextView) bindings[10], (AppCompatTextView) bindings[11], (ExpandableLayout) bindings[12], (StateHeadLayout) bindings[13], (View) bindings[14], (View) bindings[15], (View) bindings[16], (View) bindings[17], (View) bindings[18], (ConstraintLayout) bindings[19], (AppCompatTextView) bindings[20], (AppCompatImageView) bindings[21], (AppCompatTextView) bindings[22], (AppCompatImageView) bindings[23], (AppCompatTextView) bindings[24], (View) bindings[25], (View) bindings[26], (View) bindings[27], (ConstraintLayout) bindings[28], (AppCompatImageView) bindings[29], (AppCompatTextView) bindings[30], (AppCompatTextView) bindings[31], (AppCompatTextView) bindings[32], (AppCompatImageView) bindings[33], (AppCompatTextView) bindings[34], (ShSwitchView) bindings[35], (AppCompatImageView) bindings[36], (AppCompatImageView) bindings[37], (AppCompatTextView) bindings[38], (View) bindings[39], (AppCompatTextView) bindings[40], (AppCompatImageView) bindings[41], (AppCompatTextView) bindings[42], (AppCompatTextView) bindings[43], (View) bindings[44]);
    setRootTag(root);
    invalidateAll();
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only BR.expanded is accepted. The value must be an ObservableBoolean or null; anything else
    // throws ClassCastException.
    if (BR.expanded == variableId) {
      setExpanded((androidx.databinding.ObservableBoolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setExpanded(@Nullable androidx.databinding.ObservableBoolean expanded) {
    // Replacing the object does not change the observation yet. The old observable stays
    // registered until executeBindings calls updateRegistration with the new one.
    this.expanded = expanded;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.expanded);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field 0 is the expanded flag (the screen's remindEnabled).
    if (localFieldId != 0 || fieldId != 0) {
      return false;
    }
    // This is the same bit setExpanded uses, so a toggle of the current observable and a newly set
    // observable take the same path. Returning true makes the base class schedule the pass.
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Mask 0x3 means setExpanded, a field change and invalidateAll all rerun this block, which is
    // the only one.
    if ((dirtyFlags & 0x3L) != 0) {
      // Passing null unregisters the previous observable, so an old object's changes stop reaching
      // this binding.
      updateRegistration(0, expanded);
      // The screen opens and closes content_layout itself (expand() for a saved or new event,
      // collapse() on clear). The flag (remindEnabled) is an edit under way: inside the rows it
      // shows save while editing, and otherwise cancel_text, which starts an edit.
      boolean editing = expanded != null && expanded.get();
      // A null expanded counts as false, giving sectionHint GONE and cancelText VISIBLE. That is
      // also the state after the first pass when no variable was set, and the two views always end
      // in opposite states.
      this.sectionHint.setVisibility(editing ? View.VISIBLE : View.GONE);
      this.cancelText.setVisibility(editing ? View.GONE : View.VISIBLE);
    }
  }
}
