/*
 * Connects the ranking list screen's views to the fields declared by ProfileHeaderBinding2, with
 * no bound variables. The static id table tells mapBindings which array slot each found view lands
 * in, and the private constructor casts those slots into the parent's typed fields. The dirty flag
 * only records that a rebind is pending until executeBindings clears it.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.imageview.ShapeableImageView;
import com.zenvaro.widget.StateHeadLayout;

/**
 * Binding of layout/activity_plan_ranking_list.xml to ProfileHeaderBinding2: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class MyRankingBinding extends ProfileHeaderBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 of the bindings array is kept for the root, so the ids below are numbered from 1; an
    // id the layout lacks leaves its slot null.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guideline, 1);
    sViewsWithIds.put(R.id.content_layout, 2);
    sViewsWithIds.put(R.id.title_text, 3);
    sViewsWithIds.put(R.id.avatar_image, 4);
    sViewsWithIds.put(R.id.name_text, 5);
    sViewsWithIds.put(R.id.sub_text, 6);
    sViewsWithIds.put(R.id.footer_layout, 7);
    sViewsWithIds.put(R.id.icon_image, 8);
    sViewsWithIds.put(R.id.recycler_view, 9);
    sViewsWithIds.put(R.id.time_text, 10);
    sViewsWithIds.put(R.id.status_text, 11);
    sViewsWithIds.put(R.id.action_text, 12);
  }

  private long mDirtyFlags = -1L;

  public MyRankingBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // The count 13 covers slot 0 for the root plus slots 1 through 12 from the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private MyRankingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root in slot 0 is cast to StateHeadLayout and passed second, between the guideline and
    // the content layout. The argument order must match the parent's constructor, and the casts
    // throw ClassCastException if a view's type in the layout changes.
    super(bindingComponent, root, 0, (Guideline) bindings[1], (StateHeadLayout) bindings[0], (ConstraintLayout) bindings[2], (AppCompatTextView) bindings[3], (ShapeableImageView) bindings[4], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[6], (ConstraintLayout) bindings[7], (AppCompatImageView) bindings[8], (RecyclerView) bindings[9], (AppCompatTextView) bindings[10], (AppCompatTextView) bindings[11], (AppCompatTextView) bindings[12]);
    setRootTag(root);
    // Marks the whole layout dirty so a first executeBindings pass runs even though no variable is
    // ever set.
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
      // The flags are copied and cleared in one locked step, so a change raised while the pass
      // runs sets a bit that survives for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
