/*
 * Binds one row of a learning-progress list. The row's StepItem supplies the step, its name and
 * whether the row is first or last, and the shared LearnProgressUiState supplies an observable
 * current step. executeBindings derives a StepState from these two steps through StepStateUtils
 * and applies it to the background, color, line and text views through LearnProgressViews. Because
 * the binding observes the ui state's step field, a change there restyles the row without setting
 * the variables again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalbevel.model.video.LearnStep;
import ui.learnprogress.LearnProgressItem;
import ui.learnprogress.LearnProgressUiState;
import ui.learnprogress.LearnProgressViews;
import ui.learnprogress.StepStateUtils;

public class LearnStepBinding extends LearnStepBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Input bits: 1 means the observed step field changed, 2 means section set, 4 means item
     * listener set, and 8 means full invalidate. Bits 16 to 128 are written during a pass to
     * record the first and last branches.
     */
    private long dirtyFlags = -1L;

    protected LearnProgressItem.StepItem itemListener;

    protected LearnProgressUiState section;
    static {
        includes = null;
        viewsWithIds = null;
    }

    /**
     * Only fieldId 0 marks the step field dirty and reports the change as handled; any other field
     * id returns false.
     */
    private boolean onChangeLearnStep(ObservableField<LearnStep> Section, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public LearnStepBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 5 slots: the root at 0 and the four views at 1 to 4. All are found through
        // binding tags, since no ids are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :return onChangeLearnStep((ObservableField<LearnStep>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LearnProgressUiState stateUiState = this.section;
        ObservableField<LearnStep> stateStep1 = null;
        LearnProgressItem.StepItem stepItem = this.itemListener;
        boolean isFirstItem6 = false;
        int visibility9 = 0;
        boolean isLastItem7 = false;
        int visibility8 = 0;
        com.dalbevel.ui.play.base.view.learnprogress.StepState state3 = null;
        // Mask 0x0f means any input bit recomputes the step state, because that state depends on
        // both the item and the current step.
        long dirtyFlags2 = dirtyFlags & 0x0fL;
        java.lang.String stepName2 = null;
        if (dirtyFlags2 != 0) {
            if (stateUiState != null) {
                stateStep1 = stateUiState.getStepField();
            }
            // Registering on every pass moves the observer to the current section's step field.
            // With no section, null is registered for slot 0.
            updateRegistration(0, stateStep1);
            com.dalbevel.ui.play.base.view.learnprogress.LearnProgressStep learnStep1 = null;
            if (stepItem != null) {
                learnStep1 = stepItem.getStep();
            }
            com.dalbevel.model.video.LearnStep learnStep3 = null;
            if (stateStep1 != null) {
                learnStep3 = stateStep1.get();
            }
            // Either argument can be null here, when the item, the section or the field value is
            // missing.
            state3 = StepStateUtils.getStepState(learnStep1, learnStep3);
            // The name and the first and last flags depend only on the item. They are read only
            // when bit 4 or a full invalidate is set, not when only the section or the step field
            // changed.
            long dirtyFlags3 = dirtyFlags & 0x0cL;
            if (dirtyFlags3 != 0) {
                if (stepItem != null) {
                    stepName2 = stepItem.getStepName();
                    isFirstItem6 = stepItem.isFirst();
                    isLastItem7 = stepItem.isLast();
                }
                // the upper flag bits record which branch of each condition applies
                if (dirtyFlags3 != 0) {
                    dirtyFlags = dirtyFlags | (isFirstItem6
                            ? 128L
                            : 64L);
                }
                if ((dirtyFlags & 0x0cL) != 0) {
                    dirtyFlags = dirtyFlags | (isLastItem7
                            ? 32L
                            : 16L);
                }
                // 0x04 is View.INVISIBLE and 0x00 is View.VISIBLE. The line view is hidden on the
                // first row and the color view on the last row, and both keep their space. For
                // example, a one-row list has both flags true and hides both views.
                visibility9 = (isFirstItem6
                        ? 0x04
                        : 0x00);
                visibility8 = (isLastItem7
                        ? 0x04
                        : 0x00);
            }
        }
        // Styling runs for any dirty bit, so rows restyle whenever the observed current step
        // changes.
        if ((dirtyFlags & 0x0fL) != 0) {
            LearnProgressViews.setStepBackground(this.stepBackgroundView, state3);
            LearnProgressViews.setStepBackgroundColor(this.stepColorView, state3);
            LearnProgressViews.setLineBackgroundColor(this.lineView, state3);
            LearnProgressViews.setStepTextColor(this.stepNameTv, state3);
        }
        // Visibility and text are applied only for an item change or a full invalidate; a step
        // change alone leaves them as they are.
        if ((dirtyFlags & 0x0cL) != 0) {
            this.stepColorView.setVisibility(visibility8);
            this.lineView.setVisibility(visibility9);
            TextViewBindingAdapter.setText(this.stepNameTv, stepName2);
        }
    }

    /** The row's step. */
    public void setItemListener(LearnProgressItem.StepItem StepItem) {
        this.itemListener = StepItem;
        synchronized (this) {
            dirtyFlags |= 0x04L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }

    /** The list's shared ui state (current step). */
    public void setSection(LearnProgressUiState Section) {
        this.section = Section;
        synchronized (this) {
            // Bit 2 restyles the row and re-registers the observer on the new section's step field
            // during the next pass.
            dirtyFlags |= 0x02L;
        }
        notifyPropertyChanged(182);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    private LearnStepBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.view.View) bindings[2]
                , (android.view.View) bindings[3]
                , (android.view.View) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
        this.stepBackgroundView.setTag(null);
        this.stepColorView.setTag(null);
        this.lineView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.stepNameTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Only the itemListener and section ids are accepted; any other id returns false.
        if (com.zenvaro.jd100.BR.itemListener == variableId) {
            setItemListener((LearnProgressItem.StepItem) variable);
        } else if (com.zenvaro.jd100.BR.section == variableId) {
            setSection((LearnProgressUiState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
