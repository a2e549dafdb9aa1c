/*
 * Binding base for a scrolling page of many text views, an avatar image, a head layout and a
 * container split by a guideline; it declares one click-listener variable with an abstract setter.
 * The constructor takes eighteen views in one fixed order and stores each in its own final field.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ListPageBinding2 extends ViewDataBinding {
    /**
     * Protected slot for the click listener; no getter is declared here, so only subclasses can
     * read it.
     */
    protected View.OnClickListener mClickListener;
    public final androidx.appcompat.widget.AppCompatTextView label1;
    public final androidx.appcompat.widget.AppCompatTextView label2;
    public final androidx.appcompat.widget.AppCompatTextView label3;
    public final androidx.appcompat.widget.AppCompatTextView label4;
    public final androidx.appcompat.widget.AppCompatTextView label5;
    public final androidx.appcompat.widget.AppCompatTextView label6;
    public final androidx.appcompat.widget.AppCompatTextView label7;
    public final androidx.appcompat.widget.AppCompatTextView label8;
    public final androidx.appcompat.widget.AppCompatTextView label9;
    /**
     * A Guideline is an invisible, zero-size ConstraintLayout helper that other views align to; it
     * is kept as a field even though it draws nothing.
     */
    public final androidx.constraintlayout.widget.Guideline guideline;
    public final androidx.constraintlayout.widget.ConstraintLayout layout;
    public final com.zenvaro.widget.StateHeadLayout headLayout;
    public final androidx.appcompat.widget.AppCompatTextView label10;
    public final androidx.constraintlayout.widget.ConstraintLayout containerLayout;
    public final androidx.core.widget.NestedScrollView scrollView;
    /**
     * A ShapeableImageView lets the avatar be clipped to a shape, such as a circle, through its
     * shape appearance.
     */
    public final com.google.android.material.imageview.ShapeableImageView avatarImage;
    public final androidx.appcompat.widget.AppCompatTextView label11;
    public final androidx.appcompat.widget.AppCompatTextView label12;
    /**
     * Twelve parameters are AppCompatTextView, so reordering any of label1 to label12 compiles
     * silently but leaves fields on the wrong views; label10 comes between headLayout and
     * containerLayout, not right after label9.
     */
    protected ListPageBinding2(Object _bindingComponent, View _root,
        int _localFieldCount, androidx.appcompat.widget.AppCompatTextView label1,
        androidx.appcompat.widget.AppCompatTextView label2,
        androidx.appcompat.widget.AppCompatTextView label3,
        androidx.appcompat.widget.AppCompatTextView label4,
        androidx.appcompat.widget.AppCompatTextView label5,
        androidx.appcompat.widget.AppCompatTextView label6,
        androidx.appcompat.widget.AppCompatTextView label7,
        androidx.appcompat.widget.AppCompatTextView label8,
        androidx.appcompat.widget.AppCompatTextView label9,
        androidx.constraintlayout.widget.Guideline guideline,
        androidx.constraintlayout.widget.ConstraintLayout layout,
        com.zenvaro.widget.StateHeadLayout headLayout,
        androidx.appcompat.widget.AppCompatTextView label10,
        androidx.constraintlayout.widget.ConstraintLayout containerLayout,
        androidx.core.widget.NestedScrollView scrollView,
        com.google.android.material.imageview.ShapeableImageView avatarImage,
        androidx.appcompat.widget.AppCompatTextView label11,
        androidx.appcompat.widget.AppCompatTextView label12) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
        this.label9 = label9;
        this.guideline = guideline;
        this.layout = layout;
        this.headLayout = headLayout;
        this.label10 = label10;
        this.containerLayout = containerLayout;
        this.scrollView = scrollView;
        this.avatarImage = avatarImage;
        this.label11 = label11;
        this.label12 = label12;
    }
    /**
     * The abstract declaration fixes only the variable's type; each subclass decides which views
     * receive the listener.
     */
    public abstract void setClickListener(android.view.View.OnClickListener ClickListener);

}
