/*
 * Concrete binding for an offline-download layout. It resolves the layout's views once, then keeps
 * them in step with a click listener and with a DownloadViewModel's three LiveData values: a
 * select-all flag, the selected course list and a space-info text. Setters and LiveData change
 * callbacks record what changed as bits in mDirtyFlags. executeBindings then snapshots and clears
 * those bits and updates only the views whose inputs changed. Each access to mDirtyFlags after
 * construction is synchronized on the binding, so changes marked while a pass runs wait for the
 * next pass.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dalbevel.ui.download.DownloadViewModel;

import app.common.ViewBindingAdapters;
import app.download.DownloadCourse;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.List;

/**
 * Reads and writes the fields deleteText, headLayout, stateImage, iconImage, countText, tipText,
 * clickListener and viewModel, which it inherits from CourseDownloadBinding.
 */
public class OfflineDownloadBinding extends CourseDownloadBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps views that carry only an id to their slot in the bindings array. Slots 6 to 12 are
        // filled here; slots 0 to 5 hold the six views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zenvaro.jd100.R.id.offline_bg, 6);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.offline_tip_tv, 7);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.bottom_barrier, 8);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.motionLayout, 9);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.white_tv, 10);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.horizontal_line, 11);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.recyclerView, 12);
    }
    // bits 0-2: view model live data, bit 3: click listener, bit 4: view model, bit 5: rebind all
    private long mDirtyFlags = -1;

    public OfflineDownloadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array: six tagged views plus the seven id-only views in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private OfflineDownloadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData slots this binding observes, matching localFieldId 0 to 2 in
        // onFieldChange. Each cast takes a view from its bindings slot in the order the superclass
        // constructor expects.
        super(bindingComponent, root, 3
                , (androidx.constraintlayout.widget.Barrier) bindings[8]
                , (com.zenvaro.widget.StateTextView) bindings[4]
                , (com.zenvaro.widget.StateHeadLayout) bindings[0]
                , (android.view.View) bindings[11]
                , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[9]
                , (android.view.View) bindings[6]
                , (com.zenvaro.widget.StateImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[12]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (com.zenvaro.widget.StateTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (android.view.View) bindings[10]
        );
        // Clears the binding tags mapBindings used to find these views, so the tags do not stay on
        // them.
        this.deleteText.setTag(null);
        this.headLayout.setTag(null);
        this.stateImage.setTag(null);
        this.iconImage.setTag(null);
        this.countText.setTag(null);
        this.tipText.setTag(null);
        // Marks the root with this binding so it can be found from the root view later.
        setRootTag(root);
        // Schedules the first full bind; nothing from the view model is shown until that pass
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 alone matches every mask in executeBindings (0x37, 0x31, 0x32, 0x34 and 0x28
            // all contain it), so every view is refreshed. Assigning rather than OR-ing drops
            // pending bits, but the full pass covers them.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a pass is owed; only this binding's own flags are checked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // The field is stored before the flag is set, so the next pass reads the new listener.
        this.clickListener = ClickListener;
        synchronized (this) {
            // 0x8 matches only the 0x28 block, so a new listener rewires the five click targets
            // and leaves the text, colour and icon alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(111);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.dalbevel.ui.download.DownloadViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x10 matches all three LiveData masks (0x31, 0x32, 0x34) but not 0x28. A new view
            // model therefore re-reads and re-registers select-all, selected courses and space
            // info without touching the listeners.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(184);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 is select-all, 1 is the
        // selected courses and 2 is the space info. Returning false for any other slot means
        // nothing needs rebinding.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelList((androidx.lifecycle.MutableLiveData<java.util.List<app.download.DownloadCourse>>) object, fieldId);
            case 2:
                return onChangeViewModelBuilder((androidx.lifecycle.MutableLiveData<android.text.SpannableStringBuilder>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelChecked, int fieldId) {
        // fieldId 0 means the whole LiveData value changed; only then is 0x1 set and true
        // returned, so a rebind follows.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelList(androidx.lifecycle.MutableLiveData<java.util.List<app.download.DownloadCourse>> ViewModelList, int fieldId) {
        // Same rule for the selected-courses slot, marking 0x2.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelBuilder(androidx.lifecycle.MutableLiveData<android.text.SpannableStringBuilder> ViewModelBuilder, int fieldId) {
        // Same rule for the space-info slot, marking 0x4.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes marked during this pass set fresh bits
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once into locals, so a single pass uses one consistent listener
        // and view model.
        android.view.View.OnClickListener clickListener = this.clickListener;
        DownloadViewModel viewModel = this.viewModel;
        SpannableStringBuilder viewModelSpaceInfoGetValue = null;
        Drawable viewModelSelectAllDrawable = null;
        String viewModelSelectedCoursesText = null;
        int viewModelSelectedCoursesColor = 0;

        // 0x37 is the union of the three LiveData masks; skipping this block for a listener-only
        // change (0x8) avoids touching the view model.
        if ((dirtyFlags & 0x37L) != 0) {
            // 0x31 is set by the select-all LiveData (0x1), the view model (0x10) or a full rebind
            // (0x20).
            long selectAllDirtyFlags = dirtyFlags & 0x31L;
            if (selectAllDirtyFlags != 0) {
                LiveData<Boolean> viewModelSelectAll = null;
                if (viewModel != null) {
                    // With no view model the LiveData stays null. Registering null in slot 0 drops
                    // any earlier observation, and the icon falls back to unchecked.
                    viewModelSelectAll = viewModel.getSelectAll();
                }
                updateLiveDataRegistration(0, viewModelSelectAll);
                Boolean viewModelSelectAllGetValue = null;
                if (viewModelSelectAll != null) {
                    viewModelSelectAllGetValue = viewModelSelectAll.getValue();
                }
                // A null value counts as false, so an unset select-all shows the unchecked icon.
                boolean viewModelSelectAllIsTrue = viewModelSelectAllGetValue != null ? viewModelSelectAllGetValue : false;
                if (selectAllDirtyFlags != 0) {
                    dirtyFlags |= viewModelSelectAllIsTrue ? 0x80L : 0x40L;
                }
                Context iconViewContext = iconImage.getContext();
                // true picks ic_radio_round_checked_tick; false or null picks
                // ic_radio_round_unchecked. The drawable is loaded with the icon's own context.
                viewModelSelectAllDrawable = AppCompatResources.getDrawable(iconViewContext, viewModelSelectAllIsTrue
                        ? com.zenvaro.jd100.R.drawable.ic_radio_round_checked_tick
                        : com.zenvaro.jd100.R.drawable.ic_radio_round_unchecked);
            }
            // 0x32 is set by the selected-courses LiveData (0x2), the view model or a full rebind.
            long selectedCoursesDirtyFlags = dirtyFlags & 0x32L;
            if (selectedCoursesDirtyFlags != 0) {
                LiveData<List<DownloadCourse>> viewModelSelectedCourses = null;
                if (viewModel != null) {
                    viewModelSelectedCourses = viewModel.getSelectedCourses();
                }
                updateLiveDataRegistration(1, viewModelSelectedCourses);
                List<DownloadCourse> viewModelSelectedCoursesGetValue = null;
                if (viewModelSelectedCourses != null) {
                    viewModelSelectedCoursesGetValue = viewModelSelectedCourses.getValue();
                }
                // A null list counts as size 0.
                int viewModelSelectedCoursesSize = 0;
                if (viewModelSelectedCoursesGetValue != null) {
                    viewModelSelectedCoursesSize = viewModelSelectedCoursesGetValue.size();
                }
                // Example: three selected courses format delete_number with 3 and, being more than
                // zero, pick red_delete. An empty or null list gives 0 and red_delete_disable.
                viewModelSelectedCoursesText = deleteText.getResources()
                        .getString(com.zenvaro.jd100.R.string.delete_number, viewModelSelectedCoursesSize);
                boolean viewModelSelectedCoursesNotEmpty = viewModelSelectedCoursesSize > 0;
                if (selectedCoursesDirtyFlags != 0) {
                    dirtyFlags |= viewModelSelectedCoursesNotEmpty ? 0x200L : 0x100L;
                }
                viewModelSelectedCoursesColor = getColorFromResource(deleteText, viewModelSelectedCoursesNotEmpty
                        ? com.zenvaro.jd100.R.color.red_delete
                        : com.zenvaro.jd100.R.color.red_delete_disable);
            }
            // 0x34 is set by the space-info LiveData (0x4), the view model or a full rebind. The
            // SpannableStringBuilder is passed on as is, and is null when there is no view model
            // or no value.
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<SpannableStringBuilder> viewModelSpaceInfo = null;
                if (viewModel != null) {
                    viewModelSpaceInfo = viewModel.getSpaceInfo();
                }
                updateLiveDataRegistration(2, viewModelSpaceInfo);
                if (viewModelSpaceInfo != null) {
                    viewModelSpaceInfoGetValue = viewModelSpaceInfo.getValue();
                }
            }
        }
        // Runs for 0x8 or a full rebind. One listener serves all five targets, and a null listener
        // is set too, clearing earlier handlers.
        if ((dirtyFlags & 0x28L) != 0) {
            this.deleteText.setOnClickListener(clickListener);
            this.headLayout.setRightOnClick(clickListener);
            this.stateImage.setOnClickListener(clickListener);
            this.iconImage.setOnClickListener(clickListener);
            this.countText.setOnClickListener(clickListener);
        }
        // Each view is written only when its mask matched, so these locals are used only after the
        // block with the same mask has computed them.
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.deleteText, viewModelSelectedCoursesText);
            this.deleteText.setTextColor(viewModelSelectedCoursesColor);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            ViewBindingAdapters.setImageDrawable(this.iconImage, viewModelSelectAllDrawable, 0);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.tipText, viewModelSpaceInfoGetValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns true only for the two variables this layout declares; any other id leaves the
        // binding untouched. A variable of the wrong type fails its cast with ClassCastException.
        boolean variableSet = true;
        if (com.zenvaro.jd100.BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else if (com.zenvaro.jd100.BR.viewModel == variableId) {
            setViewModel((com.dalbevel.ui.download.DownloadViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
