/*
 * Holds typed references to the about screen's views as public final fields, each assigned once in
 * the constructor and read directly by callers. The class is abstract with a protected
 * constructor, so a subclass finds the views and passes them in. The base ViewDataBinding keeps
 * the root and runs the rebind cycle; this class declares no bindable variables of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateHeadLayout;

/**
 * Binding of R.layout.activity_about (AboutActivity); AboutBinding2 is its implementation and
 * passes the views in this constructor's order.
 */
public abstract class AboutBinding extends ViewDataBinding {
    public final AppCompatTextView aboutMsgText;
    public final AppCompatTextView copyrightText;
    public final AppCompatTextView filingText;
    public final AppCompatTextView domainText;
    public final StateHeadLayout headLayout;
    public final AppCompatImageView iconImage;
    public final View lineView;
    public final AppCompatImageView newVersionTip;
    public final RelativeLayout versionMsgLayout;
    public final AppCompatTextView versionMsgText;
    public final AppCompatTextView versionTv;

    /**
     * Each argument is stored in the field of the same name, so order matters: most parameters
     * share the type AppCompatTextView, so a subclass that passes two of them in the wrong order
     * still compiles and puts the wrong view in each field. Nothing here checks for null.
     */
    protected AboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView aboutMsgText, AppCompatTextView copyrightText, AppCompatTextView filingText,
            AppCompatTextView domainText, StateHeadLayout headLayout, AppCompatImageView iconImage,
            View lineView, AppCompatImageView newVersionTip, RelativeLayout versionMsgLayout,
            AppCompatTextView versionMsgText, AppCompatTextView versionTv) {
        // _localFieldCount is how many observable slots the base class reserves for change
        // tracking, so it has to match the slots the subclass registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.aboutMsgText = aboutMsgText;
        this.copyrightText = copyrightText;
        this.filingText = filingText;
        this.domainText = domainText;
        this.headLayout = headLayout;
        this.iconImage = iconImage;
        this.lineView = lineView;
        this.newVersionTip = newVersionTip;
        this.versionMsgLayout = versionMsgLayout;
        this.versionMsgText = versionMsgText;
        this.versionTv = versionTv;
    }
}
