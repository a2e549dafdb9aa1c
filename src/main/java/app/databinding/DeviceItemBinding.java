/*
 * Holds the views of a device list row, a root ConstraintLayout, an icon and a name text. It also
 * has two protected LelinkServiceInfo fields, one named for the selected device and one for the
 * connected device.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public abstract class DeviceItemBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;

    public final AppCompatImageView iconImage;

    public final AppCompatTextView nameText;

    /**
     * Protected, and this class declares no setter or getter for either field, so only subclasses
     * can assign or read them.
     */
    protected LelinkServiceInfo mSelectedDevice;

    protected LelinkServiceInfo mConnectedDevice;

    protected DeviceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout rootLayout, AppCompatImageView iconImage, AppCompatTextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.nameText = nameText;
    }
}
