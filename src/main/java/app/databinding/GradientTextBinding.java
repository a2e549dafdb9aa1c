/*
 * Holds five views of a text row: two StateTextViews, an icon, a container and a
 * LinearGradientTextView. It declares two variables, a String text and a MutableLiveData<Integer>
 * counter, each with an abstract setter and a plain getter over a protected field.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.zenvaro.widget.StateTextView;
import com.dalbevel.widget.LinearGradientTextView;

public abstract class GradientTextBinding extends ViewDataBinding {

    protected GradientTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
            StateTextView stateText, AppCompatImageView iconView, ConstraintLayout container,
            StateTextView stateTextSecond, LinearGradientTextView gradientText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stateText = stateText;
        this.iconView = iconView;
        this.container = container;
        this.stateTextSecond = stateTextSecond;
        this.gradientText = gradientText;
    }

    public abstract void setText(String text);
    public String getText() { return text; }

    public abstract void setCounter(MutableLiveData<Integer> counter);
    /**
     * Returns the LiveData holder itself, not its current Integer, and returns null until a holder
     * is stored in the field.
     */
    public MutableLiveData<Integer> getCounter() { return counter; }

    public final StateTextView stateText;

    public final AppCompatImageView iconView;

    public final ConstraintLayout container;

    public final StateTextView stateTextSecond;

    public final LinearGradientTextView gradientText;

    protected String text;
    protected MutableLiveData<Integer> counter;
}
