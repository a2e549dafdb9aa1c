/*
 * Binds a card layout of thirteen views to a DialogViewModel and to one shared click listener
 * through Android data binding. Each change arrives as a property id in updateFieldDirty or
 * through one of the two setters, and it sets one bit in mDirtyFlags under a lock. requestRebind
 * then schedules executeBindings, which takes a snapshot of the bits and clears them. It reads
 * only the model values whose bits are set and writes them only to the views whose guarding mask
 * matches. Bit 41 is set by invalidateAll and appears in every mask, so it refreshes everything;
 * bit 0 marks a new model or a BindingIds.all change and appears in every mask that reads the
 * model.
 */
package app.ui.item;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.dialog4.BindingIds;
import app.dialog4.ButtonIds;
import app.dialog4.DialogColors;
import app.dialog4.DialogViewModel;
import app.dialog4.DimenIds;
import app.dialog4.DrawableIds;
import app.dialog4.ViewMarginsKt;
import androidx.appcompat.content.res.AppCompatResources;
import app.common.ShapeBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * The superclass holds the view references passed to its constructor and the mViewModel and
 * mClickListener fields that this class reads. The dirty bits below are owned by this instance and
 * guarded by its monitor.
 */
public class CardItemBinding extends CardItemBaseBinding {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views that have an id but no binding tag,
     * so that mapBindings can still place them.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // The icon view goes to slot 11, which is the last view handed to the superclass
        // constructor; iconContainer goes to slot 12, which is passed as the seventh view.
        viewsWithIds.put(ButtonIds.icon, 11);
        viewsWithIds.put(ButtonIds.iconContainer, 12);
    }
    // views
    private final ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, but the constructor's call to invalidateAll replaces this value
     * before any binding pass runs.
     */
    private long mDirtyFlags = -1L;
    /**
     * A second word of dirty bits; in this class it is only cleared and checked in
     * hasPendingBindings.
     */
    private long mDirtyFlags2 = -1L;

    /**
     * mapBindings walks the root view and fills a 13-slot array: tagged views go to the slot given
     * by their tag, and the two id-only views go to slots 11 and 12.
     */
    public CardItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, viewsWithIds));
    }
    /**
     * The 1 passed to super is the number of observable local fields; only the view model is
     * observed, as local field 0, which matches the single case in onFieldChange.
     */
    private CardItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.view.View) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            );
        // Clears the tags that mapBindings used to find each view, so later code that reads view
        // tags does not see the binding markers.
        this.actionButton.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.tertiaryButton.setTag(null);
        this.divider.setTag(null);
        this.buttonContainer.setTag(null);
        // Slot 0 is the root ConstraintLayout; it has no binding of its own, but its tag is
        // cleared like the others.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageText.setTag(null);
        this.checkboxIcon.setTag(null);
        this.checkboxText.setTag(null);
        this.titleText.setTag(null);
        // setRootTag lets the framework find this binding again from its root view.
        setRootTag(root);
        // Schedules the first full binding pass; without it the views would show only their layout
        // defaults until some property changed.
        invalidateAll();
    }

    /**
     * Assigns the flags instead of OR-ing them, so any pending bits are replaced by bit 41 alone.
     * Because bit 41 is in every guard mask, this still refreshes every view, including the
     * divider shape that nothing else triggers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20000000000L;
                mDirtyFlags2 = 0L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is still waiting for executeBindings to consume it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags2 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called when the observed model raises a property change. Only local field 0, the model, is
     * registered, so every other id returns false and no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return updateFieldDirty((app.dialog4.DialogViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each model property id to its own dirty bit and returns true so that the framework
     * requests a rebind. An unrecognised id returns false and marks nothing. Example: a change to
     * BindingIds.title sets bit 0x8; in the next pass only the title-text masks, which contain
     * 0x8, fetch and apply values.
     */
    private boolean updateFieldDirty(app.dialog4.DialogViewModel field, int fieldId) {
        // BindingIds.all sets bit 0, the same bit that setViewModel sets. Every model-reading mask
        // contains it, so every model property is fetched again.
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BindingIds.dividerMargin) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BindingIds.title) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BindingIds.titleColor) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BindingIds.titleTextSize) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BindingIds.titleMargin) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BindingIds.message) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BindingIds.messageColor) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BindingIds.messageTextSize) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BindingIds.buttonOrientation) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BindingIds.primaryStrokeWidth) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BindingIds.primaryColor) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BindingIds.primaryPressedColor) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BindingIds.primaryPressedStrokeColor) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BindingIds.primaryRadius) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BindingIds.primaryStrokeColor) {
            synchronized(this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == BindingIds.primaryText) {
            synchronized(this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == BindingIds.primaryTextColor) {
            synchronized(this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == BindingIds.primaryTextSize) {
            synchronized(this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == BindingIds.secondaryRadius) {
            synchronized(this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == BindingIds.secondaryStrokeWidth) {
            synchronized(this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == BindingIds.secondaryStrokeColor) {
            synchronized(this) {
                mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == BindingIds.secondaryPressedStrokeColor) {
            synchronized(this) {
                mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == BindingIds.secondaryColor) {
            synchronized(this) {
                mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == BindingIds.secondaryPressedColor) {
            synchronized(this) {
                mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        else if (fieldId == BindingIds.secondaryText) {
            synchronized(this) {
                mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        else if (fieldId == BindingIds.secondaryTextColor) {
            synchronized(this) {
                mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        else if (fieldId == BindingIds.secondaryTextSize) {
            synchronized(this) {
                mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        else if (fieldId == BindingIds.tertiaryRadius) {
            synchronized(this) {
                mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        else if (fieldId == BindingIds.tertiaryStrokeColor) {
            synchronized(this) {
                mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        else if (fieldId == BindingIds.tertiaryPressedStrokeColor) {
            synchronized(this) {
                mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        else if (fieldId == BindingIds.tertiaryStrokeWidth) {
            synchronized(this) {
                mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        else if (fieldId == BindingIds.tertiaryPressedColor) {
            synchronized(this) {
                mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        else if (fieldId == BindingIds.tertiaryColor) {
            synchronized(this) {
                mDirtyFlags |= 0x400000000L;
            }
            return true;
        }
        else if (fieldId == BindingIds.tertiaryText) {
            synchronized(this) {
                mDirtyFlags |= 0x800000000L;
            }
            return true;
        }
        else if (fieldId == BindingIds.tertiaryTextColor) {
            synchronized(this) {
                mDirtyFlags |= 0x1000000000L;
            }
            return true;
        }
        else if (fieldId == BindingIds.tertiaryTextSize) {
            synchronized(this) {
                mDirtyFlags |= 0x2000000000L;
            }
            return true;
        }
        else if (fieldId == BindingIds.actionButtonVisible) {
            synchronized(this) {
                mDirtyFlags |= 0x4000000000L;
            }
            return true;
        }
        else if (fieldId == BindingIds.checkboxText) {
            synchronized(this) {
                mDirtyFlags |= 0x8000000000L;
            }
            return true;
        }
        else if (fieldId == BindingIds.checked) {
            synchronized(this) {
                mDirtyFlags |= 0x10000000000L;
            }
            return true;
        }
        // A property without a bit of its own is ignored instead of forcing a full refresh.
        return false;
    }

    /**
     * Reads the model and pushes values to the views in two phases. First it computes local values
     * only for the dirty groups, then it applies them under the same masks. A value computed for a
     * group that is not dirty is never written to its view. The flag bits that are OR-ed in along
     * the way change only this local copy and are never stored back into mDirtyFlags.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a change that arrives while this
        // pass runs sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
            mDirtyFlags2 = 0L;
        }
        // Fields are read into locals once, so each pass works against a single model and listener
        // even if a setter runs during it.
        DialogViewModel viewModel = mViewModel;
        View.OnClickListener clickListener = mClickListener;
        // Starts at 1 and is cleared unless the model's checked value is a non-null true; it then
        // selects the checkbox drawable and tint.
        int checkedFlag = 1;
        int checkboxValue = 0;
        int hasPrimaryTextSize;
        int primaryColor;
        int primaryPressedColor;
        int primaryPressedStrokeColor;
        int primaryStrokeColor;
        float secondaryTextSize;
        int hasSecondaryTextSize;
        Boolean checked;
        int hasChecked;
        int hasMessageTextSize;
        int hasTitleTextSize;
        int hasTertiaryTextSize;
        int secondaryRadius;
        int secondaryStrokeWidth;
        int secondaryStrokeColor;
        int secondaryPressedStrokeColor;
        int primaryStrokeWidth;
        int primaryRadius;
        int secondaryTextColor;
        int actionButtonVisibility;
        int primaryTextVisibility;
        int tertiaryRadius;
        int tertiaryStrokeColor;
        int tertiaryPressedStrokeColor;
        int tertiaryStrokeWidth;
        int tertiaryPressedColor;
        int tertiaryColor;
        float dividerMargin;
        CharSequence title;
        int titleVisibility;
        int buttonOrientation;
        CharSequence tertiaryText;
        int tertiaryTextVisibility;
        CharSequence secondaryText;
        int secondaryTextVisibility;
        int titleColor;
        CharSequence message;
        int messageVisibility;
        CharSequence primaryText;
        int tertiaryTextColor;
        int primaryTextColor;
        int messageColor;
        CharSequence checkboxText;
        int secondaryColor;
        int secondaryPressedColor;
        float primaryTextSize;
        float messageTextSize;
        float titleMargin;
        float titleTextSize;
        float tertiaryTextSize;
        int checkboxVisibility;
        // The mask covers every bit except 0x2. When only the click listener changed, the else
        // branch fills the locals with zeros, but none of the guarded setters below fire except
        // the listener block.
        if ((0x3fffffffffdL & dirtyFlags) != 0L) {
            // Bits 20 to 25 belong to the six secondary shape properties. A change to any one of
            // them fetches all six, because applyShape needs the whole set together. A null model
            // gives zeros for all of them.
            if ((dirtyFlags & 0x20003f00001L) != 0L && viewModel != null) {
                secondaryRadius = viewModel.getSecondaryRadius();
                secondaryStrokeWidth = viewModel.getSecondaryStrokeWidth();
                secondaryStrokeColor = viewModel.getSecondaryStrokeColor();
                secondaryPressedStrokeColor = viewModel.getSecondaryPressedStrokeColor();
                secondaryColor = viewModel.getSecondaryColor();
                secondaryPressedColor = viewModel.getSecondaryPressedColor();
            } else {
                secondaryRadius = 0;
                secondaryStrokeWidth = 0;
                secondaryStrokeColor = 0;
                secondaryPressedStrokeColor = 0;
                secondaryColor = 0;
                secondaryPressedColor = 0;
            }
            // The size is fetched here and only tested for being positive; the fallback to the
            // resource dimension happens later, once it is known whether a fallback is needed.
            long primaryTextSizeFlags = dirtyFlags & 0x20000080001L;
            if (primaryTextSizeFlags != 0L) {
                if (viewModel != null) {
                    primaryTextSize = viewModel.getPrimaryTextSize();
                } else {
                    primaryTextSize = 0.0F;
                }
                // Example: a size of 14.0 sets the flag to 1 and is applied as is, while 0.0 or a
                // negative value leaves the flag at 0 and is replaced by the buttonTextSize
                // dimension.
                if (primaryTextSize > 0.0F) {
                    hasPrimaryTextSize = 1;
                } else {
                    hasPrimaryTextSize = 0;
                }
                if (primaryTextSizeFlags != 0L) {
                    dirtyFlags |= hasPrimaryTextSize != 0 ? 36028797018963968L : 18014398509481984L;
                }
            } else {
                primaryTextSize = 0.0F;
                hasPrimaryTextSize = 0;
            }
            // Bits 11 to 16 are the six primary shape properties; as with the secondary group, any
            // one of them refreshes the whole primary shape.
            if ((dirtyFlags & 0x2000001f801L) != 0L && viewModel != null) {
                primaryStrokeWidth = viewModel.getPrimaryStrokeWidth();
                primaryColor = viewModel.getPrimaryColor();
                primaryPressedColor = viewModel.getPrimaryPressedColor();
                primaryPressedStrokeColor = viewModel.getPrimaryPressedStrokeColor();
                primaryRadius = viewModel.getPrimaryRadius();
                primaryStrokeColor = viewModel.getPrimaryStrokeColor();
            } else {
                primaryStrokeWidth = 0;
                primaryColor = 0;
                primaryPressedColor = 0;
                primaryPressedStrokeColor = 0;
                primaryRadius = 0;
                primaryStrokeColor = 0;
            }
            if ((dirtyFlags & 0x20008000001L) != 0L && viewModel != null) {
                secondaryTextColor = viewModel.getSecondaryTextColor();
            } else {
                secondaryTextColor = 0;
            }
            // The primary button defaults to GONE (8) and becomes VISIBLE (0) only when
            // primaryText is non-null. The other texts compute both outcomes explicitly instead.
            primaryTextVisibility = 8;
            // Bit 38 (0x4000000000) comes from actionButtonVisible; together with bits 0 and 41 it
            // guards the action button's visibility.
            long actionButtonFlags = dirtyFlags & 0x24000000001L;
            if (actionButtonFlags != 0L) {
                boolean actionButtonVisible;
                if (viewModel != null) {
                    actionButtonVisible = viewModel.isActionButtonVisible();
                } else {
                    actionButtonVisible = false;
                }
                if (actionButtonFlags != 0L) {
                    dirtyFlags |= actionButtonVisible ? 2305843009213693952L : 1152921504606846976L;
                }
                // A null model counts as not visible, so the action button is GONE until a model
                // reports true.
                if (!actionButtonVisible) {
                    actionButtonVisibility = 8;
                } else {
                    actionButtonVisibility = 0;
                }
            } else {
                actionButtonVisibility = 0;
            }
            if ((dirtyFlags & 0x20000000041L) != 0L && viewModel != null) {
                titleMargin = viewModel.getTitleMargin();
            } else {
                titleMargin = 0.0F;
            }
            // Bits 29 to 34 are the six tertiary shape properties, fetched and applied as one
            // group.
            if ((dirtyFlags & 0x207e0000001L) != 0L && viewModel != null) {
                tertiaryRadius = viewModel.getTertiaryRadius();
                tertiaryStrokeColor = viewModel.getTertiaryStrokeColor();
                tertiaryPressedStrokeColor = viewModel.getTertiaryPressedStrokeColor();
                tertiaryStrokeWidth = viewModel.getTertiaryStrokeWidth();
                tertiaryPressedColor = viewModel.getTertiaryPressedColor();
                tertiaryColor = viewModel.getTertiaryColor();
            } else {
                tertiaryRadius = 0;
                tertiaryStrokeColor = 0;
                tertiaryPressedStrokeColor = 0;
                tertiaryStrokeWidth = 0;
                tertiaryPressedColor = 0;
                tertiaryColor = 0;
            }
            // Bit 0x4 is dividerMargin; with bit 0 it guards only the divider's top margin.
            if ((dirtyFlags & 0x20000000005L) != 0L && viewModel != null) {
                dividerMargin = viewModel.getDividerMargin();
            } else {
                dividerMargin = 0.0F;
            }
            // A null title hides the title view, and a non-null title shows it. An empty string
            // still counts as non-null and keeps it visible.
            long titleFlags = dirtyFlags & 0x20000000009L;
            if (titleFlags != 0L) {
                if (viewModel != null) {
                    title = viewModel.getTitle();
                } else {
                    title = null;
                }
                int hasTitle;
                if (title != null) {
                    hasTitle = 1;
                } else {
                    hasTitle = 0;
                }
                if (titleFlags != 0L) {
                    dirtyFlags |= hasTitle != 0 ? 562949953421312L : 281474976710656L;
                }
                if (hasTitle != 0) {
                    titleVisibility = 0;
                } else {
                    titleVisibility = 8;
                }
            } else {
                // These defaults apply only when the title group is not dirty, and in that case
                // the title setter below does not run.
                title = null;
                titleVisibility = 0;
            }
            if ((dirtyFlags & 0x20000000401L) != 0L && viewModel != null) {
                buttonOrientation = viewModel.getButtonOrientation();
            } else {
                buttonOrientation = 0;
            }
            long secondaryTextSizeFlags = dirtyFlags & 0x20010000001L;
            if (secondaryTextSizeFlags != 0L) {
                if (viewModel != null) {
                    secondaryTextSize = viewModel.getSecondaryTextSize();
                } else {
                    secondaryTextSize = 0.0F;
                }
                if (secondaryTextSize > 0.0F) {
                    hasSecondaryTextSize = 1;
                } else {
                    hasSecondaryTextSize = 0;
                }
                if (secondaryTextSizeFlags != 0L) {
                    dirtyFlags |= hasSecondaryTextSize != 0 ? 2251799813685248L : 1125899906842624L;
                }
            } else {
                secondaryTextSize = 0.0F;
                hasSecondaryTextSize = 0;
            }
            // Tertiary text follows the same rule as the title: null means GONE, and anything else
            // means VISIBLE.
            if ((dirtyFlags & 0x20800000001L) != 0L) {
                if (viewModel != null) {
                    tertiaryText = viewModel.getTertiaryText();
                } else {
                    tertiaryText = null;
                }
                if (tertiaryText == null) {
                    tertiaryTextVisibility = 8;
                } else {
                    tertiaryTextVisibility = 0;
                }
            } else {
                tertiaryText = null;
                tertiaryTextVisibility = 0;
            }
            // Secondary text decides the secondary button's visibility the same way, by whether
            // the text is null.
            long secondaryTextFlags = dirtyFlags & 0x20004000001L;
            if (secondaryTextFlags != 0L) {
                if (viewModel != null) {
                    secondaryText = viewModel.getSecondaryText();
                } else {
                    secondaryText = null;
                }
                int hasSecondaryText;
                if (secondaryText != null) {
                    hasSecondaryText = 1;
                } else {
                    hasSecondaryText = 0;
                }
                if (secondaryTextFlags != 0L) {
                    dirtyFlags |= hasSecondaryText != 0 ? 140737488355328L : 70368744177664L;
                }
                if (hasSecondaryText == 0) {
                    secondaryTextVisibility = 8;
                } else {
                    secondaryTextVisibility = 0;
                }
            } else {
                secondaryText = null;
                secondaryTextVisibility = 0;
            }
            // Bit 40 (0x10000000000) is the checked property. The checkbox icon, its text
            // visibility, the drawable and the tint all share this one mask.
            long checkedFlags = dirtyFlags & 0x30000000001L;
            if (checkedFlags != 0L) {
                if (viewModel != null) {
                    checked = viewModel.getChecked();
                } else {
                    checked = null;
                }
                // Null is a distinct state here: a null checked value hides the whole checkbox
                // row, whereas false still shows it unchecked.
                if (checked != null) {
                    hasChecked = 1;
                } else {
                    hasChecked = 0;
                }
                // The 0x200000000000 bit set for a non-null value is what the checkedFlag test
                // after this block looks for. Without it, a true value would still render as
                // unchecked.
                if (checkedFlags != 0L) {
                    if (hasChecked != 0) {
                        dirtyFlags |= 0x200000000000L;
                    } else {
                        dirtyFlags |= 0x100000000000L;
                    }
                }
                if (hasChecked == 0) {
                    checkboxVisibility = 8;
                } else {
                    checkboxVisibility = 0;
                }
            } else {
                // When the checked group is not dirty, hasChecked stays 0 and no checkbox setter
                // below runs.
                checked = null;
                hasChecked = 0;
                checkboxVisibility = 0;
            }
            if ((dirtyFlags & 0x20000000011L) != 0L && viewModel != null) {
                titleColor = viewModel.getTitleColor();
            } else {
                titleColor = 0;
            }
            if ((dirtyFlags & 0x20000000081L) != 0L) {
                if (viewModel != null) {
                    message = viewModel.getMessage();
                } else {
                    message = null;
                }
                if (message == null) {
                    messageVisibility = 8;
                } else {
                    messageVisibility = 0;
                }
            } else {
                message = null;
                messageVisibility = 0;
            }
            // Bit 0x20000 is primaryText; it guards both the primary button's text and its
            // visibility.
            if ((dirtyFlags & 0x20000020001L) != 0L) {
                if (viewModel != null) {
                    primaryText = viewModel.getPrimaryText();
                } else {
                    primaryText = null;
                }
                if (primaryText != null) {
                    primaryTextVisibility = 0;
                }
            } else {
                // This VISIBLE default is never applied, because the primary text setter uses the
                // same mask.
                primaryText = null;
                primaryTextVisibility = 0;
            }
            if ((dirtyFlags & 0x21000000001L) != 0L && viewModel != null) {
                tertiaryTextColor = viewModel.getTertiaryTextColor();
            } else {
                tertiaryTextColor = 0;
            }
            if ((dirtyFlags & 0x20000040001L) != 0L && viewModel != null) {
                primaryTextColor = viewModel.getPrimaryTextColor();
            } else {
                primaryTextColor = 0;
            }
            long messageTextSizeFlags = dirtyFlags & 0x20000000201L;
            if (messageTextSizeFlags != 0L) {
                if (viewModel != null) {
                    messageTextSize = viewModel.getMessageTextSize();
                } else {
                    messageTextSize = 0.0F;
                }
                if (messageTextSize > 0.0F) {
                    hasMessageTextSize = 1;
                } else {
                    hasMessageTextSize = 0;
                }
                if (messageTextSizeFlags != 0L) {
                    dirtyFlags |= hasMessageTextSize != 0 ? 144115188075855872L : 72057594037927936L;
                }
            } else {
                messageTextSize = 0.0F;
                hasMessageTextSize = 0;
            }
            if ((dirtyFlags & 0x20000000101L) != 0L && viewModel != null) {
                messageColor = viewModel.getMessageColor();
            } else {
                messageColor = 0;
            }
            long titleTextSizeFlags = dirtyFlags & 0x20000000021L;
            if (titleTextSizeFlags != 0L) {
                if (viewModel != null) {
                    titleTextSize = viewModel.getTitleTextSize();
                } else {
                    titleTextSize = 0.0F;
                }
                if (titleTextSize > 0.0F) {
                    hasTitleTextSize = 1;
                } else {
                    hasTitleTextSize = 0;
                }
                if (titleTextSizeFlags != 0L) {
                    dirtyFlags |= hasTitleTextSize != 0 ? 576460752303423488L : 288230376151711744L;
                }
            } else {
                titleTextSize = 0.0F;
                hasTitleTextSize = 0;
            }
            // The checkbox label text has its own bit 39, separate from checked. Its visibility,
            // however, follows checked and not whether the text is null.
            if ((dirtyFlags & 0x28000000001L) != 0L && viewModel != null) {
                checkboxText = viewModel.getCheckboxText();
            } else {
                checkboxText = null;
            }
            long tertiaryTextSizeFlags = dirtyFlags & 0x22000000001L;
            if (tertiaryTextSizeFlags != 0L) {
                if (viewModel != null) {
                    tertiaryTextSize = viewModel.getTertiaryTextSize();
                } else {
                    tertiaryTextSize = 0.0F;
                }
                if (tertiaryTextSize > 0.0F) {
                    hasTertiaryTextSize = 1;
                } else {
                    hasTertiaryTextSize = 0;
                }
                if (tertiaryTextSizeFlags != 0L) {
                    dirtyFlags |= hasTertiaryTextSize != 0 ? Long.MIN_VALUE : 4611686018427387904L;
                }
            } else {
                tertiaryTextSize = 0.0F;
                hasTertiaryTextSize = 0;
            }
        } else {
            // Only reached when the snapshot holds no model bit and no bit 41. Every setter that
            // reads these locals is guarded by a mask made of those bits, so the zeros and nulls
            // here never reach a view.
            dividerMargin = 0.0F;
            tertiaryText = null;
            checked = null;
            title = null;
            secondaryText = null;
            message = null;
            primaryText = null;
            checkboxText = null;
            primaryStrokeWidth = 0;
            primaryRadius = 0;
            tertiaryColor = 0;
            tertiaryPressedStrokeColor = 0;
            tertiaryPressedColor = 0;
            tertiaryStrokeWidth = 0;
            tertiaryRadius = 0;
            titleVisibility = 0;
            buttonOrientation = 0;
            tertiaryTextVisibility = 0;
            secondaryTextVisibility = 0;
            checkboxVisibility = 0;
            titleColor = 0;
            messageVisibility = 0;
            tertiaryTextColor = 0;
            primaryTextColor = 0;
            messageColor = 0;
            tertiaryTextSize = 0.0F;
            secondaryStrokeColor = 0;
            secondaryPressedStrokeColor = 0;
            secondaryTextColor = 0;
            actionButtonVisibility = 0;
            titleMargin = 0.0F;
            primaryTextVisibility = 0;
            tertiaryStrokeColor = 0;
            primaryTextSize = 0.0F;
            hasPrimaryTextSize = 0;
            primaryColor = 0;
            primaryPressedColor = 0;
            primaryPressedStrokeColor = 0;
            primaryStrokeColor = 0;
            secondaryColor = 0;
            secondaryPressedColor = 0;
            secondaryTextSize = 0.0F;
            hasSecondaryTextSize = 0;
            hasChecked = 0;
            messageTextSize = 0.0F;
            hasMessageTextSize = 0;
            titleTextSize = 0.0F;
            hasTitleTextSize = 0;
            hasTertiaryTextSize = 0;
            secondaryStrokeWidth = 0;
            secondaryRadius = 0;
        }
        // Example: checked is Boolean.FALSE, so the bit is set, safeUnbox gives false and
        // checkedFlag becomes 0. When checked is null the bit is absent and checkedFlag is also 0.
        if ((dirtyFlags & 0x200000000000L) == 0L || !ViewDataBinding.safeUnbox(checked)) {
            checkedFlag = 0;
        }
        // text sizes that are not positive fall back to the default dimensions
        float resolvedSecondaryTextSize = (dirtyFlags & 0x20010000001L) != 0L ? hasSecondaryTextSize == 0 ? this.secondaryButton.getResources().getDimension(DimenIds.buttonTextSize) : secondaryTextSize : 0.0F;
        // Only when the model gave no positive size does this read the buttonTextSize dimension
        // from the primary button's resources. Otherwise the fetched value is kept.
        if ((dirtyFlags & 0x20000080001L) != 0L) {
            if (hasPrimaryTextSize == 0) {
                primaryTextSize = this.primaryButton.getResources().getDimension(DimenIds.buttonTextSize);
            }
        } else {
            // Zero here is harmless, because the primary text size setter is guarded by the same
            // mask.
            primaryTextSize = 0.0F;
        }
        // The message and title sizes fall back to their own dimensions, messageTextSize and
        // titleTextSize, instead of the button dimension.
        if ((dirtyFlags & 0x20000000201L) != 0L) {
            if (hasMessageTextSize == 0) {
                messageTextSize = this.messageText.getResources().getDimension(DimenIds.messageTextSize);
            }
        } else {
            messageTextSize = 0.0F;
        }
        if ((dirtyFlags & 0x20000000021L) != 0L) {
            if (hasTitleTextSize == 0) {
                titleTextSize = this.titleText.getResources().getDimension(DimenIds.titleTextSize);
            }
        } else {
            titleTextSize = 0.0F;
        }
        // The tertiary button falls back to the same buttonTextSize dimension as the primary and
        // secondary buttons.
        if ((dirtyFlags & 0x22000000001L) != 0L) {
            if (hasTertiaryTextSize == 0) {
                tertiaryTextSize = this.tertiaryButton.getResources().getDimension(DimenIds.buttonTextSize);
            }
        } else {
            tertiaryTextSize = 0.0F;
        }
        // checkbox icon and tint follow the checked state
        long checkboxFlags = dirtyFlags & 0x30000000001L;
        // Stays null when the checked group is not dirty; in that case the checkbox setters are
        // skipped, so the icon is never cleared to null by accident.
        Drawable checkboxDrawable;
        if (checkboxFlags != 0L) {
            // checkboxValue stays 0 when checked is null, so a hidden checkbox still gets the
            // unchecked drawable and tint.
            if (hasChecked != 0) {
                checkboxValue = checkedFlag;
            }
            if (checkboxFlags != 0L) {
                long stateFlags;
                long drawableFlags;
                // These bits record the checked or unchecked outcome only in the local copy.
                if (checkboxValue != 0) {
                    stateFlags = dirtyFlags | 0x80000000000L;
                    drawableFlags = 9007199254740992L;
                } else {
                    stateFlags = dirtyFlags | 0x40000000000L;
                    drawableFlags = 4503599627370496L;
                }
                dirtyFlags = stateFlags | drawableFlags;
            }
            // The drawable is resolved through AppCompatResources from the icon's own context, so
            // vector drawables and theme attributes resolve against that view.
            if (checkboxValue != 0) {
                checkboxDrawable = AppCompatResources.getDrawable(this.checkboxIcon.getContext(), DrawableIds.checkboxChecked);
            } else {
                checkboxDrawable = AppCompatResources.getDrawable(this.checkboxIcon.getContext(), DrawableIds.checkboxUnchecked);
            }
            // From here on checkboxValue no longer means checked; it holds one of two fixed ARGB
            // color ints that are used as the icon tint below.
            if (checkboxValue != 0) {
                checkboxValue = -16740112;
            } else {
                checkboxValue = -1710357;
            }
        } else {
            checkboxDrawable = null;
        }
        // One listener instance goes to all six clickable views, so a handler has to tell them
        // apart from the View it is passed. A null listener clears the click handling on all of
        // them.
        if ((dirtyFlags & 0x20000000002L) != 0) {
            this.actionButton.setOnClickListener(clickListener);
            this.primaryButton.setOnClickListener(clickListener);
            this.secondaryButton.setOnClickListener(clickListener);
            this.tertiaryButton.setOnClickListener(clickListener);
            this.checkboxIcon.setOnClickListener(clickListener);
            this.checkboxText.setOnClickListener(clickListener);
        }
        // Applies the action button's GONE or VISIBLE state, computed from actionButtonVisible.
        if ((dirtyFlags & 0x24000000001L) != 0) {
            this.actionButton.setVisibility(actionButtonVisibility);
        }
        // Text and visibility are applied together, so a null text both clears and hides the
        // button.
        if ((dirtyFlags & 0x20000020001L) != 0) {
            TextViewBindingAdapter.setText(this.primaryButton, primaryText);
            this.primaryButton.setVisibility(primaryTextVisibility);
        }
        if ((dirtyFlags & 0x20000040001L) != 0) {
            this.primaryButton.setTextColor(primaryTextColor);
        }
        // The value is either the model's positive size or the resource dimension in pixels; a
        // size of 0 never reaches the view.
        if ((dirtyFlags & 0x20000080001L) != 0) {
            TextViewBindingAdapter.setTextSize(this.primaryButton, primaryTextSize);
        }
        // Rebuilds the primary button's background from all six shape values at once. If the group
        // is dirty but the model is null, the shape is rebuilt with zeros.
        if ((dirtyFlags & 0x2000001f801L) != 0) {
            View view = this.primaryButton;
            Resources resources = view.getResources();
            int cornerRadiusId = DimenIds.buttonCornerRadius;
            // Fill color, stroke color, stroke width and radius go in the first group, together
            // with the buttonCornerRadius dimension. A later group repeats that dimension with the
            // pressed fill and pressed stroke color and the same stroke width and radius. The
            // other positions get zeros or nulls.
            ShapeBindingAdapter.applyShape(view, 0, null, 0, 0.0F, 0.0F, 0.0F, resources.getDimension(cornerRadiusId), 0.0F, 0.0F, 0.0F, 0.0F, primaryColor, null, primaryStrokeColor,
                    primaryStrokeWidth, primaryRadius, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null,
                    null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null,
                    0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F,
                    this.primaryButton.getResources().getDimension(cornerRadiusId), 0.0F, 0.0F, 0.0F, 0.0F, primaryPressedColor, null, primaryPressedStrokeColor, primaryStrokeWidth, primaryRadius, null, null, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, null, null, null, null);
        }
        // A null secondary text both clears and hides the secondary button.
        if ((dirtyFlags & 0x20004000001L) != 0) {
            TextViewBindingAdapter.setText(this.secondaryButton, secondaryText);
            this.secondaryButton.setVisibility(secondaryTextVisibility);
        }
        if ((dirtyFlags & 0x20008000001L) != 0) {
            this.secondaryButton.setTextColor(secondaryTextColor);
        }
        // resolvedSecondaryTextSize was computed earlier with the same mask: the model's size if
        // positive, otherwise buttonTextSize from the secondary button's resources.
        if ((dirtyFlags & 0x20010000001L) != 0) {
            TextViewBindingAdapter.setTextSize(this.secondaryButton, resolvedSecondaryTextSize);
        }
        // Same shape layout as the primary button, filled from the six secondary values, with the
        // pressed colors in the later group.
        if ((dirtyFlags & 0x20003f00001L) != 0) {
            View view = this.secondaryButton;
            Resources resources = view.getResources();
            int cornerRadiusId = DimenIds.buttonCornerRadius;
            ShapeBindingAdapter.applyShape(view, 0, null, 0, 0.0F, 0.0F, 0.0F, resources.getDimension(cornerRadiusId), 0.0F, 0.0F, 0.0F, 0.0F, secondaryColor, null, secondaryStrokeColor,
                    secondaryStrokeWidth, secondaryRadius, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null,
                    null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null,
                    0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F,
                    this.secondaryButton.getResources().getDimension(cornerRadiusId), 0.0F, 0.0F, 0.0F, 0.0F, secondaryPressedColor, null, secondaryPressedStrokeColor, secondaryStrokeWidth, secondaryRadius, null, null, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, null, null, null, null);
        }
        // A null tertiary text both clears and hides the tertiary button.
        if ((dirtyFlags & 0x20800000001L) != 0) {
            TextViewBindingAdapter.setText(this.tertiaryButton, tertiaryText);
            this.tertiaryButton.setVisibility(tertiaryTextVisibility);
        }
        if ((dirtyFlags & 0x21000000001L) != 0) {
            this.tertiaryButton.setTextColor(tertiaryTextColor);
        }
        if ((dirtyFlags & 0x22000000001L) != 0) {
            TextViewBindingAdapter.setTextSize(this.tertiaryButton, tertiaryTextSize);
        }
        // Same shape layout again for the tertiary button, filled from the six tertiary values.
        if ((dirtyFlags & 0x207e0000001L) != 0) {
            View view = this.tertiaryButton;
            Resources resources = view.getResources();
            int cornerRadiusId = DimenIds.buttonCornerRadius;
            ShapeBindingAdapter.applyShape(view, 0, null, 0, 0.0F, 0.0F, 0.0F, resources.getDimension(cornerRadiusId), 0.0F, 0.0F, 0.0F, 0.0F, tertiaryColor, null,
                    tertiaryStrokeColor, tertiaryStrokeWidth, tertiaryRadius, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0,
                    null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null,
                    null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0,
                    null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F,
                    this.tertiaryButton.getResources().getDimension(cornerRadiusId), 0.0F, 0.0F, 0.0F, 0.0F, tertiaryPressedColor, null, tertiaryPressedStrokeColor, tertiaryStrokeWidth, tertiaryRadius, null, null,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, null, null, null, null);
        }
        // The divider's top margin comes from dividerMargin through ViewMarginsKt.setTopMarginDp;
        // a null model gives 0.
        if ((dirtyFlags & 0x20000000005L) != 0) {
            ViewMarginsKt.setTopMarginDp(this.divider, dividerMargin);
        }
        // only refreshed when all bindings are invalidated
        if ((dirtyFlags & 0x20000000000L) != 0) {
            View view = this.divider;
            // The fill color is read from the DialogColors.dividerColor resource through the view,
            // not from the model, which is why only bit 41 can trigger this block.
            Integer dividerColor = ViewDataBinding.getColorFromResource(view, DialogColors.dividerColor);
            // Only the fill color and the dividerCornerRadius dimension are set; there is no
            // stroke and no pressed-state values.
            ShapeBindingAdapter.applyShape(view, 0, dividerColor, 0, 0.0F, 0.0F, 0.0F, this.divider.getResources().getDimension(DimenIds.dividerCornerRadius), 0.0F, 0.0F, 0.0F,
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
        // The value is passed straight to LinearLayout.setOrientation, and a null model gives 0.
        if ((dirtyFlags & 0x20000000401L) != 0) {
            this.buttonContainer.setOrientation(buttonOrientation);
        }
        // A null message clears the message view and sets it to GONE.
        if ((dirtyFlags & 0x20000000081L) != 0) {
            TextViewBindingAdapter.setText(this.messageText, message);
            this.messageText.setVisibility(messageVisibility);
        }
        if ((dirtyFlags & 0x20000000101L) != 0) {
            this.messageText.setTextColor(messageColor);
        }
        if ((dirtyFlags & 0x20000000201L) != 0) {
            TextViewBindingAdapter.setTextSize(this.messageText, messageTextSize);
        }
        // The icon and its label are shown or hidden together, based only on whether checked is
        // null.
        if ((dirtyFlags & 0x30000000001L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.checkboxIcon, checkboxDrawable);
            this.checkboxIcon.setVisibility(checkboxVisibility);
            this.checkboxText.setVisibility(checkboxVisibility);
            // setImageTintList needs API 21 or later. On older builds the icon keeps its
            // drawable's own colors and only the image swap applies.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.checkboxIcon.setImageTintList(Converters.convertColorToColorStateList(checkboxValue));
            }
        }
        // Sets the checkbox label text; a null model or a null text leaves the label empty.
        if ((dirtyFlags & 0x28000000001L) != 0) {
            TextViewBindingAdapter.setText(this.checkboxText, checkboxText);
        }
        // Title text and visibility are applied together, so a null title hides the title view.
        if ((dirtyFlags & 0x20000000009L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
            this.titleText.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0x20000000011L) != 0) {
            this.titleText.setTextColor(titleColor);
        }
        if ((dirtyFlags & 0x20000000021L) != 0) {
            TextViewBindingAdapter.setTextSize(this.titleText, titleTextSize);
        }
        // Sets the title's top margin from titleMargin through the same margin helper as the
        // divider.
        if ((dirtyFlags & 0x20000000041L) != 0) {
            ViewMarginsKt.setTopMarginDp(this.titleText, titleMargin);
        }
    }
    /**
     * updateRegistration(0, …) subscribes to the new model as local field 0 and drops any earlier
     * one, so its property changes reach onFieldChange. Setting bit 0 then refreshes every view
     * that reads the model.
     */
    @Override
    public void setViewModel(app.dialog4.DialogViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding itself that its viewModel property changed; this is
        // separate from scheduling the view update.
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }
    /**
     * Sets only bit 0x2, so the next pass re-attaches the listener to the six clickable views and
     * reads nothing from the model.
     */
    @Override
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.clickListener);
        super.requestRebind();
    }
}
