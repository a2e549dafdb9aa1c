package app.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/do_example_tip_layout.xml, the tip strip offering to do an example (DoExampleTipLayout); its close and do areas share the click listener.
 */
public abstract class DoExampleTipLayoutBinding extends ViewDataBinding {
    protected View.OnClickListener mClickListener;

    protected DoExampleTipLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
