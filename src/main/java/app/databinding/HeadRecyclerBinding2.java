/*
 * Abstract binding that holds four views of one layout (two text views, a StateHeadLayout and a
 * RecyclerView) plus a protected click listener. The listener's setter is abstract, and it has no
 * getter here.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateHeadLayout;

public abstract class HeadRecyclerBinding2 extends ViewDataBinding {


    public final AppCompatTextView titleTextView;


    public final StateHeadLayout headLayout;


    public final AppCompatTextView countTextView;


    public final RecyclerView recyclerView;

    protected View.OnClickListener clickListener;

    /**
     * The views arrive in a fixed order after the local field count; mixing up the two
     * AppCompatTextView arguments compiles but swaps the fields.
     */
    protected HeadRecyclerBinding2(Object _bindingComponent, View _root,
        int _localFieldCount
        , AppCompatTextView titleTextView
        , StateHeadLayout headLayout
        , AppCompatTextView countTextView
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleTextView = titleTextView;
        this.headLayout = headLayout;
        this.countTextView = countTextView;
        this.recyclerView = recyclerView;
    }

    public abstract void setClickListener(android.view.View.OnClickListener clickListener);

}
