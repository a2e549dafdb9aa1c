/*
 * Binds a row with title, subtitle and value texts and an arrow image to an ApplySelectInfo
 * variable. Both static inflate methods build instances from the item_apply_first_learn layout,
 * and the data goes in afterwards through setSelectInfo.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.dalbevel.model.courseplan.apply.ApplySelectInfo;

public abstract class ApplyFirstLearnBinding extends ViewDataBinding {
    public final AppCompatTextView titleText;

    public final AppCompatImageView arrowImage;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView valueText;

    protected ApplySelectInfo mSelectInfo;

    protected ApplyFirstLearnBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView titleText, AppCompatImageView arrowImage,
            AppCompatTextView subtitleText, AppCompatTextView valueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.arrowImage = arrowImage;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    /**
     * This overload uses the default binding component from DataBindingUtil, so callers need not
     * pass one; attachToRoot has its usual LayoutInflater meaning.
     */
    public static ApplyFirstLearnBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ApplyFirstLearnBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // inflateInternal inflates this fixed layout resource and returns its binding as a
        // ViewDataBinding; the cast holds only while that layout's binding class is this type.
        return (ApplyFirstLearnBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.item_apply_first_learn, root, attachToRoot, component);
    }

    public abstract void setSelectInfo(ApplySelectInfo selectInfo);
}
