/*
 * Binds one note text item: a click listener for its title, and an ObservableBoolean that shows or
 * hides the voice icon and its view. Setters record which input changed as a bit in mDirtyFlags
 * and request a rebind. The observable is registered as local field 0, so flipping it reaches
 * onFieldChange, which sets the same bit. executeBindings snapshots and clears the bits under the
 * lock, then touches only the views whose inputs changed.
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
import com.zenvaro.widget.StateTextView;

/**
 * Binding of layout/item_note_txt.xml to ToggleItemBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class NoteTxtBinding extends ToggleItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_text, 1);
    sViewsWithIds.put(R.id.voice_image, 2);
    sViewsWithIds.put(R.id.voice_view, 3);
  }

  private long mDirtyFlags = -1L;

  public NoteTxtBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private NoteTxtBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves one observed field; the root from slot 0 is cast to ConstraintLayout and
    // passed last, after the three views found by id.
    super(bindingComponent, root, 1, (StateTextView) bindings[1], (AppCompatImageView) bindings[2], (AppCompatTextView) bindings[3], (ConstraintLayout) bindings[0]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 is the full-rebind bit beside 0x1 for enabledFlag and 0x2 for clickListener, so the
      // first pass applies both the listener and the visibility.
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
    if (BR.enabledFlag == variableId) {
      setEnabledFlag((ObservableBoolean) variable);
    }
    else if (BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setEnabledFlag(@Nullable ObservableBoolean enabledFlag) {
    // Done before storing the new flag, so the old observable is unregistered and later set calls
    // on the new one mark bit 0x1.
    updateRegistration(0, enabledFlag);
    this.mEnabledFlag = enabledFlag;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.enabledFlag);
    super.requestRebind();
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only whole-object changes of the observable at slot 0 count; returning true lets
    // ViewDataBinding schedule the rebind.
    if (localFieldId == 0 && fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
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
    // 0x6 passes for a new listener or a full rebind. Flipping enabledFlag alone gives flags 0x1,
    // and 0x1 & 0x6 is 0, so the listener is not set again.
    if ((dirtyFlags & 0x6L) != 0) {
      this.titleText.setOnClickListener(mClickListener);
    }
    // 0x5 passes for an enabledFlag change or a full rebind; a null flag counts as false, so the
    // views stay hidden until a flag is set.
    if ((dirtyFlags & 0x5L) != 0) {
      // enabledFlag is NoteAdapter's hasVoice: the voice icon and its view show only for an item with audio
      int voice = mEnabledFlag != null && mEnabledFlag.get() ? View.VISIBLE : View.GONE;
      // Both views get the same value, so they are shown or hidden together.
      this.iconImage.setVisibility(voice);
      this.subtitleText.setVisibility(voice);
    }
  }
}
