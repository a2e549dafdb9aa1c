package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import com.dalbevel.ui.m_play.view.SectionSeekBar;
import com.dalbevel.ui.play.base.view.ScrollSeekLayout;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateImageView;

/**
 * Binding of layout/layout_m_bottom_bar.xml to LayoutMBottomBarBinding: the views are found by id (or binding tag), the
 * variables are applied in executeBindings.
 * The buttons the bar handles in onClick go to listener. headerVisible shows the button row,
 * questionBtnVisible the question button, barrageVisible the barrage controls, barrageSwitchVisible
 * their switch and danmakuInputVisible their input; barrageSwitchEnabled and subtitleEnabled mark the
 * switch and the subtitle button selected; seeking shows the seek preview, subtitleShown the
 * correction button and subtitleCorrectionOpen its two choices.
 */
public class LayoutMBottomBarBindingImpl extends LayoutMBottomBarBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.seek_last_section_layout, 2);
    sViewsWithIds.put(R.id.seek_last_section_type_img, 3);
    sViewsWithIds.put(R.id.seek_last_section_name, 4);
    sViewsWithIds.put(R.id.seek_current_section_type_img, 5);
    sViewsWithIds.put(R.id.seek_current_section_name, 6);
    sViewsWithIds.put(R.id.seek_next_section_type_img, 7);
    sViewsWithIds.put(R.id.seek_next_section_name, 8);
    sViewsWithIds.put(R.id.scroll_seek_layout, 9);
    sViewsWithIds.put(R.id.play_btn, 10);
    sViewsWithIds.put(R.id.play, 11);
    sViewsWithIds.put(R.id.played, 12);
    sViewsWithIds.put(R.id.seek_layout, 13);
    sViewsWithIds.put(R.id.all, 14);
    sViewsWithIds.put(R.id.btn_catalog, 16);
    sViewsWithIds.put(R.id.btn_prev, 17);
    sViewsWithIds.put(R.id.btn_next, 18);
    sViewsWithIds.put(R.id.right, 19);
    sViewsWithIds.put(R.id.btn_qa, 20);
    sViewsWithIds.put(R.id.qa_text, 21);
    sViewsWithIds.put(R.id.btn_speed, 22);
    sViewsWithIds.put(R.id.speed, 23);
    sViewsWithIds.put(R.id.btn_resolution, 24);
    sViewsWithIds.put(R.id.resolution, 25);
    sViewsWithIds.put(R.id.btn_note, 26);
    sViewsWithIds.put(R.id.img_barrage_switch, 28);
    sViewsWithIds.put(R.id.img_barrage_setting, 29);
    sViewsWithIds.put(R.id.tv_barrage_input, 30);
    sViewsWithIds.put(R.id.img_subtitle, 31);
    sViewsWithIds.put(R.id.subtitle_correction_img, 32);
    sViewsWithIds.put(R.id.subtitle_correction_text, 34);
    sViewsWithIds.put(R.id.subtitle_correction_voice, 35);
  }

  @NonNull
  private final LinearLayout seekPreviewLayout;
  @NonNull
  private final FrameLayout playBtn;
  @NonNull
  private final LinearLayout headerLayout;
  @NonNull
  private final AppCompatTextView btnCatalog;
  @NonNull
  private final AppCompatTextView btnPrev;
  @NonNull
  private final AppCompatTextView btnNext;
  @NonNull
  private final LinearLayout btnQa;
  @NonNull
  private final LinearLayout btnSpeed;
  @NonNull
  private final AppCompatTextView btnNote;
  @NonNull
  private final LinearLayout barrageLayout;
  @NonNull
  private final AppCompatTextView imgBarrageSetting;
  @NonNull
  private final AppCompatTextView tvBarrageInput;
  @NonNull
  private final AppCompatTextView subtitleCorrectionImg;
  @NonNull
  private final LinearLayout subtitleCorrectionLayout;
  @NonNull
  private final AppCompatTextView subtitleCorrectionText;
  @NonNull
  private final AppCompatTextView subtitleCorrectionVoice;
  private long mDirtyFlags = -1L;

  public LayoutMBottomBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
  }

  private LayoutMBottomBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 10, (AppCompatImageView) bindings[11], (SectionSeekBar) bindings[13], (AppCompatTextView) bindings[12], (AppCompatTextView) bindings[14], (ScrollSeekLayout) bindings[9], (LinearLayout) bindings[2], (AppCompatImageView) bindings[3], (AppCompatTextView) bindings[4], (AppCompatImageView) bindings[5], (AppCompatTextView) bindings[6], (AppCompatImageView) bindings[7], (AppCompatTextView) bindings[8], (AppCompatImageView) bindings[28], (AppCompatImageView) bindings[31], (StateImageView) bindings[19], (StateImageView) bindings[24], (AppCompatTextView) bindings[21], (AppCompatTextView) bindings[25], (AppCompatTextView) bindings[23]);
    this.seekPreviewLayout = (LinearLayout) bindings[1];
    this.seekPreviewLayout.setTag(null);
    this.playBtn = (FrameLayout) bindings[10];
    this.headerLayout = (LinearLayout) bindings[15];
    this.headerLayout.setTag(null);
    this.btnCatalog = (AppCompatTextView) bindings[16];
    this.btnPrev = (AppCompatTextView) bindings[17];
    this.btnNext = (AppCompatTextView) bindings[18];
    this.btnQa = (LinearLayout) bindings[20];
    this.btnSpeed = (LinearLayout) bindings[22];
    this.btnNote = (AppCompatTextView) bindings[26];
    this.barrageLayout = (LinearLayout) bindings[27];
    this.barrageLayout.setTag(null);
    this.imgBarrageSetting = (AppCompatTextView) bindings[29];
    this.tvBarrageInput = (AppCompatTextView) bindings[30];
    this.subtitleCorrectionImg = (AppCompatTextView) bindings[32];
    this.subtitleCorrectionLayout = (LinearLayout) bindings[33];
    this.subtitleCorrectionLayout.setTag(null);
    this.subtitleCorrectionText = (AppCompatTextView) bindings[34];
    this.subtitleCorrectionVoice = (AppCompatTextView) bindings[35];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x800L;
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
    if (BR.listener == variableId) {
      setListener((View.OnClickListener) variable);
    }
    else if (BR.headerVisible == variableId) {
      setHeaderVisible((ObservableBoolean) variable);
    }
    else if (BR.barrageVisible == variableId) {
      setBarrageVisible((ObservableBoolean) variable);
    }
    else if (BR.questionBtnVisible == variableId) {
      setQuestionBtnVisible((ObservableBoolean) variable);
    }
    else if (BR.seeking == variableId) {
      setSeeking((ObservableBoolean) variable);
    }
    else if (BR.subtitleEnabled == variableId) {
      setSubtitleEnabled((ObservableBoolean) variable);
    }
    else if (BR.barrageSwitchVisible == variableId) {
      setBarrageSwitchVisible((ObservableBoolean) variable);
    }
    else if (BR.barrageSwitchEnabled == variableId) {
      setBarrageSwitchEnabled((ObservableBoolean) variable);
    }
    else if (BR.danmakuInputVisible == variableId) {
      setDanmakuInputVisible((ObservableBoolean) variable);
    }
    else if (BR.subtitleShown == variableId) {
      setSubtitleShown((ObservableBoolean) variable);
    }
    else if (BR.subtitleCorrectionOpen == variableId) {
      setSubtitleCorrectionOpen((ObservableBoolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setListener(@Nullable View.OnClickListener listener) {
    this.mListener = listener;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.listener);
    super.requestRebind();
  }

  @Override
  public void setHeaderVisible(@Nullable ObservableBoolean headerVisible) {
    updateRegistration(0, headerVisible);
    this.mHeaderVisible = headerVisible;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.headerVisible);
    super.requestRebind();
  }

  @Override
  public void setBarrageVisible(@Nullable ObservableBoolean barrageVisible) {
    updateRegistration(1, barrageVisible);
    this.mBarrageVisible = barrageVisible;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.barrageVisible);
    super.requestRebind();
  }

  @Override
  public void setQuestionBtnVisible(@Nullable ObservableBoolean questionBtnVisible) {
    updateRegistration(2, questionBtnVisible);
    this.mQuestionBtnVisible = questionBtnVisible;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.questionBtnVisible);
    super.requestRebind();
  }

  @Override
  public void setSeeking(@Nullable ObservableBoolean seeking) {
    updateRegistration(3, seeking);
    this.mSeeking = seeking;
    synchronized (this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.seeking);
    super.requestRebind();
  }

  @Override
  public void setSubtitleEnabled(@Nullable ObservableBoolean subtitleEnabled) {
    updateRegistration(4, subtitleEnabled);
    this.mSubtitleEnabled = subtitleEnabled;
    synchronized (this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.subtitleEnabled);
    super.requestRebind();
  }

  @Override
  public void setBarrageSwitchVisible(@Nullable ObservableBoolean barrageSwitchVisible) {
    updateRegistration(5, barrageSwitchVisible);
    this.mBarrageSwitchVisible = barrageSwitchVisible;
    synchronized (this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.barrageSwitchVisible);
    super.requestRebind();
  }

  @Override
  public void setBarrageSwitchEnabled(@Nullable ObservableBoolean barrageSwitchEnabled) {
    updateRegistration(6, barrageSwitchEnabled);
    this.mBarrageSwitchEnabled = barrageSwitchEnabled;
    synchronized (this) {
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(BR.barrageSwitchEnabled);
    super.requestRebind();
  }

  @Override
  public void setDanmakuInputVisible(@Nullable ObservableBoolean danmakuInputVisible) {
    updateRegistration(7, danmakuInputVisible);
    this.mDanmakuInputVisible = danmakuInputVisible;
    synchronized (this) {
      mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(BR.danmakuInputVisible);
    super.requestRebind();
  }

  @Override
  public void setSubtitleShown(@Nullable ObservableBoolean subtitleShown) {
    updateRegistration(8, subtitleShown);
    this.mSubtitleShown = subtitleShown;
    synchronized (this) {
      mDirtyFlags |= 0x200L;
    }
    notifyPropertyChanged(BR.subtitleShown);
    super.requestRebind();
  }

  @Override
  public void setSubtitleCorrectionOpen(@Nullable ObservableBoolean subtitleCorrectionOpen) {
    updateRegistration(9, subtitleCorrectionOpen);
    this.mSubtitleCorrectionOpen = subtitleCorrectionOpen;
    synchronized (this) {
      mDirtyFlags |= 0x400L;
    }
    notifyPropertyChanged(BR.subtitleCorrectionOpen);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // headerVisible changed its value: rebind what shows it.
        if (fieldId == BR._all) {
          synchronized (this) {
            mDirtyFlags |= 0x2L;
          }
          return true;
        }
        return false;
      case 1:
        // barrageVisible changed its value: rebind what shows it.
        if (fieldId == BR._all) {
          synchronized (this) {
            mDirtyFlags |= 0x4L;
          }
          return true;
        }
        return false;
      case 2:
        // questionBtnVisible changed its value: rebind what shows it.
        if (fieldId == BR._all) {
          synchronized (this) {
            mDirtyFlags |= 0x8L;
          }
          return true;
        }
        return false;
      case 3:
        // seeking changed its value: rebind what shows it.
        if (fieldId == BR._all) {
          synchronized (this) {
            mDirtyFlags |= 0x10L;
          }
          return true;
        }
        return false;
      case 4:
        // subtitleEnabled changed its value: rebind what shows it.
        if (fieldId == BR._all) {
          synchronized (this) {
            mDirtyFlags |= 0x20L;
          }
          return true;
        }
        return false;
      case 5:
        // barrageSwitchVisible changed its value: rebind what shows it.
        if (fieldId == BR._all) {
          synchronized (this) {
            mDirtyFlags |= 0x40L;
          }
          return true;
        }
        return false;
      case 6:
        // barrageSwitchEnabled changed its value: rebind what shows it.
        if (fieldId == BR._all) {
          synchronized (this) {
            mDirtyFlags |= 0x80L;
          }
          return true;
        }
        return false;
      case 7:
        // danmakuInputVisible changed its value: rebind what shows it.
        if (fieldId == BR._all) {
          synchronized (this) {
            mDirtyFlags |= 0x100L;
          }
          return true;
        }
        return false;
      case 8:
        // subtitleShown changed its value: rebind what shows it.
        if (fieldId == BR._all) {
          synchronized (this) {
            mDirtyFlags |= 0x200L;
          }
          return true;
        }
        return false;
      case 9:
        // subtitleCorrectionOpen changed its value: rebind what shows it.
        if (fieldId == BR._all) {
          synchronized (this) {
            mDirtyFlags |= 0x400L;
          }
          return true;
        }
        return false;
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
    View.OnClickListener listener = mListener;
    ObservableBoolean headerVisible = mHeaderVisible;
    ObservableBoolean barrageVisible = mBarrageVisible;
    ObservableBoolean questionBtnVisible = mQuestionBtnVisible;
    ObservableBoolean seeking = mSeeking;
    ObservableBoolean subtitleEnabled = mSubtitleEnabled;
    ObservableBoolean barrageSwitchVisible = mBarrageSwitchVisible;
    ObservableBoolean barrageSwitchEnabled = mBarrageSwitchEnabled;
    ObservableBoolean danmakuInputVisible = mDanmakuInputVisible;
    ObservableBoolean subtitleShown = mSubtitleShown;
    ObservableBoolean subtitleCorrectionOpen = mSubtitleCorrectionOpen;
    if ((dirtyFlags & 0x801L) != 0) {
      this.playBtn.setOnClickListener(listener);
      this.btnCatalog.setOnClickListener(listener);
      this.btnPrev.setOnClickListener(listener);
      this.btnNext.setOnClickListener(listener);
      this.btnQa.setOnClickListener(listener);
      this.btnSpeed.setOnClickListener(listener);
      this.btnResolution.setOnClickListener(listener);
      this.btnNote.setOnClickListener(listener);
      this.imgBarrageSwitch.setOnClickListener(listener);
      this.imgBarrageSetting.setOnClickListener(listener);
      this.tvBarrageInput.setOnClickListener(listener);
      this.imgSubtitle.setOnClickListener(listener);
      this.subtitleCorrectionImg.setOnClickListener(listener);
      this.subtitleCorrectionText.setOnClickListener(listener);
      this.subtitleCorrectionVoice.setOnClickListener(listener);
    }
    if ((dirtyFlags & 0x802L) != 0) {
      this.headerLayout.setVisibility(headerVisible != null && headerVisible.get() ? View.VISIBLE : View.GONE);
    }
    if ((dirtyFlags & 0x804L) != 0) {
      this.barrageLayout.setVisibility(barrageVisible != null && barrageVisible.get() ? View.VISIBLE : View.GONE);
    }
    if ((dirtyFlags & 0x808L) != 0) {
      this.btnQa.setVisibility(questionBtnVisible != null && questionBtnVisible.get() ? View.VISIBLE : View.GONE);
    }
    if ((dirtyFlags & 0x810L) != 0) {
      int seekingVisibility = seeking != null && seeking.get() ? View.VISIBLE : View.GONE;
      this.seekPreviewLayout.setVisibility(seekingVisibility);
      this.scrollSeekLayout.setVisibility(seekingVisibility);
    }
    if ((dirtyFlags & 0x820L) != 0) {
      this.imgSubtitle.setSelected(subtitleEnabled != null && subtitleEnabled.get());
    }
    if ((dirtyFlags & 0x840L) != 0) {
      this.imgBarrageSwitch.setVisibility(barrageSwitchVisible != null && barrageSwitchVisible.get() ? View.VISIBLE : View.GONE);
    }
    if ((dirtyFlags & 0x880L) != 0) {
      this.imgBarrageSwitch.setSelected(barrageSwitchEnabled != null && barrageSwitchEnabled.get());
    }
    if ((dirtyFlags & 0x900L) != 0) {
      this.tvBarrageInput.setVisibility(danmakuInputVisible != null && danmakuInputVisible.get() ? View.VISIBLE : View.GONE);
    }
    if ((dirtyFlags & 0xa00L) != 0) {
      this.subtitleCorrectionImg.setVisibility(subtitleShown != null && subtitleShown.get() ? View.VISIBLE : View.GONE);
    }
    if ((dirtyFlags & 0xc00L) != 0) {
      this.subtitleCorrectionLayout.setVisibility(subtitleCorrectionOpen != null && subtitleCorrectionOpen.get() ? View.VISIBLE : View.GONE);
    }
  }
}
