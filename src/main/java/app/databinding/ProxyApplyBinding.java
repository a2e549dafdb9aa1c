/*
 * Declares the views of an apply screen, a head layout, a RecyclerView, an info LinearLayout, a
 * divider and an apply text, plus a view model and click listener a concrete subclass receives
 * through the abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateHeadLayout;
import com.dalbevel.ui.courseplan.info.proxyapply.ProxyApplyViewModel;

public abstract class ProxyApplyBinding extends ViewDataBinding
{

    public final RecyclerView listView;
    public final LinearLayout applyInfoLl;
    public final View divider;
    public final StateHeadLayout headLayout;
    public final AppCompatTextView applyText;
    protected ProxyApplyViewModel mViewModel;
    protected View.OnClickListener mClickListener;

    /**
     * The contentLayout argument fills the applyInfoLl field; the other arguments keep their field
     * names.
     */
    protected ProxyApplyBinding(final Object dataBindingComponent, final View root, final int n, final RecyclerView listView, final LinearLayout contentLayout, final View divider, final StateHeadLayout headLayout, final AppCompatTextView applyText) {
        super(dataBindingComponent, root, n);
        this.listView = listView;
        this.applyInfoLl = contentLayout;
        this.divider = divider;
        this.headLayout = headLayout;
        this.applyText = applyText;
    }

    /**
     * Abstract so each concrete binding decides how the listener reaches its views.
     */
    public abstract void setClickListener(final View.OnClickListener p0);

    public abstract void setViewModel(final ProxyApplyViewModel p0);
}
