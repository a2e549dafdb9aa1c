/*
 * Holds six views of a row built around a StateTextView: left and right icons, a root
 * ConstraintLayout, a bottom LinearLayout and a title. It declares no model variable, so callers
 * drive the views directly.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateTextView;

public abstract class StateTextBinding extends ViewDataBinding {

    public final AppCompatImageView leftIcon;

    public final StateTextView stateText;

    public final ConstraintLayout rootLayout;

    public final AppCompatImageView rightIcon;

    public final LinearLayout bottomLayout;

    public final AppCompatTextView titleText;

    /**
     * leftIcon and rightIcon share a type, so swapping them compiles and mirrors the row's icons.
     */
    protected StateTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               AppCompatImageView leftIcon, StateTextView stateText, ConstraintLayout rootLayout,
                               AppCompatImageView rightIcon, LinearLayout bottomLayout, AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.stateText = stateText;
        this.rootLayout = rootLayout;
        this.rightIcon = rightIcon;
        this.bottomLayout = bottomLayout;
        this.titleText = titleText;
    }
}
