/*
 * Holds the single title text view of a search filter header item. The static inflate methods
 * create it from R.layout.item_search_filter_header_pad, and callers set the text directly through
 * the public field, since no model variable is declared.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public abstract class ItemSearchFilterHeaderPadBinding extends ViewDataBinding {

    public final AppCompatTextView titleText;

    protected ItemSearchFilterHeaderPadBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                               AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }

    /**
     * Delegates to the four-argument overload with DataBindingUtil's default component.
     */
    public static ItemSearchFilterHeaderPadBinding inflate(LayoutInflater inflater,
                                                           ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSearchFilterHeaderPadBinding inflate(LayoutInflater inflater,
                                                           ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout and returns the binding typed to this class.
        // attachToRoot decides whether the view is added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_search_filter_header_pad, root, attachToRoot, component);
    }
}
