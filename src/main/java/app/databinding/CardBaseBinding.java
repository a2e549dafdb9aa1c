/*
 * Declares the thirteen views shared by bindings of a card layout, including a nested
 * ImageButtonBinding for an included layout. The constructor stores each one once, so subclasses
 * and callers reach them as final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.dalbevel.widget.StateFrameLayout;

public abstract class CardBaseBinding extends ViewDataBinding  {

    @NonNull
    public final AppCompatTextView btn;
    @NonNull
    public final AppCompatImageView btn_read;
    /**
     * This is a binding object rather than a view; its own root and views are reached through it.
     */
    @NonNull
    public final ImageButtonBinding cardLayoutSetTop;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout footer_layout;
    @NonNull
    public final StateFrameLayout frameLayout;
    @NonNull
    public final AppCompatTextView position_text;
    @NonNull
    public final AppCompatTextView records_btn;
    @NonNull
    public final AppCompatTextView records_text;
    @NonNull
    public final AppCompatTextView tip_text;
    @NonNull
    public final AppCompatTextView type_text;
    @NonNull
    public final AppCompatTextView title_text;
    @NonNull
    public final ShapeableImageView type_img;

        /**
         * Arguments come in the same order the fields are declared, so a subclass must pass its
         * mapped views in exactly this order.
         */
        protected CardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView btn
        , AppCompatImageView btn_read
        , ImageButtonBinding cardLayoutSetTop
        , View divider
        , LinearLayout footer_layout
        , StateFrameLayout frameLayout
        , AppCompatTextView position_text
        , AppCompatTextView records_btn
        , AppCompatTextView records_text
        , AppCompatTextView tip_text
        , AppCompatTextView type_text
        , AppCompatTextView title_text
        , ShapeableImageView type_img
    ) {
        // _localFieldCount comes from the subclass and sizes the base class's slots for observed
        // fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.btn = btn;
        this.btn_read = btn_read;
        this.cardLayoutSetTop = cardLayoutSetTop;
        this.divider = divider;
        this.footer_layout = footer_layout;
        this.frameLayout = frameLayout;
        this.position_text = position_text;
        this.records_btn = records_btn;
        this.records_text = records_text;
        this.tip_text = tip_text;
        this.type_text = type_text;
        this.title_text = title_text;
        this.type_img = type_img;
    }

}
