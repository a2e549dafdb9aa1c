/*
 * Binds the edit mode of a download list. retryText shows a label counting the selected lessons,
 * in red once any is selected. backIcon shows a checked or unchecked radio icon for select-all,
 * and titleText shows a tip. These three values are read from LiveData on a DownloadViewModel, and
 * one listener receives clicks on retryText, backIcon and actionText. Setters and LiveData
 * callbacks only set bits in dirtyFlags and request a rebind. executeBindings reads and clears
 * those bits under one lock, then writes only the views whose bits are set.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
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

public class DownloadEditBinding extends DownloadListBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;
    static{
        // These four views have ids but no binding logic; they take slots 5 to 8 in the mapped
        // array.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.motionLayout, 5);
        viewsWithIds.put(R.id.white_tv, 6);
        viewsWithIds.put(R.id.horizontal_line, 7);
        viewsWithIds.put(R.id.recyclerView, 8);
    }

    // bits: 1 lesson list, 2 select-all flag, 4 tip text, 8 click listener, 16 view model, 32 invalidate all
    private long dirtyFlags;

    public DownloadEditBinding(DataBindingComponent bindingComponent, View root) {
        // 9 slots: 0 to 4 are the tagged views that receive bound values or need tag clearing, and
        // 5 to 8 are the id-only views listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewsWithIds));
    }

    private DownloadEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 matches the three LiveData values observed, with registration
        // ids 0, 1 and 2.
        super(bindingComponent, root, 3
                , (StateTextView) bindings[4]
                , (StateHeadLayout) bindings[0]
                , (View) bindings[7]
                , (ConstraintLayout) bindings[5]
                , (RecyclerView) bindings[8]
                , (AppCompatImageView) bindings[2]
                , (StateTextView) bindings[3]
                , (AppCompatTextView) bindings[1]
                , (View) bindings[6]);
        // -1 marks everything dirty until invalidateAll sets only the full-refresh bit.
        this.dirtyFlags = -1L;
        // Clears the binding tags that mapBindings used to find these views, now that they are
        // stored in fields.
        this.retryText.setTag(null);
        this.headLayout.setTag(null);
        this.backIcon.setTag(null);
        this.actionText.setTag(null);
        this.titleText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 32 is the full-refresh bit; every mask tested in executeBindings includes it, so
            // each view is rebound.
            this.dirtyFlags = 32L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0, 1 and 2 match the registration ids used in executeBindings; any other id reports
        // no change.
        boolean changed;
        switch(localFieldId) {
            default: {
                changed = false;
                break;
            }
            case 2: {
                changed = this.onChangeTitle((MutableLiveData) object, fieldId);
                break;
            }
            case 1: {
                changed = this.onChangeSelectedFlag((MutableLiveData) object, fieldId);
                break;
            }
            case 0: {
                changed = this.onChangeLessonList((MutableLiveData) object, fieldId);
                break;
            }
        }
        return changed;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during binding sets
            // fresh bits for the next pass instead of being lost.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        View.OnClickListener listener = this.mClickListener;
        DownloadViewModel model = this.mViewModel;
        SpannableStringBuilder tip = null;
        String deleteLabel;
        int deleteColor;
        Drawable selectDrawable;
        // 0x37 covers lessons, select-all, tip, view model and full refresh; a pass with only the
        // listener bit 8 skips every LiveData read.
        if((dirty & 0x37L) != 0L) {
            long lessonDirty = dirty & 0x31L;
            if(lessonDirty != 0L) {
                // With no view model the LiveData is null, which drops the registration and leaves
                // the count at 0.
                LiveData lessonData = model == null ? null : model.getSelectedLessons();
                // Registering under id 0 makes the library observe this LiveData and call
                // onFieldChange with id 0 when it changes; passing null unregisters it.
                this.updateLiveDataRegistration(0, lessonData);
                List lessons = lessonData == null ? null : ((List) lessonData.getValue());
                // Example: a list of 3 lessons gives count 3, a label from delete_number filled
                // with 3, and color red_delete; a null or empty list gives 0 and
                // red_delete_disable.
                int count = lessons == null ? 0 : lessons.size();
                deleteLabel = this.retryText.getResources().getString(R.string.delete_number, Integer.valueOf(count));
                boolean hasSelection = count > 0;
                if(lessonDirty != 0L) {
                    dirty |= (hasSelection ? 0x200L : 0x100L);
                }
                deleteColor = ViewDataBinding.getColorFromResource(this.retryText,
                        (hasSelection ? R.color.red_delete : R.color.red_delete_disable));
            }
            else {
                deleteLabel = null;
                deleteColor = 0;
            }

            long selectDirty = dirty & 0x32L;
            if(selectDirty != 0L) {
                LiveData selectData = model == null ? null : model.getSelectAll();
                this.updateLiveDataRegistration(1, selectData);
                Boolean selectValue = selectData == null ? null : ((Boolean) selectData.getValue());
                // A null or unset value counts as not selected, so the unchecked icon is shown.
                boolean allSelected = selectValue == null ? false : selectValue.booleanValue();
                if(selectDirty != 0L) {
                    dirty |= (allSelected ? 0x80L : 0x40L);
                }

                Context context = this.backIcon.getContext();
                // AppCompatResources also resolves vector drawables on older platform versions.
                selectDrawable = AppCompatResources.getDrawable(context, (allSelected ? R.drawable.ic_radio_round_checked_tick : R.drawable.ic_radio_round_unchecked));
            }
            else {
                selectDrawable = null;
            }

            if((dirty & 0x34L) != 0L) {
                LiveData tipData = model == null ? null : model.getSpaceInfo();
                this.updateLiveDataRegistration(2, tipData);
                // A null tip LiveData leaves tip null, which clears the text when it is applied.
                if(tipData != null) {
                    tip = (SpannableStringBuilder) tipData.getValue();
                }
            }
        }
        else {
            deleteLabel = null;
            tip = null;
            selectDrawable = null;
            deleteColor = 0;
        }

        // Bit 8 or full refresh. The same listener goes to three views, so it must tell them apart
        // by the view it receives.
        if((dirty & 0x28L) != 0L) {
            this.retryText.setOnClickListener(listener);
            this.backIcon.setOnClickListener(listener);
            this.actionText.setOnClickListener(listener);
        }

        // Each guard uses the same mask that computed the value, so a view is only written in a
        // pass that produced its value.
        if((dirty & 0x31L) != 0L) {
            TextViewBindingAdapter.setText(this.retryText, deleteLabel);
            this.retryText.setTextColor(deleteColor);
        }

        if((dirty & 0x32L) != 0L) {
            ViewBindingAdapters.setDrawable(this.backIcon, selectDrawable, 0);
        }

        if((dirty & 0x34L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, tip);
        }
    }

    /**
     * Field id 0 signals a change of the LiveData value itself; only that id sets the lesson bit
     * and reports a change.
     */
    private boolean onChangeLessonList(MutableLiveData<List<DownloadLesson>> data, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        }

        return false;
    }

    private boolean onChangeSelectedFlag(MutableLiveData<Boolean> data, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 2L;
            }

            return true;
        }

        return false;
    }

    /**
     * Despite its name, this handles the tip LiveData at local field 2 and sets bit 4.
     */
    private boolean onChangeTitle(MutableLiveData<SpannableStringBuilder> data, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 4L;
            }

            return true;
        }

        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        this.mClickListener = listener;
        synchronized(this) {
            this.dirtyFlags |= 8L;
        }

        // Notifies property observers of the change, then schedules a rebind; the bit is set first
        // so that rebind applies the new listener.
        this.notifyPropertyChanged(111);
        super.requestRebind();
    }

    @Override
    public void setViewModel(DownloadViewModel model) {
        this.mViewModel = model;
        synchronized(this) {
            // Bit 16 falls inside every LiveData mask, so a new view model causes all three
            // LiveData values to be re-registered and re-read.
            this.dirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(184);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // No included bindings exist here, so only this binding's own flags decide.
            return this.dirtyFlags != 0 ? true : false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Ids come from the app's BR class. Any other id returns false so the caller knows it was
        // not handled.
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
