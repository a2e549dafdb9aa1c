/*
 * Holds the two text views of the item_apply_title layout and a bindable GroupTitleName2 variable,
 * and inflates that layout into this binding type through the inflateTitle overloads; the setter
 * for the variable is abstract and left to a concrete subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.dalbevel.model.adapteritem.GroupTitleName2;

public abstract class ApplyTitleBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView actionText;
    /**
     * Protected so the subclass that implements setGroupTitle can keep and read the title; null
     * until one is set.
     */
    @Bindable
    protected GroupTitleName2 groupTitle;
    @NonNull
    public final AppCompatTextView titleText;

    public abstract void setGroupTitle(@Nullable GroupTitleName2 groupTitleName2);

    protected ApplyTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView actionText, AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionText = actionText;
        this.titleText = titleText;
    }

    @NonNull
    public static ApplyTitleBinding inflateTitle(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default DataBindingComponent from DataBindingUtil, which is null
        // unless one has been registered.
        return inflateTitle(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ApplyTitleBinding inflateTitle(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only while the binding created for item_apply_title is an
        // ApplyTitleBinding subtype.
        return (ApplyTitleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_apply_title, root, attachToRoot, component);
    }
}
