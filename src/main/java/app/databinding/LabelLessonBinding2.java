/*
 * Binds a lesson row with a thumbnail, title, subtitle, price and struck-through price texts, a
 * lock, a status image, a tip and a label. The row is fed by two inputs: the lesson itself and a
 * live label value. Each input is set through an abstract setter, and neither has a getter.
 * Because the label arrives as LiveData, the binding reacts to its updates only while a lifecycle
 * owner is set on it.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.imageview.ShapeableImageView;
import com.dalbevel.model.Label;
import com.dalbevel.model.video.Lesson;

public abstract class LabelLessonBinding2 extends ViewDataBinding {

    public final ConstraintLayout topLayout;

    public final View bottomDivider;

    public final AppCompatTextView priceText;

    public final AppCompatImageView homeworkPlayImage;

    /**
     * ShapeableImageView clips the thumbnail to the shape given by its shape appearance, such as
     * rounded corners.
     */
    public final ShapeableImageView thumbnail;

    public final AppCompatTextView strikePriceText;

    public final AppCompatTextView subtitleText;

    public final AppCompatImageView lock;

    public final AppCompatImageView statusImage;

    public final AppCompatTextView tipText;

    public final AppCompatTextView titleText;

    public final View lineView;

    public final AppCompatTextView labelText;

    /**
     * Label held as LiveData. It is null until setLabelData runs, and changes to its value reach
     * the views only while the binding observes it.
     */
    protected MutableLiveData<Label> mLabelData;

    /**
     * Lesson for this row, stored through setLesson. Nothing in this class reads it back.
     */
    protected Lesson mLesson;

    protected LabelLessonBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                  ConstraintLayout topLayout, View bottomDivider,
                                  AppCompatTextView priceText, AppCompatImageView homeworkPlayImage,
                                  ShapeableImageView thumbnail, AppCompatTextView strikePriceText,
                                  AppCompatTextView subtitleText, AppCompatImageView lock,
                                  AppCompatImageView statusImage, AppCompatTextView tipText,
                                  AppCompatTextView titleText, View lineView,
                                  AppCompatTextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topLayout = topLayout;
        this.bottomDivider = bottomDivider;
        this.priceText = priceText;
        this.homeworkPlayImage = homeworkPlayImage;
        this.thumbnail = thumbnail;
        this.strikePriceText = strikePriceText;
        this.subtitleText = subtitleText;
        this.lock = lock;
        this.statusImage = statusImage;
        this.tipText = tipText;
        this.titleText = titleText;
        this.lineView = lineView;
        this.labelText = labelText;
    }

    public abstract void setLabelData(MutableLiveData<Label> labelData);

    public abstract void setLesson(Lesson lesson);
}
