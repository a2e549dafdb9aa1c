/*
 * Concrete binding for a card layout with an included layout_head binding. mapBindings fills
 * fourteen slots (the root, the included binding, then twelve views with ids), and the constructor
 * hands them to CardBaseBinding. The included binding is then registered as a child whose changes,
 * pending state, lifecycle owner and execution this class relays.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvaro.jd100.R;
import com.dalbevel.widget.StateFrameLayout;

public class TeacherIntroBinding extends CardBaseBinding {
  private static final IncludedLayouts sIncludes = new IncludedLayouts(14);

  private static final SparseIntArray sViewsWithIds;

  static {
    // The layout_head include inside the slot 0 layout goes to slot 1 and is inflated from
    // R.layout.layout_head, which is why bindings[1] is cast to ImageButtonBinding.
    sIncludes.setIncludes(0, new String[] {"layout_head"}, new int[] {1}, new int[] {R.layout.layout_head});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.stateFrameLayout, 2);
    sViewsWithIds.put(R.id.linearLayout, 3);
    sViewsWithIds.put(R.id.bg_iv, 4);
    sViewsWithIds.put(R.id.teaching_iv, 5);
    sViewsWithIds.put(R.id.teacher_name_tv, 6);
    sViewsWithIds.put(R.id.teacher_title_tv, 7);
    sViewsWithIds.put(R.id.teacher_introduce_tv, 8);
    sViewsWithIds.put(R.id.teacher_short_introduce_tv, 9);
    sViewsWithIds.put(R.id.line_view, 10);
    sViewsWithIds.put(R.id.teacher_course_idea_tv, 11);
    sViewsWithIds.put(R.id.teacher_tv, 12);
    sViewsWithIds.put(R.id.answer_teacher_tv, 13);
  }

  private long mDirtyFlags = -1;

  // Views
  @NonNull
  private final LinearLayout headLayout;

  public TeacherIntroBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private TeacherIntroBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    // A local field count of 1 reserves field id 0, the one case onFieldChange handles.
    super(bindingComponent, root, 1, (AppCompatTextView) bindings[13], (AppCompatImageView) bindings[4], (ImageButtonBinding) bindings[1], (View) bindings[10], (LinearLayout) bindings[3], (StateFrameLayout) bindings[2], (AppCompatTextView) bindings[11], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[12], (ShapeableImageView) bindings[5]);
    // Links the child binding to this one so that the child's rebind requests pass through this
    // binding.
    setContainedBinding(this.cardLayoutSetTop);
    this.headLayout = (android.widget.LinearLayout) bindings[0];
    this.headLayout.setTag(null);
    setRootTag(root);
    // rebind dirty flags
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment rather than OR, so an earlier 0x1 head bit is dropped; 0x2 already marks
        // everything stale. The child is invalidated too because its views belong to this layout.
        mDirtyFlags = 0x2L;
    }
    cardLayoutSetTop.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Work pending in the child counts as pending here.
    if (cardLayoutSetTop.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object variable, int variableId) {
    switch (localFieldId) {
      case 0 :
        return onHeadChanged((ImageButtonBinding) variable, variableId);
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so that the included binding uses the same lifecycle owner as this card.
    cardLayoutSetTop.setLifecycleOwner(lifecycleOwner);
  }

  private boolean onHeadChanged(ImageButtonBinding HeadBinding, int fieldId) {
    switch (fieldId) {
      // Only field id 0 sets the 0x1 bit and reports a change; any other id returns false.
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // The child runs after this binding's flags are cleared; for example, flags of 0x3 drop to 0
    // and the head then executes its own pending work.
    executeBindingsOn(cardLayoutSetTop);
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    return false;
  }
}
