/*
 * Holds a title, a description and a root layout for a study level item, with two StudyLevel
 * slots: one plain and one in an ObservableField. A subclass implements both setters, and no
 * getters are declared.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.model.courseplan.StudyLevel;

public abstract class StudyLevelBinding extends ViewDataBinding {

    public final AppCompatTextView titleText;

    public final AppCompatTextView descText;

    public final ConstraintLayout rootLayout;

    /**
     * Observable form. A subclass that registers it can follow later set() calls.
     */
    protected ObservableField<StudyLevel> studyLevelField;

    /**
     * The plain value. Changes inside it are not observed, so a new value must go through
     * setStudyLevel.
     */
    protected StudyLevel studyLevel;

    protected StudyLevelBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                AppCompatTextView titleText, AppCompatTextView descText, ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.descText = descText;
        this.rootLayout = rootLayout;
    }

    public abstract void setStudyLevelField(ObservableField<StudyLevel> studyLevelField);

    public abstract void setStudyLevel(StudyLevel studyLevel);
}
