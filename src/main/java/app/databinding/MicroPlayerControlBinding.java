/*
 * Binds ten observable booleans and one click listener onto a video player control layout, turning
 * them into view visibilities, click handlers and shape backgrounds. Setters and observable
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock and touches only the views whose inputs changed. The muted flag
 * dominates: when true it shows rootLayout and hides many controls, and several other flags are
 * read only while muted is false. playing gates timeText and nextText through locked and
 * fullscreen, and the constructor's closing invalidateAll makes the first pass set every view.
 */
package app.databinding;

import android.view.View;

import com.zenvaro.jd100.R;

import app.common.ShapeBindingAdapter;

/**
 * The superclass holds the view fields and the variable fields; this subclass adds only
 * controlsLayout2 and the binding logic.
 */
public class MicroPlayerControlBinding extends app.databinding.PlayerControlBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to build.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps plain view ids to their index in the bindings array, for views found by id rather than
     * by binding tag; they take indices 23 to 32, after the tagged views.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.seek_bar, 23);
        sViewsWithIds.put(R.id.scroll_seek_layout, 24);
        sViewsWithIds.put(R.id.center_section_view, 25);
        sViewsWithIds.put(R.id.center_image_view, 26);
        sViewsWithIds.put(R.id.center_text_view, 27);
        sViewsWithIds.put(R.id.left_section_view, 28);
        sViewsWithIds.put(R.id.left_image_view, 29);
        sViewsWithIds.put(R.id.left_text_view, 30);
        sViewsWithIds.put(R.id.right_image_view, 31);
        sViewsWithIds.put(R.id.right_text_view, 32);
    }

    /**
     * Guarded by this; the initial -1 is replaced by invalidateAll in the constructor. Bits 0x1 to
     * 0x200 each stand for one observable, in registration order; 0x400 is the click listener and
     * 0x800 a full invalidate. Higher bits are set only inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    /**
     * The one view this subclass owns, taken from index 19 and not passed to the superclass.
     */
    private final android.widget.LinearLayout controlsLayout2;

    public MicroPlayerControlBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view tree into an array of 33 entries, which the private
        // constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }

    private MicroPlayerControlBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of observable slots, matching cases 0 to 9 in onFieldChange. The
        // casts must follow the superclass constructor's parameter order, or a view lands in the
        // wrong field or the cast fails.
        super(bindingComponent, root, 10
                , (com.zenvaro.widget.StateTextView) bindings[17]
                , (com.zenvaro.widget.StateTextView) bindings[11]
                , (com.zenvaro.widget.StateImageView) bindings[3]
                , (com.zenvaro.widget.StateTextView) bindings[15]
                , (com.zenvaro.widget.StateImageView) bindings[1]
                , (com.zenvaro.widget.StateTextView) bindings[16]
                , (com.zenvaro.widget.StateTextView) bindings[13]
                , (com.zenvaro.widget.StateTextView) bindings[14]
                , (android.widget.LinearLayout) bindings[12]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
                , (com.dalbevel.ui.play.microPlayer.view.PercentConstraintLayout) bindings[25]
                , (com.dalbevel.ui.play.microPlayer.view.PercentTextView) bindings[27]
                , (com.zenvaro.widget.StateImageView) bindings[6]
                , (com.zenvaro.widget.StateImageView) bindings[5]
                , (com.zenvaro.widget.StateImageView) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
                , (android.widget.LinearLayout) bindings[28]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
                , (com.zenvaro.widget.StateImageView) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[32]
                , (com.dalbevel.ui.play.base.view.ScrollSeekLayout) bindings[24]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
                , (com.dalbevel.ui.play.microPlayer.view.SectionSeekBar) bindings[23]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (com.zenvaro.widget.StateTextView) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]);
        // Each view located by its binding tag gets that tag reset to null once it has been
        // mapped.
        this.speedText.setTag(null);
        this.qualityText.setTag(null);
        this.replayImage.setTag(null);
        this.nextText.setTag(null);
        this.volumeImage.setTag(null);
        this.titleText.setTag(null);
        this.timeText.setTag(null);
        this.subtitleText.setTag(null);
        this.controlsLayout.setTag(null);
        this.playImage.setTag(null);
        this.lockImage.setTag(null);
        this.fullscreenImage.setTag(null);
        // Assigned before its tag is cleared, since it is not among the superclass fields already
        // set by super.
        this.controlsLayout2 = (android.widget.LinearLayout) bindings[19];
        this.controlsLayout2.setTag(null);
        this.danmakuImage.setTag(null);
        this.rootLayout.setTag(null);
        this.nextImage.setTag(null);
        this.tipText.setTag(null);
        this.tipTextSecond.setTag(null);
        this.timeTextLeft.setTag(null);
        this.timeTextRight.setTag(null);
        this.durationText.setTag(null);
        this.rateText.setTag(null);
        this.menuLayout.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first pass, which applies every binding because 0x800 matches every mask.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Any pending variable bits can be dropped because 0x800
            // alone makes executeBindings recompute and apply all outputs.
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True whenever any bit is set, including between construction and the first
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // A variable of the wrong type fails with ClassCastException at the cast. An unknown id
        // falls through to return false, so the caller can tell the variable does not belong to
        // this layout.
        if (com.zenvaro.jd100.BR.showControls == variableId) setShowControls((androidx.databinding.ObservableBoolean) variable);
        else if (com.zenvaro.jd100.BR.locked == variableId) setLocked((androidx.databinding.ObservableBoolean) variable);
        else if (com.zenvaro.jd100.BR.landscape == variableId) setLandscape((androidx.databinding.ObservableBoolean) variable);
        else if (com.zenvaro.jd100.BR.muted == variableId) setMuted((androidx.databinding.ObservableBoolean) variable);
        else if (com.zenvaro.jd100.BR.clickListener == variableId) setClickListener((android.view.View.OnClickListener) variable);
        else if (com.zenvaro.jd100.BR.seeking == variableId) setSeeking((androidx.databinding.ObservableBoolean) variable);
        else if (com.zenvaro.jd100.BR.loading == variableId) setLoading((androidx.databinding.ObservableBoolean) variable);
        else if (com.zenvaro.jd100.BR.danmakuOn == variableId) setDanmakuOn((androidx.databinding.ObservableBoolean) variable);
        else if (com.zenvaro.jd100.BR.fullscreen == variableId) setFullscreen((androidx.databinding.ObservableBoolean) variable);
        else if (com.zenvaro.jd100.BR.subtitleOn == variableId) setSubtitleOn((androidx.databinding.ObservableBoolean) variable);
        else if (com.zenvaro.jd100.BR.playing == variableId) setPlaying((androidx.databinding.ObservableBoolean) variable);
        else return false;
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers are those passed to updateRegistration by the setters: 0 showControls, 1
        // locked, 2 landscape, 3 muted, 4 seeking, 5 loading, 6 fullscreen, 7 danmakuOn, 8
        // playing, 9 subtitleOn.
        switch (localFieldId) {
            case 0:
                return onVisibleControlsChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onSubtitleEnabledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onLoadingChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3:
                return onPlayingChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4:
                return onCenterSelectedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5:
                return onLeftEnabledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6:
                return onProgressHiddenChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7:
                return onProgressVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8:
                return onSeekEnabledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9:
                return onRightEnabledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        // An unregistered slot reports no change, so no rebind is scheduled.
        return false;
    }

    @Override
    public void setShowControls(androidx.databinding.ObservableBoolean Locked) {
        // updateRegistration moves the change listener for slot 0 to the new observable before the
        // field is replaced. The parameter holds the showControls value despite its name.
        updateRegistration(0, Locked);
        this.showControls = Locked;
        synchronized (this) {
            // Bit 0x1 feeds the 0xabd and 0x809 masks, which drive lockImage.
            mDirtyFlags |= 0x1L;
        }
        // Property listeners are notified before the rebind request; the new views are only set
        // when executeBindings runs.
        notifyPropertyChanged(com.zenvaro.jd100.BR.showControls);
        super.requestRebind();
    }

    @Override
    public void setLocked(androidx.databinding.ObservableBoolean Seeking) {
        // Slot 1, bit 0x2. locked affects only timeText, through the 0x902 mask.
        updateRegistration(1, Seeking);
        this.locked = Seeking;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.zenvaro.jd100.BR.locked);
        super.requestRebind();
    }

    @Override
    public void setLandscape(androidx.databinding.ObservableBoolean Fullscreen) {
        // Slot 2, bit 0x4. landscape affects only playImage, through 0x80c.
        updateRegistration(2, Fullscreen);
        this.landscape = Fullscreen;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.zenvaro.jd100.BR.landscape);
        super.requestRebind();
    }

    @Override
    public void setMuted(androidx.databinding.ObservableBoolean Playing) {
        // Slot 3, bit 0x8. muted appears in most masks, so changing it recomputes nearly every
        // visibility.
        updateRegistration(3, Playing);
        this.muted = Playing;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.zenvaro.jd100.BR.muted);
        super.requestRebind();
    }

    @Override
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        // Not observable, so there is no registration. Bit 0x400 appears only in the 0xc00 mask
        // that re-applies the listener.
        this.clickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(com.zenvaro.jd100.BR.clickListener);
        super.requestRebind();
    }

    @Override
    public void setSeeking(androidx.databinding.ObservableBoolean SeekEnabled) {
        // Slot 4, bit 0x10. seeking affects only fullscreenImage, through 0x818.
        updateRegistration(4, SeekEnabled);
        this.seeking = SeekEnabled;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.zenvaro.jd100.BR.seeking);
        super.requestRebind();
    }

    @Override
    public void setLoading(androidx.databinding.ObservableBoolean LeftEnabled) {
        // Slot 5, bit 0x20. loading affects only rateText, through 0x828.
        updateRegistration(5, LeftEnabled);
        this.loading = LeftEnabled;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.zenvaro.jd100.BR.loading);
        super.requestRebind();
    }

    @Override
    public void setDanmakuOn(androidx.databinding.ObservableBoolean ProgressVisible) {
        // Slot 7, bit 0x80. danmakuOn affects only controlsLayout2, through 0x888.
        updateRegistration(7, ProgressVisible);
        this.danmakuOn = ProgressVisible;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(com.zenvaro.jd100.BR.danmakuOn);
        super.requestRebind();
    }

    @Override
    public void setFullscreen(androidx.databinding.ObservableBoolean ProgressHidden) {
        // Slot 6, bit 0x40. fullscreen affects only nextText, through 0x940.
        updateRegistration(6, ProgressHidden);
        this.fullscreen = ProgressHidden;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(com.zenvaro.jd100.BR.fullscreen);
        super.requestRebind();
    }

    @Override
    public void setSubtitleOn(androidx.databinding.ObservableBoolean CenterSelected) {
        // Slot 9, bit 0x200. subtitleOn affects only nextImage, through 0xa08.
        updateRegistration(9, CenterSelected);
        this.subtitleOn = CenterSelected;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(com.zenvaro.jd100.BR.subtitleOn);
        super.requestRebind();
    }

    @Override
    public void setPlaying(androidx.databinding.ObservableBoolean RightEnabled) {
        // Slot 8, bit 0x100. playing drives speedText, titleText, timeText and nextText.
        updateRegistration(8, RightEnabled);
        this.playing = RightEnabled;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(com.zenvaro.jd100.BR.playing);
        super.requestRebind();
    }

    // The low bits mark changed variables; the high bits record which branch of each condition is active.
    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change arriving mid-pass sets fresh bits and
        // gets its own later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals snapshot the variables so a setter on another thread cannot swap them during the
        // pass.
        androidx.databinding.ObservableBoolean showControls = this.showControls;
        androidx.databinding.ObservableBoolean locked = this.locked;
        androidx.databinding.ObservableBoolean landscape = this.landscape;
        androidx.databinding.ObservableBoolean muted = this.muted;
        android.view.View.OnClickListener clickListener = this.clickListener;
        androidx.databinding.ObservableBoolean seeking = this.seeking;
        androidx.databinding.ObservableBoolean loading = this.loading;
        androidx.databinding.ObservableBoolean fullscreen = this.fullscreen;
        androidx.databinding.ObservableBoolean danmakuOn = this.danmakuOn;
        androidx.databinding.ObservableBoolean playing = this.playing;
        androidx.databinding.ObservableBoolean subtitleOn = this.subtitleOn;

        boolean mutedGetBoolean;
        int menuBackgroundColor;
        int rootLayoutVisibility;
        int mutedControlsVisibility;
        // muted is read only when an output that depends on it is dirty. Bits 0x2, 0x40, 0x100 and
        // 0x400 are left out of 0xabd because their outputs never consult muted.
        if ((dirtyFlags & 0xabdL) != 0L) {
            // A null observable counts as false, which is also the default used when nothing is
            // dirty.
            if (muted != null) {
                mutedGetBoolean = muted.get();
            } else {
                mutedGetBoolean = false;
            }
            // Example: dirty 0x8 with muted true sets 0x80000, 0x800000 and a higher bit, and
            // takes the muted branches of the values computed below.
            if ((dirtyFlags & 0x808L) != 0L) {
                if (mutedGetBoolean) {
                    dirtyFlags |= 0x80000L;
                    dirtyFlags |= 0x800000L;
                    dirtyFlags |= 35184372088832L;
                } else {
                    dirtyFlags |= 0x40000L;
                    dirtyFlags |= 0x400000L;
                    dirtyFlags |= 17592186044416L;
                }
            }
            // 0x4000000 marks the not-muted branch for lockImage; showControls is read further
            // down only when this bit is set.
            if ((dirtyFlags & 0x809L) != 0L) {
                if (mutedGetBoolean) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            }
            // 0x10000000 is the not-muted branch for controlsLayout2; only then is danmakuOn read.
            if ((dirtyFlags & 0x888L) != 0L) {
                if (mutedGetBoolean) {
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
            }
            // 0x100000000 is the not-muted branch for playImage; only then is landscape read.
            if ((dirtyFlags & 0x80cL) != 0L) {
                if (mutedGetBoolean) {
                    dirtyFlags |= 0x200000000L;
                } else {
                    dirtyFlags |= 0x100000000L;
                }
            }
            // 0x40000000000 is the not-muted branch for rateText; only then is loading read.
            if ((dirtyFlags & 0x828L) != 0L) {
                if (mutedGetBoolean) {
                    dirtyFlags |= 0x80000000000L;
                } else {
                    dirtyFlags |= 0x40000000000L;
                }
            }
            // 0x1000000000000 is the not-muted branch for nextImage; only then is subtitleOn read.
            if ((dirtyFlags & 0xa08L) != 0L) {
                if (mutedGetBoolean) {
                    dirtyFlags |= 0x2000000000000L;
                } else {
                    dirtyFlags |= 0x1000000000000L;
                }
            }
            // 0x4000000000000 is the not-muted branch for fullscreenImage; only then is seeking
            // read.
            if ((dirtyFlags & 0x818L) != 0L) {
                if (mutedGetBoolean) {
                    dirtyFlags |= 0x8000000000000L;
                } else {
                    dirtyFlags |= 0x4000000000000L;
                }
            }
            // Muted true gives rootLayout VISIBLE and the shared controls INVISIBLE, keeping their
            // space. Muted false gives rootLayout GONE and the controls VISIBLE.
            if ((dirtyFlags & 0x808L) != 0L) {
                // One of two fixed values, used only by the menuLayout background call below.
                menuBackgroundColor = mutedGetBoolean ? -234881024 : -1509949440;
                rootLayoutVisibility = mutedGetBoolean ? android.view.View.VISIBLE : android.view.View.GONE;
                mutedControlsVisibility = mutedGetBoolean ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
            } else {
                menuBackgroundColor = 0;
                rootLayoutVisibility = 0;
                mutedControlsVisibility = 0;
            }
        } else {
            // These zero fallbacks are never applied, because every block that sets a view checks
            // the same mask that would have computed its value.
            mutedGetBoolean = false;
            menuBackgroundColor = 0;
            rootLayoutVisibility = 0;
            mutedControlsVisibility = 0;
        }
        boolean playingGetBoolean;
        int speedTextVisibility;
        // playing is needed when locked (0x2), fullscreen (0x40), playing itself (0x100) or a full
        // invalidate is dirty.
        if ((dirtyFlags & 0x942L) != 0L) {
            if (playing != null) {
                playingGetBoolean = playing.get();
            } else {
                playingGetBoolean = false;
            }
            // 0x2000 is set only when playing is true; locked is read below only then, since
            // timeText needs both.
            if ((dirtyFlags & 0x902L) != 0L) {
                if (playingGetBoolean) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x900L) != 0L) {
                dirtyFlags |= playingGetBoolean ? 2097152L : 1048576L;
            }
            // 0x80000000 is likewise the playing-true branch, the only case where fullscreen is
            // read for nextText.
            if ((dirtyFlags & 0x940L) != 0L) {
                if (playingGetBoolean) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            if ((dirtyFlags & 0x900L) != 0L) {
                // The same value is applied to both speedText and titleText.
                speedTextVisibility = playingGetBoolean ? android.view.View.VISIBLE : android.view.View.GONE;
            } else {
                speedTextVisibility = 0;
            }
        } else {
            playingGetBoolean = false;
            speedTextVisibility = 0;
        }
        // Starts true and is cleared below when subtitleOn is null or false.
        boolean subtitleOnGet = true;
        // Nonzero only if the pass found muted false while lockImage was dirty.
        long showControlsDirty = dirtyFlags & 0x4000000L;
        int lockImageVisibility;
        if (showControlsDirty != 0L) {
            boolean showControlsGet = showControls != null ? showControls.get() : false;
            if (showControlsDirty != 0L) {
                dirtyFlags |= showControlsGet ? 2199023255552L : 1099511627776L;
            }
            // Example: muted false and showControls true give VISIBLE; showControls null or false
            // gives GONE.
            lockImageVisibility = showControlsGet ? android.view.View.VISIBLE : android.view.View.GONE;
        } else {
            lockImageVisibility = 0;
        }
        boolean lockedGetBoolean;
        // Without the playing-true bit, locked is not read and stays false, which still gives the
        // right timeText result because playing is false.
        if ((dirtyFlags & 0x2000L) != 0L && locked != null) {
            lockedGetBoolean = locked.get();
        } else {
            lockedGetBoolean = false;
        }
        long landscapeDirty = dirtyFlags & 0x100000000L;
        int playImageVisibility;
        if (landscapeDirty != 0L) {
            boolean landscapeGet = landscape != null ? landscape.get() : false;
            if (landscapeDirty != 0L) {
                dirtyFlags |= landscapeGet ? 33554432L : 16777216L;
            }
            // Only reached when muted is false, so playImage follows landscape directly.
            playImageVisibility = landscapeGet ? android.view.View.VISIBLE : android.view.View.GONE;
        } else {
            playImageVisibility = 0;
        }
        long seekingDirty = dirtyFlags & 0x4000000000000L;
        int seekingVisibility;
        if (seekingDirty != 0L) {
            boolean seekingGet;
            if (seeking != null) {
                seekingGet = seeking.get();
            } else {
                seekingGet = false;
            }
            if (seekingDirty != 0L) {
                dirtyFlags |= seekingGet ? 32768L : 16384L;
            }
            // Used only as fullscreenImage's visibility when not muted.
            seekingVisibility = seekingGet ? android.view.View.VISIBLE : android.view.View.GONE;
        } else {
            seekingVisibility = 0;
        }
        long loadingDirty = dirtyFlags & 0x40000000000L;
        int rateTextVisibility;
        if (loadingDirty != 0L) {
            boolean loadingGet = loading != null ? loading.get() : false;
            if (loadingDirty != 0L) {
                dirtyFlags |= loadingGet ? 137438953472L : 68719476736L;
            }
            // Only reached when muted is false, so rateText follows loading directly.
            rateTextVisibility = loadingGet ? android.view.View.VISIBLE : android.view.View.GONE;
        } else {
            rateTextVisibility = 0;
        }
        boolean fullscreenGetBoolean;
        // Read only on the playing-true branch; otherwise left false, and nextText is then GONE
        // anyway.
        if ((dirtyFlags & 0x80000000L) != 0L && fullscreen != null) {
            fullscreenGetBoolean = fullscreen.get();
        } else {
            fullscreenGetBoolean = false;
        }
        long danmakuOnDirty = dirtyFlags & 0x10000000L;
        int controlsLayout2Visibility;
        if (danmakuOnDirty != 0L) {
            boolean danmakuOnGet = danmakuOn != null ? danmakuOn.get() : false;
            if (danmakuOnDirty != 0L) {
                dirtyFlags |= danmakuOnGet ? 131072L : 65536L;
            }
            // Only reached when muted is false, so controlsLayout2 follows danmakuOn directly.
            controlsLayout2Visibility = danmakuOnGet ? android.view.View.VISIBLE : android.view.View.GONE;
        } else {
            controlsLayout2Visibility = 0;
        }
        long subtitleOnDirty = dirtyFlags & 0x1000000000000L;
        int nextImageVisibility;
        if (subtitleOnDirty != 0L) {
            // A null subtitleOn counts as off, the same as false.
            if (subtitleOn != null ? !subtitleOn.get() : true) {
                subtitleOnGet = false;
            }
            if (subtitleOnDirty != 0L) {
                dirtyFlags |= subtitleOnGet ? 140737488355328L : 70368744177664L;
            }
            nextImageVisibility = subtitleOnGet ? android.view.View.VISIBLE : android.view.View.GONE;
        } else {
            nextImageVisibility = 0;
        }
        long timeTextDirty = dirtyFlags & 0x902L;
        int timeTextVisibility;
        if (timeTextDirty != 0L) {
            // timeText shows only when playing and locked are both true. Example: playing true,
            // locked false gives GONE; playing false always gives GONE.
            if (!playingGetBoolean) {
                lockedGetBoolean = false;
            }
            if (timeTextDirty != 0L) {
                dirtyFlags |= lockedGetBoolean ? 34359738368L : 17179869184L;
            }
            timeTextVisibility = lockedGetBoolean ? android.view.View.VISIBLE : android.view.View.GONE;
        } else {
            timeTextVisibility = 0;
        }
        // Muted overrides the value from showControls with GONE. When the mask is clean the zero
        // is never applied, because the setVisibility call checks the same mask.
        if ((dirtyFlags & 0x809L) != 0L) {
            if (mutedGetBoolean) {
                lockImageVisibility = android.view.View.GONE;
            }
        } else {
            lockImageVisibility = 0;
        }
        // Same override for controlsLayout2: muted forces GONE whatever danmakuOn says.
        if ((dirtyFlags & 0x888L) != 0L) {
            if (mutedGetBoolean) {
                controlsLayout2Visibility = android.view.View.GONE;
            }
        } else {
            controlsLayout2Visibility = 0;
        }
        long nextTextDirty = dirtyFlags & 0x940L;
        int nextTextVisibility;
        if (nextTextDirty != 0L) {
            // nextText shows only when playing and fullscreen are both true.
            if (!playingGetBoolean) {
                fullscreenGetBoolean = false;
            }
            if (nextTextDirty != 0L) {
                dirtyFlags |= fullscreenGetBoolean ? 549755813888L : 274877906944L;
            }
            nextTextVisibility = fullscreenGetBoolean ? android.view.View.VISIBLE : android.view.View.GONE;
        } else {
            nextTextVisibility = 0;
        }
        long playImageDirty = dirtyFlags & 0x80cL;
        // Muted forces playImage GONE; otherwise it keeps the landscape-derived value.
        if (playImageDirty != 0L) {
            if (mutedGetBoolean) {
                playImageVisibility = android.view.View.GONE;
            }
        } else {
            playImageVisibility = 0;
        }
        long rateTextDirty = dirtyFlags & 0x828L;
        // Muted forces rateText GONE; otherwise it keeps the loading-derived value.
        if (rateTextDirty != 0L) {
            if (mutedGetBoolean) {
                rateTextVisibility = android.view.View.GONE;
            }
        } else {
            rateTextVisibility = 0;
        }
        long nextImageDirty = dirtyFlags & 0xa08L;
        // Muted forces nextImage GONE; otherwise it keeps the subtitleOn-derived value.
        if (nextImageDirty != 0L) {
            if (mutedGetBoolean) {
                nextImageVisibility = android.view.View.GONE;
            }
        } else {
            nextImageVisibility = 0;
        }
        long fullscreenImageDirty = dirtyFlags & 0x818L;
        // Example: muted false and seeking true give VISIBLE; muted true gives GONE whatever
        // seeking is. The 0 fallback is never applied because the setter checks the same mask.
        int fullscreenImageVisibility = fullscreenImageDirty != 0L
                ? (!mutedGetBoolean ? seekingVisibility : android.view.View.GONE) : 0;
        // Runs when the listener changed or on a full invalidate. The same listener goes to all
        // sixteen views, so a null listener clears them all.
        if ((0xc00L & dirtyFlags) != 0L) {
            this.speedText.setOnClickListener(clickListener);
            this.qualityText.setOnClickListener(clickListener);
            this.replayImage.setOnClickListener(clickListener);
            this.nextText.setOnClickListener(clickListener);
            this.volumeImage.setOnClickListener(clickListener);
            this.titleText.setOnClickListener(clickListener);
            this.timeText.setOnClickListener(clickListener);
            this.subtitleText.setOnClickListener(clickListener);
            this.playImage.setOnClickListener(clickListener);
            this.lockImage.setOnClickListener(clickListener);
            this.fullscreenImage.setOnClickListener(clickListener);
            this.danmakuImage.setOnClickListener(clickListener);
            this.nextImage.setOnClickListener(clickListener);
            this.tipText.setOnClickListener(clickListener);
            this.tipTextSecond.setOnClickListener(clickListener);
            this.rateText.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x900L) != 0L) {
            this.speedText.setVisibility(speedTextVisibility);
            this.titleText.setVisibility(speedTextVisibility);
        }
        // Everything keyed on muted alone is applied together here; durationText and the two side
        // time texts follow the shared controls value.
        if ((dirtyFlags & 0x808L) != 0L) {
            this.qualityText.setVisibility(mutedControlsVisibility);
            this.replayImage.setVisibility(mutedControlsVisibility);
            this.volumeImage.setVisibility(mutedControlsVisibility);
            this.controlsLayout.setVisibility(mutedControlsVisibility);
            this.danmakuImage.setVisibility(mutedControlsVisibility);
            this.rootLayout.setVisibility(rootLayoutVisibility);
            this.timeTextLeft.setVisibility(mutedControlsVisibility);
            this.timeTextRight.setVisibility(mutedControlsVisibility);
            this.durationText.setVisibility(mutedControlsVisibility);
            // The arguments are positional; only menuBackgroundColor varies with state, the rest
            // are constants.
            ShapeBindingAdapter.setShapeBackground(this.menuLayout, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, menuBackgroundColor, 0, 0, null, null,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null,
                    null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0,
                    null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null,
                    null, null, null, null);
        }
        // Each view below is set only when its own mask was dirty, so unrelated changes leave it
        // untouched.
        if ((dirtyFlags & 0x940L) != 0L) {
            this.nextText.setVisibility(nextTextVisibility);
        }
        if ((dirtyFlags & 0x902L) != 0L) {
            this.timeText.setVisibility(timeTextVisibility);
        }
        // Reuses the mask saved earlier, taken after the muted block had added its branch bits.
        if (playImageDirty != 0L) {
            this.playImage.setVisibility(playImageVisibility);
        }
        if ((dirtyFlags & 0x809L) != 0L) {
            this.lockImage.setVisibility(lockImageVisibility);
        }
        if (fullscreenImageDirty != 0L) {
            this.fullscreenImage.setVisibility(fullscreenImageVisibility);
        }
        if ((dirtyFlags & 0x888L) != 0L) {
            this.controlsLayout2.setVisibility(controlsLayout2Visibility);
        }
        // These backgrounds have only constant arguments, so they are applied just on a full
        // invalidate, including the first pass.
        if ((dirtyFlags & 0x800L) != 0L) {
            ShapeBindingAdapter.setShapeBackground(this.controlsLayout2, 0, -922746880, 0, 0.0F, 0.0F, 0.0F, 8.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null,
                    null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0,
                    null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0,
                    0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null,
                    null, null, null, null);
            ShapeBindingAdapter.setShapeBackground(this.rateText, 0, -2134258220, 0, 0.0F, 0.0F, 0.0F, 13.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0,
                    null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0,
                    0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0,
                    0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null,
                    null, null, null, null);
        }
        // Set last together with rateText; the order among these independent setVisibility calls
        // does not matter.
        if (nextImageDirty != 0L) {
            this.nextImage.setVisibility(nextImageVisibility);
        }
        if (rateTextDirty != 0L) {
            this.rateText.setVisibility(rateTextVisibility);
        }
    }

    /**
     * Handler for slot 0 (showControls). fieldId 0 is the id an ObservableBoolean reports when its
     * value is set. Returning true makes the base class schedule a rebind; any other id is
     * ignored.
     */
    private boolean onVisibleControlsChanged(androidx.databinding.ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handler for slot 1 (locked), marking bit 0x2.
     */
    private boolean onSubtitleEnabledChanged(androidx.databinding.ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handler for slot 2 (landscape), marking bit 0x4.
     */
    private boolean onLoadingChanged(androidx.databinding.ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handler for slot 3 (muted), marking bit 0x8.
     */
    private boolean onPlayingChanged(androidx.databinding.ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handler for slot 4 (seeking), marking bit 0x10.
     */
    private boolean onCenterSelectedChanged(androidx.databinding.ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handler for slot 5 (loading), marking bit 0x20.
     */
    private boolean onLeftEnabledChanged(androidx.databinding.ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handler for slot 6 (fullscreen), marking bit 0x40.
     */
    private boolean onProgressHiddenChanged(androidx.databinding.ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handler for slot 7 (danmakuOn), marking bit 0x80.
     */
    private boolean onProgressVisibleChanged(androidx.databinding.ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handler for slot 8 (playing), marking bit 0x100.
     */
    private boolean onSeekEnabledChanged(androidx.databinding.ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handler for slot 9 (subtitleOn), marking bit 0x200.
     */
    private boolean onRightEnabledChanged(androidx.databinding.ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
}
