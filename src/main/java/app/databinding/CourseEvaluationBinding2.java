/*
 * Concrete binding for the course evaluation screen that keeps a character counter under the
 * comment field in step with the view model's content text. Views are found once by mapBindings,
 * which fills an 11-slot array from the root, the tagged counter view and the ids in
 * sViewsWithIds. Changes are recorded as bits in mDirtyFlags: 0x1 when the content LiveData
 * reports a change, 0x4 when a view model is set, 0x8 for a full invalidate. executeBindings
 * consumes the bits and writes the counter text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateHeadLayout;
import com.dalbevel.ui.coursefree.info.CourseEvaluationViewModel;
import com.willy.ratingbar.BaseRatingBar;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class CourseEvaluationBinding2 extends CourseEvaluationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 2 to 10 of the bindings array. Slots 0 and 1 are not listed because
     * they are found by their binding tags rather than by id.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_layout, 2);
        sViewsWithIds.put(R.id.evaluation_target_course_tv, 3);
        sViewsWithIds.put(R.id.evaluation_course_attractive_tv, 4);
        sViewsWithIds.put(R.id.evaluation_course_attractive_rb, 5);
        sViewsWithIds.put(R.id.evaluation_course_attractive_satisfaction_tv, 6);
        sViewsWithIds.put(R.id.evaluation_course_effect_tv, 7);
        sViewsWithIds.put(R.id.evaluation_course_effect_rb, 8);
        sViewsWithIds.put(R.id.evaluation_course_effect_satisfaction_tv, 9);
        sViewsWithIds.put(R.id.evaluation_course_et, 10);
    }

    /**
     * Starts with every bit set so the binding counts as pending before the constructor's
     * invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    private CourseEvaluationBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable locals, matching the single LiveData slot registered as
        // local field 0 in executeBindings.
        super(bindingComponent, root, 1
                , (BaseRatingBar) bindings[5]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[4]
                , (BaseRatingBar) bindings[8]
                , (AppCompatTextView) bindings[9]
                , (AppCompatTextView) bindings[7]
                , (AppCompatEditText) bindings[10]
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[3]
                , (StateHeadLayout) bindings[0]
                , (NestedScrollView) bindings[2]);

        // Clearing the tags that mapBindings used to find these two views leaves the tag free for
        // other uses.
        this.textSubmit.setTag(null);
        this.stateLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public CourseEvaluationBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, replacing any pending bits with the invalidate bit; 0x8
            // falls inside the 0xd mask, so the next pass still recomputes the counter.
            mDirtyFlags = 0x0008L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the content LiveData; any other id is not tracked, so false tells the
        // base class nothing needs rebinding.
        switch (localFieldId) {
            case 0:
                return onEvaluationChanged((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onEvaluationChanged(MutableLiveData<String> EvaluationChanged, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the whole-object change that LiveData reports, and setting bit 0x1
            // makes the next executeBindings recompute the counter.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x0001L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change that arrives while views
            // are being updated sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CourseEvaluationViewModel viewModel = this.viewModel;
        String viewModelEvaluationCont = null;
        LiveData<String> viewModelEvaluation = null;
        String evaluationValue = null;

        // 0xd is 0x1, 0x4 and 0x8 together, so the counter is rebuilt whenever the content
        // changes, a new view model is set or everything is invalidated.
        if ((dirtyFlags & 0xdL) != 0) {

            if (viewModel != null) {
                // read viewModel content
                viewModelEvaluation = viewModel.getContent();
            }
            // Re-registering on each pass moves the observer to the current view model's LiveData;
            // with a null view model the slot is registered with null. LiveData updates only
            // arrive while a lifecycle owner is set on the binding.
            updateLiveDataRegistration(0, viewModelEvaluation);


            if (viewModelEvaluation != null) {
                // read viewModel content value
                evaluationValue = viewModelEvaluation.getValue();
            }
            // length of the content value
            int evaluationValueLength = 0;
            if (evaluationValue != null) {
                evaluationValueLength = evaluationValue.length();
            }
            // character count shown against the 150 limit
            viewModelEvaluationCont = evaluationValueLength + "/150";
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.textSubmit, viewModelEvaluationCont);
        }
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
    public void setViewModel(CourseEvaluationViewModel Model) {
        // The field is stored before the flag is set, so the rebind triggered below reads the new
        // view model.
        this.viewModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x0004L;
        }
        notifyPropertyChanged(184);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is recognised; for any other id this returns false and
        // leaves state unchanged.
        if (com.zenvaro.jd100.BR.viewModel == variableId) {
            setViewModel((CourseEvaluationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
