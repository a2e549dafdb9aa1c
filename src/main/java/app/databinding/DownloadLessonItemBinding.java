/*
 * Binds one downloaded-course row inside a motion layout from a DownloadCourse item. setItem
 * stores the item, raises bit 0x1 and requests a rebind. executeBindings reads the course name,
 * level name, selected state and children list, then sets the title text, a label with the child
 * count, a checked or unchecked start icon, and the visibility of the end icon and subtitle. A
 * null item leaves the title null, shows the unchecked icon, counts zero children and hides both
 * the end icon and the subtitle.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.dalbevel.download.model.DownloadLesson;

import java.util.List;

import app.common.ViewBindingAdapters;
import app.download.DownloadCourse;

public class DownloadLessonItemBinding extends MotionSpaceBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only the two side spacers and the animation spacer need id lookups, in slots 6 to 8.
        // Slots 0 to 5 hold the motion layout and the five views the constructor tags off.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.space_left, 6);
        sViewsWithIds.put(R.id.space_right, 7);
        sViewsWithIds.put(R.id.animView, 8);
    }

    private long mDirtyFlags = -1;

    public DownloadLessonItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, indexes 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DownloadLessonItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Space) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (MotionLayout) bindings[0]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (Space) bindings[6]
                , (Space) bindings[7]
        );
        this.titleView.setTag(null);
        this.iconStart.setTag(null);
        this.subtitleView.setTag(null);
        this.iconEnd.setTag(null);
        this.motionLayout.setTag(null);
        this.labelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-invalidate bit. It falls inside the 0x3 mask, so the first pass
            // binds even before an item is set.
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
    public void setItem(@Nullable DownloadCourse Item) {
        this.item = Item;
        synchronized(this) {
            // Bit 0x1 records that the item changed, and OR keeps any pending 0x2.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so the whole pass uses one item even if setItem is called
        // meanwhile.
        DownloadCourse item = this.item;
        java.lang.String itemLevelName = null;
        java.lang.String itemCourseName = null;

        Drawable DrawableStartDrawable = null;
        java.lang.String LabelViewT = null;
        int SubtitleViewVisibilityAndroidViewViewGONEIconViewVisibilityAndroidViewViewGONE = 0;

        // Runs when the item changed (0x1) or everything is invalid (0x2).
        if ((dirtyFlags & 0x3L) != 0) {

                boolean itemSelected = false;
                List<DownloadLesson> itemChildren = null;
                // With a null item the defaults above stand: not selected, no names and no
                // children.
                if (item != null) {
                    // read item.levelName
                    itemLevelName = item.getLevelName();
                    // read item.isSelected()
                    itemSelected = item.isSelected();
                    // read item.courseName
                    itemCourseName = item.getCourseName();
                    // read item.children
                    itemChildren = item.getChildren();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemSelected) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read item.selected ? checked drawable : unchecked drawable
                DrawableStartDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(iconStart.getContext(), ((itemSelected) ? (R.drawable.ic_radio_round_checked_tick):(R.drawable.ic_radio_round_unchecked)));
                // read TextUtils.isEmpty(item.levelName)
                boolean levelNameIsNullOrEmpty = TextUtils.isEmpty(itemLevelName);
            if((dirtyFlags & 0x3L) != 0) {
                if(levelNameIsNullOrEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read item.children.size(), 0 without children
                int itemChildrenSizeInt0 = 0;
                // A null children list counts as zero, so the label shows 0 instead of failing.
                if (itemChildren != null) { itemChildrenSizeInt0 = itemChildren.size(); }
                // GONE when the level name is null or empty: levelName "" hides the end icon and
                // subtitle, while any non-empty name shows them.
                int GetLevelNameViewGONEViewVISIBLE = levelNameIsNullOrEmpty ? View.GONE : View.VISIBLE;
                // Formats the download_number string with the child count. For example, a course
                // with three children passes 3 into the string.
                LabelViewT = labelView.getResources().getString(R.string.download_number, itemChildrenSizeInt0);

                // A single visibility value drives both the end icon and the subtitle, so they
                // always show or hide together.
                SubtitleViewVisibilityAndroidViewViewGONEIconViewVisibilityAndroidViewViewGONE = GetLevelNameViewGONEViewVISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, LabelViewT);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemCourseName);
            // Sets the start icon through the app's adapter, passing the drawable chosen above
            // from the selection state.
            ViewBindingAdapters.setImageTint(this.iconStart, DrawableStartDrawable, 0);
            this.iconEnd.setVisibility(SubtitleViewVisibilityAndroidViewViewGONEIconViewVisibilityAndroidViewViewGONE);
            this.subtitleView.setVisibility(SubtitleViewVisibilityAndroidViewViewGONEIconViewVisibilityAndroidViewViewGONE);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        if (com.zenvaro.jd100.BR.item == variableId) {
            // A value of another type makes this cast throw ClassCastException.
            setItem((DownloadCourse) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
