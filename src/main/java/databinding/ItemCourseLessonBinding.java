package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.dalbevel.model.Label;
import com.dalbevel.model.video.Lesson;

/**
 * Binding for R.layout.item_course_lesson (LessonAdapter's row): the row's root, its name text,
 * the video tag and the bubble behind the name, with the lesson, the current label and the id of
 * the lesson related to the playing one as variables.
 */
public abstract class ItemCourseLessonBinding extends ViewDataBinding {
  public final ConstraintLayout courseLessonRootCl;
  public final TextView courseLessonNameTv;
  public final View courseLessonVideoTag;
  public final View courseLessonBubble;

  protected Lesson mLesson;
  protected MutableLiveData<Label> mCurrentLabelData;
  protected ObservableField<String> mRelatedLessonId;

  protected ItemCourseLessonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout courseLessonRootCl, TextView courseLessonNameTv, View courseLessonVideoTag,
      View courseLessonBubble) {
    super(_bindingComponent, _root, _localFieldCount);
    this.courseLessonRootCl = courseLessonRootCl;
    this.courseLessonNameTv = courseLessonNameTv;
    this.courseLessonVideoTag = courseLessonVideoTag;
    this.courseLessonBubble = courseLessonBubble;
  }

  public abstract void setLesson(Lesson lesson);

  public abstract void setCurrentLabelData(MutableLiveData<Label> currentLabelData);

  public abstract void setRelatedLessonId(ObservableField<String> relatedLessonId);

  public Lesson getLesson() {
    return mLesson;
  }

  public MutableLiveData<Label> getCurrentLabelData() {
    return mCurrentLabelData;
  }

  public ObservableField<String> getRelatedLessonId() {
    return mRelatedLessonId;
  }
}
