package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Holds four icon views in fixed order.
 */
public abstract class IconGroupBinding extends ViewDataBinding {
    public final AppCompatImageView firstIcon;
    public final AppCompatImageView secondIcon;
    public final AppCompatImageView thirdIcon;
    public final AppCompatImageView fourthIcon;

    /**
     * All four parameters share one type, so the call order alone decides which field each view
     * fills.
     */
    protected IconGroupBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageView firstIcon
            , AppCompatImageView secondIcon
            , AppCompatImageView thirdIcon
            , AppCompatImageView fourthIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
    }

}
