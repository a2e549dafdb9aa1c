/*
 * Binds the custom-course head layout. The five views from mapBindings fill the parent's fields.
 * The text and counter setters store their values, mark a dirty bit and schedule a rebind.
 * executeBindings then copies text into two text views when text changed or a full rebind is due.
 * The bits are 0x1 for text, 0x2 for counter and 0x4 for a full rebind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import com.dalbevel.widget.LinearGradientTextView;
import com.zenvaro.widget.StateTextView;

/**
 * Binding of layout/layout_agent_custom_course_head.xml to GradientTextBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class LayoutAgentCustomCourseHeadBinding extends GradientTextBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.state_text, 1);
    sViewsWithIds.put(R.id.icon_view, 2);
    sViewsWithIds.put(R.id.container, 3);
    sViewsWithIds.put(R.id.state_text_second, 4);
    sViewsWithIds.put(R.id.gradient_text, 5);
  }

  /**
   * Dirty bits; -1 marks everything until the constructor's invalidateAll narrows it to 0x4.
   */
  private long mDirtyFlags = -1L;

  public LayoutAgentCustomCourseHeadBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private LayoutAgentCustomCourseHeadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the slot numbers in sViewsWithIds, so a layout whose view types differ
    // fails here with ClassCastException.
    super(bindingComponent, root, 0, (StateTextView) bindings[1], (AppCompatImageView) bindings[2], (ConstraintLayout) bindings[3], (StateTextView) bindings[4], (LinearGradientTextView) bindings[5]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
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
    // Casts without a check, so a value of the wrong type for text or counter throws
    // ClassCastException. Unknown ids return false and change nothing.
    if (BR.text == variableId) {
      setText((String) variable);
    }
    else if (BR.counter == variableId) {
      setCounter((MutableLiveData) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setText(@Nullable String text) {
    this.text = text;
    synchronized (this) {
      // Marked under the same lock that executeBindings takes, so a change made during a pass is
      // kept for the next one.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.text);
    super.requestRebind();
  }

  @Override
  public void setCounter(@Nullable MutableLiveData<Integer> counter) {
    this.counter = counter;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.counter);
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
    // 0x5 means text (0x1) or a full rebind (0x4). For example, after setText the flags are 0x1,
    // which matches, while a counter-only change (0x2) does not match.
    if ((dirtyFlags & 0x5L) != 0) {
      // stateText is the season picker; stateTextSecond is the introduce link and keeps its label.
      this.stateText.setText(text);
      this.gradientText.setText(text);
    }
  }
}
