/*
 * Binds a handouts screen to a HandoutsViewModel through a cycle of dirty flags. selectAll picks
 * the drawable shown on backIcon, the downloads list sets the delete count text and its color,
 * spaceInfo fills tabText, and one click listener goes to five views including emptyLayout.
 * Setters and LiveData callbacks only mark bits and request a rebind; executeBindings consumes
 * those bits to decide which LiveData to read and which views to write. The full-rebind bit set by
 * invalidateAll appears in every mask, so construction leads to one pass that sets every view.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateHeadLayout;
import com.zenvaro.widget.StateTextView;
import com.dalbevel.download.model.DownloadItem;
import com.dalbevel.ui.handout.HandoutsViewModel;
import app.common.ViewBindingAdapters;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.List;

public class HandoutsBinding2 extends HandoutsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Fills slots 6 to 14 of the mapBindings array; slots 0 to 5 hold the tagged views, hence the
     * count of 15 given to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_cl, 6);
        sViewsWithIds.put(R.id.course_name_tv, 7);
        sViewsWithIds.put(R.id.lesson_count_tv, 8);
        sViewsWithIds.put(R.id.line_level, 9);
        sViewsWithIds.put(R.id.level_tv, 10);
        sViewsWithIds.put(R.id.motionLayout, 11);
        sViewsWithIds.put(R.id.white_tv, 12);
        sViewsWithIds.put(R.id.horizontal_line, 13);
        sViewsWithIds.put(R.id.recyclerView, 14);
    }

    // dirty flags: 0x1 checked state, 0x2 checked list, 0x4 title text,
    // 0x8 click listener, 0x10 view model, 0x20 full rebind
    private long mDirtyFlags = -1L;

    public HandoutsBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private HandoutsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData slots: 0 for select-all, 1 for downloads and 2 for the title
        // text. Each cast must match the superclass's parameter at that position.
        super(bindingComponent, root, 3
                , (AppCompatTextView) bindings[7]
                , (StateTextView) bindings[3]
                , (StateHeadLayout) bindings[0]
                , (View) bindings[13]
                , (AppCompatTextView) bindings[8]
                , (AppCompatTextView) bindings[10]
                , (AppCompatImageView) bindings[9]
                , (MotionLayout) bindings[11]
                , (RecyclerView) bindings[14]
                , (AppCompatImageView) bindings[1]
                , (StateTextView) bindings[2]
                , (LinearLayout) bindings[5]
                , (AppCompatTextView) bindings[4]
                , (ConstraintLayout) bindings[6]
                , (View) bindings[12]
        );
        // Removes the binding tags that mapBindings relied on to find these six views.
        this.countText.setTag(null);
        this.headLayout.setTag(null);
        this.backIcon.setTag(null);
        this.actionText.setTag(null);
        this.emptyLayout.setTag(null);
        this.tabText.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        // Overwrites any pending bits with 0x20, which every mask in executeBindings includes, so
        // nothing is skipped on the next pass.
        synchronized (this) {
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the all-ones start value before the first pass.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes an observer callback by the slot it was registered on; an unknown slot returns
        // false and no rebind follows.
        switch (localFieldId) {
            case 0:
                return onChangeModelChecked((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeModelList((MutableLiveData<List<DownloadItem>>) object, fieldId);
            case 2:
                return onChangeModelTitle((MutableLiveData<SpannableStringBuilder>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelChecked(MutableLiveData<Boolean> ModelChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only fieldId 0, the id that LiveData changes are reported with, marks the list bit;
     * returning true tells the library to request a rebind.
     */
    private boolean onChangeModelList(MutableLiveData<List<DownloadItem>> ModelList, int fieldId) {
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
        // Reading and zeroing the flags under one lock means flags set by a concurrent setter or
        // callback survive for the following pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelListRed = 0;
        Drawable drawableRadioCheckedTickAndroidDrawableIcRadioRoundUncheckedModelCheckedGetValue = null;
        java.lang.String modelListString = null;
        SpannableStringBuilder modelTitleGetValue = null;
        View.OnClickListener clickListener = this.clickListener;
        HandoutsViewModel viewModel = this.viewModel;

        // Skipped entirely when only the listener bit 0x8 is set, since 0x37 leaves that bit out.
        if ((dirtyFlags & 0x37L) != 0) {

            // read ModelList
            MutableLiveData<List<DownloadItem>> modelList = null;
            // read ModelChecked
            MutableLiveData<Boolean> modelChecked = null;
            // read ModelTitle
            MutableLiveData<SpannableStringBuilder> modelTitle = null;
            // read ModelList.getValue()
            List<DownloadItem> modelListGetValue = null;
            // read ModelChecked.getValue()
            Boolean modelCheckedGetValue = null;

            if ((dirtyFlags & 0x31L) != 0) {

                // A null view model leaves modelChecked null; registering null on slot 0 removes
                // the old observer, so a replaced model no longer causes rebinds.
                if (viewModel != null) {
                    modelChecked = viewModel.getSelectAll();
                }
                updateLiveDataRegistration(0, modelChecked);

                if (modelChecked != null) {
                    modelCheckedGetValue = modelChecked.getValue();
                }

                // An unset or null value falls back to false and shows ic_radio_round_unchecked.
                boolean ModelCheckedGetValueJavaLangBooleanFalseModelCheckedGetValue = modelCheckedGetValue != null ? modelCheckedGetValue : false;
                if ((dirtyFlags & 0x31L) != 0) {
                    if (ModelCheckedGetValueJavaLangBooleanFalseModelCheckedGetValue) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }

                // checked ? ic_radio_round_checked_tick : ic_radio_round_unchecked
                drawableRadioCheckedTickAndroidDrawableIcRadioRoundUncheckedModelCheckedGetValue = ModelCheckedGetValueJavaLangBooleanFalseModelCheckedGetValue ? AppCompatResources.getDrawable(backIcon.getContext(), R.drawable.ic_radio_round_checked_tick) : AppCompatResources.getDrawable(backIcon.getContext(), R.drawable.ic_radio_round_unchecked);
            }
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    modelList = viewModel.getDownloads();
                }
                updateLiveDataRegistration(1, modelList);

                if (modelList != null) {
                    modelListGetValue = modelList.getValue();
                }

                // A null view model, LiveData or list all count as 0 items. For example, five
                // downloads give delete_number formatted with 5 in red_delete, while zero gives 0
                // in red_delete_disable.
                int modelListSize = modelListGetValue != null ? modelListGetValue.size() : 0;
                modelListString = countText.getResources().getString(R.string.delete_number, Integer.valueOf(modelListSize));

                boolean modelListNotEmpty = modelListSize > 0;
                if ((dirtyFlags & 0x32L) != 0) {
                    if (modelListNotEmpty) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }

                // non-empty ? red_delete : red_delete_disable
                modelListRed = getColorFromResource(countText, modelListNotEmpty ? R.color.red_delete : R.color.red_delete_disable);
            }
            // 0x34 is the title bit plus the view model and full-rebind bits; the title value may
            // be null and is passed to tabText as it is.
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
        // A view model change alone (0x10) does not match 0x28, so the listeners are set only on a
        // listener change or a full rebind; emptyLayout shares the same listener as the other four
        // views.
        if ((dirtyFlags & 0x28L) != 0) {
            this.countText.setOnClickListener(clickListener);
            this.headLayout.setRightOnClick(clickListener);
            this.backIcon.setOnClickListener(clickListener);
            this.actionText.setOnClickListener(clickListener);
            this.emptyLayout.setOnClickListener(clickListener);
        }
        // Each view write uses the same mask as the computation of its value, so no write uses a
        // local left at its default.
        if ((dirtyFlags & 0x31L) != 0) {
            ViewBindingAdapters.setImageTint(this.backIcon, drawableRadioCheckedTickAndroidDrawableIcRadioRoundUncheckedModelCheckedGetValue, 0);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.tabText, modelTitleGetValue);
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
    public void setViewModel(HandoutsViewModel viewModel) {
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
            setViewModel((HandoutsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
