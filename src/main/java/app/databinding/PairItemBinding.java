/*
 * Binds an item made of a title, an icon and a container to two variables: an ObservableInt index
 * and a kotlin Pair of an Integer and a String, each set through its own abstract setter.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import kotlin.Pair;

public abstract class PairItemBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatImageView iconView;

    /**
     * Being an ObservableInt, its value can change after it is set without setObservableIndex
     * being called again.
     */
    @Bindable
    protected ObservableInt mObservableIndex;

    /**
     * A kotlin Pair holding an Integer first and a String second; the annotation on the setter
     * allows the whole Pair to be null.
     */
    @Bindable
    protected Pair<Integer, String> mIndexedName;

    protected PairItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              AppCompatTextView titleText, ConstraintLayout container, AppCompatImageView iconView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.container = container;
        this.iconView = iconView;
    }

    public abstract void setObservableIndex(@Nullable ObservableInt observableIndex);

    public abstract void setIndexedName(@Nullable Pair<Integer, String> indexedName);
}
