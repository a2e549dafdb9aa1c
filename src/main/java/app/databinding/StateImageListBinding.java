/*
 * Abstract binding that keeps a StateImageView, two text views, a RecyclerView and a
 * ConstraintLayout from one layout as public final fields, with no bindable variables.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateImageView;

public abstract class StateImageListBinding extends ViewDataBinding {


    public final StateImageView imageView;


    public final AppCompatTextView textView;


    public final RecyclerView recyclerView;


    public final ConstraintLayout container;


    public final AppCompatTextView footerText;

    /**
     * textView and footerText are both AppCompatTextView, so passing them in the wrong order
     * compiles but binds each field to the other view.
     */
    protected StateImageListBinding(Object _bindingComponent, View _root,
        int _localFieldCount, StateImageView imageView
        , AppCompatTextView textView
        , RecyclerView recyclerView
        , ConstraintLayout container
        , AppCompatTextView footerText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.textView = textView;
        this.recyclerView = recyclerView;
        this.container = container;
        this.footerText = footerText;
    }

}
