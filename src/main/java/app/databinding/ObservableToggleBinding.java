/*
 * Abstract binding holding six view references, title, subtitle and action texts plus start, end
 * and icon images, and two bindable values: an ObservableBoolean enabled state and a click
 * listener. Subclasses implement the setters; the getters here just return whatever the fields
 * currently hold.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

public abstract class ObservableToggleBinding extends ViewDataBinding {
  public final androidx.appcompat.widget.AppCompatTextView tvTitle;

  public final androidx.appcompat.widget.AppCompatImageView ivStart;

  public final androidx.appcompat.widget.AppCompatImageView ivEnd;

  public final androidx.appcompat.widget.AppCompatTextView tvSubtitle;

  public final androidx.appcompat.widget.AppCompatImageView ivIcon;

  public final androidx.appcompat.widget.AppCompatTextView tvAction;

  /**
   * An ObservableBoolean notifies its own listeners when its value changes, unlike a plain
   * boolean.
   */
  @Bindable
  protected ObservableBoolean mEnabled;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Three text and three image parameters, matched by position only.
   */
  protected ObservableToggleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView tvTitle,
      androidx.appcompat.widget.AppCompatImageView ivStart,
      androidx.appcompat.widget.AppCompatImageView ivEnd,
      androidx.appcompat.widget.AppCompatTextView tvSubtitle,
      androidx.appcompat.widget.AppCompatImageView ivIcon,
      androidx.appcompat.widget.AppCompatTextView tvAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.ivStart = ivStart;
    this.ivEnd = ivEnd;
    this.tvSubtitle = tvSubtitle;
    this.ivIcon = ivIcon;
    this.tvAction = tvAction;
  }

  public abstract void setEnabledState(@Nullable ObservableBoolean enabledState);
  /**
   * Returns null until a setter implementation stores a value, since nothing in this class assigns
   * mEnabled.
   */
  public ObservableBoolean getEnabledState() { return mEnabled; }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
  public View.OnClickListener getClickListener() { return mClickListener; }
}
