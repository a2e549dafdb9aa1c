/*
 * Binds a SpeedOption to a row with one icon, declaring both a plain SpeedOption variable and an
 * ObservableField wrapping one.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.video.ui.SpeedOption;

public abstract class ItemModelBinding extends ViewDataBinding {
  public final AppCompatImageView iconImage;

  protected SpeedOption mItemModel;

  /**
   * An ObservableField lets the binding observe replacements of the held value without
   * setItemModelField being called again.
   */
  protected ObservableField<SpeedOption> mItemModelField;

  protected ItemModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
  }

  public abstract void setItemModel(SpeedOption itemModel);

  public abstract void setItemModelField(ObservableField<SpeedOption> itemModelField);
}
