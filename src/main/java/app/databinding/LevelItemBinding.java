/*
 * Binds one list row's views to a Level item and to the current, selected and default levels, so
 * the row shows name, short name, type labels, difficulty icons and status marks. Setters and
 * observable-field callbacks only store a value, set a bit in dirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the same lock, then recomputes only the
 * views whose inputs changed. The low bits name the inputs: 0x1 levelField, 0x2 flagField, 0x4
 * level, 0x8 selectedLevel, 0x10 enabled, 0x20 defaultLevel, 0x40 flag, 0x80 full refresh.
 * Comparing an item's level number with the current level's number drives the mark views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.common.ViewBindingAdapters;
import app.common.ShapeBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.dalbevel.model.Level;

/**
 * Holds typed references to the views only this row owns; the shared view fields and the
 * m-prefixed variables read in executeBindings come from the parent type.
 */
public class LevelItemBinding extends LevelCardBinding{
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    // views
    private final android.widget.FrameLayout rootLayout3;
    /**
     * Each of these is cast from a fixed index of the bindings array at construction, so a layout
     * whose views sit in a different order fails there with ClassCastException.
     */
    private final androidx.appcompat.widget.AppCompatImageView iconStart;
    private final androidx.appcompat.widget.AppCompatImageView iconEnd;
    private final androidx.appcompat.widget.AppCompatImageView iconTop;
    private final androidx.appcompat.widget.AppCompatImageView iconBottom;
    private final androidx.appcompat.widget.AppCompatImageView iconCenter;
    private final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    private final androidx.appcompat.widget.AppCompatTextView typeText;
    private final androidx.appcompat.widget.AppCompatTextView typeTextSecondary;
    private final androidx.appcompat.widget.AppCompatImageView badgeIcon;

    /**
     * Bit set of inputs waiting for a rebind. It starts at -1 (every bit) and is replaced by 0x80
     * when the constructor calls invalidateAll, and every read and write of it happens inside
     * synchronized(this).
     */
    private long dirtyFlags = -1;
    public LevelItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
           // Collects the row's 21 views into one array before the private constructor hands them
           // out.
           this(bindingComponent, root, ViewDataBinding.mapBindings (bindingComponent, root, 21, includes, viewsWithIds));
        }
        private LevelItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // The 2 is the number of observable slots the parent keeps, matching ids 0 and 1 used
            // by updateRegistration and onFieldChange.
            super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[8]
            , (android.view.View) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.view.View) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (android.view.View) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
            // Clears the tags mapBindings read to find these views.
            this.rootLayout.setTag(null);
            this.dividerTop.setTag(null);
            this.startImage.setTag(null);
            this.midImage.setTag(null);
            this.endImage.setTag(null);
            this.dividerBottom.setTag(null);
            this.titleText.setTag(null);
            this.subtitleText.setTag(null);
            this.tagText.setTag(null);
            // From here on the views are this class's own fields; each is cast from its index and
            // then has its tag cleared the same way.
            this.rootLayout3 = (android.widget.FrameLayout) bindings[0];
            this.rootLayout3.setTag(null);
            this.iconStart = (androidx.appcompat.widget.AppCompatImageView) bindings[10];
            this.iconStart.setTag(null);
            this.iconEnd = (androidx.appcompat.widget.AppCompatImageView) bindings[11];
            this.iconEnd.setTag(null);
            this.iconTop = (androidx.appcompat.widget.AppCompatImageView) bindings[12];
            this.iconTop.setTag(null);
            this.iconBottom = (androidx.appcompat.widget.AppCompatImageView) bindings[13];
            this.iconBottom.setTag(null);
            this.iconCenter = (androidx.appcompat.widget.AppCompatImageView) bindings[14];
            this.iconCenter.setTag(null);
            this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[15];
            this.contentLayout.setTag(null);
            this.typeText = (androidx.appcompat.widget.AppCompatTextView) bindings[18];
            this.typeText.setTag(null);
            this.typeTextSecondary = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
            this.typeTextSecondary.setTag(null);
            this.badgeIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[9];
            this.badgeIcon.setTag(null);
            this.bottomLine.setTag(null);
            this.cardLayout.setTag(null);
            // Ties the root view to this binding instance.
            setRootTag(root);
            // 通知数据变化
            invalidateAll();
        }

        /**
         * Replaces any pending bits with 0x80 alone. Every input mask tested in executeBindings
         * includes 0x80, so the next pass recomputes and writes every view.
         */
        @Override
        public void invalidateAll() {
            synchronized(this) {
                    dirtyFlags = 0x80L;
            }
            requestRebind();
        }

        /**
         * True while any bit is set, that is from a setter or field change until executeBindings
         * clears them.
         */
        @Override
        public boolean hasPendingBindings() {
            synchronized(this) {
                    if (dirtyFlags != 0) {
                        return true;
                    }
            }
            return false;
        }

        /**
         * Called when a registered observable changes; localFieldId is the slot given to
         * updateRegistration, 0 for levelField and 1 for flagField. Returning true tells the
         * caller a rebind is needed, and unknown slots return false.
         */
        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            switch (localFieldId) {
                case 0 :
                    return onChangeLevelField((androidx.databinding.ObservableField<com.dalbevel.model.Level>) object, fieldId);
                case 1 :
                    return onChangeBooleanField((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            }
            return false;
        }
        /**
         * Only the whole-object change id counts, which is what an ObservableField sends when its
         * value is replaced; it sets bit 0x1, the same bit setLevelField sets.
         */
        private boolean onChangeLevelField(androidx.databinding.ObservableField<com.dalbevel.model.Level> field, int fieldId) {
            if (fieldId == com.zenvaro.jd100.BR._all) {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
            return false;
        }
        /**
         * Same pattern for flagField, setting bit 0x2.
         */
        private boolean onChangeBooleanField(androidx.databinding.ObservableField<java.lang.Boolean> field, int fieldId) {
            if (fieldId == com.zenvaro.jd100.BR._all) {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
            return false;
        }

        /**
         * Each plain setter stores the value, sets its own bit, raises a change notification for
         * its variable id and requests a rebind; the bit is what lets executeBindings skip views
         * this value does not affect.
         */
        @Override
        public void setLevel(com.dalbevel.model.Level Level) {
            this.mLevel = Level;
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(86);
            super.requestRebind();
        }
        @Override
        public void setSelectedLevel(com.dalbevel.model.Level Level) {
            this.mSelectedLevel = Level;
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(110);
            super.requestRebind();
        }
        @Override
        public void setEnabled(java.lang.Boolean Boolean) {
            this.mEnabled = Boolean;
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(75);
            super.requestRebind();
        }
        @Override
        public void setFlag(java.lang.Boolean Boolean) {
            this.mFlag = Boolean;
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            notifyPropertyChanged(81);
            super.requestRebind();
        }
        @Override
        public void setDefaultLevel(com.dalbevel.model.Level Level) {
            this.mDefaultLevel = Level;
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(120);
            super.requestRebind();
        }
        /**
         * Unlike the plain setters, this one also replaces the observer at slot 0, so later set
         * calls on the field reach onFieldChange and mark bit 0x1 again.
         */
        @Override
        public void setLevelField(androidx.databinding.ObservableField<com.dalbevel.model.Level> LevelField) {
            updateRegistration(0, LevelField);
            this.mLevelField = LevelField;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(144);
            super.requestRebind();
        }
        /**
         * Registered at slot 1. Its value is read only when bits 0x80000000000 and 0x200 come up
         * in executeBindings, so a change here affects only the current row with flag set.
         */
        @Override
        public void setFlagField(androidx.databinding.ObservableField<java.lang.Boolean> flagField) {
            updateRegistration(1, flagField);
            this.mFlagField = flagField;
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(62);
            super.requestRebind();
        }

        /**
         * Takes the pending bits and clears the field in one locked step, so a setter that runs
         * during the pass sets bits for the next pass instead of losing them. The local copy then
         * gains higher bits as branches are decided, and later steps test some of those bits.
         */
        @Override
        protected void executeBindings() {
            long dirtyFlags = 0;
            synchronized(this) {
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
            }
            // Each variable is read once, so the whole pass works from one consistent set of
            // inputs.
            Level level = mLevel;
            Level selectedLevel = mSelectedLevel;
            ObservableField<Level> levelField = mLevelField;
            Boolean enabled = mEnabled;
            Level defaultLevel = mDefaultLevel;
            Boolean flag = mFlag;
            ObservableField<Boolean> flagField = mFlagField;
            Boolean noFlagValue = null;
            // Visibility ints in this method are the View constants: 0 VISIBLE, 4 INVISIBLE, 8
            // GONE.
            int gone = 8;
            boolean hasDesc;
            int typeSolidColor;
            Integer itemLevel;
            int iconBottomVisibility;
            int iconCenterVisibility;
            int iconEndVisibility;
            String levelName;
            int difficultyVisibility;
            int iconTopVisibility;
            float levelNameMargin;
            boolean hasDifficulty;
            String shortName;
            int iconStartVisibility;
            String desc;
            String type;
            int typeTextColor;
            int typeVisibility;
            // Level-derived values are worked out when level, enabled, flag, either observable
            // field or a full refresh is pending; the item's own level number is read in this
            // branch too.
            if ((dirtyFlags & 0xd7L) != 0) {
                long levelDirty = dirtyFlags & 0x84L;
                // Only a change of level or a full refresh (0x84) re-reads the item's text and
                // difficulty. Otherwise the values fall back to defaults, which never reach the
                // views because they are written only under the same mask.
                if (levelDirty != 0) {
                    Integer difficult;
                    Boolean giftVersion;
                    // A null level gives null text and, after safeUnbox, difficulty 0 and isGift
                    // false, so the row shows no difficulty or description and the type labels are
                    // INVISIBLE.
                    if (level != null) {
                        difficult = level.getDifficult();
                        desc = level.getDesc();
                        giftVersion = level.giftVersion();
                        levelName = level.levelName();
                        type = level.getType();
                        shortName = level.shortName();
                    } else {
                        difficult = null;
                        desc = null;
                        giftVersion = null;
                        levelName = null;
                        type = null;
                        shortName = null;
                    }
                    // safeUnbox turns a null Integer into 0 and a null Boolean into false instead
                    // of throwing.
                    int difficulty = ViewDataBinding.safeUnbox(difficult);
                    boolean isGift = ViewDataBinding.safeUnbox(giftVersion);
                    if (levelDirty != 0) {
                        // This and the similar writes below record each branch outcome only in the
                        // local copy; the field was already cleared, so these bits last only for
                        // this pass.
                        if (isGift) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 2097152L;
                        } else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 1048576L;
                        }
                    }
                    int descLength = desc != null ? desc.length() : 0;
                    int typeLength = type != null ? type.length() : 0;
                    // For difficulty 3, moreThan1 and moreThan2 are true and the rest false, so
                    // iconStart and iconEnd show while iconTop, iconBottom and iconCenter are
                    // gone; difficulty 6 shows all five.
                    boolean moreThan3 = difficulty > 3;
                    hasDifficulty = difficulty > 0;
                    boolean moreThan5 = difficulty > 5;
                    boolean moreThan2 = difficulty > 2;
                    boolean moreThan4 = difficulty > 4;
                    boolean moreThan1 = difficulty > 1;
                    // Gift levels get one fixed text colour and fill colour, other levels another;
                    // both are ARGB ints passed straight to the views.
                    typeTextColor = isGift ? -13672411 : -11642519;
                    typeSolidColor = isGift ? -5310561 : -4331521;
                    hasDesc = descLength != 0;
                    boolean hasType = typeLength != 0;
                    if ((dirtyFlags & 0x84L) != 0) {
                        dirtyFlags |= moreThan3 ? 134217728L : 67108864L;
                    }
                    if ((dirtyFlags & 0x84L) != 0) {
                        if (hasDifficulty) {
                            dirtyFlags |= 0x8000000000L;
                            dirtyFlags |= 35184372088832L;
                        } else {
                            dirtyFlags |= 0x4000000000L;
                            dirtyFlags |= 17592186044416L;
                        }
                    }
                    if ((dirtyFlags & 0x84L) != 0) {
                        dirtyFlags |= moreThan5 ? 34359738368L : 17179869184L;
                    }
                    if ((dirtyFlags & 0x84L) != 0) {
                        dirtyFlags |= moreThan2 ? 9007199254740992L : 4503599627370496L;
                    }
                    if ((dirtyFlags & 0x84L) != 0) {
                        dirtyFlags |= moreThan4 ? 140737488355328L : 70368744177664L;
                    }
                    if ((dirtyFlags & 0x84L) != 0) {
                        dirtyFlags |= moreThan1 ? 131072L : 65536L;
                    }
                    if ((dirtyFlags & 0x84L) != 0) {
                        if (hasDesc) {
                            dirtyFlags |= 0x2000000000L;
                            dirtyFlags |= 2199023255552L;
                        } else {
                            dirtyFlags |= 0x1000000000L;
                            dirtyFlags |= 1099511627776L;
                        }
                    }
                    if ((dirtyFlags & 0x84L) != 0) {
                        dirtyFlags |= hasType ? 8192L : 4096L;
                    }
                    // one star icon per difficulty step
                    iconTopVisibility = moreThan3 ? 0 : 8;
                    // difficultyVisibility drives both rootLayout and badgeIcon, hiding them for
                    // difficulty 0 or a null level.
                    difficultyVisibility = hasDifficulty ? 0 : 8;
                    iconCenterVisibility = moreThan5 ? 0 : 8;
                    iconEndVisibility = moreThan2 ? 0 : 8;
                    iconBottomVisibility = moreThan4 ? 0 : 8;
                    iconStartVisibility = moreThan1 ? 0 : 8;
                    // The subtitle margin grows from dp_2 to dp_8 when there is a description,
                    // resolved through subtitleText's Resources on each such pass.
                    levelNameMargin = this.subtitleText.getResources()
                            .getDimension(hasDesc ? com.zenvaro.jd100.R.dimen.dp_8 : com.zenvaro.jd100.R.dimen.dp_2);
                    // An empty or null type makes the type labels INVISIBLE rather than GONE, so
                    // they keep their space in the layout.
                    typeVisibility = hasType ? 0 : 4;
                } else {
                    desc = null;
                    levelName = null;
                    type = null;
                    shortName = null;
                    iconCenterVisibility = 0;
                    iconEndVisibility = 0;
                    levelNameMargin = 0.0f;
                    iconStartVisibility = 0;
                    iconTopVisibility = 0;
                    hasDifficulty = false;
                    typeTextColor = 0;
                    typeSolidColor = 0;
                    hasDesc = false;
                    iconBottomVisibility = 0;
                    typeVisibility = 0;
                    difficultyVisibility = 0;
                }
                // itemLevel is read whenever the outer mask matches, not just on level changes,
                // because the current-level comparison below needs it when only levelField
                // changed.
                if (level != null) {
                    itemLevel = level.getLevel();
                } else {
                    itemLevel = null;
                }
            } else {
                itemLevel = null;
                levelName = null;
                shortName = null;
                desc = null;
                type = null;
                difficultyVisibility = 0;
                hasDifficulty = false;
                levelNameMargin = 0.0f;
                iconStartVisibility = 0;
                iconCenterVisibility = 0;
                typeSolidColor = 0;
                hasDesc = false;
                iconTopVisibility = 0;
                iconEndVisibility = 0;
                typeTextColor = 0;
                iconBottomVisibility = 0;
                typeVisibility = 0;
            }
            // The selected level's number is needed when selectedLevel, levelField or a full
            // refresh is pending (0x89).
            long selectedDirty = dirtyFlags & 0x89L;
            Integer selectedLevelNumber;
            if (selectedDirty != 0 && selectedLevel != null) {
                selectedLevelNumber = selectedLevel.getLevel();
            } else {
                selectedLevelNumber = null;
            }
            Integer currentLevelNumber;
            boolean selectedIsCurrent;
            boolean isCurrent;
            int contentVisibility;
            int currentVisibility;
            int selectedMarkVisibility;
            // The current level is read from levelField on any pending bit; a null field or a null
            // value gives a null currentLevelNumber.
            if ((dirtyFlags & 0xffL) != 0) {
                Level currentLevel;
                if (levelField != null) {
                    currentLevel = levelField.get();
                } else {
                    currentLevel = null;
                }
                if (currentLevel != null) {
                    currentLevelNumber = currentLevel.getLevel();
                } else {
                    currentLevelNumber = null;
                }
                if (selectedDirty != 0) {
                    // The numbers are compared with ==, so when both are null, for example no
                    // selected level and no current level, the result is true and bottomLine is
                    // hidden.
                    selectedIsCurrent = selectedLevelNumber == currentLevelNumber;
                    if (selectedDirty != 0) {
                        if (selectedIsCurrent) {
                            dirtyFlags |= 0x80000000L;
                        } else {
                            dirtyFlags |= 0x40000000L;
                        }
                    }
                    // bottomLine is hidden when the selected level is the current one and shown
                    // otherwise.
                    selectedMarkVisibility = selectedIsCurrent ? 8 : 0;
                } else {
                    selectedMarkVisibility = 0;
                    selectedIsCurrent = false;
                }
                if ((dirtyFlags & 0xd7L) != 0) {
                    // isCurrent compares this item's number with the current level's. It decides
                    // whether startImage and cardLayout or contentLayout show, whether the enabled
                    // check runs (bit 0x2000000), and whether the flag path runs (bit
                    // 0x80000000000).
                    isCurrent = itemLevel == currentLevelNumber;
                    if ((dirtyFlags & 0x85L) != 0) {
                        if (isCurrent) {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 562949953421312L;
                        } else {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 281474976710656L;
                        }
                    }
                    if ((dirtyFlags & 0x95L) != 0) {
                        if (isCurrent) {
                            dirtyFlags |= 0x2000000L;
                        } else {
                            dirtyFlags |= 0x1000000L;
                        }
                    }
                    if ((dirtyFlags & 0xc7L) != 0) {
                        if (isCurrent) {
                            dirtyFlags |= 0x80000000000L;
                        } else {
                            dirtyFlags |= 0x40000000000L;
                        }
                    }
                    // The current row shows startImage and cardLayout and hides contentLayout; any
                    // other row does the reverse.
                    if ((dirtyFlags & 0x85L) != 0) {
                        contentVisibility = isCurrent ? 8 : 0;
                        currentVisibility = isCurrent ? 0 : 8;
                    } else {
                        contentVisibility = 0;
                        currentVisibility = 0;
                    }
                } else {
                    isCurrent = false;
                    contentVisibility = 0;
                    currentVisibility = 0;
                }
            } else {
                currentLevelNumber = null;
                isCurrent = false;
                currentVisibility = 0;
                selectedMarkVisibility = 0;
                selectedIsCurrent = false;
                contentVisibility = 0;
            }
            // dividerBottom hides when the default level's number matches the current level's.
            // With a null defaultLevel the left side is null, so it hides only when the current
            // number is null too.
            long defaultDirty = dirtyFlags & 0xa1L;
            int defaultMarkVisibility;
            if (defaultDirty != 0) {
                boolean defaultIsCurrent = (defaultLevel != null ? defaultLevel.getLevel() : null) == currentLevelNumber;
                if (defaultDirty != 0) {
                    dirtyFlags |= defaultIsCurrent ? 2251799813685248L : 1125899906842624L;
                }
                defaultMarkVisibility = defaultIsCurrent ? 8 : 0;
            } else {
                defaultMarkVisibility = 0;
            }
            boolean hasFlag;
            // hasFlag is unboxed when flag, selectedLevel, levelField or a full refresh is
            // pending. Bit 0x200 (flag true on the current row) later allows flagField to be read,
            // and bit 0x10000000 (flag not true) allows selectedIsCurrent to be recomputed.
            if ((dirtyFlags & 0xc9L) != 0) {
                hasFlag = ViewDataBinding.safeUnbox(flag);
                if ((dirtyFlags & 0x80000000000L) != 0) {
                    if (hasFlag) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                if ((dirtyFlags & 0xc9L) != 0) {
                    if (hasFlag) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
            } else {
                hasFlag = false;
            }
            // hideMask starts true and changes only in the mask step when the flag is not true.
            // notEnabled becomes true only when bit 0x2000000 is set, meaning the row is current,
            // and enabled unboxes to false, which a null enabled also does.
            boolean hideMask;
            boolean notEnabled;
            if ((dirtyFlags & 0x2000000L) != 0) {
                boolean isEnabled = ViewDataBinding.safeUnbox(enabled);
                hideMask = true;
                notEnabled = !isEnabled;
            } else {
                hideMask = true;
                notEnabled = false;
            }
            // Repeats the flag unboxing when the current-row flag path is active, so hasFlag is
            // filled in even if the 0xc9 branch above was skipped, for example when only level
            // changed.
            long flagDirty = dirtyFlags & 0x80000000000L;
            if (flagDirty != 0) {
                hasFlag = ViewDataBinding.safeUnbox(flag);
                if (flagDirty != 0) {
                    if (hasFlag) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                if ((dirtyFlags & 0xc9L) != 0) {
                    if (hasFlag) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
            }
            // When difficulty is above 0 the title shows the fixed label string instead of the
            // description. Example: difficulty 0 with description "Easy path" shows "Easy path";
            // difficulty 2 shows the label whatever the description holds.
            long descDirty = dirtyFlags & 0x84L;
            int descVisibility;
            if (descDirty != 0) {
                if (hasDifficulty) {
                    desc = "难度";
                }
                // the description row also shows when there is a description
                if (hasDesc) {
                    hasDifficulty = true;
                }
                if (descDirty != 0) {
                    dirtyFlags |= hasDifficulty ? 32768L : 16384L;
                }
                descVisibility = hasDifficulty ? 0 : 8;
            } else {
                desc = null;
                descVisibility = 0;
            }
            long disabledDirty = dirtyFlags & 0x95L;
            int disabledIconVisibility;
            // midImage shows only for the current row when enabled is false or null; for any other
            // row notEnabled is forced back to false, so the icon is gone.
            if (disabledDirty != 0) {
                if (!isCurrent) {
                    notEnabled = false;
                }
                if (disabledDirty != 0) {
                    dirtyFlags |= notEnabled ? 36028797018963968L : 18014398509481984L;
                }
                disabledIconVisibility = notEnabled ? 0 : 8;
            } else {
                disabledIconVisibility = 0;
            }
            // When the flag is not true, selectedIsCurrent is recomputed from selectedLevel
            // itself, because the mask step below depends on it even when selectedLevel did not
            // change, for example when only flag changed.
            if ((dirtyFlags & 0x10000000L) != 0) {
                selectedIsCurrent = (selectedLevel != null ? selectedLevel.getLevel() : selectedLevelNumber) == currentLevelNumber;
                if ((dirtyFlags & 0x89L) != 0) {
                    if (selectedIsCurrent) {
                        dirtyFlags |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x40000000L;
                    }
                }
            }
            boolean flagFieldValue;
            // flagField's value is read only on the current row with flag true (bit 0x200); a null
            // field unboxes to false through noFlagValue.
            if ((dirtyFlags & 0x200L) != 0) {
                flagFieldValue = ViewDataBinding.safeUnbox(flagField != null ? flagField.get() : noFlagValue);
            } else {
                flagFieldValue = false;
            }
            // flagFieldValue stays true only if the current-row flag path ran with flag true.
            if ((dirtyFlags & 0x80000000000L) == 0 || !hasFlag) {
                flagFieldValue = false;
            }
            long maskDirty = dirtyFlags & 0xc9L;
            int maskVisibility;
            // dividerTop is hidden when flag is true; with flag false or null it is hidden only if
            // the selected level is the current one.
            if (maskDirty != 0) {
                if (!hasFlag) {
                    hideMask = selectedIsCurrent;
                }
                if (maskDirty != 0) {
                    dirtyFlags |= hideMask ? 8388608L : 4194304L;
                }
                maskVisibility = hideMask ? 8 : 0;
            } else {
                maskVisibility = 0;
            }
            long flagIconDirty = dirtyFlags & 0xc7L;
            int flagIconVisibility;
            // endImage hides only when the row is current, flag is true and flagField holds true;
            // in every other case it is visible.
            if (flagIconDirty != 0) {
                if (!isCurrent) {
                    flagFieldValue = false;
                }
                if (flagIconDirty != 0) {
                    dirtyFlags |= flagFieldValue ? 8589934592L : 4294967296L;
                }
                flagIconVisibility = !flagFieldValue ? 0 : gone;
            } else {
                flagIconVisibility = 0;
            }
            // Text, difficulty icons and type labels are written only when level changed or on a
            // full refresh, the same mask their values were computed under.
            if ((dirtyFlags & 0x84L) != 0) {
                this.rootLayout.setVisibility(difficultyVisibility);
                TextViewBindingAdapter.setText(this.titleText, desc);
                this.titleText.setVisibility(descVisibility);
                ViewBindingAdapters.setLayoutMargin(this.subtitleText, levelNameMargin);
                TextViewBindingAdapter.setText(this.subtitleText, levelName);
                TextViewBindingAdapter.setText(this.tagText, shortName);
                this.iconStart.setVisibility(iconStartVisibility);
                this.iconEnd.setVisibility(iconEndVisibility);
                this.iconTop.setVisibility(iconTopVisibility);
                this.iconBottom.setVisibility(iconBottomVisibility);
                this.iconCenter.setVisibility(iconCenterVisibility);
                TextViewBindingAdapter.setText(this.typeText, type);
                this.typeText.setTextColor(typeTextColor);
                this.typeText.setVisibility(typeVisibility);
                // Both type labels get the same shape background built from typeSolidColor, the
                // white colour resource and the px_10 dimension, with the other arguments left at
                // zero or null.
                ShapeBindingAdapter.setShape(this.typeText, 0, typeSolidColor, ViewDataBinding.getColorFromResource(this.typeText, com.zenvaro.jd100.R.color.white), 0.5F, 0.0F, 0.0F,
                    this.typeText.getResources().getDimension(com.zenvaro.jd100.R.dimen.px_10), 0.0F, 0.0F, 0.0F, 0.0F, null, null,
                    null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null,
                    0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null,
                    null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null,
                    0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null,
                    null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null,
                    null, null, null, null, null, null);
                TextViewBindingAdapter.setText(this.typeTextSecondary, type);
                this.typeTextSecondary.setTextColor(typeTextColor);
                this.typeTextSecondary.setVisibility(typeVisibility);
                // Same colours and shape as typeText, so the two type labels look alike.
                ShapeBindingAdapter.setShape(this.typeTextSecondary, 0, typeSolidColor, ViewDataBinding.getColorFromResource(this.typeTextSecondary, com.zenvaro.jd100.R.color.white), 0.5F, 0.0F, 0.0F,
                    this.typeTextSecondary.getResources().getDimension(com.zenvaro.jd100.R.dimen.px_10), 0.0F, 0.0F, 0.0F, 0.0F, null, null,
                    null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null,
                    0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null,
                    null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null,
                    0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null,
                    null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null,
                    null, null, null, null, null, null);
                this.badgeIcon.setVisibility(difficultyVisibility);
            }
            // Each remaining view is written only when one of its inputs is pending, using the
            // mask its value was computed under.
            if ((dirtyFlags & 0xc9L) != 0) {
                this.dividerTop.setVisibility(maskVisibility);
            }
            if ((dirtyFlags & 0x85L) != 0) {
                this.startImage.setVisibility(currentVisibility);
                this.contentLayout.setVisibility(contentVisibility);
                this.cardLayout.setVisibility(currentVisibility);
            }
            if ((dirtyFlags & 0x95L) != 0) {
                this.midImage.setVisibility(disabledIconVisibility);
            }
            if ((dirtyFlags & 0xc7L) != 0) {
                this.endImage.setVisibility(flagIconVisibility);
            }
            if ((dirtyFlags & 0xa1L) != 0) {
                this.dividerBottom.setVisibility(defaultMarkVisibility);
            }
            if ((dirtyFlags & 0x89L) != 0) {
                this.bottomLine.setVisibility(selectedMarkVisibility);
            }
        }

  /**
   * Sends a variable to its typed setter by BR id and returns false for ids this layout does not
   * declare; a value of the wrong type makes the cast throw ClassCastException.
   */
  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    boolean variableSet = true;
    if (com.zenvaro.jd100.BR.level == variableId) {
      setLevel((com.dalbevel.model.Level) variable);
    } else if (com.zenvaro.jd100.BR.selectedLevel == variableId) {
      setSelectedLevel((com.dalbevel.model.Level) variable);
    } else if (com.zenvaro.jd100.BR.enabled == variableId) {
      setEnabled((java.lang.Boolean) variable);
    } else if (com.zenvaro.jd100.BR.flag == variableId) {
      setFlag((java.lang.Boolean) variable);
    } else if (com.zenvaro.jd100.BR.defaultLevel == variableId) {
      setDefaultLevel((com.dalbevel.model.Level) variable);
    } else if (com.zenvaro.jd100.BR.levelField == variableId) {
      setLevelField((androidx.databinding.ObservableField) variable);
    } else if (com.zenvaro.jd100.BR.flagField == variableId) {
      setFlagField((androidx.databinding.ObservableField) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
