/*
 * Binding base for a root-folder item with an icon image and a label; its static methods inflate
 * item_horizontal_lesson_root_folder and return the binding for it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public abstract class RootFolderItemBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatImageView imageView;
    public final androidx.appcompat.widget.AppCompatTextView label;
    protected RootFolderItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, androidx.appcompat.widget.AppCompatImageView imageView,
        androidx.appcompat.widget.AppCompatTextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.label = label;
    }

    /**
     * Uses DataBindingUtil's default component; with attachToRoot false, the root only supplies
     * layout parameters and the caller adds the view.
     */
    public static RootFolderItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RootFolderItemBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The component is passed unchanged to inflateInternal along with this item's layout
        // resource.
        return ViewDataBinding.<RootFolderItemBinding>inflateInternal(inflater, R.layout.item_horizontal_lesson_root_folder, root, attachToRoot, component);
    }
}
