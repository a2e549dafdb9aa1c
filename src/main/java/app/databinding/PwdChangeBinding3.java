/*
 * Binding base for a password-change form: three text inputs (two wrapped in TextInputLayouts), a
 * header, a state text view and several labels. It also holds two bindable values, a
 * PwdChangeViewModel and a click listener, in protected fields for subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalbevel.ui.userinfo.PwdChangeViewModel;

public abstract class PwdChangeBinding3 extends ViewDataBinding {
    /**
     * Both slots are protected and no accessors are declared here, so only subclasses read or
     * write them.
     */
    protected PwdChangeViewModel mViewModel;
    protected View.OnClickListener mClickListener;
    public final com.google.android.material.textfield.TextInputEditText inputEdit;
    /**
     * A TextInputLayout wraps an edit text to show a floating hint and error text; inputEdit and
     * inputEdit3 each have one, but inputEdit2 has none.
     */
    public final com.google.android.material.textfield.TextInputLayout inputLayout;
    public final com.google.android.material.textfield.TextInputEditText inputEdit2;
    public final android.widget.FrameLayout frameLayout;
    public final androidx.appcompat.widget.AppCompatTextView label;
    public final com.zenvaro.widget.StateTextView stateText;
    public final com.zenvaro.widget.StateHeadLayout headLayout;
    public final com.google.android.material.textfield.TextInputEditText inputEdit3;
    public final com.google.android.material.textfield.TextInputLayout inputLayout2;
    public final androidx.appcompat.widget.AppCompatTextView label2;
    public final androidx.appcompat.widget.AppCompatTextView label3;
    public final androidx.appcompat.widget.AppCompatTextView label4;
    /**
     * Three TextInputEditText and four AppCompatTextView parameters share types, so this order
     * must be kept, or fields end up pointing at the wrong views.
     */
    protected PwdChangeBinding3(Object _bindingComponent, View _root,
        int _localFieldCount, com.google.android.material.textfield.TextInputEditText inputEdit,
        com.google.android.material.textfield.TextInputLayout inputLayout,
        com.google.android.material.textfield.TextInputEditText inputEdit2,
        android.widget.FrameLayout frameLayout,
        androidx.appcompat.widget.AppCompatTextView label,
        com.zenvaro.widget.StateTextView stateText,
        com.zenvaro.widget.StateHeadLayout headLayout,
        com.google.android.material.textfield.TextInputEditText inputEdit3,
        com.google.android.material.textfield.TextInputLayout inputLayout2,
        androidx.appcompat.widget.AppCompatTextView label2,
        androidx.appcompat.widget.AppCompatTextView label3,
        androidx.appcompat.widget.AppCompatTextView label4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputEdit = inputEdit;
        this.inputLayout = inputLayout;
        this.inputEdit2 = inputEdit2;
        this.frameLayout = frameLayout;
        this.label = label;
        this.stateText = stateText;
        this.headLayout = headLayout;
        this.inputEdit3 = inputEdit3;
        this.inputLayout2 = inputLayout2;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
    }
}
