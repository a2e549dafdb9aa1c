package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.CircleBarView;
import com.zenvaro.widget.StateHeadLayout;

/**
 * Binding of R.layout.view_office (OfficeView): the head layout the PDF view is added to, the
 * download progress circle, the status text and the refresh button; the selected variable
 * recolours the head.
 */
public abstract class HeadStateBindingBase extends ViewDataBinding {
    protected Boolean selected;
    public final CircleBarView progressBar;
    public final StateHeadLayout headLayout;
    public final AppCompatTextView statusText;
    public final AppCompatTextView refreshTv;

    protected HeadStateBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            CircleBarView progressBar, StateHeadLayout headLayout, AppCompatTextView statusText, AppCompatTextView refreshTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.headLayout = headLayout;
        this.statusText = statusText;
        this.refreshTv = refreshTv;
    }

    public abstract void setSelected(Boolean selected);
}
