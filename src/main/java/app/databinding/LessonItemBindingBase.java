package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.dalbevel.model.LabelLesson;
import com.zenvaro.jd100.R;

/**
 * Views and variables of the layouts that LessonItemBinding2 binds; the fields follow the order of its
 * constructor, named after the layout ids (or, for views bound by expressions, as LessonItemBinding2 names them).
 */
public abstract class LessonItemBindingBase extends ViewDataBinding {
  public final androidx.appcompat.widget.AppCompatImageView finishedIv;

  public final androidx.constraintlayout.widget.ConstraintLayout lessonLayout;

  public final androidx.appcompat.widget.AppCompatTextView lessonNameTv;

  public final androidx.appcompat.widget.AppCompatTextView lessonProgressTv;

  public final androidx.appcompat.widget.AppCompatImageView lessonPlayIv;

  protected LabelLesson lesson;

  protected LessonItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView finishedIv,
      androidx.constraintlayout.widget.ConstraintLayout lessonLayout,
      androidx.appcompat.widget.AppCompatTextView lessonNameTv,
      androidx.appcompat.widget.AppCompatTextView lessonProgressTv,
      androidx.appcompat.widget.AppCompatImageView lessonPlayIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.finishedIv = finishedIv;
    this.lessonLayout = lessonLayout;
    this.lessonNameTv = lessonNameTv;
    this.lessonProgressTv = lessonProgressTv;
    this.lessonPlayIv = lessonPlayIv;
  }

  public abstract void setLesson(LabelLesson Lesson);
}
