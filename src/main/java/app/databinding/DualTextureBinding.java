/*
 * Holds two TextureViews, an overlay view and a text label from its layout, set once in the
 * constructor and never reassigned.
 */
package app.databinding;

import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class DualTextureBinding extends ViewDataBinding {
  @NonNull
  public final View overlay;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final TextureView textureOne;

  @NonNull
  public final TextureView textureTwo;

  /**
   * textureOne and textureTwo have the same type, so passing them in swapped order compiles but
   * exchanges the two fields.
   */
  protected DualTextureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View overlay, AppCompatTextView label, TextureView textureOne, TextureView textureTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.overlay = overlay;
    this.label = label;
    this.textureOne = textureOne;
    this.textureTwo = textureTwo;
  }
}
