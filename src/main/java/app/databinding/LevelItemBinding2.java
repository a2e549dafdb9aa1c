/*
 * Binds a level list item. The level model supplies the name, label, badge, gift-version marker,
 * up to five difficulty icons and the select icon. The icon's top margin and background depend on
 * whether the item's level number equals that of the level held in an observable field. setLevel
 * sets bit 0x2, while setLevelField watches the field as local field 0 and sets 0x1; a set() on
 * that field comes back through onFieldChange as 0x1. invalidateAll sets 0x4, which also applies
 * the fixed gradient colors and badge shape. executeBindings computes values per bit group and
 * writes views under the same masks.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.dalbevel.model.Level;
import com.dalbevel.widget.LinearGradientTextView;

import app.common.ViewBindingAdapters;
import androidx.appcompat.content.res.AppCompatResources;
import app.common.ShapeBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class LevelItemBinding2 extends LevelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Without an id table, every slot comes from binding tags: 15 slots, counting the root in slot
     * 0.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final ConstraintLayout mRootLayout;
    private final AppCompatImageView mDifficultyIcon1;
    private final AppCompatImageView mDifficultyIcon2;
    private final AppCompatImageView mDifficultyIcon3;
    private final AppCompatImageView mDifficultyIcon4;
    private final AppCompatImageView mDifficultyIcon5;
    private final AppCompatImageView mVersionIcon;
    private final AppCompatTextView mVersionText;
    private final AppCompatTextView mBadgeText;
    private final AppCompatImageView mSelectIcon;
    /**
     * Starting at -1 keeps every bit pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public LevelItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    /**
     * ObservableField reports a set() with field id 0, which marks the selection as stale (0x1);
     * any other id returns false, and then no rebind is requested.
     */
    private boolean onLevelFieldChanged(ObservableField<Level> levelField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLevelFieldChanged((ObservableField<Level>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Both inputs are read once, so every step of this pass uses the same references.
        Level level = this.level;
        Integer difficult = null;
        Boolean isGiftVersion = null;
        boolean levelLevelEqualsLevelFieldCGetLevel = false;
        boolean difficultGreaterThanInteger0 = false;
        String levelLabel = null;
        String value = null;
        String mBadgeTextValue = null;
        String levelDesc = null;
        String nameTextValue = null;
        int badgeVisibility = 0;
        int versionVisibility = 0;
        int selectIconVisibility = 0;
        int difficultyIcon1Visibility = 0;
        int difficultyIcon2Visibility = 0;
        int difficultyIcon3Visibility = 0;
        int difficultyIcon4Visibility = 0;
        int difficultyIcon5Visibility = 0;
        float iconTopMargin = 0.0F;
        Drawable iconBackground = null;
        ObservableField<Level> levelField = this.levelField;
        // The 0x7 mask covers a levelField change (0x1), a level change (0x2) and full
        // invalidation (0x4).
        if ((dirtyFlags & 0x7L) != 0L) {
            Integer levelLevel = null;
            Level levelC;
            // The values in this block depend only on the level, so a levelField change alone
            // (0x1) skips it.
            if ((dirtyFlags & 0x6L) != 0L) {
                if (level != null) {
                    difficult = level.getDifficult();
                    mBadgeTextValue = level.badgeText();
                    isGiftVersion = level.giftVersion();
                    levelLabel = level.getLabel();
                    value = level.getName();
                }
                // A null level or a null difficulty unboxes to 0, which hides all difficulty icons
                // and the select icon; a null gift flag counts as false.
                int difficultyJavaLangInteger = ViewDataBinding.safeUnbox(difficult);
                boolean badgeTextNotNull = (mBadgeTextValue) != null;
                boolean giftVersion = ViewDataBinding.safeUnbox(isGiftVersion);
                if ((dirtyFlags & 0x6L) != 0L) {
                    if (badgeTextNotNull) {
                        // These higher bits record the branch taken; of them, only 0x80 is tested
                        // later.
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0L) {
                    if (giftVersion) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // Icon 1 needs a difficulty above 1, and icons 2 to 5 need one above 2 to 5. For
                // example, difficulty 3 shows icons 1 and 2, hides icons 3 to 5, and shows the
                // select icon because 3 > 0.
                boolean difficultGreaterThanInteger2 = difficultyJavaLangInteger > 2;
                boolean difficultGreaterThanInteger3 = difficultyJavaLangInteger > 3;
                boolean difficultGreaterThanInteger4 = difficultyJavaLangInteger > 4;
                difficultGreaterThanInteger0 = difficultyJavaLangInteger > 0;
                boolean difficultGreaterThanInteger5 = difficultyJavaLangInteger > 5;
                boolean difficultGreaterThanInteger1 = difficultyJavaLangInteger > 1;
                // INVISIBLE keeps the badge's space in the layout when there is no badge text,
                // while the other views here use GONE.
                badgeVisibility = (badgeTextNotNull) ? View.VISIBLE : View.INVISIBLE;
                // One gift flag drives both the version icon and the version text.
                versionVisibility = (giftVersion) ? View.VISIBLE : View.GONE;
                if ((dirtyFlags & 0x6L) != 0L) {
                    if (difficultGreaterThanInteger2) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0L) {
                    if (difficultGreaterThanInteger3) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0L) {
                    if (difficultGreaterThanInteger4) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0L) {
                    if (difficultGreaterThanInteger0) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x10000L;
                    } else {
                        // Bit 0x80 marks a difficulty of 0 or less, and it alone decides below
                        // whether the level description is read.
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0L) {
                    if (difficultGreaterThanInteger5) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0L) {
                    if (difficultGreaterThanInteger1) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                difficultyIcon2Visibility = (difficultGreaterThanInteger2) ? View.VISIBLE : View.GONE;
                difficultyIcon3Visibility = (difficultGreaterThanInteger3) ? View.VISIBLE : View.GONE;
                difficultyIcon4Visibility = (difficultGreaterThanInteger4) ? View.VISIBLE : View.GONE;
                selectIconVisibility = (difficultGreaterThanInteger0) ? View.VISIBLE : View.GONE;
                difficultyIcon5Visibility = (difficultGreaterThanInteger5) ? View.VISIBLE : View.GONE;
                difficultyIcon1Visibility = (difficultGreaterThanInteger1) ? View.VISIBLE : View.GONE;
            }
            if (level != null) {
                // The level number is read for any bit in 0x7, because the selection compares it
                // with the observed field's level.
                levelLevel = level.getLevel();
            }
            if (levelField != null) {
                // A null field, or a field holding null, leaves the compared number null.
                levelC = levelField.get();
            } else {
                levelC = null;
            }
            Integer levelFieldCGetLevel = null;
            if (levelC != null) {
                levelFieldCGetLevel = levelC.getLevel();
            }
            // Boxed level numbers are compared by value
            levelLevelEqualsLevelFieldCGetLevel = (levelLevel == null) ? levelFieldCGetLevel == null : levelLevel.equals(levelFieldCGetLevel);
            if ((dirtyFlags & 0x7L) != 0L) {
                if (levelLevelEqualsLevelFieldCGetLevel) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }
            // Equal numbers give no top margin and the selected background; otherwise the margin
            // is px_10 and the background is plain. Two nulls count as equal, so a null level with
            // an empty field shows as selected.
            if (levelLevelEqualsLevelFieldCGetLevel) {
                iconTopMargin = 0.0F;
            } else {
                // getDimension returns the dimension converted to pixels as a float.
                iconTopMargin = this.iconImage.getResources().getDimension(R.dimen.px_10);
            }
            iconBackground = AppCompatResources.getDrawable(this.iconImage.getContext(), (levelLevelEqualsLevelFieldCGetLevel) ? R.drawable.horizontal_level_item_select_bg : R.drawable.horizontal_level_item_bg);
        }
        // The description is fetched only when difficulty is 0 or less, since that is the only
        // case that displays it.
        if ((dirtyFlags & 0x80L) != 0L) {
            if (level != null) {
                levelDesc = level.getDesc();
            }
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            // With a difficulty the label is shown, else the level description
            if (difficultGreaterThanInteger0) {
                nameTextValue = "难度:";
            } else {
                // When the level is null, difficulty is 0 and levelDesc stays null, so the name
                // text is cleared.
                nameTextValue = levelDesc;
            }
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            // The row container takes the select icon's visibility, so the whole row is gone when
            // difficulty is 0 or less.
            this.rootLayout.setVisibility(selectIconVisibility);
            TextViewBindingAdapter.setText(this.nameText, nameTextValue);
            TextViewBindingAdapter.setText(this.gradientText, value);
            TextViewBindingAdapter.setText(this.valueText, levelLabel);
            this.mDifficultyIcon1.setVisibility(difficultyIcon1Visibility);
            this.mDifficultyIcon2.setVisibility(difficultyIcon2Visibility);
            this.mDifficultyIcon3.setVisibility(difficultyIcon3Visibility);
            this.mDifficultyIcon4.setVisibility(difficultyIcon4Visibility);
            this.mDifficultyIcon5.setVisibility(difficultyIcon5Visibility);
            this.mVersionIcon.setVisibility(versionVisibility);
            this.mVersionText.setVisibility(versionVisibility);
            TextViewBindingAdapter.setText(this.mBadgeText, mBadgeTextValue);
            this.mBadgeText.setVisibility(badgeVisibility);
            this.mSelectIcon.setVisibility(selectIconVisibility);
        }
        // The icon margin and drawable refresh on any of the three bits, because the selection
        // depends on both inputs.
        if ((dirtyFlags & 0x7L) != 0L) {
            ViewBindingAdapters.setTopMargin(this.iconImage, iconTopMargin);
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, iconBackground);
        }
        // These values never change, so they are applied only on full invalidation: once after
        // construction and after each invalidateAll.
        if ((dirtyFlags & 0x4L) != 0L) {
            this.gradientText.setEndColor(0xff0066dd);
            this.gradientText.setStartColor(0xff14a1ff);
            // Passes the fixed badge color and three px_8 dimensions; every other argument is zero
            // or null.
            ShapeBindingAdapter.setShape(this.mBadgeText, 0, 0xffbde7ff, 0, 0.0F, 0.0F, 0.0F, 0.0F,
                    this.mBadgeText.getResources().getDimension(R.dimen.px_8), 0.0F,
                    this.mBadgeText.getResources().getDimension(R.dimen.px_8),
                    this.mBadgeText.getResources().getDimension(R.dimen.px_8), null, null, null, 0, 0, null, null,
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
    }

    @Override
    public void setLevel(com.dalbevel.model.Level level) {
        this.level = level;
        synchronized (this) {
            // Sets bit 0x2, which triggers the level-only values as well as the selection
            // comparison.
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }

    @Override
    public void setLevelField(androidx.databinding.ObservableField<com.dalbevel.model.Level> levelField) {
        // Moves the watch from the old field to the new one as local field 0, so later set() calls
        // on the new field reach onFieldChange.
        updateRegistration(0, levelField);
        this.levelField = levelField;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    private LevelItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of watched observable fields and matches the single registration in
        // setLevelField. The row container (slot 8), icon (slot 1), gradient text (slot 5) and two
        // text views (slots 7 and 6) go to the parent.
        super(bindingComponent, root, 1, (LinearLayout) bindings[8], (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[7], (LinearGradientTextView) bindings[5], (AppCompatTextView) bindings[6]);
        this.rootLayout.setTag((Object) null);
        this.iconImage.setTag((Object) null);
        this.nameText.setTag((Object) null);
        this.gradientText.setTag((Object) null);
        this.valueText.setTag((Object) null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag((Object) null);
        this.mDifficultyIcon1 = (AppCompatImageView) bindings[10];
        this.mDifficultyIcon1.setTag((Object) null);
        this.mDifficultyIcon2 = (AppCompatImageView) bindings[11];
        this.mDifficultyIcon2.setTag((Object) null);
        this.mDifficultyIcon3 = (AppCompatImageView) bindings[12];
        this.mDifficultyIcon3.setTag((Object) null);
        this.mDifficultyIcon4 = (AppCompatImageView) bindings[13];
        this.mDifficultyIcon4.setTag((Object) null);
        this.mDifficultyIcon5 = (AppCompatImageView) bindings[14];
        this.mDifficultyIcon5.setTag((Object) null);
        this.mVersionIcon = (AppCompatImageView) bindings[2];
        this.mVersionIcon.setTag((Object) null);
        this.mVersionText = (AppCompatTextView) bindings[3];
        this.mVersionText.setTag((Object) null);
        this.mBadgeText = (AppCompatTextView) bindings[4];
        this.mBadgeText.setTag((Object) null);
        this.mSelectIcon = (AppCompatImageView) bindings[9];
        this.mSelectIcon.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Each of the two accepted ids goes to its setter, and any other id returns false. The
        // ObservableField cast is unchecked, so a field holding a type other than Level fails only
        // when it is read during binding.
        if (com.zenvaro.jd100.BR.level == variableId) {
            setLevel((com.dalbevel.model.Level) variable);
        } else if (com.zenvaro.jd100.BR.levelField == variableId) {
            setLevelField((androidx.databinding.ObservableField) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
