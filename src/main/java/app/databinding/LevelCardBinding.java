/*
 * Holds a level card's views, an outer row with top and bottom dividers, three images, title,
 * subtitle and tag texts, a bottom line and the card layout, plus seven bindable variables. Three
 * Level values are declared, the card's own level, a selected one and a default one, along with
 * Boolean flags and observable wrappers; how they are combined is decided by the subclass setters.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.model.Level;

public abstract class LevelCardBinding extends ViewDataBinding {
  public final LinearLayout rootLayout;

  public final View dividerTop;

  public final AppCompatImageView startImage;

  public final AppCompatImageView midImage;

  public final AppCompatImageView endImage;

  public final View dividerBottom;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView tagText;

  public final View bottomLine;

  public final ConstraintLayout cardLayout;

  /**
   * The observable variants mFlagField and mLevelField let the binding react when the wrapped
   * value changes, while the plain mFlag and mLevel fields carry no change notification of their
   * own.
   */
  protected ObservableField<Boolean> mFlagField;

  /**
   * Boxed Boolean, so three states are possible: true, false and null before setEnabled is called.
   */
  protected Boolean mEnabled;

  protected Boolean mFlag;

  protected Level mLevel;

  protected Level mSelectedLevel;

  protected Level mDefaultLevel;

  protected ObservableField<Level> mLevelField;

  protected LevelCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, View dividerTop, AppCompatImageView startImage,
      AppCompatImageView midImage, AppCompatImageView endImage, View dividerBottom,
      AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView tagText,
      View bottomLine, ConstraintLayout cardLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.dividerTop = dividerTop;
    this.startImage = startImage;
    this.midImage = midImage;
    this.endImage = endImage;
    this.dividerBottom = dividerBottom;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.tagText = tagText;
    this.bottomLine = bottomLine;
    this.cardLayout = cardLayout;
  }

  public abstract void setFlagField(ObservableField<Boolean> flagField);

  public abstract void setEnabled(Boolean enabled);

  public abstract void setFlag(Boolean flag);

  public abstract void setLevel(Level level);

  public abstract void setSelectedLevel(Level selectedLevel);

  public abstract void setDefaultLevel(Level defaultLevel);

  public abstract void setLevelField(ObservableField<Level> levelField);
}
