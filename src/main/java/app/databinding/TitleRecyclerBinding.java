/*
 * Abstract binding with no variables that stores three text views, a StateHeadLayout and a
 * RecyclerView from one layout as public final fields, set once in the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateHeadLayout;

public abstract class TitleRecyclerBinding extends ViewDataBinding {


    public final AppCompatTextView firstText;


    public final AppCompatTextView secondText;


    public final StateHeadLayout headLayout;


    public final RecyclerView recyclerView;


    public final AppCompatTextView actionText;

    /**
     * Three of the five view arguments are AppCompatTextView, so they must be passed in exactly
     * this order or the fields will point at the wrong views.
     */
    protected TitleRecyclerBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppCompatTextView firstText
        , AppCompatTextView secondText
        , StateHeadLayout headLayout
        , RecyclerView recyclerView
        , AppCompatTextView actionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.headLayout = headLayout;
        this.recyclerView = recyclerView;
        this.actionText = actionText;
    }

}
