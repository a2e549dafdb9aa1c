/*
 * Binding base for one level-selection list item, with two text views and their container. It also
 * declares three bindable values, a selection info object, a level name and a description, which
 * subclasses store through the abstract setters. The static inflate methods build the item from
 * its layout resource, either with the default binding component or with one the caller supplies.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public abstract class ApplySelectItemBinding extends ViewDataBinding {
    /**
     * Backing fields for the three bindable values; each is the target of its matching abstract
     * setter.
     */
    protected com.dalbevel.model.courseplan.apply.ApplySelectInfo mSelectInfo;
    protected java.lang.String mLevelName;
    protected java.lang.String mLevelDesc;
    public final androidx.appcompat.widget.AppCompatTextView label1;
    public final androidx.appcompat.widget.AppCompatTextView label2;
    public final androidx.constraintlayout.widget.ConstraintLayout layout;
    protected ApplySelectItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, androidx.appcompat.widget.AppCompatTextView label1,
        androidx.appcompat.widget.AppCompatTextView label2,
        androidx.constraintlayout.widget.ConstraintLayout layout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label1 = label1;
        this.label2 = label2;
        this.layout = layout;
    }
    public abstract void setLevelName(java.lang.String LevelName);
    public abstract void setLevelDesc(java.lang.String LevelDesc);
    public abstract void setSelectInfo(com.dalbevel.model.courseplan.apply.ApplySelectInfo SelectInfo);

    /**
     * Uses DataBindingUtil's default component; with attachToRoot false, the root only supplies
     * layout parameters and the caller adds the returned view itself.
     */
    public static ApplySelectItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ApplySelectItemBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates item_apply_level_info_item and returns the binding that the given component
        // produces for it.
        return ViewDataBinding.<ApplySelectItemBinding>inflateInternal(inflater, R.layout.item_apply_level_info_item, root, attachToRoot, component);
    }
}
