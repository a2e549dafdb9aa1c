/*
 * Holds one ShapeableImageView reference for a layout; the constructor passes the component, root
 * view and local field count to ViewDataBinding, then stores the image once.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class AvatarBinding2 extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView image;

  protected AvatarBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }
}
