/*
 * Binds a personal-info form to a PersonalInfoViewModel in both directions, and to a click
 * handler. Three LiveData values from the model (the can-save flag, signature and nickname) are
 * observed in local slots 0 to 2. A change in one of them sets its own dirty bit. The two variable
 * setters set bits 0x8 and 0x10, and invalidateAll sets 0x20. executeBindings takes and clears the
 * bits, then reruns only the blocks whose mask they hit: button colors, click listeners, input
 * texts, or the text watchers. Two InverseBindingListeners carry typed text back into the model's
 * LiveData, closing the loop.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zenvaro.jd100.R;
import com.dalbevel.ui.userinfo.PersonalInfoViewModel;

public class PersonalInfoBinding2 extends PersonalInfoBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids here take slots 6 to 14. Slots 0 to 5 are the root and the five views with bound
     * expressions, which are not looked up by id, so the array has 15 entries.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zenvaro.jd100.R.id.head_icon_img, 6);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.head_img, 7);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.name_rl, 8);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.name_input, 9);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.user_sex_tv, 10);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.sex_img, 11);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.nick_rl, 12);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.nick_input, 13);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.note_tv, 14);
    }

    // Inverse Binding Event Handlers
    private InverseBindingListener nameListener = new InverseBindingListener() {
        // Runs when nicknameInput's text changes, because executeBindings attaches it as that
        // field's watcher, and copies the text into viewModel.signature. If the model or its
        // signature LiveData is null, the edit is not stored, so the view can hold text the model
        // does not.
        @Override
        public void onChange() {
            // Inverse of viewModel.signature.getValue()
            String nicknameInputGetValue = TextViewBindingAdapter.getTextString(nicknameInput);
            // viewModel
            PersonalInfoViewModel viewModel = PersonalInfoBinding2.this.mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.signature
            MutableLiveData<String> viewModelSignature = null;
            // viewModel.signature != null
            boolean viewModelSignatureJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSignature = viewModel.getSignature();

                viewModelSignatureJavaLangObjectNull = (viewModelSignature) != (null);
                if (viewModelSignatureJavaLangObjectNull) {




                    // setValue notifies the observer in slot 1, which sets bit 0x2 and queues a
                    // rebind. That rebind writes the same text back, and the text adapter skips it
                    // because the text already matches.
                    viewModelSignature.setValue(((String) (nicknameInputGetValue)));
                }
            }
        }
    };
    /**
     * Same pattern as nameListener, but it reads birthdayInput and writes viewModel.nickname,
     * which slot 2 observes.
     */
    private InverseBindingListener nickListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.nickname.getValue()
            String birthdayInputGetValue = TextViewBindingAdapter.getTextString(birthdayInput);
            // viewModel
            PersonalInfoViewModel viewModel = PersonalInfoBinding2.this.mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.nickname
            MutableLiveData<String> viewModelNickname = null;
            // viewModel.nickname != null
            boolean viewModelNicknameJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNickname = viewModel.getNickname();

                viewModelNicknameJavaLangObjectNull = (viewModelNickname) != (null);
                if (viewModelNicknameJavaLangObjectNull) {




                    viewModelNickname.setValue(((String) (birthdayInputGetValue)));
                }
            }
        }
    };


    /**
     * All ones at first. The constructor's invalidateAll replaces it with 0x20, which every block
     * in executeBindings matches.
     */
    private long dirtyFlags = -1L;

    public PersonalInfoBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private PersonalInfoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of LiveData slots registered through updateLiveDataRegistration,
        // matching the three cases in onFieldChange.
        super(bindingComponent, root, 3

                , (com.google.android.material.imageview.ShapeableImageView) bindings[6]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
                , (com.zenvaro.widget.StateHeadLayout) bindings[0]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                , (com.google.android.material.textfield.TextInputEditText) bindings[2]
                , (com.google.android.material.textfield.TextInputLayout) bindings[9]
                , (android.widget.RelativeLayout) bindings[8]
                , (com.google.android.material.textfield.TextInputEditText) bindings[4]
                , (com.google.android.material.textfield.TextInputLayout) bindings[13]
                , (android.widget.RelativeLayout) bindings[12]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10])
                ;
        // Clears the mapping tags on the root and on the five views with bound expressions.
        this.regionValue.setTag(null);
        this.headLayout.setTag(null);
        this.birthdayInput.setTag(null);
        this.birthdayValue.setTag(null);
        this.nicknameLabel.setTag(null);
        this.nicknameInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is the can-save flag, 1
        // the signature and 2 the nickname. Returning true makes the base class schedule a rebind;
        // an unknown slot returns false.
        switch (localFieldId) {
            case 0: {
                return onEnabledChanged((MutableLiveData<Boolean>) object, fieldId);
            }
            case 1: {
                return onNameChanged((MutableLiveData<String>) object, fieldId);
            }
            case 2: {
                return onNickChanged((MutableLiveData<String>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onEnabledChanged(MutableLiveData<Boolean> ViewModelEnabled, int fieldId) {
        // Only fieldId 0 marks the slot dirty; any other id returns false, and no rebind follows.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 0x1 selects the color and shape block through mask 0x31.
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onNameChanged(MutableLiveData<String> ViewModelName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 0x2 selects the signature text block through mask 0x32.
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onNickChanged(MutableLiveData<String> ViewModelNick, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 0x4 selects the nickname text block through mask 0x34.
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x20 alone matches every mask in executeBindings, so a full
            // pass follows, including attaching the text watchers.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void setClickHandler(View.OnClickListener ClickHandler) {
        // Stored before the bit is set, so the next pass reads the new listener. Bit 0x8 matches
        // mask 0x28, which reassigns the three click listeners.
        this.mClickHandler = ClickHandler;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        // Tells property observers of this binding that the variable changed, then queues a
        // rebind.
        notifyPropertyChanged(111);
        super.requestRebind();
    }

    @Override
    public void setViewModel(PersonalInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x10 is in masks 0x31, 0x32 and 0x34, so a new model rereads all three LiveData
            // values and re-registers their observers. The click listeners are left alone.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(184);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copy, then clear under the lock, so a change that lands during this pass sets a fresh
        // bit and gets its own rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener clickHandler = this.mClickHandler;
        PersonalInfoViewModel viewModel = this.mViewModel;
        boolean viewModelEnabledValue = false;
        int viewModelEnabledAndroidColorColorBuyBlueJavaLangObjectL = 0;
        int viewModelEnabledAndroidColorColorBuyBlueJavaLangObjectLAndroidColorColorPrimaryJavaLangObjectL = 0;
        java.lang.String viewModelSignatureValue = null;
        LiveData<java.lang.Boolean> viewModelEnabled = null;
        java.lang.Boolean viewModelEnabledGetValue = null;
        java.lang.String viewModelNicknameValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSignature = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNickname = null;

        // Example: after only setViewModel the flags are 0x10, and 0x10 & 0x31 is non-zero, so
        // this block runs.
        if ((dirtyFlags & 0x31L) != 0) {


            if (viewModel != null) {
                // read viewModel.enabled
                viewModelEnabled = viewModel.getCanSave();
            }
            // Registers slot 0 on the current LiveData, replacing the old one; passing null when
            // there is no model removes the observer.
            updateLiveDataRegistration(0, viewModelEnabled);


            if (viewModelEnabled != null) {
                // read viewModel.enabled.getValue()
                viewModelEnabledGetValue = viewModelEnabled.getValue();
            }
            // read safeUnbox(viewModel.enabled.getValue())
            viewModelEnabledValue = ViewDataBinding.safeUnbox(viewModelEnabledGetValue);
            // safeUnbox above turns a null Boolean into false, so with no model or no value yet,
            // both colors below resolve to buttonBlueUnable. The bits set here go only into the
            // local copy of the flags.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModelEnabledValue) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                }
            }
            // read safeUnbox(viewModel.enabled.getValue()) ? @color/buttonBlue : @color/buttonBlueUnable
            viewModelEnabledAndroidColorColorBuyBlueJavaLangObjectL = viewModelEnabledValue ? getColorFromResource(this.birthdayValue, R.color.buttonBlue) : getColorFromResource(this.birthdayValue, R.color.buttonBlueUnable);
            // read safeUnbox(viewModel.enabled.getValue()) ? @color/buttonBluePressed : @color/buttonBlueUnable
            viewModelEnabledAndroidColorColorBuyBlueJavaLangObjectLAndroidColorColorPrimaryJavaLangObjectL = viewModelEnabledValue ? getColorFromResource(this.birthdayValue, R.color.buttonBluePressed) : getColorFromResource(this.birthdayValue, R.color.buttonBlueUnable);
        }
        // Runs on bit 0x2 from a signature change, 0x10 from a new model, or 0x20 from
        // invalidateAll; a can-save change alone does not reach it.
        if ((dirtyFlags & 0x32L) != 0) {



            if (viewModel != null) {
                // read viewModel.signature
                viewModelSignature = viewModel.getSignature();
            }
            // Slot 1 follows the same rule as slot 0: the old signature LiveData is replaced, or
            // unregistered when null.
            updateLiveDataRegistration(1, viewModelSignature);


            if (viewModelSignature != null) {
                // read viewModel.signature.getValue()
                viewModelSignatureValue = viewModelSignature.getValue();
            }
        }
        // Runs on bit 0x4, 0x10 or 0x20, re-registering slot 2 on the current nickname LiveData.
        if ((dirtyFlags & 0x34L) != 0) {



            if (viewModel != null) {
                // read viewModel.nickname
                viewModelNickname = viewModel.getNickname();
            }
            updateLiveDataRegistration(2, viewModelNickname);


            if (viewModelNickname != null) {
                // read viewModel.nickname.getValue()
                viewModelNicknameValue = viewModelNickname.getValue();
            }
        }
        // Applies the shape to birthdayValue using the two colors computed above, each beside the
        // btn_radius dimension; every other argument is zero or null.
        if ((dirtyFlags & 0x31L) != 0) {

            app.common.ShapeBindingAdapter.setShape(this.birthdayValue, 0, viewModelEnabledAndroidColorColorBuyBlueJavaLangObjectL, 0, 0.0f, 0.0f, 0.0f, this.birthdayValue.getResources().getDimension(R.dimen.btn_radius),
                    0.0f, 0.0f, 0.0f, 0.0f, null, null, null, 0, 0, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, null, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, null,
                    null, null, 0, 0, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0,
                    null, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, null, null, null, 0, 0, null, null, 0.0f,
                    0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, null, 0, 0.0f, 0.0f, 0.0f, 0.0f,
                    0.0f, 0.0f, 0.0f, 0.0f, null, null, null, 0, 0, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, null, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, null,
                    null, null, 0, 0, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0,
                    viewModelEnabledAndroidColorColorBuyBlueJavaLangObjectLAndroidColorColorPrimaryJavaLangObjectL, 0, 0.0f, 0.0f, 0.0f, this.birthdayValue.getResources().getDimension(R.dimen.btn_radius), 0.0f,
                    0.0f, 0.0f, 0.0f, null, null, null, 0, 0, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    0.0f, 0.0f, 0.0f, 0.0f, 0, null, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, null, null,
                    null, 0, 0, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, null,
                    null, null, null, null, null, null);
        }
        // Mask 0x28 runs this for a new click handler or a full invalidate; a null handler passes
        // null to all three views.
        if ((dirtyFlags & 0x28L) != 0) {

            this.nicknameLabel.setOnClickListener(clickHandler);
            this.birthdayValue.setOnClickListener(clickHandler);
            this.regionValue.setOnClickListener(clickHandler);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The adapter skips the write when the text already matches, so echoes from
            // nameListener do not loop.
            TextViewBindingAdapter.setText(this.nicknameInput, viewModelSignatureValue);
        }
        // Only bit 0x20 reaches here, so the watchers are attached once per invalidateAll rather
        // than on every model change.
        if ((dirtyFlags & 0x20L) != 0) {

            // Wires nicknameInput to nameListener and birthdayInput to nickListener; the three
            // nulls mean no before, on or after change callbacks.
            TextViewBindingAdapter.setTextWatcher(this.nicknameInput, null, null, null, nameListener);
            TextViewBindingAdapter.setTextWatcher(this.birthdayInput, null, null, null, nickListener);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Same as the signature write above, fed from the nickname LiveData; a null value is
            // passed through.
            TextViewBindingAdapter.setText(this.birthdayInput, viewModelNicknameValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // The id is matched against the two declared variables. A value of the wrong type for a
        // matched id fails the cast with ClassCastException.
        if (com.zenvaro.jd100.BR.clickHandler == variableId) {
            setClickHandler((View.OnClickListener) variable);
        } else if (com.zenvaro.jd100.BR.viewModel == variableId) {
            setViewModel((PersonalInfoViewModel) variable);
        } else {
            variableSet = false;
        }
        // False tells the caller that this layout has no variable with that id.
        return variableSet;
    }
}
