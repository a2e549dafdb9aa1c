/*
 * Binds a subtitle overlay from a click listener and three ObservableBoolean flags, each with its
 * own dirty bit: 0x1 listener, 0x2 flagA, 0x4 flagB, 0x8 flagC, 0x10 full rebind. The setters only
 * store the value and set the bit. Each flag is registered with its observable slot inside
 * executeBindings, right before it is read. A later change of a registered flag comes back through
 * onFieldChange, which maps slots 0, 1 and 2 onto bits 0x2, 0x4 and 0x8 and so reruns just that
 * flag's block.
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
import androidx.databinding.ObservableBoolean;
import com.zenvaro.subtitle.widget.SimpleSubtitleView;

/**
 * Binding of layout/video_subtitle_layout.xml to SubtitleItemBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class VideoSubtitleLayoutBinding extends SubtitleItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_text, 1);
    sViewsWithIds.put(R.id.subtitle_correction_img, 2);
    sViewsWithIds.put(R.id.subtitle_correction_text, 3);
    sViewsWithIds.put(R.id.subtitle_correction_voice, 4);
    sViewsWithIds.put(R.id.subtitle_view, 5);
  }

  private long mDirtyFlags = -1L;

  public VideoSubtitleLayoutBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // Six slots: index 0 plus indices 1 to 5 from the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private VideoSubtitleLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 reserves observable slots 0 to 2, used for flagA, flagB and flagC in executeBindings.
    super(bindingComponent, root, 3, (AppCompatTextView) bindings[1], (AppCompatImageView) bindings[2], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[4], (SimpleSubtitleView) bindings[5]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x10 is part of every mask in executeBindings (0x11, 0x12, 0x14, 0x18), so a full rebind
      // runs all four blocks.
      mDirtyFlags = 0x10L;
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
    // Unknown ids return false; a value of the wrong type for a known id fails in the cast.
    if (BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else if (BR.flagA == variableId) {
      setFlagA((ObservableBoolean) variable);
    }
    else if (BR.flagB == variableId) {
      setFlagB((ObservableBoolean) variable);
    }
    else if (BR.flagC == variableId) {
      setFlagC((ObservableBoolean) variable);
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
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  public void setFlagA(@Nullable ObservableBoolean flagA) {
    // Registration is left to executeBindings, which the requested rebind runs, so slot 0 tracks
    // the flag that is actually read.
    this.mFlagA = flagA;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.flagA);
    super.requestRebind();
  }

  @Override
  public void setFlagB(@Nullable ObservableBoolean flagB) {
    this.mFlagB = flagB;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.flagB);
    super.requestRebind();
  }

  @Override
  public void setFlagC(@Nullable ObservableBoolean flagC) {
    this.mFlagC = flagC;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.flagC);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (fieldId != BR._all) return false;
    synchronized (this) {
      // Example: flagB.set(true) arrives as slot 1, and 0x2 << 1 gives 0x4, the flagB bit, so only
      // the flagB block runs on the next pass.
      mDirtyFlags |= (0x2L << localFieldId);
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
    // Runs when the listener changed or on a full rebind; the same listener goes to four views and
    // receives the clicked View to tell them apart.
    if ((dirtyFlags & 0x11L) != 0) {
      this.titleText.setOnClickListener(mClickListener);
      this.coverImage.setOnClickListener(mClickListener);
      this.timeText.setOnClickListener(mClickListener);
      this.durationText.setOnClickListener(mClickListener);
    }
    // flagA shows the correction button, flagB its text/voice menu, flagC the first-time tip.
    if ((dirtyFlags & 0x12L) != 0) {
      // Registers before reading, so the listener moves to the current flag even after setFlagA
      // replaced it; a null flag hides the view.
      updateRegistration(0, mFlagA);
      this.coverImage.setVisibility(mFlagA != null && mFlagA.get() ? View.VISIBLE : View.GONE);
    }
    if ((dirtyFlags & 0x14L) != 0) {
      updateRegistration(1, mFlagB);
      // One value drives both views, so they always show or hide together.
      int menu = mFlagB != null && mFlagB.get() ? View.VISIBLE : View.GONE;
      this.timeText.setVisibility(menu);
      this.durationText.setVisibility(menu);
    }
    if ((dirtyFlags & 0x18L) != 0) {
      updateRegistration(2, mFlagC);
      // A null or false flagC hides this view with GONE, which also frees its layout space.
      this.titleText.setVisibility(mFlagC != null && mFlagC.get() ? View.VISIBLE : View.GONE);
    }
  }
}
