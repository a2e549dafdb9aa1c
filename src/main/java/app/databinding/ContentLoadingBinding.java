/*
 * Holds the progress bar and text view of one layout as public final fields. The constructor sets
 * both once and passes the component, root and local field count to ViewDataBinding; there are no
 * variables to bind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalbevel.widget.delay.ContentLoadingProgressBar;
import com.dalbevel.widget.delay.ContentLoadingTextView;

public abstract class ContentLoadingBinding extends ViewDataBinding {


    public final ContentLoadingProgressBar progressBar;


    public final ContentLoadingTextView textView;

    protected ContentLoadingBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ContentLoadingProgressBar progressBar
        , ContentLoadingTextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.textView = textView;
    }

}
