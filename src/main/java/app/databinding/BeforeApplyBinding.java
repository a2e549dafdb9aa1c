/*
 * Keeps the views of a course-plan test screen in step with seven LiveData values of
 * BeforeApplyViewModel and a click listener, and drives one included layout binding. Each LiveData
 * change, new listener or new view model sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings then takes a snapshot of those bits, re-reads only the LiveData they name, and
 * writes text, visibility, enabled state and listeners to the views. Higher bits of the same long
 * record which branch each value took during the pass, so later blocks know whether to compute
 * dependent values such as the right-answer visibility. invalidateAll runs from the constructor
 * and forces a full first pass.
 */
package app.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateHeadLayout;
import com.dalbevel.model.courseplan.Choice;
import com.dalbevel.ui.courseplan.info.apply.BeforeApplyViewModel;
import app.common.ShapeBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * All view fields belong to the superclass. This class fills them from the mapped bindings array
 * and holds every expression that feeds them.
 */
public class BeforeApplyBinding extends AbstractBeforeApplyBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The layout has 20 binding slots. Slot 6 (contentLayout) contains an include of
        // layout_plan_introduce, whose binding object lands in slot 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(6, new String[]{"layout_plan_introduce"}, new int[]{12}, new int[]{R.layout.layout_plan_introduce});
        // These views carry ids but no expressions, so mapBindings stores them by id at slots 13
        // to 19, after the expression views at 0 to 11 and the include at 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_cl, 13);
        sViewsWithIds.put(R.id.guideline, 14);
        sViewsWithIds.put(R.id.student_protector_iv, 15);
        sViewsWithIds.put(R.id.right_ll, 16);
        sViewsWithIds.put(R.id.barrier, 17);
        sViewsWithIds.put(R.id.test_recyclerview, 18);
        sViewsWithIds.put(R.id.bottom_barrier, 19);
    }

    // One bit per observed LiveData (0..6), listener (128), view model (256) and the initial bind (512)
    private long mDirtyFlags = -1;
    /**
     * This is the binding of the included layout_plan_introduce. Every invalidate, lifecycle owner
     * and execute call made on this binding is also passed on to it.
     */
    private final ScoreDetailBinding planIntroduceBinding;

    public BeforeApplyBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and returns an array of 20 entries, indexed as set
        // up in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private BeforeApplyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of LiveData slots this binding observes, local field ids 0 to 6.
        // onFieldChange and updateLiveDataRegistration use the same ids.
        super(bindingComponent, root, 7
                , (Barrier) bindings[17]
                , (Barrier) bindings[19]
                , (AppCompatTextView) bindings[11]
                , (ConstraintLayout) bindings[6]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[9]
                , (Guideline) bindings[14]
                , (ConstraintLayout) bindings[13]
                , (StateHeadLayout) bindings[0]
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[10]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[8]
                , (ConstraintLayout) bindings[16]
                , (AppCompatTextView) bindings[5]
                , (LinearLayout) bindings[7]
                , (ShapeableImageView) bindings[15]
                , (RecyclerView) bindings[18]
                , (AppCompatTextView) bindings[2]
        );
        // mapBindings found these views through their tags. The tags are cleared here once the
        // views are mapped.
        this.titleText.setTag(null);
        this.contentLayout.setTag(null);
        this.descriptionText.setTag(null);
        this.priceText.setTag(null);
        this.stateHeader.setTag(null);
        this.nameText.setTag(null);
        this.planIntroduceBinding = (ScoreDetailBinding) bindings[12];
        // Registers the include as a contained binding of this one, so it is treated as part of
        // this binding's tree.
        setContainedBinding(this.planIntroduceBinding);
        this.dateText.setTag(null);
        this.timeText.setTag(null);
        this.statusText.setTag(null);
        this.actionText.setTag(null);
        this.listContainer.setTag(null);
        this.submitText.setTag(null);
        // Lets DataBindingUtil find this binding again from the root view.
        setRootTag(root);
        // Sets the initial-bind bit, so the first executeBindings computes every value and also
        // applies the one-time shape backgrounds.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock that the change handlers and setters use to write
        // them.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change inside the included layout also counts as pending work for this
        // binding.
        if (this.planIntroduceBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is a plain assignment, not an OR. Any partial bits are dropped, because bit 512
            // alone already passes every mask checked in executeBindings except the listener bit
            // 128.
            this.mDirtyFlags = 512;
        }
        // The included layout is invalidated too, so the next pass rebinds both layouts fully.
        this.planIntroduceBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that updateLiveDataRegistration used for that LiveData. It must
        // stay in step with the slot numbers in executeBindings and the dirty bits 1 to 64.
        // Returning true asks the base class to schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeModelTitle((MutableLiveData) object, fieldId);
            case 1:
                return onChangeModelChoice((MutableLiveData) object, fieldId);
            case 2:
                return onChangeModelDescription((MutableLiveData) object, fieldId);
            case 3:
                return onChangeModelFirstQuestion((MutableLiveData) object, fieldId);
            case 4:
                return onChangeModelTestComplete((MutableLiveData) object, fieldId);
            case 5:
                return onChangeModelHint((MutableLiveData) object, fieldId);
            case 6:
                return onChangeModelStep((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // LiveData is only observed while a lifecycle owner is set, so the same owner is handed to
        // the included binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.planIntroduceBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * fieldId 0 means the whole LiveData value changed. Any other id is ignored and returns false,
     * so no rebind is requested. The six handlers below follow the same pattern, each with its own
     * bit.
     */
    private boolean onChangeModelTitle(MutableLiveData<String> modelTitle, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeModelChoice(MutableLiveData<Choice> modelChoice, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Bit 4 belongs to slot 2. In executeBindings that slot is registered with
     * viewModel.getMessage().
     */
    private boolean onChangeModelDescription(MutableLiveData<String> modelDescription, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Bit 8 belongs to slot 3. That slot is registered with viewModel.getLoading().
     */
    private boolean onChangeModelFirstQuestion(MutableLiveData<Boolean> modelFirstQuestion, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Bit 16 belongs to slot 4. That slot is registered with viewModel.getSubmitEnabled().
     */
    private boolean onChangeModelTestComplete(MutableLiveData<Boolean> modelTestComplete, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeModelHint(MutableLiveData<String> modelHint, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    /**
     * Bit 64 belongs to slot 6. That slot is registered with viewModel.getCount().
     */
    private boolean onChangeModelStep(MutableLiveData<Integer> modelStep, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and zeroed under the lock. A change that arrives while the views
        // are being written sets fresh bits and leads to another pass, so it is not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The variables are copied to locals so that one pass works on a single listener and view
        // model, even if a setter runs during the pass.
        View.OnClickListener clickListener = this.clickListener;
        BeforeApplyViewModel viewModel = this.viewModel;
        String message;
        String tips;
        int actionVisibility;
        int stepThreeVisibility;
        boolean isStepTwo;
        String startTestText;
        String stepTipText;
        String nextText;
        boolean firstQuestion;
        int startTestVisibility;
        Choice choice;
        int stepTwoVisibility;
        int stepTipVisibility;
        Boolean firstQuestionValue;
        LiveData firstQuestionData;
        boolean isStepOne;
        boolean hasChoice;
        String title;
        String firstQuestionTip;
        LiveData choiceData;
        // 895 is every LiveData bit (1 to 64) plus the view-model bit 256 and the initial bit 512.
        // Only the listener bit 128 is left out, so a listener-only change skips to the else
        // branch.
        if ((895 & dirtyFlags) != 0) {
            // Each mask below is 768, meaning the view model or the initial bind, ORed with one
            // LiveData bit. For example, 769 = 768 | 1 for slot 0. Replacing the view model
            // therefore re-reads and re-registers every LiveData.
            if ((dirtyFlags & 769) != 0) {
                LiveData modelTitle = viewModel != null ? viewModel.getTitle() : null;
                // This registers the LiveData in slot 0 in place of any earlier one. A null
                // argument drops the observation.
                updateLiveDataRegistration(0, modelTitle);
                if (modelTitle != null) {
                    title = (String) modelTitle.getValue();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            // The mask 778 includes the loading bit 8 as well as the choice bit 2, because the tip
            // visibility computed later needs both values.
            if ((dirtyFlags & 778) != 0) {
                choiceData = viewModel != null ? viewModel.getChoice() : null;
                updateLiveDataRegistration(1, choiceData);
                if (choiceData != null) {
                    choice = (Choice) choiceData.getValue();
                } else {
                    choice = null;
                }
                hasChoice = choice != null;
                // Bit 2^23 marks "choice present" for the enabled-state block, and bit 2^39 marks
                // it for the tip-visibility block. Bits 2^22 and 2^38 mark the absent case.
                if ((dirtyFlags & 770) != 0) {
                    if (hasChoice) {
                        dirtyFlags |= 8388608;
                    } else {
                        dirtyFlags |= 4194304;
                    }
                }
                if ((dirtyFlags & 778) != 0) {
                    if (hasChoice) {
                        dirtyFlags |= 549755813888L;
                    } else {
                        dirtyFlags |= 274877906944L;
                    }
                }
            }
            else {
                choiceData = null;
                choice = null;
                hasChoice = false;
            }
            if ((dirtyFlags & 772) != 0) {
                LiveData modelMessage = viewModel != null ? viewModel.getMessage() : null;
                updateLiveDataRegistration(2, modelMessage);
                if (modelMessage != null) {
                    message = (String) modelMessage.getValue();
                }
                else {
                    message = null;
                }
            }
            else {
                message = null;
            }
            // In this block, firstQuestion is the Boolean value of viewModel.getLoading().
            long firstQuestionFlags = dirtyFlags & 776;
            if (firstQuestionFlags != 0) {
                if (viewModel != null) {
                    firstQuestionData = viewModel.getLoading();
                }
                else {
                    firstQuestionData = null;
                }
                updateLiveDataRegistration(3, firstQuestionData);
                if (firstQuestionData != null) {
                    firstQuestionValue = (Boolean) firstQuestionData.getValue();
                }
                else {
                    firstQuestionValue = null;
                }
                // safeUnbox turns a null Boolean into false.
                firstQuestion = ViewDataBinding.safeUnbox(firstQuestionValue);
                if (firstQuestionFlags != 0) {
                    if (firstQuestion) {
                        dirtyFlags |= 134217728;
                    }
                    else {
                        dirtyFlags |= 67108864;
                    }
                }
                // When a choice is present, bit 2^33 or 2^32 records whether loading is true. Bit
                // 2^32 (loading false with a choice) later enables the right-answer visibility
                // block.
                if ((dirtyFlags & 549755813888L) != 0) {
                    if (firstQuestion) {
                        dirtyFlags |= 8589934592L;
                    }
                    else {
                        dirtyFlags |= 4294967296L;
                    }
                }
                // For example, loading true selects course_plan_test_first_question_tip for
                // priceText, and false or null selects course_plan_test_error_tip.
                if (firstQuestion) {
                    firstQuestionTip = this.priceText.getResources().getString(R.string.course_plan_test_first_question_tip);
                }
                else {
                    firstQuestionTip = this.priceText.getResources().getString(R.string.course_plan_test_error_tip);
                }
            }
            else {
                firstQuestionTip = null;
                firstQuestionData = null;
                firstQuestionValue = null;
                firstQuestion = false;
            }
            long completeFlags = dirtyFlags & 784;
            if (completeFlags != 0) {
                LiveData modelSubmitEnabled = viewModel != null ? viewModel.getSubmitEnabled() : null;
                updateLiveDataRegistration(4, modelSubmitEnabled);
                Boolean complete;
                if (modelSubmitEnabled != null) {
                    complete = (Boolean) modelSubmitEnabled.getValue();
                }
                else {
                    complete = null;
                }
                boolean isComplete;
                if (complete != null) {
                    isComplete = complete;
                }
                else {
                    isComplete = false;
                }
                if (completeFlags != 0) {
                    // Bit 2^37 is set when submitEnabled is true and bit 2^36 when it is false or
                    // null. The text below follows the same split.
                    dirtyFlags |= isComplete ? 137438953472L : 68719476736L;
                }
                if (isComplete) {
                    nextText = this.dateText.getResources().getString(R.string.course_plan_test_complete);
                }
                else {
                    nextText = this.dateText.getResources().getString(R.string.course_plan_test_next);
                }
            }
            else {
                nextText = null;
            }
            if ((dirtyFlags & 800) != 0) {
                LiveData modelTips = viewModel != null ? viewModel.getTips() : null;
                updateLiveDataRegistration(5, modelTips);
                if (modelTips != null) {
                    tips = (String) modelTips.getValue();
                }
                else {
                    tips = null;
                }
            }
            else {
                tips = null;
            }
            // The step number comes from viewModel.getCount(). It drives the text and visibility
            // of most views.
            long stepFlags = dirtyFlags & 832;
            if (stepFlags != 0) {
                LiveData modelCount = viewModel != null ? viewModel.getCount() : null;
                updateLiveDataRegistration(6, modelCount);
                Integer count;
                if (modelCount != null) {
                    count = (Integer) modelCount.getValue();
                }
                else {
                    count = null;
                }
                int step;
                // A null count becomes step 0. That matches none of steps 1, 2 or 3, so step 0
                // gets the same views as a step outside that range.
                if (count != null) {
                    step = count;
                }
                else {
                    step = 0;
                }
                isStepOne = step == 1;
                boolean isStepThree = step == 3;
                isStepTwo = step == 2;
                if (stepFlags != 0) {
                    if (isStepOne) {
                        // These branch bits are set as groups. For example, when the step is not
                        // 1, bit 65536 is set, and the step title below is then resolved.
                        dirtyFlags |= 8192 | 32768 | 131072 | 2147483648L;
                    }
                    else {
                        dirtyFlags |= 4096 | 16384 | 65536 | 1073741824;
                    }
                }
                if ((dirtyFlags & 832) != 0) {
                    if (isStepThree) {
                        dirtyFlags |= 524288 | 33554432;
                    }
                    else {
                        dirtyFlags |= 262144 | 16777216;
                    }
                }
                if ((dirtyFlags & 832) != 0) {
                    if (isStepTwo) {
                        dirtyFlags |= 2048 | 34359738368L;
                    }
                    else {
                        dirtyFlags |= 1024 | 17179869184L;
                    }
                }
                if ((dirtyFlags & 65536) != 0) {
                    dirtyFlags |= isStepTwo ? 536870912 : 268435456;
                }
                // 0 is View.VISIBLE, 4 is INVISIBLE and 8 is GONE. actionText shows only on step
                // 1.
                actionVisibility = isStepOne ? 0 : 8;
                if (isStepOne) {
                    startTestText = this.titleText.getResources().getString(R.string.course_plan_go_to_test);
                }
                else {
                    startTestText = this.titleText.getResources().getString(R.string.course_plan_start_test);
                }
                // submitText hides on step 1. titleText hides only on step 3. contentLayout shows
                // only on step 2, and the step-three views show only on step 3.
                stepTipVisibility = isStepOne ? 8 : 0;
                stepThreeVisibility = isStepThree ? 0 : 8;
                startTestVisibility = isStepThree ? 8 : 0;
                stepTwoVisibility = isStepTwo ? 0 : 8;
                Resources resources;
                int stepTipId;
                // Every step other than 2, including 0 and 3, uses the step-three tip text.
                if (isStepTwo) {
                    resources = this.submitText.getResources();
                    stepTipId = R.string.course_plan_test_step_two_tip;
                } else {
                    resources = this.submitText.getResources();
                    stepTipId = R.string.course_plan_test_step_three_tip;
                }
                stepTipText = resources.getString(stepTipId);
            }
            else {
                startTestText = null;
                stepTipText = null;
                stepTipVisibility = 0;
                isStepTwo = false;
                startTestVisibility = 0;
                stepThreeVisibility = 0;
                actionVisibility = 0;
                stepTwoVisibility = 0;
                isStepOne = false;
            }
        }
        else {
            startTestText = null;
            stepTipText = null;
            firstQuestionTip = null;
            tips = null;
            title = null;
            choiceData = null;
            firstQuestionData = null;
            choice = null;
            firstQuestionValue = null;
            nextText = null;
            message = null;
            stepTipVisibility = 0;
            isStepTwo = false;
            isStepOne = false;
            startTestVisibility = 0;
            actionVisibility = 0;
            stepThreeVisibility = 0;
            stepTwoVisibility = 0;
            hasChoice = false;
            firstQuestion = false;
        }
        String stepTitle;
        // Bit 65536 is set only when the step was computed and is not 1. Step 2 picks the step-two
        // title, and any other value picks the step-three title.
        if ((dirtyFlags & 65536) != 0) {
            Resources resources;
            int stepTitleId;
            if (isStepTwo) {
                resources = this.nameText.getResources();
                stepTitleId = R.string.course_plan_test_step_two_title;
            } else {
                resources = this.nameText.getResources();
                stepTitleId = R.string.course_plan_test_step_three_title;
            }
            stepTitle = resources.getString(stepTitleId);
        }
        else {
            stepTitle = null;
        }
        boolean rightAnswer;
        // The mask is bits 2^23 | 2^39, so this block runs only when a choice exists.
        if ((dirtyFlags & 549764202496L) != 0) {
            // This reads Choice.getRightAnswer(), which then decides both the enabled state of
            // dateText and the tip visibility.
            if ((dirtyFlags & 8388608) != 0) {
                if (viewModel != null) {
                    choiceData = viewModel.getChoice();
                }
                updateLiveDataRegistration(1, choiceData);
                if (choiceData != null) {
                    choice = (Choice) choiceData.getValue();
                }
                if (choice != null) {
                    rightAnswer = choice.getRightAnswer();
                } else {
                    rightAnswer = false;
                }
                if ((dirtyFlags & 4294967296L) != 0) {
                    dirtyFlags |= rightAnswer ? 2097152 : 1048576;
                }
            } else {
                rightAnswer = false;
            }
            if ((dirtyFlags & 549755813888L) != 0) {
                // The loading value is read again here, because a choice-only change skips the
                // loading block above but the tip still needs it. Without a view model, the
                // earlier locals are used instead.
                LiveData modelLoading = viewModel != null ? viewModel.getLoading() : firstQuestionData;
                updateLiveDataRegistration(3, modelLoading);
                firstQuestion = ViewDataBinding.safeUnbox(modelLoading != null ? (Boolean) modelLoading.getValue() : firstQuestionValue);
                if ((dirtyFlags & 776) != 0) {
                    dirtyFlags |= firstQuestion ? 134217728 : 67108864;
                }
                if ((dirtyFlags & 549755813888L) != 0) {
                    if (firstQuestion) {
                        dirtyFlags |= 8589934592L;
                    } else {
                        dirtyFlags |= 4294967296L;
                    }
                }
            }
        }
        else {
            rightAnswer = false;
        }
        // For example, a count of 1 gives worm_tip, a count of 2 gives the step-two title, and a
        // null count gives the step-three title.
        String nameTextValue = (dirtyFlags & 832) != 0
                ? isStepOne ? this.nameText.getResources().getString(R.string.worm_tip) : stepTitle : null;
        // dateText is enabled only if a choice exists and its getRightAnswer() is true. Otherwise
        // it is disabled whenever the choice, view model or initial bit is dirty.
        boolean nextEnabled = (dirtyFlags & 770) != 0 && hasChoice ? rightAnswer : false;
        // Bit 2^32 means a choice exists and loading is false. Only then does the right answer
        // affect priceText.
        long rightAnswerFlags = dirtyFlags & 4294967296L;
        int rightAnswerVisibility;
        if (rightAnswerFlags != 0) {
            LiveData modelChoice = viewModel != null ? viewModel.getChoice() : choiceData;
            updateLiveDataRegistration(1, modelChoice);
            if (modelChoice != null) {
                choice = (Choice) modelChoice.getValue();
            }
            if (choice != null) {
                rightAnswer = choice.getRightAnswer();
            }
            if (rightAnswerFlags != 0) {
                dirtyFlags |= rightAnswer ? 2097152 : 1048576;
            }
            // A right answer hides the error tip as INVISIBLE, keeping its space. A wrong answer
            // shows it.
            if (rightAnswer) {
                rightAnswerVisibility = 4;
            } else {
                rightAnswerVisibility = 0;
            }
        }
        else {
            rightAnswerVisibility = 0;
        }
        // Worked example: a choice exists, loading is false and getRightAnswer() is true. That
        // gives rightAnswerVisibility 4, so priceText becomes INVISIBLE.
        long choiceFlags = dirtyFlags & 778;
        // Tip is hidden without a choice; on the first question it is always shown
        int tipVisibility = choiceFlags != 0
                ? hasChoice ? ((dirtyFlags & 549755813888L) == 0 || firstQuestion ? 0 : rightAnswerVisibility) : 4 : 0;
        // The mask 640 is the initial bit plus the listener bit. titleText and dateText share the
        // one listener, which is set to null when none is given.
        if ((dirtyFlags & 640) != 0) {
            this.titleText.setOnClickListener(clickListener);
            this.dateText.setOnClickListener(clickListener);
        }
        // Every step-driven text and visibility is written together whenever the count, the view
        // model or the initial bind is dirty.
        if ((dirtyFlags & 832) != 0) {
            TextViewBindingAdapter.setText(this.titleText, startTestText);
            this.titleText.setVisibility(startTestVisibility);
            this.contentLayout.setVisibility(stepTwoVisibility);
            this.descriptionText.setVisibility(stepThreeVisibility);
            TextViewBindingAdapter.setText(this.nameText, nameTextValue);
            this.timeText.setVisibility(stepThreeVisibility);
            this.actionText.setVisibility(actionVisibility);
            this.listContainer.setVisibility(stepThreeVisibility);
            TextViewBindingAdapter.setText(this.submitText, stepTipText);
            this.submitText.setVisibility(stepTipVisibility);
        }
        // The backgrounds depend only on resources, so they are applied once per invalidateAll.
        // setShapeBackground takes its arguments by position, and only a few slots are set. For
        // titleText these are colorBlue with btn_radius in the leading group and buttonPressed
        // with btn_radius in a later group.
        if ((dirtyFlags & 512) != 0) {
            Integer titleBackground = ViewDataBinding.getColorFromResource(this.titleText, R.color.colorBlue);
            ShapeBindingAdapter.setShapeBackground(this.titleText, 0, titleBackground, 0, 0.0F, 0.0F, 0.0F,
                    this.titleText.getResources().getDimension(R.dimen.btn_radius), 0.0F, 0.0F, 0.0F, 0.0F, null,
                    null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0,
                    null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null,
                    null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0,
                    null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0,
                    ViewDataBinding.getColorFromResource(this.titleText, R.color.buttonPressed), 0, 0.0F, 0.0F, 0.0F,
                    this.titleText.getResources().getDimension(R.dimen.btn_radius), 0.0F, 0.0F, 0.0F, 0.0F, null,
                    null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0,
                    null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, null, null, null,
                    null);
            // dateText follows the same pattern with greyBg and view_radius first, then colorBlue,
            // then buttonPressed, each with view_radius.
            Integer dateBackground = ViewDataBinding.getColorFromResource(this.dateText, R.color.greyBg);
            ShapeBindingAdapter.setShapeBackground(this.dateText, 0, dateBackground, 0, 0.0F, 0.0F, 0.0F,
                    this.dateText.getResources().getDimension(R.dimen.view_radius), 0.0F, 0.0F, 0.0F, 0.0F, null,
                    null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0,
                    null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, ViewDataBinding.getColorFromResource(this.dateText, R.color.colorBlue), 0, 0.0F,
                    0.0F, 0.0F, this.dateText.getResources().getDimension(R.dimen.view_radius), 0.0F, 0.0F, 0.0F,
                    0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0,
                    null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0,
                    ViewDataBinding.getColorFromResource(this.dateText, R.color.buttonPressed), 0, 0.0F, 0.0F, 0.0F,
                    this.dateText.getResources().getDimension(R.dimen.view_radius), 0.0F, 0.0F, 0.0F, 0.0F, null,
                    null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0,
                    null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, null, null, null,
                    null);
        }
        // descriptionText shows the tips LiveData. timeText shows title, and statusText shows
        // message.
        if ((dirtyFlags & 800) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, tips);
        }
        if ((dirtyFlags & 776) != 0) {
            TextViewBindingAdapter.setText(this.priceText, firstQuestionTip);
        }
        // priceText's text follows loading (mask 776), but its visibility also needs the choice,
        // so it uses the wider mask 778.
        if (choiceFlags != 0) {
            this.priceText.setVisibility(tipVisibility);
        }
        if ((dirtyFlags & 770) != 0) {
            this.dateText.setEnabled(nextEnabled);
        }
        if ((dirtyFlags & 784) != 0) {
            TextViewBindingAdapter.setText(this.dateText, nextText);
        }
        if ((dirtyFlags & 769) != 0) {
            TextViewBindingAdapter.setText(this.timeText, title);
        }
        if ((dirtyFlags & 772) != 0) {
            TextViewBindingAdapter.setText(this.statusText, message);
        }
        // The included layout is bound in the same pass, after this layout's own views.
        ViewDataBinding.executeBindingsOn(this.planIntroduceBinding);
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // The field is assigned before the bit is set. Bit 128 only affects listener wiring, so no
        // LiveData is re-read.
        this.clickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        // Property observers of this binding are told about the change before a rebind is
        // requested.
        notifyPropertyChanged(111);
        super.requestRebind();
    }

    @Override
    public void setViewModel(BeforeApplyViewModel viewModel) {
        // Bit 256 is part of every LiveData mask, so a new view model makes the next pass re-read
        // all seven LiveData values and move their registrations to it.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        notifyPropertyChanged(184);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Dispatches a variable by its BR id. It returns false for any id this layout does not
        // declare, and leaves state untouched.
        if (com.zenvaro.jd100.BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (com.zenvaro.jd100.BR.viewModel == variableId) {
            setViewModel((BeforeApplyViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
