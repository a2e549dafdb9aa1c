/*
 * Keeps references to a list and its empty-state text, assigned by constructor position. The
 * caller decides when the list shows and when the empty text shows, since nothing here switches
 * between them.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final AppCompatTextView emptyText;

    protected RecyclerListBinding(Object object, View view, int i, RecyclerView recyclerView, AppCompatTextView appCompatTextView) {
        super(object, view, i);

        this.listView = recyclerView;
        this.emptyText = appCompatTextView;
    }
}
