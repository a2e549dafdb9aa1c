package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateHeadLayout;

/**
 * Binding of R.layout.view_office (OfficeView): the head layout the PDF view is added to, the
 * download progress bar, the status text and the refresh button; the headVisible variable shows
 * the head.
 */
public abstract class HeadStateBindingBase extends ViewDataBinding {
    protected Boolean mHeadVisible;
    public final StateHeadLayout headLayout;
    public final ProgressBar progressBar;
    public final TextView statusText;
    public final TextView refreshTv;

    protected HeadStateBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            StateHeadLayout headLayout, ProgressBar progressBar, TextView statusText, TextView refreshTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headLayout = headLayout;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.refreshTv = refreshTv;
    }

    public abstract void setHeadVisible(Boolean headVisible);
}
