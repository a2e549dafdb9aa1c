/*
 * Abstract binding for the item_cross_course_parent layout, holding a text view and an image view,
 * with a LabelCourse variable set through an abstract setter. Both static inflate methods go
 * through ViewDataBinding.inflateInternal and differ only in which binding component they pass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.dalbevel.model.LabelCourse;

public abstract class CrossCourseItemBinding extends ViewDataBinding {


    public final AppCompatTextView textView;


    public final AppCompatImageView imageView;

    protected LabelCourse labelCourse;

    protected CrossCourseItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppCompatTextView textView
        , AppCompatImageView imageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
        this.imageView = imageView;
    }

    /**
     * Inflates with the component returned by DataBindingUtil.getDefaultComponent(). root and attachToRoot have
     * their usual LayoutInflater meaning.
     */
    public static CrossCourseItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent returns whatever was last registered with
        // DataBindingUtil.setDefaultComponent, so changing that default affects every later call
        // to this method.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Still the path that inflate uses; calling it directly lets a caller supply its own component
     * instead of the default.
     */
    @Deprecated
    public static CrossCourseItemBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // The cast assumes the layout's binding is this class; any other binding type throws
        // ClassCastException here.
        return (CrossCourseItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_cross_course_parent,
                root, attachToRoot, component);
    }

    public abstract void setLabelCourse(LabelCourse labelCourse);

}
