/*
 * Inflates a popup menu layout of four text entries in a LinearLayout and exposes them as fields,
 * with a bindable flag named showDivider. Both inflate methods build from layout_plan_popup_menu
 * with no parent, so the result is a detached view tree that the caller must attach or show
 * itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public abstract class PlanPopupMenuBinding extends ViewDataBinding {

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final LinearLayout container;

    /**
     * A boxed Boolean, so it may be null as well as true or false.
     */
    @Bindable
    protected Boolean mShowDivider;

    protected PlanPopupMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   TextView firstText, TextView secondText, TextView thirdText,
                                   TextView fourthText, LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.container = container;
    }

    public abstract void setShowDivider(@Nullable Boolean showDivider);

    @NonNull
    public static PlanPopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PlanPopupMenuBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable Object component) {
        // With no parent, the root's layout parameters from XML are not applied, and attachToRoot
        // false keeps the view unattached.
        return ViewDataBinding.<PlanPopupMenuBinding>inflateInternal(inflater, R.layout.layout_plan_popup_menu,
                null, false, component);
    }
}
