/*
 * Holds an icon and a label for one grid cell of a user center screen, with an AdapterItem slot
 * filled through the abstract setter. The static inflate methods build it from
 * R.layout.item_user_center_grid. No getter is declared, so outside code cannot read the item back
 * through this class.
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
import com.dalbevel.model.AdapterItem;

public abstract class ItemUserCenterGridBinding extends ViewDataBinding {

    public final AppCompatImageView iconImage;

    public final AppCompatTextView labelText;

    /**
     * Null until subclass code assigns it through setAdapterItem.
     */
    protected AdapterItem adapterItem;

    /**
     * The icon comes first and the label second. The types differ, so a swap would not compile.
     */
    protected ItemUserCenterGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        AppCompatImageView iconImage, AppCompatTextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    public abstract void setAdapterItem(AdapterItem adapterItem);

    public static ItemUserCenterGridBinding inflate(LayoutInflater inflater,
                                                    ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component for the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemUserCenterGridBinding inflate(LayoutInflater inflater,
                                                    ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot false, the returned root view is not yet in any parent, which suits
        // RecyclerView adapters that attach it themselves.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_user_center_grid, root, attachToRoot, component);
    }
}
