/*
 * Gives direct access to the views of a course list panel: a close icon, an action label, a list,
 * an empty-state text, the panel container and a footer text. Views are stored by constructor
 * position, and this class declares no model or setters, so all content is set by whoever holds
 * the binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateConstraintLayout;
import com.zenvaro.widget.StateTextView;
import com.dalbevel.widget.MaxRecyclerView;

public abstract class CourseListBinding5 extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView closeImage;

    @NonNull
    public final StateTextView actionText;

    /**
     * The list view uses the layout's own bounded recycler type; its adapter and data are supplied
     * by the caller.
     */
    @NonNull
    public final MaxRecyclerView itemList;

    /**
     * The empty-state text is a separate view, so its visibility has to be switched by the caller
     * alongside the list's contents.
     */
    @NonNull
    public final AppCompatTextView emptyText;

    @NonNull
    public final StateConstraintLayout panelLayout;

    @NonNull
    public final AppCompatTextView footerText;

    protected CourseListBinding5(Object object, View view, int i, AppCompatImageView appCompatImageView, StateTextView stateTextView, MaxRecyclerView maxRecyclerView, AppCompatTextView appCompatTextView, StateConstraintLayout stateConstraintLayout, AppCompatTextView appCompatTextView2) {
        super(object, view, i);

        this.closeImage = appCompatImageView;
        this.actionText = stateTextView;
        this.itemList = maxRecyclerView;
        this.emptyText = appCompatTextView;
        this.panelLayout = stateConstraintLayout;
        this.footerText = appCompatTextView2;
    }
}
