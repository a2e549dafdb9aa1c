/*
 * Holds five views of a level row (a root LinearLayout, an icon, a name, a LinearGradientTextView
 * and a value text) with two Level slots: one plain and one wrapped in an ObservableField. A
 * subclass implements both setters. No getters are declared.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.model.Level;
import com.dalbevel.widget.LinearGradientTextView;

public abstract class LevelBinding extends ViewDataBinding {

    public final LinearLayout rootLayout;

    public final AppCompatImageView iconImage;

    public final AppCompatTextView nameText;

    public final LinearGradientTextView gradientText;

    public final AppCompatTextView valueText;

    protected Level level;

    /**
     * Observable form. Later set() calls on it can reach the views only if the subclass registers
     * it.
     */
    protected ObservableField<Level> levelField;

    /**
     * Views are stored in parameter order. nameText and valueText share a type, while gradientText
     * has its own.
     */
    protected LevelBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           LinearLayout rootLayout, AppCompatImageView iconImage, AppCompatTextView nameText,
                           LinearGradientTextView gradientText, AppCompatTextView valueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.nameText = nameText;
        this.gradientText = gradientText;
        this.valueText = valueText;
    }

    public abstract void setLevel(Level level);

    public abstract void setLevelField(ObservableField<Level> levelField);
}
