/*
 * Concrete binding that pushes LiveData values from a DownloadViewModel, plus a click listener,
 * into the views of its layout. Setters and LiveData callbacks only record changes as bits in
 * mDirtyFlags under the instance lock. executeBindings later takes and clears those bits and
 * re-reads each LiveData whose own bit, the view-model bit or the full-rebind bit is set. It
 * re-registers each one under a fixed local id and then writes only the affected views. The
 * LiveData ids 0 to 3 tie updateLiveDataRegistration, onFieldChange and the dirty bits 0x1 to 0x8
 * together, so all three must change together.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ViewBindingAdapters;
import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateHeadLayout;
import com.zenvaro.widget.StateTextView;
import com.dalbevel.download.model.DownloadLesson;
import com.dalbevel.ui.download.DownloadViewModel;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.List;

public class DownloadManageBinding2 extends DownloadBinding2  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to slots in the bindings array. Slots 6 to 13 are filled from these ids, and
     * the constructor reads slots 0 to 13.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.name_cl, 6);
        sViewsWithIds.put(R.id.course_name_tv, 7);
        sViewsWithIds.put(R.id.line_level, 8);
        sViewsWithIds.put(R.id.level_tv, 9);
        sViewsWithIds.put(R.id.motionLayout, 10);
        sViewsWithIds.put(R.id.white_tv, 11);
        sViewsWithIds.put(R.id.horizontal_line, 12);
        sViewsWithIds.put(R.id.recyclerView, 13);
    }

    /**
     * Bits: 0x1 selectedCount, 0x2 lessons, 0x4 allChecked, 0x8 titleTextView, 0x10 clickListener,
     * 0x20 viewModel, 0x40 full rebind. The field starts with every bit set, and the constructor's
     * call to J() replaces that with 0x40.
     */
    private long mDirtyFlags = -1L;

    public DownloadManageBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includes, sViewsWithIds));
    }

    private DownloadManageBinding2(DataBindingComponent bindingComponent,
                                   View root,
                                   Object[] bindings) {
        // The 4 is the number of LiveData slots this binding registers, ids 0 to 3. Each cast must
        // match the view type at its slot, or construction throws ClassCastException.
        super(bindingComponent, root, 4
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[1]
                , (StateTextView) bindings[4]
                , (StateHeadLayout) bindings[0]
                , (View) bindings[12]
                , (AppCompatTextView) bindings[9]
                , (AppCompatImageView) bindings[8]
                , (MotionLayout) bindings[10]
                , (ConstraintLayout) bindings[6]
                , (RecyclerView) bindings[13]
                , (AppCompatImageView) bindings[2]
                , (StateTextView) bindings[3]
                , (AppCompatTextView) bindings[5]
                , (View) bindings[11]);
        // Clears the tags on the six views this binding writes to; setRootTag then links the root
        // view to this binding.
        this.subtitleTextView.setTag(null);
        this.stateTextView.setTag(null);
        this.headLayout.setTag(null);
        this.secondImageView.setTag(null);
        this.secondStateTextView.setTag(null);
        this.titleTextView.setTag(null);
        setRootTag(root);
        // Marks everything dirty and requests the first bind, so the views get values before any
        // setter is called.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only 0x40 is enough, because every mask tested in executeBindings includes
            // 0x40.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit, including the full-rebind bit, means executeBindings has not yet
            // run for some change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration, so the cases 0 to 3 must
        // stay in step with the ids used in executeBindings; any other id is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeSelectedCount((MutableLiveData<Integer>) object, fieldId);
            case 1:
                return onChangeLessons((MutableLiveData<List<DownloadLesson>>) object, fieldId);
            case 2:
                return onChangeAllChecked((MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeSelectedText((MutableLiveData<SpannableStringBuilder>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSelectedCount(MutableLiveData<Integer> LiveData, int fieldId) {
        // A fieldId of 0 means the whole LiveData value changed. Returning true tells the caller
        // that a rebind is needed; other field ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x1 feeds the text of subtitleTextView.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLessons(MutableLiveData<List<DownloadLesson>> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x2 feeds the delete text and colour on stateTextView.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAllChecked(MutableLiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x4 feeds the drawable on secondImageView.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectedText(MutableLiveData<SpannableStringBuilder> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x8 feeds the text of titleTextView.
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change that arrives during binding sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the fields once means the whole pass uses a single listener and a single view
        // model.
        View.OnClickListener clickListener = this.clickListener;
        DownloadViewModel viewModel = this.viewModel;
        String deleteNumberString;
        int deleteTextColor;
        SpannableStringBuilder viewModelSelectedTextGetValue;
        Drawable allCheckedDrawable;
        String totalNumberString;
        // 0x6f covers the four LiveData bits plus the view-model and full-rebind bits. A pass
        // caused only by setClickListener skips all of this block: 0x10 & 0x6f is 0.
        if ((dirtyFlags & 0x6fL) != 0) {
            // The value comes from getLessonCount(). With a null view model, null is registered,
            // which drops any earlier observer at id 0.
            if ((dirtyFlags & 0x61L) != 0) {
                // read viewModel.selectedCount
                LiveData<Integer> viewModelSelectedCount = null;
                if (viewModel != null) {
                    viewModelSelectedCount = viewModel.getLessonCount();
                }
                // Registering before calling getValue() means later changes to this LiveData come
                // back through onFieldChange as id 0. A null count is passed to the format as a
                // null argument.
                updateLiveDataRegistration(0, viewModelSelectedCount);
                // read viewModel.selectedCount.getValue()
                Integer viewModelSelectedCountGetValue = (viewModelSelectedCount != null) ? viewModelSelectedCount.getValue() : null;
                // read @string/total_number
                totalNumberString = subtitleTextView.getResources().getString(R.string.total_number,
                        viewModelSelectedCountGetValue);
            } else {
                totalNumberString = null;
            }
            // Example: after setViewModel, dirtyFlags is 0x20, and 0x20 & 0x62 is nonzero, so the
            // list is re-read along with the other three values.
            long lessonsFlags = dirtyFlags & 0x62L;
            if (lessonsFlags != 0) {
                // read viewModel.lessons
                LiveData<List<DownloadLesson>> viewModelLessonsData = null;
                if (viewModel != null) {
                    viewModelLessonsData = viewModel.getSelectedLessons();
                }
                updateLiveDataRegistration(1, viewModelLessonsData);
                List<DownloadLesson> viewModelLessons = (viewModelLessonsData != null) ? viewModelLessonsData.getValue() : null;
                // A missing LiveData or a null list counts as zero lessons.
                int lessonsSize = (viewModelLessons != null) ? viewModelLessons.size() : 0;
                // read @string/delete_number
                deleteNumberString = stateTextView.getResources().getString(R.string.delete_number,
                        Integer.valueOf(lessonsSize));
                // Example: three lessons give the delete text formatted with 3 and the red_delete
                // colour; zero lessons give red_delete_disable.
                boolean hasLessons = lessonsSize > 0;
                if (lessonsFlags != 0) {
                    if (hasLessons) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // read lessons size > 0 ? @color/red_delete : @color/red_delete_disable
                deleteTextColor = ViewDataBinding.getColorFromResource(stateTextView,
                        hasLessons ? R.color.red_delete : R.color.red_delete_disable);
            } else {
                deleteTextColor = 0;
                deleteNumberString = null;
            }
            long allCheckedFlags = dirtyFlags & 0x64L;
            if (allCheckedFlags != 0) {
                // read viewModel.allChecked
                LiveData<Boolean> viewModelAllCheckedData = null;
                if (viewModel != null) {
                    viewModelAllCheckedData = viewModel.getSelectAll();
                }
                updateLiveDataRegistration(2, viewModelAllCheckedData);
                Boolean viewModelAllCheckedGetValue = (viewModelAllCheckedData != null) ? viewModelAllCheckedData.getValue() : null;
                // A null Boolean or a missing LiveData counts as not all checked, which selects
                // the unchecked drawable.
                boolean viewModelAllChecked = (viewModelAllCheckedGetValue != null) ? viewModelAllCheckedGetValue : false;
                if (allCheckedFlags != 0) {
                    if (viewModelAllChecked) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // read viewModel.allChecked ? @drawable/ic_radio_round_checked_tick : @drawable/ic_radio_round_unchecked
                allCheckedDrawable = AppCompatResources.getDrawable(secondImageView.getContext(), viewModelAllChecked ? R.drawable.ic_radio_round_checked_tick : R.drawable.ic_radio_round_unchecked);
            } else {
                allCheckedDrawable = null;
            }
            // The text comes from getSpaceInfo() and is passed to the view unchanged.
            if ((dirtyFlags & 0x68L) != 0) {
                // read viewModel.selectedText
                LiveData<SpannableStringBuilder> viewModelSelectedText = null;
                if (viewModel != null) {
                    viewModelSelectedText = viewModel.getSpaceInfo();
                }
                updateLiveDataRegistration(3, viewModelSelectedText);
                // read viewModel.selectedText.getValue()
                viewModelSelectedTextGetValue = (viewModelSelectedText != null) ? viewModelSelectedText.getValue() : null;
            } else {
                viewModelSelectedTextGetValue = null;
            }
        } else {
            // These defaults are never written to a view. Every update block below tests a mask
            // inside 0x6f, so none of them runs when this branch is taken.
            allCheckedDrawable = null;
            viewModelSelectedTextGetValue = null;
            deleteTextColor = 0;
            totalNumberString = null;
            deleteNumberString = null;
        }

        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleTextView, totalNumberString);
        }

        // 0x50 is the click-listener bit plus the full-rebind bit. The same listener goes to three
        // views and to headLayout through setRightOnClick; a null listener is passed on as null.
        if ((dirtyFlags & 0x50L) != 0) {
            this.stateTextView.setOnClickListener(clickListener);
            this.headLayout.setRightOnClick(clickListener);
            this.secondImageView.setOnClickListener(clickListener);
            this.secondStateTextView.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.stateTextView, deleteNumberString);
            this.stateTextView.setTextColor(deleteTextColor);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            ViewBindingAdapters.setDrawable(this.secondImageView, allCheckedDrawable, 0);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.titleTextView, viewModelSelectedTextGetValue);
        }
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // The field is written before the bit is set and the rebind is requested, so the pass that
        // follows sees the new listener.
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(111);
        super.requestRebind();
    }

    @Override
    public void setViewModel(DownloadViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Setting 0x20 makes the next pass re-read and re-register all four LiveData sources
            // from the new view model.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(184);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns false for ids this layout does not declare, so callers can tell the variable was
        // not taken. A value of the wrong type fails the cast with ClassCastException.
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
