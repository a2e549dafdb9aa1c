/*
 * Holds the views of a sign-in dialog: a close button, a title, a sign-in text and the root
 * RelativeLayout. It declares two bound variables, the sign-in data LiveData and a click listener,
 * whose abstract setters the concrete binding implements.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.zenvaro.widget.StateImageView;
import com.dalbevel.model.SigninBean;

public abstract class SigninDialogBinding extends ViewDataBinding {

    public final StateImageView closeButton;
    public final TextView titleText;
    public final RelativeLayout rootLayout;
    public final TextView signinText;

    /**
     * The variable is the MutableLiveData itself, not its value, so a binding can observe it and
     * rebind when new sign-in data is set.
     */
    protected MutableLiveData<SigninBean> signinData;
    /**
     * One listener for the whole dialog; this class never writes either variable, so both start
     * null.
     */
    protected View.OnClickListener clickListener;

    protected SigninDialogBinding(Object bindingComponent, View view,
                                  int localFieldCount,
                                  StateImageView closeButton,
                                  TextView titleText,
                                  RelativeLayout rootLayout,
                                  TextView signinText) {
        super(bindingComponent, view, localFieldCount);
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.signinText = signinText;
    }

    public abstract void setSigninData(MutableLiveData<SigninBean> signinData);

    public abstract void setClickListener(View.OnClickListener clickListener);
}
