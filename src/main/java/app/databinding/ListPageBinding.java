/*
 * Holds one list layout's views as public final fields set once in the constructor: four
 * RecyclerViews, three dividers, a back icon, three StateTextViews and a state layout. The click
 * listener is not a constructor argument; subclasses implement setOnClickHandler, and
 * getOnClickHandler returns whatever the field holds.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateConstraintLayout;
import com.zenvaro.widget.StateTextView;

public abstract class ListPageBinding extends ViewDataBinding {
    /**
     * Protected so that the subclass implementing setOnClickHandler can assign it; it starts as
     * null.
     */
    protected View.OnClickListener clickListener;
    public final StateTextView titleText;
    public final View headerDivider;
    public final View footerDivider;
    public final View bottomDivider;
    public final RecyclerView listRecyclerView;
    public final RecyclerView tabRecyclerView;
    public final RecyclerView filterRecyclerView;
    public final RecyclerView gridRecyclerView;
    public final AppCompatImageView backIcon;
    public final StateTextView actionText;
    public final StateConstraintLayout stateLayout;
    public final StateTextView countText;

    /**
     * Arguments must follow this positional order, which matches the field order after
     * clickListener.
     */
    protected ListPageBinding(Object _bindingComponent, View _root, int _localFieldCount
            , StateTextView titleText
            , View headerDivider
            , View footerDivider
            , View bottomDivider
            , RecyclerView listRecyclerView
            , RecyclerView tabRecyclerView
            , RecyclerView filterRecyclerView
            , RecyclerView gridRecyclerView
            , AppCompatImageView backIcon
            , StateTextView actionText
            , StateConstraintLayout stateLayout
            , StateTextView countText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.headerDivider = headerDivider;
        this.footerDivider = footerDivider;
        this.bottomDivider = bottomDivider;
        this.listRecyclerView = listRecyclerView;
        this.tabRecyclerView = tabRecyclerView;
        this.filterRecyclerView = filterRecyclerView;
        this.gridRecyclerView = gridRecyclerView;
        this.backIcon = backIcon;
        this.actionText = actionText;
        this.stateLayout = stateLayout;
        this.countText = countText;
    }

    /**
     * Abstract, so the concrete binding decides how the listener reaches the views;
     * getOnClickHandler only reads the field.
     */
    public abstract void setOnClickHandler(View.OnClickListener clickListener);
    public View.OnClickListener getOnClickHandler() { return clickListener; }

}
