/*
 * Abstract binding that exposes thirteen views of one layout as public final fields and keeps
 * three bindable variables: two boxed Booleans and a click listener, each with an abstract setter.
 * The constructor takes the views in a fixed order and copies each into its field. The three
 * variables have no getters here, so only code in a subclass or in this package can read them.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateConstraintLayout;

public abstract class CourseDetailBinding extends ViewDataBinding {


    public final AppCompatTextView firstText;


    public final AppCompatTextView secondText;


    public final View firstDivider;


    public final View secondDivider;


    public final AppCompatImageView imageView;


    public final AppCompatTextView titleText;


    public final RecyclerView recyclerView;


    public final StateConstraintLayout stateLayout;


    public final AppCompatImageView iconView;


    public final AppCompatTextView itemText;


    public final AppCompatTextView subText;


    public final AppCompatImageView arrowIcon;


    public final AppCompatTextView footerText;

    /**
     * Boxed Booleans, so each may be null as well as true or false; both start as null.
     */
    protected Boolean checkedFlag;
    protected Boolean enabledFlag;
    protected View.OnClickListener clickListener;

    /**
     * The parameters are positional and several share a type, so swapping two of them still
     * compiles but puts the wrong view in a field.
     */
    protected CourseDetailBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppCompatTextView firstText
        , AppCompatTextView secondText
        , View firstDivider
        , View secondDivider
        , AppCompatImageView imageView
        , AppCompatTextView titleText
        , RecyclerView recyclerView
        , StateConstraintLayout stateLayout
        , AppCompatImageView iconView
        , AppCompatTextView itemText
        , AppCompatTextView subText
        , AppCompatImageView arrowIcon
        , AppCompatTextView footerText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.imageView = imageView;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.stateLayout = stateLayout;
        this.iconView = iconView;
        this.itemText = itemText;
        this.subText = subText;
        this.arrowIcon = arrowIcon;
        this.footerText = footerText;
    }

    public abstract void setChecked(java.lang.Boolean checked);

    public abstract void setEnabled(java.lang.Boolean enabled);

    public abstract void setClickListener(android.view.View.OnClickListener clickListener);

}
