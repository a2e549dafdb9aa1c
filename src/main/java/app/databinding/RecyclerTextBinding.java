/*
 * Holds a RecyclerView and a text view of one layout as public final fields, set once in the
 * constructor. It has no bindable variables and no binding logic of its own.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerTextBinding extends ViewDataBinding {


    public final RecyclerView recyclerView;


    public final AppCompatTextView textView;

    protected RecyclerTextBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RecyclerView recyclerView
        , AppCompatTextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.textView = textView;
    }

}
