/*
 * Binds three text views, for a name, a count and a date, to a CollectionData variable set through
 * setCollection. The views stay reachable as public final fields, so callers can also update them
 * directly.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.model.CollectionData;

public abstract class CollectionItemBinding extends ViewDataBinding {
    public final AppCompatTextView nameText;

    public final AppCompatTextView countText;

    public final AppCompatTextView dateText;

    protected CollectionData mCollection;

    protected CollectionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView nameText, AppCompatTextView countText, AppCompatTextView dateText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.countText = countText;
        this.dateText = dateText;
    }

    public abstract void setCollection(CollectionData collection);
}
