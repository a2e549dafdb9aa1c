/*
 * Exposes the single StateHeadLayout of a bound layout as a final field that the constructor sets
 * once.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateHeadLayout;

public abstract class HeadLayoutBinding3 extends ViewDataBinding {
    public final StateHeadLayout headLayout;

    protected HeadLayoutBinding3(Object _bindingComponent, View _root, int _localFieldCount,StateHeadLayout headLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headLayout = headLayout;
    }
}
