/*
 * Binds the search-lesson row's views by id for code that fills them directly. There is nothing to
 * compute, so each rebind pass only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.flexbox.FlexboxLayout;
import com.zenvaro.jd100.R;

/**
 * Binding of layout/item_search_lesson_pad.xml to FlexTagsBinding2: the first text, the tag row the
 * adapter fills in code, the lesson text and the footer with the section text. It has no variables.
 */
public class FlexTagsBinding2Impl extends FlexTagsBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tag_container, 1);
    sViewsWithIds.put(R.id.first_text, 2);
    sViewsWithIds.put(R.id.second_text, 3);
    sViewsWithIds.put(R.id.footer, 4);
    sViewsWithIds.put(R.id.third_text, 5);
  }

  private long mDirtyFlags = -1L;

  public FlexTagsBinding2Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is one past the largest slot, 5, with slot 0 holding the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FlexTagsBinding2Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (FlexboxLayout) bindings[1], (AppCompatTextView) bindings[2],
        (AppCompatTextView) bindings[3], (LinearLayout) bindings[4], (AppCompatTextView) bindings[5]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is the only flag. It keeps hasPendingBindings true until the first pass clears it.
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
    // Every variable id is refused, so a setVariable call on this binding never takes effect and
    // returns false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Nothing is read from the flags because no view depends on a variable.
      mDirtyFlags = 0;
    }
  }
}
