/*
 * Hands VoiceRecordBinding the four views of a voice interaction strip: a divider, a sound-level
 * view, a record view and a score view. The views are looked up by id once in the constructor.
 * Nothing is bound afterward, so a pass only clears the 0x1 bit that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import com.dalbevel.ui.play.base.voice.ScaleSoundView;
import com.dalbevel.ui.play.base.voice.VoiceRecordView;
import com.dalbevel.ui.play.base.voice.VoiceScoreView;

/**
 * Binding of layout/view_hd_voice_interaction.xml to VoiceRecordBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ViewHdVoiceInteractionBinding extends VoiceRecordBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The order here fixes the slot each view lands in, and so the argument order of the parent
    // constructor. Slot 0 is the root.
    sViewsWithIds.put(R.id.divider, 1);
    sViewsWithIds.put(R.id.scale_sound, 2);
    sViewsWithIds.put(R.id.record_view, 3);
    sViewsWithIds.put(R.id.score_view, 4);
  }

  private long mDirtyFlags = -1L;

  public ViewHdVoiceInteractionBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 5 is the root plus four ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ViewHdVoiceInteractionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The divider is taken as a plain View, so any view class fits that slot. The other three must
    // be the named classes or their subclasses, or the cast throws.
    super(bindingComponent, root, 0, (View) bindings[1], (ScaleSoundView) bindings[2], (VoiceRecordView) bindings[3], (VoiceScoreView) bindings[4]);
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
    boolean variableSet = true;
    // No variable is declared, so the call reports false for every id.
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
      // Cleared under the lock so hasPendingBindings reports false afterward.
      mDirtyFlags = 0;
    }
  }
}
