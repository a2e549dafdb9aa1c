/*
 * Holds the six views of a voice-input panel and one bindable click listener. setClickListener
 * stores the listener, sets bit 0x1, notifies observers and asks for a rebind. executeBindings
 * later copies the listener onto the hint text view. invalidateAll instead sets bit 0x2, which
 * forces the same copy on the next pass. Apart from the listener, the views are only exposed as
 * fields for callers to drive.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.dalbevel.ui.play.base.aiask.VoiceButton;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;

/**
 * Binding of layout/view_ai_ask_voice.xml (the AI ask press-to-talk panel, AIAskVoice): the views
 * are found by id, the click listener is its only variable and goes to the hint ("cancel") text.
 */
public class ViewAiAskVoiceBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These are slots 1 to 6 of the mapBindings array. Slot 0 is the root, hence the count of 7 in
    // the constructor.
    sViewsWithIds.put(R.id.voice_bg_layout, 1);
    sViewsWithIds.put(R.id.speech_text_tv, 2);
    sViewsWithIds.put(R.id.voice_anim_view, 3);
    sViewsWithIds.put(R.id.recording_view, 4);
    sViewsWithIds.put(R.id.voice_hint_tv, 5);
    sViewsWithIds.put(R.id.press_talk_btn, 6);
  }

  @NonNull
  public final ConstraintLayout voiceBgLayout;

  @NonNull
  public final AppCompatTextView speechTextTv;

  @NonNull
  public final LottieAnimationView voiceAnimView;

  @NonNull
  public final View recordingView;

  @NonNull
  public final AppCompatTextView voiceHintTv;

  @NonNull
  public final VoiceButton pressTalkBtn;

  /**
   * Read by executeBindings, not by the views directly, so a change reaches the hint view only
   * after a rebind pass.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Bit 0x1 is the click listener and bit 0x2 a full rebind. The constructor's invalidateAll
   * overwrites the initial -1 with 0x2.
   */
  private long mDirtyFlags = -1L;

  public ViewAiAskVoiceBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ViewAiAskVoiceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 says no observable fields are registered.
    super(bindingComponent, root, 0);
    this.voiceBgLayout = (ConstraintLayout) bindings[1];
    this.speechTextTv = (AppCompatTextView) bindings[2];
    this.voiceAnimView = (LottieAnimationView) bindings[3];
    this.recordingView = (View) bindings[4];
    this.voiceHintTv = (AppCompatTextView) bindings[5];
    this.pressTalkBtn = (VoiceButton) bindings[6];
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
    // BR.clickListener is the only id accepted. Any other returns false, so the caller knows the
    // variable does not belong to this layout.
    if (BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
      return true;
    }
    return false;
  }

  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized (this) {
      // OR keeps any full-rebind bit already pending, so setting the listener before the first
      // pass does not drop it.
      mDirtyFlags |= 0x1L;
    }
    // Observers of this binding are told of the new value before the rebind is scheduled.
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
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
      // Snapshot and clear under the lock. A setter running during the pass sets fresh bits and
      // gets its own rebind.
      mDirtyFlags = 0;
    }
    // 0x3 covers either bit. Example: after only setClickListener the flags are 0x1, and 0x1 & 0x3
    // = 1, so the listener is applied. A null listener is applied too, which removes any earlier
    // handler from the hint view.
    if ((dirtyFlags & 0x3L) != 0) {
      this.voiceHintTv.setOnClickListener(mClickListener);
    }
  }
}
