/*
 * Holds the single label text view of a tag item. With no layout variables, callers set its text
 * directly through labelText.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class TagBinding extends ViewDataBinding {
    public final AppCompatTextView labelText;

    protected TagBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
    }
}
