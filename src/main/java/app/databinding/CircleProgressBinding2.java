/*
 * Holds four views of a circular progress item: a root ConstraintLayout, a CircleBarView and two
 * text views, plus a boxed selected state. A subclass supplies the views through the constructor
 * and implements setSelected.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.CircleBarView;

public abstract class CircleProgressBinding2 extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    public final CircleBarView progressView;

    public final AppCompatTextView titleText;

    public final AppCompatTextView valueText;

    /**
     * Boxed Boolean, so it can hold null as well as true or false. Only subclass or package code
     * can assign it.
     */
    protected Boolean selected;

    /**
     * The views are stored in parameter order. titleText and valueText share a type, so a swap
     * between them compiles unnoticed.
     */
    protected CircleProgressBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                     ConstraintLayout rootLayout, CircleBarView progressView, AppCompatTextView titleText,
                                     AppCompatTextView valueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.progressView = progressView;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    /**
     * How a null value is shown is up to the implementing subclass.
     */
    public abstract void setSelected(Boolean selected);
}
