/*
 * Binds the free-subject page, whose layout includes item_course_info_footer as a child binding.
 * The static tables place that include at slot 7 and fifteen views elsewhere. The constructor
 * registers navBar as a contained binding, and invalidateAll, hasPendingBindings and
 * executeBindings each pass their work on to it. The page's own work is one click listener:
 * setClickListener stores it with bit 0x1, and it is applied to eight views when that bit or the
 * full-rebind bit 0x2 is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.zenvaro.widget.StateConstraintLayout;
import com.zenvaro.widget.StateTextView;

/**
 * Binding of layout/fragment_free_subject.xml to PageContentBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class FragmentFreeSubjectBinding extends PageContentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Sixteen slots. The root, slot 0, includes item_course_info_footer, whose binding fills slot
    // 7, so 7 is absent from the id map below.
    sIncludes = new ViewDataBinding.IncludedLayouts(16);
    sIncludes.setIncludes(0, new String[] {"item_course_info_footer"}, new int[] {7}, new int[] {R.layout.item_course_info_footer});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.all_recommend_tv, 1);
    sViewsWithIds.put(R.id.container, 2);
    sViewsWithIds.put(R.id.title_text, 3);
    sViewsWithIds.put(R.id.icon_image, 4);
    sViewsWithIds.put(R.id.close_alert_tip_tv, 5);
    sViewsWithIds.put(R.id.footer_text, 6);
    sViewsWithIds.put(R.id.recently_learn_ct, 8);
    sViewsWithIds.put(R.id.empty_text, 9);
    sViewsWithIds.put(R.id.content_layout, 10);
    sViewsWithIds.put(R.id.list_view, 11);
    sViewsWithIds.put(R.id.scroll_view, 12);
    sViewsWithIds.put(R.id.second_list, 13);
    sViewsWithIds.put(R.id.count_text, 14);
    sViewsWithIds.put(R.id.divider, 15);
  }

  private long mDirtyFlags = -1L;

  public FragmentFreeSubjectBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 16 matches the IncludedLayouts size: slots 0 to 15.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private FragmentFreeSubjectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (LinearLayout) bindings[2], (StateTextView) bindings[3], (com.zenvaro.widget.StateImageView) bindings[4], (androidx.appcompat.widget.AppCompatTextView) bindings[5], (androidx.appcompat.widget.AppCompatTextView) bindings[6], (CourseInfoFooterBinding) bindings[7], (androidx.constraintlayout.widget.ConstraintLayout) bindings[8], (androidx.appcompat.widget.AppCompatTextView) bindings[9], (androidx.constraintlayout.widget.ConstraintLayout) bindings[10], (RecyclerView) bindings[11], (NestedScrollView) bindings[12], (StateConstraintLayout) bindings[0], (RecyclerView) bindings[13], (androidx.appcompat.widget.AppCompatTextView) bindings[14], (View) bindings[15]);
    // Marks navBar as contained in this binding, so a rebind it requests is routed through this
    // binding.
    setContainedBinding(this.navBar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    // Invalidating the child as well makes a full rebind also refresh it.
    navBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // A pending change in the child counts as pending here too.
    if (navBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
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
    // Mask 0x3: either a new listener or the full-rebind bit reassigns the listener on all eight
    // views.
    if ((dirtyFlags & 0x3L) != 0) {
      this.actionText.setOnClickListener(clickListener);
      this.titleText.setOnClickListener(clickListener);
      this.iconImage.setOnClickListener(clickListener);
      this.subtitleText.setOnClickListener(clickListener);
      this.footerText.setOnClickListener(clickListener);
      this.emptyText.setOnClickListener(clickListener);
      this.countText.setOnClickListener(clickListener);
      this.headerLayout.setOnClickListener(clickListener);
    }
    // Gives the child its own binding pass at the end of each of this page's passes, whether or
    // not this page's flags were set.
    executeBindingsOn(navBar);
  }
}
