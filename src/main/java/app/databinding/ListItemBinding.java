/*
 * Holds final references to a list block's icon, title, divider, RecyclerView and an empty-state
 * text, each assigned once by the constructor for a concrete subclass to supply.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListItemBinding extends ViewDataBinding
{

    public final AppCompatImageView iconImage;
    public final AppCompatTextView titleText;
    public final View divider;
    public final RecyclerView listView;
    public final AppCompatTextView emptyText;
    
    /**
     * titleText and emptyText share a type, so swapping those arguments compiles but puts each
     * view in the other's field.
     */
    protected ListItemBinding(final Object dataBindingComponent, final View root, final int n, final AppCompatImageView iconImage, final AppCompatTextView titleText, final View divider, final RecyclerView listView, final AppCompatTextView emptyText) {
        super(dataBindingComponent, root, n);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.divider = divider;
        this.listView = listView;
        this.emptyText = emptyText;
    }
}
