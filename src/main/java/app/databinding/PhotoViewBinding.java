/*
 * Exposes three views of a layout (an icon, a PhotoView and their constraint container) as final
 * fields, assigned once by a subclass through the protected constructor.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

public abstract class PhotoViewBinding extends ViewDataBinding {
  public final AppCompatImageView icon;

  public final PhotoView photoView;

  public final ConstraintLayout container;

  protected PhotoViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, PhotoView photoView, ConstraintLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.photoView = photoView;
    this.container = container;
  }
}
