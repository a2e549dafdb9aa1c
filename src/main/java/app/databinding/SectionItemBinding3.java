/*
 * Binds a video section row to five variables: a Section, title and subtitle strings, and two
 * ObservableField<Section> holders for a left and a right section. The row has duration, progress,
 * name, time and action texts, a status image and a loading indicator. The setters are abstract
 * and there are no getters.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.model.video.Section;
import com.dalbevel.widget.indicator.SLoadingIndicatorView;

public abstract class SectionItemBinding3 extends ViewDataBinding {
    /**
     * A Barrier sits at the edge of the views it references, so changes in their size move the
     * views constrained to it.
     */
    public final Barrier titleBarrier;

    public final AppCompatTextView durationText;

    public final AppCompatTextView progressText;

    public final AppCompatImageView statusImage;

    public final ConstraintLayout contentLayout;

    public final AppCompatTextView nameText;

    public final AppCompatTextView timeText;

    public final SLoadingIndicatorView loadingView;

    public final AppCompatTextView actionText;

    protected Section mSection;

    protected String mTitle;

    /**
     * Wrapped in ObservableField, so a binding that observes it can pick up a new Section passed
     * to set() without setLeftSection being called again; mRightSection works the same way.
     */
    protected ObservableField<Section> mLeftSection;

    protected ObservableField<Section> mRightSection;

    protected String mSubtitle;

    protected SectionItemBinding3(Object _bindingComponent, View _root, int _localFieldCount,
            Barrier titleBarrier, AppCompatTextView durationText, AppCompatTextView progressText,
            AppCompatImageView statusImage, ConstraintLayout contentLayout,
            AppCompatTextView nameText, AppCompatTextView timeText,
            SLoadingIndicatorView loadingView, AppCompatTextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBarrier = titleBarrier;
        this.durationText = durationText;
        this.progressText = progressText;
        this.statusImage = statusImage;
        this.contentLayout = contentLayout;
        this.nameText = nameText;
        this.timeText = timeText;
        this.loadingView = loadingView;
        this.actionText = actionText;
    }

    public abstract void setSection(Section section);

    public abstract void setTitle(String title);

    public abstract void setLeftSection(ObservableField<Section> leftSection);

    public abstract void setRightSection(ObservableField<Section> rightSection);

    public abstract void setSubtitle(String subtitle);
}
