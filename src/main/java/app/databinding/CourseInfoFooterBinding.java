/*
 * Binding base for a footer item with a single text view; its static inflate methods build the
 * item_course_info_footer layout and return the binding for it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public abstract class CourseInfoFooterBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatTextView label;
    protected CourseInfoFooterBinding(Object _bindingComponent, View _root,
        int _localFieldCount, androidx.appcompat.widget.AppCompatTextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
    }

    /**
     * Delegates with DataBindingUtil's default component; with attachToRoot false, the view comes
     * back unattached and root only supplies layout parameters.
     */
    public static CourseInfoFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CourseInfoFooterBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The component argument is handed to inflateInternal unchanged, together with the footer
        // layout resource.
        return ViewDataBinding.<CourseInfoFooterBinding>inflateInternal(inflater, R.layout.item_course_info_footer, root, attachToRoot, component);
    }
}
