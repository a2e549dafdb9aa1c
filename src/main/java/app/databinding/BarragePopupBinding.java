/*
 * Exposes the text, like-count and like-icon views of the popup layout, and creates the binding by
 * inflating that layout. The one-argument inflate forwards to the two-argument one with the
 * default data binding component. The two-argument one inflates the layout without a parent and
 * casts the returned binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

/**
 * Binding of layout/pop_barrage_star_layout.xml: the popup shown over a tapped danmaku, with its
 * text, its like count and the like icon.
 */
public abstract class BarragePopupBinding extends ViewDataBinding {
    public final AppCompatTextView contentText;

    public final AppCompatTextView likeCountText;

    public final AppCompatImageView likeImage;

    protected BarragePopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView contentText, AppCompatTextView likeCountText, AppCompatImageView likeImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentText = contentText;
        this.likeCountText = likeCountText;
        this.likeImage = likeImage;
    }

    public static BarragePopupBinding inflate(LayoutInflater inflater) {
        // Uses whatever component was set as the default; if none was set, that is null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BarragePopupBinding inflate(LayoutInflater inflater, Object component) {
        // With a null parent and attachToParent false, the returned root is not attached to any
        // view, so the caller decides where it is shown.
        return (BarragePopupBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.pop_barrage_star_layout, null, false, component);
    }
}
