/*
 * Binds a recommended section row (cover image, icon, state label, title, duration and count text,
 * and a divider) to two variables, a RecommendSection and a selected flag. Subclasses implement
 * the abstract setters to store values in mSection and mSelected, and the getters return those
 * stored values, which are null until set.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvaro.widget.StateTextView;
import com.dalbevel.model.RecommendSection;

public abstract class RecommendSectionBinding extends ViewDataBinding {
  public final ShapeableImageView coverImage;

  public final View divider;

  public final AppCompatTextView titleText;

  public final AppCompatTextView durationText;

  public final StateTextView stateLabel;

  public final AppCompatTextView countText;

  public final AppCompatImageView iconView;

  /**
   * A boxed Boolean, so it can be null as well as true or false, and readers must allow for null.
   */
  protected Boolean mSelected;

  protected RecommendSection mSection;

  /**
   * The arguments come in a different order from the field declarations and are matched by name.
   */
  protected RecommendSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView coverImage, View divider, AppCompatImageView iconView,
      StateTextView stateLabel, AppCompatTextView titleText, AppCompatTextView durationText,
      AppCompatTextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.divider = divider;
    this.iconView = iconView;
    this.stateLabel = stateLabel;
    this.titleText = titleText;
    this.durationText = durationText;
    this.countText = countText;
  }

  public abstract void setSelected(Boolean selected);
  public Boolean getSelected() { return mSelected; }

  public abstract void setSection(RecommendSection section);
  public RecommendSection getSection() { return mSection; }
}
