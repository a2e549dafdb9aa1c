/*
 * Declares the views of a list screen with a title, subtitle, footer and RecyclerView, plus three
 * binding variables a concrete subclass receives through the abstract setters: an enabled flag, a
 * count and a click listener.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CourseListBinding extends ViewDataBinding
{
    /**
     * Observable holders, so a binding that registers on them can react when their contents
     * change, not only when a new holder is set.
     */
    protected ObservableField<Boolean> mEnabled;
    protected View.OnClickListener mClickListener;
    protected ObservableField<Integer> mCount;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final ConstraintLayout container;
    public final AppCompatTextView footerText;
    public final RecyclerView listView;
    
    /**
     * Parameter order differs from field order, and all three texts share one type, so a swapped
     * argument compiles but lands in the wrong field.
     */
    protected CourseListBinding(final Object dataBindingComponent, final View root, final int n, final AppCompatTextView titleText, final AppCompatTextView subtitleText, final ConstraintLayout container, final AppCompatTextView footerText, final RecyclerView listView) {
        super(dataBindingComponent, root, n);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.container = container;
        this.footerText = footerText;
        this.listView = listView;
    }

    public abstract void setCount(final ObservableField<Integer> p0);

    public abstract void setClickListener(final View.OnClickListener p0);

    public abstract void setEnabled(final ObservableField<Boolean> p0);
}
