/*
 * Drives one row of a learning-progress list from two variables: the row item (loadingState) and
 * the screen state (info), whose interaction id field is observed. Setters and observable changes
 * set bits in mDirtyFlags and request a rebind. executeBindings snapshots and clears those bits,
 * then compares the row's id with the current interaction id. The result decides the row's
 * highlight, whether the loading indicator shows and whether the icon hides. Clicks on viewA go
 * through mCallback to _internalCallbackOnClick, which hands the row item to info's click handler.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.widget.indicator.SLoadingIndicatorView;
import callback.ClickCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import ui.learnprogress.LearnProgressUiState;
import ui.learnprogress.LearnProgressItem.InteractionItem;
import ui.learnprogress.LearnProgressViews;
import ui.learnprogress.StepStateUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class LoadingStateBinding extends LoadingItemBinding implements ClickCallback.Listener {

    private static final IncludedLayouts sIncludes = null;
    /**
     * No view needs an id lookup, so all seven slots are filled from the layout's binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final View.OnClickListener mCallback;
    private final ConstraintLayout mRoot;
    /**
     * Bits: 1 = interaction id field changed, 2 = info set, 4 = loadingState set, 8 = full rebind.
     */
    private long mDirtyFlags;

    public LoadingStateBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private LoadingStateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observable slot, id 0, which holds info's interaction id field.
        super(bindingComponent, root, 1,
            (View) bindings[2], (AppCompatImageView) bindings[3], (View) bindings[1],
            (SLoadingIndicatorView) bindings[4], (AppCompatTextView) bindings[6],
            (AppCompatTextView) bindings[5]);
        this.mDirtyFlags = -1L;
        this.viewA.setTag((Object) null);
        this.imageIcon.setTag((Object) null);
        this.viewB.setTag((Object) null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag((Object) null);
        this.loadingView.setTag((Object) null);
        this.textA.setTag((Object) null);
        this.textB.setTag((Object) null);
        setRootTag(root);
        // Built once with this binding as listener and source id 1. It is attached to viewA in the
        // first pass.
        this.mCallback = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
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
                // Slot 0 is the only registered observable, so every change that arrives here
                // comes from the interaction id field.
                return onChangeStateField((ObservableField<Integer>) varObj, fieldId);
        }
        return false;
    }

    private boolean onChangeStateField(ObservableField<Integer> StateField, int fieldId) {
        // field id 0 means the whole observable changed
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            // Returning true tells the base class the change needs a rebind. Other field ids leave
            // the flags untouched.
            return true;
        }
        return false;
    }

    @Override
    public void setLoadingState(@Nullable InteractionItem LoadingState) {
        this.loadingState = LoadingState;
        synchronized (this) {
            // Bit 4 makes the next pass refresh the texts, the line and the highlight.
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }

    @Override
    public void setInfo(@Nullable LearnProgressUiState Info) {
        this.info = Info;
        synchronized (this) {
            // Bit 2 alone refreshes the registration and the highlight but not the texts, which
            // depend only on loadingState.
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(182);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LearnProgressUiState info = this.info;
        InteractionItem loadingState = this.loadingState;
        String loadingStateIntro = null;
        String loadingStateDetail = null;
        boolean isSameState = false;
        int loadingViewVisibility = 0;
        int imageIconVisibility = 0;
        int viewBVisibility = 0;

        // Any bit recomputes the highlight. When StepStateUtils.isSameId matches the row id with
        // the current interaction id, the indicator becomes VISIBLE, the icon INVISIBLE, and the
        // background and text colours switch to the highlighted form. Otherwise the indicator is
        // GONE and the icon VISIBLE.
        if ((dirtyFlags & 0xfL) != 0) {
            ObservableField<Integer> stateIdField = info != null ? info.getInteractionIdField() : null;
            // Re-registering on every pass moves the listener to whatever field the current info
            // exposes. With a null info, null is registered and null is compared.
            updateRegistration(0, stateIdField);
            isSameState = StepStateUtils.isSameId(loadingState != null ? loadingState.getId() : null,
                    stateIdField != null ? stateIdField.get() : null);
            if (isSameState) {
                dirtyFlags |= 0x80L | 0x200L;
            } else {
                dirtyFlags |= 0x40L | 0x100L;
            }

            loadingViewVisibility = isSameState ? View.VISIBLE : View.GONE;
            // INVISIBLE keeps the icon's layout space while the indicator is showing.
            imageIconVisibility = isSameState ? View.INVISIBLE : View.VISIBLE;

            // Texts and the line depend only on loadingState, so they are recomputed only for bit
            // 4 or a full rebind (0xc). A null item gives null texts and an INVISIBLE line.
            if ((dirtyFlags & 0xcL) != 0) {
                boolean isShowLine = false;
                if (loadingState != null) {
                    loadingStateIntro = loadingState.getKindLabel();
                    loadingStateDetail = loadingState.getTimeText();
                    isShowLine = loadingState.getShowLine();
                }
                dirtyFlags |= isShowLine ? 0x20L : 0x10L;
                viewBVisibility = isShowLine ? View.VISIBLE : View.INVISIBLE;
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Only a full rebind sets the listener. The constructor calls invalidateAll, so this
            // happens in the first pass.
            this.viewA.setOnClickListener(this.mCallback);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            LearnProgressViews.setInteractionBackground(this.viewA, isSameState);
            this.imageIcon.setVisibility(imageIconVisibility);
            this.loadingView.setVisibility(loadingViewVisibility);
            LearnProgressViews.setInteractionTextColor(this.textA, isSameState);
            LearnProgressViews.setInteractionTextColor(this.textB, isSameState);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.viewB.setVisibility(viewBVisibility);
            TextViewBindingAdapter.setText(this.textA, loadingStateIntro);
            TextViewBindingAdapter.setText(this.textB, loadingStateDetail);
        }
    }

    /**
     * Reads both fields at click time, so the handler receives the current row item even if it
     * changed after the listener was set. If info or its handler is null the click is dropped, but
     * a null row item is still passed on.
     */
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        LearnProgressUiState info = this.info;
        InteractionItem loadingState = this.loadingState;

        if (info != null) {
            Function1<InteractionItem, Unit> onStateClick = info.getOnInteractionClick();
            if (onStateClick != null) {
                onStateClick.invoke(loadingState);
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns true only for the loadingState and info ids, and false for any other.
        boolean variableSet = true;
        if (com.zenvaro.jd100.BR.loadingState == variableId) {
            setLoadingState((InteractionItem) variable);
        } else if (com.zenvaro.jd100.BR.info == variableId) {
            setInfo((LearnProgressUiState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
