/*
 * Binds a section title text to an AdapterTitleName value and inflates it from its layout
 * resource. The short inflate passes the default binding component to the deprecated long form.
 * The title value is then supplied with setTitleName.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.dalbevel.model.AdapterTitleName;

public abstract class UserCenterTitleBinding extends ViewDataBinding {
    public final AppCompatTextView titleText;

    /**
     * Title source. It is null until setTitleName runs.
     */
    protected AdapterTitleName mTitleName;

    protected UserCenterTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }

    public static UserCenterTitleBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UserCenterTitleBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot false, the title view is returned unattached and root only lends
        // layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_user_center_title, root, attachToRoot, component);
    }

    public abstract void setTitleName(AdapterTitleName titleName);
}
