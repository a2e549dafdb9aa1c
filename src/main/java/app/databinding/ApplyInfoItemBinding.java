/*
 * Gives typed access to an apply-info list item: the static inflate methods build the
 * item_apply_info_item layout, and three variables (select info, text and selected) are declared
 * with abstract setters for a concrete subclass to implement. The getters return the matching
 * protected fields, which start null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.dalbevel.model.courseplan.apply.ApplySelectInfo;

public abstract class ApplyInfoItemBinding extends ViewDataBinding {

    protected ApplyInfoItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setSelectInfo(ApplySelectInfo selectInfo);

    public abstract void setText(String text);

    public abstract void setSelected(Boolean selected);

    
    /**
     * Passes DataBindingUtil's default binding component, so callers need not supply one; the
     * four-argument overload does the actual inflation.
     */
    public static ApplyInfoItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ApplyInfoItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal inflates the layout into root, attaching it only when attachToRoot is
        // true, and the result is cast to this type; the cast throws ClassCastException if the
        // layout yields a different binding class.
        return (ApplyInfoItemBinding)ViewDataBinding.<ViewDataBinding>inflateInternal(inflater, R.layout.item_apply_info_item, root, attachToRoot, bindingComponent);
    }

    
    protected ApplySelectInfo selectInfo;
    protected String text;
    protected Boolean selected;

    public ApplySelectInfo getSelectInfo() {
        return selectInfo;
    }

    public String getText() {
        return text;
    }

    public Boolean getSelected() {
        return selected;
    }
}
