/*
 * Renders one section row of a video catalog and marks the row when it is the selected section.
 * Four variables feed it: title, subtitle, the row's section, and an observable that holds the
 * selected section. Each setter sets its own dirty bit and requests a rebind, and changes inside
 * the observable arrive through onFieldChange. executeBindings compares the selected section with
 * the row's section. From that result it sets the text colours and the visibility of the ring,
 * divider, image and textC. It also formats the play time for textB and applies a shape background
 * only on a full pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.zenvaro.widget.CircleBarView;
import com.dalbevel.model.video.Section;
import app.util2.TimeUtil;
import app.common.ShapeBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SectionPlayBinding extends CircleProgressBinding3 {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 8 and 9 are found by id. Slots 0 to 7 come from binding tags, giving an array of 10.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.play_iv, 8);
        sparseIntArray.put(R.id.content_layout, 9);
    }

    private final ConstraintLayout mRoot;

    /** The row's content column, indented by the section's level (the older player's catalog). */
    public final LinearLayout contentLayout;
    /**
     * Bits: 1 = selected-section observable replaced or changed, 2 = section set, 4 = subtitle
     * set, 8 = title set, 16 = full rebind.
     */
    private long mDirtyFlags;

    public SectionPlayBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private SectionPlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves observable slot 0 for the selected-section field.
        super(bindingComponent, root, 1,
            (AppCompatTextView) bindings[1], (CircleBarView) bindings[6], (View) bindings[5],
            (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[8],
            (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[7],
            (AppCompatTextView) bindings[4]);
        this.mDirtyFlags = -1L;
        // Taken from slot 9. Nothing in executeBindings touches it afterwards.
        this.contentLayout = (LinearLayout) bindings[9];
        this.textCount.setTag((Object) null);
        this.progressRing.setTag((Object) null);
        this.viewDivider.setTag((Object) null);
        this.imageA.setTag((Object) null);
        this.mRoot = (ConstraintLayout) bindings[0];
        ((ConstraintLayout) this.mRoot).setTag((Object) null);
        this.textA.setTag((Object) null);
        this.textB.setTag((Object) null);
        this.textC.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return ((mDirtyFlags != 0L));
        }
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object varObj, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only registered observable, so this is always the selected-section
                // field.
                return onChangeSectionField((ObservableField<Section>) varObj, fieldId);
        }
        return false;
    }

    private boolean onChangeSectionField(ObservableField<Section> SectionField, int fieldId) {
        // field id 0 means the whole observable changed
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            // Returning true makes the base class schedule a rebind. Other field ids leave the
            // flags alone.
            return true;
        }
        return false;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    public void setSectionObservable(@Nullable ObservableField<Section> Section) {
        // Registers the new observable in slot 0 before storing it, so changes to its content
        // trigger rebinds. The base class drops its listener from any field registered there
        // before.
        updateRegistration(0, Section);
        this.sectionObservable = Section;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    public void setSection(@Nullable Section Section) {
        this.section = Section;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(129);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        this.subtitle = Subtitle;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(174);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Section section = this.section;
        ObservableField<Section> sectionObservable = this.sectionObservable;
        String subtitle = this.subtitle;
        String title = this.title;

        boolean playTimeIsZero = false;
        int playTime = 0;
        int colorTextCount = 0;
        int colorTextA = 0;
        int colorTextB = 0;
        int selectedVisibility = 0;

        // Mask 0x13: a new section, a change of selection, or a full rebind recomputes the
        // selection styling.
        if ((dirtyFlags & 0x13L) != 0) {
            if ((dirtyFlags & 0x12L) != 0) {
                // safeUnbox turns a null play time, or a null section, into 0. That counts as
                // zero, so textB ends up empty.
                playTime = ViewDataBinding.safeUnbox(section != null ? section.getPlayTime() : null);
                playTimeIsZero = playTime == 0;
                dirtyFlags |= playTimeIsZero ? 0x4000L : 0x2000L;
            }

            Section selectedSection = sectionObservable != null ? sectionObservable.get() : null;
            // A null or empty observable means the row is not selected. Otherwise equals decides,
            // so a distinct but equal Section object also counts as selected.
            boolean sectionIsSelected = selectedSection != null ? selectedSection.equals(section) : false;
            if (sectionIsSelected) {
                dirtyFlags |= 0x40L | 0x100L | 0x400L | 0x1000L;
            } else {
                dirtyFlags |= 0x20L | 0x80L | 0x200L | 0x800L;
            }

            // Selected rows use colorPrimary for textCount, textA and textB. Unselected rows use
            // textBlackHigh for textA, textBlackMiddle for textB, and a fixed ARGB value for
            // textCount.
            colorTextCount = sectionIsSelected ? ViewDataBinding.getColorFromResource(this.textCount, R.color.colorPrimary) : 0x87000513;
            // GONE removes the ring, divider, image and textC from an unselected row's layout
            // entirely.
            selectedVisibility = sectionIsSelected ? View.VISIBLE : View.GONE;
            colorTextB = sectionIsSelected ? ViewDataBinding.getColorFromResource(this.textB, R.color.colorPrimary) : ViewDataBinding.getColorFromResource(this.textB, R.color.textBlackMiddle);
            colorTextA = ViewDataBinding.getColorFromResource(this.textA, sectionIsSelected ? R.color.colorPrimary : R.color.textBlackHigh);
        }

        // Bit 0x2000 is set above only for a non-zero play time, so formatting is skipped
        // otherwise. With 0x12 set, playTime 90 sends formatDuration(90) to textB, while playTime
        // 0 sends "".
        String playTimeFormatted = (dirtyFlags & 0x2000L) != 0 ? TimeUtil.formatDuration(playTime) : null;
        // This stays null outside a section change, but textB is only written under the same 0x12
        // mask.
        String playTimeText = (dirtyFlags & 0x12L) != 0 ? (playTimeIsZero ? "" : playTimeFormatted) : null;

        // A title change or a full rebind updates the text of textCount.
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.textCount, title);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            this.textCount.setTextColor(colorTextCount);
            this.progressRing.setVisibility(selectedVisibility);
            this.viewDivider.setVisibility(selectedVisibility);
            this.imageA.setVisibility(selectedVisibility);
            this.textA.setTextColor(colorTextA);
            this.textB.setTextColor(colorTextB);
            this.textC.setVisibility(selectedVisibility);
        }
        // Runs only on a full rebind (bit 16), so the root's background is set after construction
        // and not on every selection change.
        if ((dirtyFlags & 0x10L) != 0) {
            ShapeBindingAdapter.setShapeBackground(this.mRoot, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null,
                    null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, 570425344, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0,
                    null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null,
                    null, null, null, null);
        }
        // A subtitle change or a full rebind updates textA.
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.textA, subtitle);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.textB, playTimeText);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns true for the four known ids and false otherwise. A value for the observable id
        // that is not an ObservableField fails its cast with ClassCastException.
        boolean variableSet = true;
        if (com.zenvaro.jd100.BR.title == variableId) {
            setTitle((String) variable);
        } else if (com.zenvaro.jd100.BR.sectionObservable == variableId) {
            setSectionObservable((ObservableField) variable);
        } else if (com.zenvaro.jd100.BR.section == variableId) {
            setSection((Section) variable);
        } else if (com.zenvaro.jd100.BR.subtitle == variableId) {
            setSubtitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
