/*
 * Binds the note-taking layout. The constructor hands the root StateHeadLayout and fifteen
 * id-mapped views, including the edit text, speech view and note input, to NoteInputBinding. Two
 * variables feed it: setClickListener raises dirty bit 0x1, setEnabled raises 0x2, and
 * invalidateAll sets 0x4. executeBindings masks the flags separately, so a listener change
 * reattaches listeners on four views, and an enabled change only updates actionImage's visibility.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dalbevel.ui.note.NoteTextInput;
import com.dalbevel.ui.note.SpeechRecognitionView;
import com.zenvaro.widget.StateHeadLayout;
import com.zenvaro.widget.StateImageView;
import com.zenvaro.widget.StatusBarView;

/**
 * Binding of layout/activity_note.xml to NoteInputBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ActivityNoteBinding extends NoteInputBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 15; each cast in the constructor depends on this numbering.
    sViewsWithIds.put(R.id.container, 1);
    sViewsWithIds.put(R.id.title_text, 2);
    sViewsWithIds.put(R.id.divider, 3);
    sViewsWithIds.put(R.id.toolbar_layout, 4);
    sViewsWithIds.put(R.id.body_layout, 5);
    sViewsWithIds.put(R.id.footer_layout, 6);
    sViewsWithIds.put(R.id.count_text, 7);
    sViewsWithIds.put(R.id.note_list, 8);
    sViewsWithIds.put(R.id.input_layout, 9);
    sViewsWithIds.put(R.id.edit_text, 10);
    sViewsWithIds.put(R.id.speech_iv, 11);
    sViewsWithIds.put(R.id.speech_view, 12);
    sViewsWithIds.put(R.id.status_bar, 13);
    sViewsWithIds.put(R.id.note_input, 14);
    sViewsWithIds.put(R.id.input_text_tv, 15);
  }

  private long mDirtyFlags = -1L;

  public ActivityNoteBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 16 slots: the root at 0 and ids 1 to 15.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private ActivityNoteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[1] is passed first and the root second; the remaining arguments follow slot order 2
    // to 15.
    super(bindingComponent, root, 0, (LinearLayout) bindings[1], (StateHeadLayout) bindings[0], (AppCompatTextView) bindings[2], (View) bindings[3], (ConstraintLayout) bindings[4], (ConstraintLayout) bindings[5], (ConstraintLayout) bindings[6], (AppCompatTextView) bindings[7], (RecyclerView) bindings[8], (ConstraintLayout) bindings[9], (AppCompatEditText) bindings[10], (StateImageView) bindings[11], (SpeechRecognitionView) bindings[12], (StatusBarView) bindings[13], (NoteTextInput) bindings[14], (AppCompatTextView) bindings[15]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 is the full-rebind bit; 0x1 and 0x2 belong to the two variables.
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
    // Each recognised id goes to its own setter. The enabled value must be a Boolean or null, or
    // the cast throws.
    if (BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else if (BR.enabled == variableId) {
      setEnabled((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized (this) {
      // OR keeps the other pending bits. Only the listener bit is added, so the visibility step is
      // not rerun for this change.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  public void setEnabled(@Nullable Boolean enabled) {
    this.mEnabled = enabled;
    synchronized (this) {
      // Only the enabled bit is raised, so executeBindings leaves the listeners untouched for this
      // change.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.enabled);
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
    // 0x5 is 0x1 | 0x4, so the listener pass runs on a listener change or a full rebind. After
    // only setEnabled, 0x2 & 0x5 = 0 and the pass is skipped.
    if ((dirtyFlags & 0x5L) != 0) {
      this.titleText.setOnClickListener(mClickListener);
      this.countText.setOnClickListener(mClickListener);
      this.actionImage.setOnClickListener(mClickListener);
      this.submitText.setOnClickListener(mClickListener);
    }
    // 0x6 is 0x2 | 0x4. A null mEnabled is treated as false, so the view stays GONE until enabled
    // is set to true.
    if ((dirtyFlags & 0x6L) != 0) {
      // the voice-note button (speech_iv), for users allowed to record and not on a T8
      this.actionImage.setVisibility(mEnabled != null && mEnabled ? View.VISIBLE : View.GONE);
    }
  }
}
