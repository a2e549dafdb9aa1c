/*
 * Binds a download management screen to a DownloadViewModel: three of its LiveData values drive a
 * select-all icon, a delete count with its text color, and a title, and one click listener is
 * shared by four views. Setters and LiveData callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears those bits under a lock, reads and re-registers
 * only the LiveData whose bits are set, and writes only the affected views. invalidateAll sets the
 * full-rebind bit, which is in every mask, so the first pass after construction fills every view.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateConstraintLayout;
import com.zenvaro.widget.StateHeadLayout;
import com.zenvaro.widget.StateTextView;
import com.dalbevel.ui.download.DownloadViewModel;
import app.download.DownloadCourse;
import app.common.ViewBindingAdapters;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.List;

public class DownloadManageBinding extends DownloadBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5 to 9 of the array that mapBindings fills come from this id table, and slots 0 to 4
     * come from the views' binding tags, which is why mapBindings is asked for 10 slots.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.motionLayout, 5);
        sViewsWithIds.put(R.id.white_tv, 6);
        sViewsWithIds.put(R.id.horizontal_line, 7);
        sViewsWithIds.put(R.id.state_layout, 8);
        sViewsWithIds.put(R.id.recyclerView, 9);
    }

    // dirty flags: 0x1 checked state, 0x2 checked list, 0x4 title text,
    // 0x8 click listener, 0x10 view model, 0x20 full rebind
    private long mDirtyFlags = -1L;

    public DownloadManageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private DownloadManageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 passed up is the number of observed slots used below: 0 for the checked state, 1
        // for the selected list and 2 for the title.
        super(bindingComponent, root, 3
                , (StateTextView) bindings[3]
                , (StateHeadLayout) bindings[0]
                , (View) bindings[7]
                , (MotionLayout) bindings[5]
                , (RecyclerView) bindings[9]
                , (AppCompatImageView) bindings[1]
                , (StateTextView) bindings[2]
                , (AppCompatTextView) bindings[4]
                , (StateConstraintLayout) bindings[8]
                , (View) bindings[6]
        );
        // Clears the binding tags that mapBindings used to locate these views.
        this.countText.setTag(null);
        this.headLayout.setTag(null);
        this.iconView.setTag(null);
        this.actionText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns the full-rebind bit 0x20 rather than ORing it in; because 0x20 is in every
            // mask, the next executeBindings recomputes all views whatever else was pending.
            mDirtyFlags = 32L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModelChecked((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeModelList((MutableLiveData<List<DownloadCourse>>) object, fieldId);
            case 2:
                return onChangeModelTitle((MutableLiveData<SpannableStringBuilder>) object, fieldId);
        }
        return false;
    }

    /**
     * A LiveData change arrives with fieldId 0; returning true makes the library schedule a
     * rebind, and that rebind picks up the 0x1 bit set here.
     */
    private boolean onChangeModelChecked(MutableLiveData<Boolean> ModelChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelList(MutableLiveData<List<DownloadCourse>> ModelList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelTitle(MutableLiveData<SpannableStringBuilder> ModelTitle, int fieldId) {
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
        // Copying and clearing the flags in one locked step means a change that lands during this
        // pass sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelListRed = 0;
        java.lang.String modelListString = null;
        Drawable drawableRadioCheckedTickAndroidDrawableIcRadioRoundUncheckedModelCheckedGetValue = null;
        SpannableStringBuilder modelTitleGetValue = null;
        View.OnClickListener clickListener = this.clickListener;
        DownloadViewModel viewModel = this.viewModel;

        // 0x37 covers the three LiveData bits plus the view model and full-rebind bits; a
        // listener-only change (0x8) skips all reads.
        if ((dirtyFlags & 0x37L) != 0) {

            // read ModelList
            MutableLiveData<List<DownloadCourse>> modelList = null;
            // read ModelChecked
            MutableLiveData<Boolean> modelChecked = null;
            // read ModelList.getValue()
            List<DownloadCourse> modelListGetValue = null;
            // read ModelTitle
            MutableLiveData<SpannableStringBuilder> modelTitle = null;
            // read ModelChecked.getValue()
            Boolean modelCheckedGetValue = null;

            if ((dirtyFlags & 0x31L) != 0) {

                // With a null view model, modelChecked stays null, and updateLiveDataRegistration
                // with null drops the observer on slot 0, so an earlier view model's LiveData
                // stops triggering rebinds.
                if (viewModel != null) {
                    modelChecked = viewModel.getSelectAll();
                }
                updateLiveDataRegistration(0, modelChecked);

                if (modelChecked != null) {
                    modelCheckedGetValue = modelChecked.getValue();
                }

                // A null model, LiveData or value counts as unchecked, which gives the unchecked
                // drawable.
                boolean ModelCheckedGetValueJavaLangBooleanFalseModelCheckedGetValue = modelCheckedGetValue != null ? modelCheckedGetValue : false;
                if ((dirtyFlags & 0x31L) != 0) {
                    if (ModelCheckedGetValueJavaLangBooleanFalseModelCheckedGetValue) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }

                // checked ? ic_radio_round_checked_tick : ic_radio_round_unchecked
                drawableRadioCheckedTickAndroidDrawableIcRadioRoundUncheckedModelCheckedGetValue = ModelCheckedGetValueJavaLangBooleanFalseModelCheckedGetValue ? AppCompatResources.getDrawable(iconView.getContext(), R.drawable.ic_radio_round_checked_tick) : AppCompatResources.getDrawable(iconView.getContext(), R.drawable.ic_radio_round_unchecked);
            }
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    modelList = viewModel.getSelectedCourses();
                }
                updateLiveDataRegistration(1, modelList);

                if (modelList != null) {
                    modelListGetValue = modelList.getValue();
                }

                // Any null along the chain gives size 0. For example, three selected courses
                // format delete_number with 3 and color the text red_delete, while none formats it
                // with 0 and uses red_delete_disable.
                int modelListSize = modelListGetValue != null ? modelListGetValue.size() : 0;
                modelListString = countText.getResources().getString(R.string.delete_number, Integer.valueOf(modelListSize));

                boolean modelListNotEmpty = modelListSize > 0;
                if ((dirtyFlags & 0x32L) != 0) {
                    if (modelListNotEmpty) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }

                // non-empty ? red_delete : red_delete_disable
                modelListRed = getColorFromResource(countText, modelListNotEmpty ? R.color.red_delete : R.color.red_delete_disable);
            }
            if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    modelTitle = viewModel.getSpaceInfo();
                }
                updateLiveDataRegistration(2, modelTitle);

                if (modelTitle != null) {
                    modelTitleGetValue = modelTitle.getValue();
                }
            }
        }
        // 0x28 is the listener bit plus full rebind, so a view model change alone leaves the
        // listeners in place. The same listener, possibly null, goes to all four views, and
        // headLayout receives it through setRightOnClick.
        if ((dirtyFlags & 0x28L) != 0) {
            this.countText.setOnClickListener(clickListener);
            this.headLayout.setRightOnClick(clickListener);
            this.iconView.setOnClickListener(clickListener);
            this.actionText.setOnClickListener(clickListener);
        }
        // Each write is guarded by the same mask that computed its value inside the 0x37 block, so
        // no view is set from a local still at its null or 0 default.
        if ((dirtyFlags & 0x31L) != 0) {
            ViewBindingAdapters.setImageTint(this.iconView, drawableRadioCheckedTickAndroidDrawableIcRadioRoundUncheckedModelCheckedGetValue, 0);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, modelTitleGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.countText, modelListString);
            this.countText.setTextColor(modelListRed);
        }
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(111);
        super.requestRebind();
    }

    @Override
    public void setViewModel(DownloadViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(184);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        if (com.zenvaro.jd100.BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (com.zenvaro.jd100.BR.viewModel == variableId) {
            setViewModel((DownloadViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
