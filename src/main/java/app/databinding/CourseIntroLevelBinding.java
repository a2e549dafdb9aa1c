/*
 * Binding for a level row in a course introduction, with name, description, score and tag text
 * views and one bindable Level. It is created through the static inflate methods from the
 * item_course_intro_level layout and is populated by calling setLevel on the returned object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.dalbevel.model.Level;

public abstract class CourseIntroLevelBinding extends ViewDataBinding {
  public final AppCompatTextView levelNameText;

  public final AppCompatTextView levelDescText;

  public final AppCompatTextView levelScoreText;

  public final AppCompatTextView levelTagText;

  protected Level mLevel;

  protected CourseIntroLevelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView levelNameText, AppCompatTextView levelDescText,
      AppCompatTextView levelScoreText, AppCompatTextView levelTagText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.levelNameText = levelNameText;
    this.levelDescText = levelDescText;
    this.levelScoreText = levelScoreText;
    this.levelTagText = levelTagText;
  }

  public abstract void setLevel(Level level);
  /**
   * Returns mLevel as it stands; this class never writes the field, so the result is null until
   * the subclass's setLevel stores a value.
   */
  public Level getLevel() { return mLevel; }

  public static CourseIntroLevelBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that lets a caller pass its own binding component instead of the default
   * one.
   */
  @Deprecated
  public static CourseIntroLevelBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (CourseIntroLevelBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_course_intro_level, root, attachToRoot, component);
  }
}
