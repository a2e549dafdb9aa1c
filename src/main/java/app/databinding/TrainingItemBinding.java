/*
 * Binds one training card to a single TrainingBean variable. The card's views are title, subtitle,
 * info and count texts, an image, a state text, a container and a Guideline. The setter is
 * abstract, and the value sits in the protected training field.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateTextView;
import com.dalbevel.model.courseplan.TrainingBean;

public abstract class TrainingItemBinding extends ViewDataBinding {

    protected TrainingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatImageView imageView,
            Guideline guideline, StateTextView stateText, ConstraintLayout container,
            AppCompatTextView infoText, AppCompatTextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.imageView = imageView;
        // A Guideline is an invisible ConstraintLayout helper; holding it lets code reposition the
        // views constrained to it at runtime, for example with setGuidelinePercent.
        this.guideline = guideline;
        this.stateText = stateText;
        this.container = container;
        this.infoText = infoText;
        this.countText = countText;
    }

    public abstract void setTraining(TrainingBean training);

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final AppCompatImageView imageView;

    public final Guideline guideline;

    public final StateTextView stateText;

    public final ConstraintLayout container;

    public final AppCompatTextView infoText;

    public final AppCompatTextView countText;

    /**
     * Starts null, and no getter is declared.
     */
    protected TrainingBean training;
}
