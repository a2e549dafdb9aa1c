/*
 * Binds one screen's views to five ObservableInt inputs and one click handler, and redraws only
 * the parts whose inputs changed. Each setter registers its observable under a slot number,
 * records the value in a superclass field, sets a dirty bit and requests a rebind. Later changes
 * inside a registered observable come back through onFieldChange, which maps the slot to the same
 * dirty bit. executeBindings takes and clears the bits under the lock, then recomputes and writes
 * only the views tied to those bits: stroke widths, tints, text colors, group visibility and click
 * listeners. The private constructor must map every view before invalidateAll queues the first
 * pass, which writes everything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateImageView;
import com.dalbevel.widget.sketch.SketchView;

import app.common.ShapeBindingAdapter;
import androidx.databinding.adapters.Converters;

/**
 * Reads the views and variable fields it binds (countField, indexField, progressField,
 * selectedIndexField, clickListener) from CourseCardBinding2, and keeps the four views that class
 * has no field for in its own fields.
 */
public class BrushPanelBinding extends CourseCardBinding2 {

    /**
     * Null means the layout has no included layouts to bind.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that carry no binding expression to their slots, 24 to 35, in the
     * array mapBindings fills; the slots below 24 are found through the views' layout tags.
     */
    private static final SparseIntArray sViewsWithIds;
    private final AppCompatTextView mTitleText;
    /**
     * Pending-work bits, guarded by this: 1 countField, 2 indexField, 4 progressField, 16
     * selectedIndexField, 32 click handler, 64 full rebind. Every mask tested in executeBindings
     * includes 64, so a full rebind runs every block.
     */
    private long mDirtyFlags;
    private final ConstraintLayout mRootLayout;

    private final Group mGroupTop;
    private final Group mGroupBottom;


    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_rl, 24);
        sViewsWithIds.put(R.id.title_back_tv, 25);
        sViewsWithIds.put(R.id.title_tv, 26);
        sViewsWithIds.put(R.id.right_cl, 27);
        sViewsWithIds.put(R.id.hint_tv, 28);
        sViewsWithIds.put(R.id.number_tv, 29);
        sViewsWithIds.put(R.id.bottom_cl, 30);
        sViewsWithIds.put(R.id.brush_img, 31);
        sViewsWithIds.put(R.id.brush_tv, 32);
        sViewsWithIds.put(R.id.undo_img, 33);
        sViewsWithIds.put(R.id.undo_tv, 34);
        sViewsWithIds.put(R.id.sketchView, 35);
    }

    public BrushPanelBinding(DataBindingComponent bindingComponent, View view) {
        // 36 is the length of the array mapBindings returns, one slot for each index 0 to 35 that
        // the private constructor reads.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 36, sIncludes, sViewsWithIds));
    }

    /**
     * Runs for slot 0, where setCount registers countField. fieldId 0 is the whole-object change
     * that ObservableInt reports when set, so only that marks bit 1; returning true makes the base
     * class schedule a rebind, and any other fieldId is ignored.
     */
    private boolean onChangeHeadState(ObservableInt state, int id) {
        if (id == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs for slot 4, where setState registers selectedIndexField, and marks bit 16, which drives
     * the bottom-row stroke widths.
     */
    private boolean onChangeRightState(ObservableInt state, int id) {
        if (id == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs for slot 2, where setProgress registers progressField, and marks bit 4, which drives
     * the two groups' visibility.
     */
    private boolean onChangeBottomState(ObservableInt state, int id) {
        if (id == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs for slot 1, where setSelectedIndex registers indexField, and marks bit 2, which drives
     * the tints and text colors.
     */
    private boolean onChangeBrushState(ObservableInt state, int id) {
        if (id == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs for slot 3 and marks bit 8 on the same whole-object rule as the other handlers.
     */
    private boolean onChangeAccentState(ObservableInt state, int id) {
        if (id == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending bits are replaced by 64 alone; that is
            // enough because 64 is part of every mask.
            this.mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot a setter passed to updateRegistration: 0 setCount, 1
        // setSelectedIndex, 2 setProgress, 4 setState.
        switch (localFieldId) {
            case 0:
                return onChangeHeadState((ObservableInt) object, fieldId);
            case 1:
                return onChangeBrushState((ObservableInt) object, fieldId);
            case 2:
                return onChangeBottomState((ObservableInt) object, fieldId);
            case 3:
                return onChangeAccentState((ObservableInt) object, fieldId);
            case 4:
                return onChangeRightState((ObservableInt) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a change that arrives during this
            // pass sets fresh bits and is handled in the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The inputs are read once into locals so the whole pass works on the same references even
        // if a setter runs meanwhile.
        ObservableInt countInt = this.countField;
        ObservableInt indexInt = this.indexField;
        ObservableInt progressInt = this.progressField;
        View.OnClickListener callback27 = this.clickListener;
        ObservableInt selectedIndexInt = this.selectedIndexField;
        float topWidth1;
        float topWidth2;
        float topWidth3;
        float topWidth4;
        float topWidth5;
        float topWidth6;
        // The selected top option gets a visible stroke, the others none
        if ((65 & dirtyFlags) != 0) {
            // A null countField counts as 0, which matches none of 1 to 6, so all six top images
            // get a zero stroke.
            int countToInt = 0;
            if (countInt != null) {
                countToInt = countInt.get();
            }
            boolean is5 = countToInt == 5;
            boolean is2 = countToInt == 2;
            boolean is3 = countToInt == 3;
            boolean is1 = countToInt == 1;
            boolean is6 = countToInt == 6;
            boolean is4 = countToInt == 4;
            if ((65 & dirtyFlags) != 0) {
                if (is5) {
                    dirtyFlags |= 67108864;
                } else {
                    dirtyFlags |= 33554432;
                }
            }
            if ((65 & dirtyFlags) != 0) {
                if (is2) {
                    dirtyFlags |= 262144;
                } else {
                    dirtyFlags |= 131072;
                }
            }
            if ((65 & dirtyFlags) != 0) {
                if (is3) {
                    dirtyFlags |= 1024;
                } else {
                    dirtyFlags |= 512;
                }
            }
            if ((65 & dirtyFlags) != 0) {
                if (is1) {
                    dirtyFlags |= 268435456;
                } else {
                    dirtyFlags |= 134217728;
                }
            }
            if ((65 & dirtyFlags) != 0) {
                if (is6) {
                    dirtyFlags |= 16384;
                } else {
                    dirtyFlags |= 8192;
                }
            }
            if ((65 & dirtyFlags) != 0) {
                if (is4) {
                    dirtyFlags |= 1048576;
                } else {
                    dirtyFlags |= 524288;
                }
            }
            // Each width is a pixel dimension from the view's own resources. Example: count 3
            // makes topWidth3 the dp_2 size, so bannerImage is stroked; coverImage, iconImage,
            // logoImage, avatarImage and thumbImage get dp_0.
            topWidth5 = is5 ? this.avatarImage.getResources().getDimension(R.dimen.dp_2) : this.avatarImage.getResources().getDimension(R.dimen.dp_0);
            topWidth2 = is2 ? this.coverImage.getResources().getDimension(R.dimen.dp_2) : this.coverImage.getResources().getDimension(R.dimen.dp_0);
            topWidth3 = is3 ? this.bannerImage.getResources().getDimension(R.dimen.dp_2) : this.bannerImage.getResources().getDimension(R.dimen.dp_0);
            topWidth1 = is1 ? this.iconImage.getResources().getDimension(R.dimen.dp_2) : this.iconImage.getResources().getDimension(R.dimen.dp_0);
            topWidth6 = is6 ? this.thumbImage.getResources().getDimension(R.dimen.dp_2) : this.thumbImage.getResources().getDimension(R.dimen.dp_0);
            topWidth4 = is4 ? this.logoImage.getResources().getDimension(R.dimen.dp_2) : this.logoImage.getResources().getDimension(R.dimen.dp_0);
        } else {
            // These zeros never reach a view, because the top strokes are written only under the
            // same mask 65 that computed the real values.
            topWidth4 = 0.0f;
            topWidth1 = 0.0f;
            topWidth6 = 0.0f;
            topWidth3 = 0.0f;
            topWidth5 = 0.0f;
            topWidth2 = 0.0f;
        }
        int secondToolTextColor;
        int secondToolTint;
        int firstToolTint;
        int titleColorInt;
        if ((66 & dirtyFlags) != 0) {
            // A null indexField counts as 0, so every tint and text color below resolves to white.
            int indexToInt = 0;
            if (indexInt != null) {
                indexToInt = indexInt.get();
            }
            boolean is2 = indexToInt == 2;
            boolean isBrush = indexToInt == 1;
            if ((66 & dirtyFlags) != 0) {
                if (is2) {
                    dirtyFlags = dirtyFlags | 4294967296L | 68719476736L;
                } else {
                    dirtyFlags = dirtyFlags | 2147483648L | 34359738368L;
                }
            }
            if ((66 & dirtyFlags) != 0) {
                if (isBrush) {
                    dirtyFlags = dirtyFlags | 65536 | 274877906944L;
                } else {
                    dirtyFlags = dirtyFlags | 32768 | 137438953472L;
                }
            }
            // Value 2 colors footerText and closeImage buttonBlue; value 1 does the same for
            // mTitleText and arrowImage. Example: index 1 gives a blue title and arrow with a
            // white footer and close icon, and index 0 or 3 leaves all four white.
            secondToolTextColor = ViewDataBinding.getColorFromResource(this.footerText, is2 ? R.color.buttonBlue : R.color.white);
            secondToolTint = ViewDataBinding.getColorFromResource(this.closeImage, is2 ? R.color.buttonBlue : R.color.white);
            titleColorInt = ViewDataBinding.getColorFromResource(this.mTitleText, isBrush ? R.color.buttonBlue : R.color.white);
            firstToolTint = ViewDataBinding.getColorFromResource(this.arrowImage, isBrush ? R.color.buttonBlue : R.color.white);
        } else {
            // Placeholders only; the colors are applied under the same mask 66, so these zeros are
            // never written.
            titleColorInt = 0;
            firstToolTint = 0;
            secondToolTint = 0;
            secondToolTextColor = 0;
        }
        int topVisibilityInt;
        int bottomVisibilityInt;
        if ((68 & dirtyFlags) != 0) {
            // A null progressField counts as 0, which hides both groups below.
            int progressToInt = 0;
            if (progressInt != null) {
                progressToInt = progressInt.get();
            }
            boolean is22 = progressToInt == 2;
            boolean is1 = progressToInt == 1;
            if ((68 & dirtyFlags) != 0) {
                if (is22) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
            if ((68 & dirtyFlags) != 0) {
                if (is1) {
                    dirtyFlags |= 16777216;
                } else {
                    dirtyFlags |= 8388608;
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE. Example: progress 1 shows mGroupTop and hides
            // mGroupBottom, progress 2 does the opposite, and any other value hides both.
            bottomVisibilityInt = is22 ? 0 : 8;
            topVisibilityInt = is1 ? 0 : 8;
        } else {
            // Unused defaults, since visibility is written only under mask 68.
            bottomVisibilityInt = 0;
            topVisibilityInt = 0;
        }
        float bottomWidth1;
        float bottomWidth2;
        float bottomWidth3;
        float bottomWidth4;
        if ((80 & dirtyFlags) != 0) {
            // A null selectedIndexField counts as 0, so no bottom option gets a stroke. Values 1
            // to 4 stroke bottomOption1 to maskImage.
            int selectedIndexToInt = 0;
            if (selectedIndexInt != null) {
                selectedIndexToInt = selectedIndexInt.get();
            }
            boolean is3 = selectedIndexToInt == 3;
            boolean is2 = selectedIndexToInt == 2;
            boolean is1 = selectedIndexToInt == 1;
            boolean is4 = selectedIndexToInt == 4;
            if ((80 & dirtyFlags) != 0) {
                if (is3) {
                    dirtyFlags |= 1073741824;
                } else {
                    dirtyFlags |= 536870912;
                }
            }
            if ((80 & dirtyFlags) != 0) {
                if (is2) {
                    dirtyFlags |= 4194304;
                } else {
                    dirtyFlags |= 2097152;
                }
            }
            if ((80 & dirtyFlags) != 0) {
                if (is1) {
                    dirtyFlags |= 4096;
                } else {
                    dirtyFlags |= 2048;
                }
            }
            if ((80 & dirtyFlags) != 0) {
                if (is4) {
                    dirtyFlags |= 17179869184L;
                } else {
                    dirtyFlags |= 8589934592L;
                }
            }
            // Example: a selectedIndexField of 3 gives previewImage the dp_2 stroke, while
            // badgeImage, photoImage and maskImage get dp_0.
            bottomWidth3 = is3 ? this.previewImage.getResources().getDimension(R.dimen.dp_2) : this.previewImage.getResources().getDimension(R.dimen.dp_0);
            bottomWidth2 = is2 ? this.photoImage.getResources().getDimension(R.dimen.dp_2) : this.photoImage.getResources().getDimension(R.dimen.dp_0);
            bottomWidth1 = is1 ? this.badgeImage.getResources().getDimension(R.dimen.dp_2) : this.badgeImage.getResources().getDimension(R.dimen.dp_0);
            bottomWidth4 = is4 ? this.maskImage.getResources().getDimension(R.dimen.dp_2) : this.maskImage.getResources().getDimension(R.dimen.dp_0);
        } else {
            // Not written to any view; the bottom strokes are applied only under mask 80.
            bottomWidth3 = 0.0f;
            bottomWidth1 = 0.0f;
            bottomWidth4 = 0.0f;
            bottomWidth2 = 0.0f;
        }
        // Runs when the handler changed (bit 32) or on a full rebind. All sixteen views share one
        // listener instance, and a null handler is passed to them as it is.
        if ((96 & dirtyFlags) != 0) {
            this.actionLayout.setOnClickListener(callback27);
            this.subtitleText.setOnClickListener(callback27);
            this.footerLayout.setOnClickListener(callback27);
            this.coverImage.setOnClickListener(callback27);
            this.thumbImage.setOnClickListener(callback27);
            this.avatarImage.setOnClickListener(callback27);
            this.bannerImage.setOnClickListener(callback27);
            this.iconImage.setOnClickListener(callback27);
            this.logoImage.setOnClickListener(callback27);
            this.photoImage.setOnClickListener(callback27);
            this.previewImage.setOnClickListener(callback27);
            this.badgeImage.setOnClickListener(callback27);
            this.tagLayout.setOnClickListener(callback27);
            this.maskImage.setOnClickListener(callback27);
            this.nameText.setOnClickListener(callback27);
            this.commentLayout.setOnClickListener(callback27);
        }
        if ((66 & dirtyFlags) != 0) {
            // ImageView.setImageTintList exists only from API 21, so older devices keep their
            // default tint while the text colors below are still set.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.closeImage.setImageTintList(Converters.convertColorToColorStateList(secondToolTint));
                this.arrowImage.setImageTintList(Converters.convertColorToColorStateList(firstToolTint));
            }
            this.footerText.setTextColor(secondToolTextColor);
            this.mTitleText.setTextColor(titleColorInt);
        }
        // Fixed shape backgrounds, only applied on a full rebind
        if ((64 & dirtyFlags) != 0) {
            // Runs only on bit 64, and its arguments do not depend on any variable, so no later
            // change needs to repeat it.
            ShapeBindingAdapter.applyShape(this.mRootLayout, 0, -13553359, ViewDataBinding.getColorFromResource(this.mRootLayout, R.color.black), 1.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null,
                    null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0,
                    null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, null, null, null, null);
            // getColorFromResource returns an int, boxed here because applyShape takes this
            // argument as an Integer.
            Integer buttonColor = ViewDataBinding.getColorFromResource(this.nameText, R.color.buttonBlue);
            // The corner size comes from nameText's own resources, so it follows that view's
            // configuration.
            ShapeBindingAdapter.applyShape(this.nameText, 0, buttonColor, 0, 0.0F, 0.0F, 0.0F,
                    this.nameText.getResources().getDimension(R.dimen.round_btn_radius), 0.0F, 0.0F, 0.0F,
                    0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0,
                    null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0,
                    0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, null, null, null, null, null, null, null);
        }
        // A ConstraintLayout Group passes its visibility to every view it references, so these two
        // calls show or hide whole sets of views.
        if ((68 & dirtyFlags) != 0) {
            this.mGroupTop.setVisibility(topVisibilityInt);
            this.mGroupBottom.setVisibility(bottomVisibilityInt);
        }
        // Writes the widths computed under the same mask; mapping: count 1 iconImage, 2
        // coverImage, 3 bannerImage, 4 logoImage, 5 avatarImage, 6 thumbImage.
        if ((65 & dirtyFlags) != 0) {
            this.coverImage.setStrokeWidth(topWidth2);
            this.thumbImage.setStrokeWidth(topWidth6);
            this.avatarImage.setStrokeWidth(topWidth5);
            this.bannerImage.setStrokeWidth(topWidth3);
            this.iconImage.setStrokeWidth(topWidth1);
            this.logoImage.setStrokeWidth(topWidth4);
        }
        // Writes the bottom widths: selectedIndexField 1 badgeImage, 2 photoImage, 3 previewImage,
        // 4 maskImage.
        if ((dirtyFlags & 80) != 0) {
            this.photoImage.setStrokeWidth(bottomWidth2);
            this.previewImage.setStrokeWidth(bottomWidth3);
            this.badgeImage.setStrokeWidth(bottomWidth1);
            this.maskImage.setStrokeWidth(bottomWidth4);
        }
    }

    @Override
    public void setClickHandler(View.OnClickListener clickHandler) {
        // The handler is stored without updateRegistration because a listener is not observable;
        // bit 32 alone makes the next pass reattach it.
        this.clickListener = clickHandler;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(111);
        super.requestRebind();
    }

    @Override
    public void setPosition(ObservableInt selectedIndex) {
        // Only stores the value in stateField; it registers nothing, sets no dirty bit and
        // requests no rebind, and executeBindings never reads stateField.
        this.stateField = selectedIndex;
    }

    @Override
    public void setCount(ObservableInt countField) {
        // updateRegistration runs first so the listener moves from any previous observable to this
        // one; later set() calls on it then arrive as slot 0 in onFieldChange.
        updateRegistration(0, countField);
        this.countField = countField;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Tells listeners on this binding that the variable changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(115);
        super.requestRebind();
    }

    @Override
    public void setState(ObservableInt state) {
        updateRegistration(4, state);
        // setState fills selectedIndexField on slot 4 (bit 16), while setSelectedIndex fills
        // indexField on slot 1 (bit 2), so the two names point at different fields.
        this.selectedIndexField = state;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(116);
        super.requestRebind();
    }

    @Override
    public void setProgress(ObservableInt progress) {
        updateRegistration(2, progress);
        // Registered on slot 2; a later set() on progress reaches onChangeBottomState and re-runs
        // the visibility block.
        this.progressField = progress;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(154);
        super.requestRebind();
    }

    @Override
    public void setSelectedIndex(ObservableInt selectedIndex) {
        updateRegistration(1, selectedIndex);
        // Registered on slot 1; a later set() reaches onChangeBrushState and recomputes the four
        // colors.
        this.indexField = selectedIndex;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(167);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, including the lone 64 left by the constructor, counts as pending
            // work.
            return this.mDirtyFlags != 0;
        }
    }

    private BrushPanelBinding(DataBindingComponent bindingComponent, View root, Object[] boundViews) {
        // 5 is the number of observable slots, 0 to 4. Views are taken by array index and cast, so
        // the indices must match the order mapBindings uses, or a cast fails.
        super(bindingComponent, root, 5, (ConstraintLayout) boundViews[30], (AppCompatImageView) boundViews[31], (AppCompatTextView) boundViews[32], (LinearLayout) boundViews[3], (AppCompatTextView) boundViews[2], (AppCompatImageView) boundViews[8], (LinearLayout) boundViews[7], (AppCompatTextView) boundViews[9], (RelativeLayout) boundViews[24], (AppCompatTextView) boundViews[28], (AppCompatTextView) boundViews[29], (ShapeableImageView) boundViews[13], (ShapeableImageView) boundViews[17], (ShapeableImageView) boundViews[16], (ShapeableImageView) boundViews[14], (ShapeableImageView) boundViews[12], (ShapeableImageView) boundViews[15], (ConstraintLayout) boundViews[27], (ConstraintLayout) boundViews[0], (ShapeableImageView) boundViews[20], (ShapeableImageView) boundViews[21], (AppCompatImageView) boundViews[5], (ShapeableImageView) boundViews[19], (LinearLayout) boundViews[4], (ShapeableImageView) boundViews[22], (SketchView) boundViews[35], (AppCompatTextView) boundViews[1], (StateImageView) boundViews[25], (AppCompatTextView) boundViews[26], (AppCompatImageView) boundViews[33], (LinearLayout) boundViews[10], (AppCompatTextView) boundViews[34]);
        // All bits are set here, but invalidateAll at the end replaces them with 64.
        this.mDirtyFlags = -1L;
        // Clears the layout tag through which mapBindings located each bound view.
        this.actionLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.closeImage.setTag(null);
        this.footerLayout.setTag(null);
        this.footerText.setTag(null);
        // These four views come from slots 11, 18, 23 and 6 and are kept in this class's own
        // fields.
        this.mRootLayout = (ConstraintLayout) boundViews[11];
        this.mRootLayout.setTag(null);
        this.mGroupTop = (Group) boundViews[18];
        this.mGroupTop.setTag(null);
        this.mGroupBottom = (Group) boundViews[23];
        this.mGroupBottom.setTag(null);
        this.mTitleText = (AppCompatTextView) boundViews[6];
        this.mTitleText.setTag(null);
        this.coverImage.setTag(null);
        this.thumbImage.setTag(null);
        this.avatarImage.setTag(null);
        this.bannerImage.setTag(null);
        this.iconImage.setTag(null);
        this.logoImage.setTag(null);
        this.bottomLayout.setTag(null);
        this.photoImage.setTag(null);
        this.previewImage.setTag(null);
        this.arrowImage.setTag(null);
        this.badgeImage.setTag(null);
        this.tagLayout.setTag(null);
        this.maskImage.setTag(null);
        this.nameText.setTag(null);
        this.commentLayout.setTag(null);
        // Links the binding to the root view so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        // Queues the first pass with bit 64, so every block in executeBindings writes its views.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns false for ids this layout does not declare; a value of the wrong type fails the
        // cast with a ClassCastException.
        boolean variableSet = true;
        // Each branch calls the typed setter, so the dirty bit and the rebind request happen the
        // same way as in a direct call.
        if (com.zenvaro.jd100.BR.clickHandler == variableId) {
            setClickHandler((View.OnClickListener) variable);
        } else if (com.zenvaro.jd100.BR.position == variableId) {
            setPosition((ObservableInt) variable);
        } else if (com.zenvaro.jd100.BR.count == variableId) {
            setCount((ObservableInt) variable);
        } else if (com.zenvaro.jd100.BR.state == variableId) {
            setState((ObservableInt) variable);
        } else if (com.zenvaro.jd100.BR.progress == variableId) {
            setProgress((ObservableInt) variable);
        } else if (com.zenvaro.jd100.BR.selectedIndex == variableId) {
            setSelectedIndex((ObservableInt) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
