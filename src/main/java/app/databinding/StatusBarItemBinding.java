/*
 * Binding base for a screen with a status bar view, several header layouts, an avatar, a recycler
 * view and several labels. It declares three bindable values, a position, an enabled flag and a
 * click listener, each with an abstract setter and a getter that reads the matching protected
 * field.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class StatusBarItemBinding extends ViewDataBinding {
    /**
     * A boxed Boolean, so the value may be null; unboxing a null result from getEnabled throws a
     * NullPointerException.
     */
    protected Boolean mEnabled;
    protected View.OnClickListener mClickListener;
    public final com.google.android.material.imageview.ShapeableImageView avatar;
    public final androidx.appcompat.widget.AppCompatImageView imageView;
    public final androidx.constraintlayout.widget.ConstraintLayout layout;
    public final androidx.appcompat.widget.AppCompatTextView label;
    public final com.zenvaro.widget.StateTextView textView;
    public final com.zenvaro.widget.StateConstraintLayout layout2;
    public final com.zenvaro.widget.StatusBarView statusBar;
    public final androidx.constraintlayout.widget.ConstraintLayout layout3;
    public final androidx.constraintlayout.widget.ConstraintLayout layout4;
    public final androidx.appcompat.widget.AppCompatImageView imageView2;
    public final androidx.appcompat.widget.AppCompatTextView label2;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.appcompat.widget.AppCompatTextView label3;
    /**
     * Thirteen views in a fixed order; three ConstraintLayouts, two AppCompatImageViews and three
     * labels share types, so swapping any two of them compiles but assigns the wrong fields.
     */
    protected StatusBarItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, com.google.android.material.imageview.ShapeableImageView avatar,
        androidx.appcompat.widget.AppCompatImageView imageView,
        androidx.constraintlayout.widget.ConstraintLayout layout,
        androidx.appcompat.widget.AppCompatTextView label,
        com.zenvaro.widget.StateTextView textView,
        com.zenvaro.widget.StateConstraintLayout layout2,
        com.zenvaro.widget.StatusBarView statusBar,
        androidx.constraintlayout.widget.ConstraintLayout layout3,
        androidx.constraintlayout.widget.ConstraintLayout layout4,
        androidx.appcompat.widget.AppCompatImageView imageView2,
        androidx.appcompat.widget.AppCompatTextView label2,
        androidx.recyclerview.widget.RecyclerView recyclerView,
        androidx.appcompat.widget.AppCompatTextView label3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.imageView = imageView;
        this.layout = layout;
        this.label = label;
        this.textView = textView;
        this.layout2 = layout2;
        this.statusBar = statusBar;
        this.layout3 = layout3;
        this.layout4 = layout4;
        this.imageView2 = imageView2;
        this.label2 = label2;
        this.recyclerView = recyclerView;
        this.label3 = label3;
    }
    public abstract void setPosition(java.lang.Integer Position);
    /**
     * Returns mPosition as a boxed Integer, so the result may be null and should be checked before
     * unboxing.
     */
    public java.lang.Integer getPosition() {
        return mPosition;
    }
    protected java.lang.Integer mPosition;
    /**
     * setEnabled also takes a boxed Boolean, so callers may pass null.
     */
    public abstract void setEnabled(Boolean Enabled);

    public Boolean getEnabled() {
        return mEnabled;
    }

    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }
    public abstract void setClickListener(android.view.View.OnClickListener ClickListener);

}
