/*
 * Keeps references to a header made of an icon, a RecyclerView, a container layout and a hint
 * text, all assigned by constructor position. It declares no model or setters, so the adapter, the
 * hint text and visibility are all managed by the caller.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListHeaderBinding2 extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final AppCompatTextView hintText;

    protected ListHeaderBinding2(Object object, View view, int i, AppCompatImageView appCompatImageView, RecyclerView recyclerView, ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView) {
        super(object, view, i);

        this.iconImage = appCompatImageView;
        this.recyclerView = recyclerView;
        this.containerLayout = constraintLayout;
        this.hintText = appCompatTextView;
    }
}
