/*
 * Binding base for a screen that combines a scroll view, three recycler views, an expandable list
 * and a view stub. It declares one click-listener variable with an abstract setter and a concrete
 * getter; the getter reads the protected slot that the subclass setter writes.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ExpandableListBinding extends ViewDataBinding {
    protected View.OnClickListener mClickListener;
    public final com.zenvaro.widget.StateTextView textView;
    /**
     * A ViewStubProxy wraps a ViewStub that inflates its layout only on demand, and the inflated
     * content is then reached through the proxy rather than through a direct view field.
     */
    public final androidx.databinding.ViewStubProxy viewStub;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.recyclerview.widget.RecyclerView recyclerView2;
    public final androidx.recyclerview.widget.RecyclerView recyclerView3;
    public final android.widget.LinearLayout layout;
    public final androidx.appcompat.widget.AppCompatTextView label;
    public final com.dalbevel.widget.ProhibitableNestedScrollView scrollView;
    public final com.dalbevel.widget.expandrecyclerview.ExpandableRecyclerView expandableList;
    public final com.zenvaro.widget.StateConstraintLayout layout2;
    /**
     * The three RecyclerView parameters share a type, so recyclerView, recyclerView2 and
     * recyclerView3 must stay in this order, or each field ends up pointing at the wrong list.
     */
    protected ExpandableListBinding(Object _bindingComponent, View _root,
        int _localFieldCount, com.zenvaro.widget.StateTextView textView,
        androidx.databinding.ViewStubProxy viewStub,
        androidx.recyclerview.widget.RecyclerView recyclerView,
        androidx.recyclerview.widget.RecyclerView recyclerView2,
        androidx.recyclerview.widget.RecyclerView recyclerView3,
        android.widget.LinearLayout layout, androidx.appcompat.widget.AppCompatTextView label,
        com.dalbevel.widget.ProhibitableNestedScrollView scrollView,
        com.dalbevel.widget.expandrecyclerview.ExpandableRecyclerView expandableList,
        com.zenvaro.widget.StateConstraintLayout layout2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
        this.viewStub = viewStub;
        this.recyclerView = recyclerView;
        this.recyclerView2 = recyclerView2;
        this.recyclerView3 = recyclerView3;
        this.layout = layout;
        this.label = label;
        this.scrollView = scrollView;
        this.expandableList = expandableList;
        this.layout2 = layout2;
    }
    public abstract void setClickListener(android.view.View.OnClickListener ClickListener);
    /**
     * Reads the protected slot directly, so it returns the current listener only if the subclass
     * setter writes mClickListener.
     */
    public android.view.View.OnClickListener getClickListener() { return mClickListener; }

}
