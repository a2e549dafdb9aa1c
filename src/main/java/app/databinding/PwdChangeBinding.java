/*
 * Holds one form layout's views as public final fields assigned by the constructor: three edit
 * fields, a show-password check box, a scroll view, a head layout and several text views. Two
 * variables, a click listener and a PwdChangeViewModel, are protected fields outside the
 * constructor that start as null, with abstract setters that a subclass implements. No getter is
 * declared for either one.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateHeadLayout;
import com.zenvaro.widget.StateTextView;
import com.dalbevel.ui.userinfo.PwdChangeViewModel;

public abstract class PwdChangeBinding extends ViewDataBinding {
    protected View.OnClickListener clickListener;
    public final AppCompatEditText accountEdit;
    public final AppCompatEditText passwordEdit;
    public final AppCompatTextView sendCodeText;
    public final StateTextView submitText;
    public final StateHeadLayout headLayout;
    public final AppCompatCheckBox showPwdCheckBox;
    public final AppCompatEditText verifyCodeEdit;
    public final ScrollView scrollView;
    public final AppCompatTextView forgetText;
    public final AppCompatTextView agreementText;
    public final AppCompatTextView protocolText;
    /**
     * Declared among the view fields but not passed to the constructor, so it starts as null.
     */
    protected PwdChangeViewModel pwdChangeViewModel;
    public final AppCompatTextView helpText;

    /**
     * Views are positional, in the same order as the public fields, skipping clickListener and
     * pwdChangeViewModel.
     */
    protected PwdChangeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatEditText accountEdit
            , AppCompatEditText passwordEdit
            , AppCompatTextView sendCodeText
            , StateTextView submitText
            , StateHeadLayout headLayout
            , AppCompatCheckBox showPwdCheckBox
            , AppCompatEditText verifyCodeEdit
            , ScrollView scrollView
            , AppCompatTextView forgetText
            , AppCompatTextView agreementText
            , AppCompatTextView protocolText
            , AppCompatTextView helpText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountEdit = accountEdit;
        this.passwordEdit = passwordEdit;
        this.sendCodeText = sendCodeText;
        this.submitText = submitText;
        this.headLayout = headLayout;
        this.showPwdCheckBox = showPwdCheckBox;
        this.verifyCodeEdit = verifyCodeEdit;
        this.scrollView = scrollView;
        this.forgetText = forgetText;
        this.agreementText = agreementText;
        this.protocolText = protocolText;
        this.helpText = helpText;
    }

    /**
     * Abstract setters for the two variables; the concrete binding decides how they reach the
     * views.
     */
    public abstract void setOnClickHandler(View.OnClickListener clickListener);

    public abstract void setPwdChangeViewModel(PwdChangeViewModel pwdChangeViewModel);

}
