/*
 * Wraps the item_note_child_img layout, whose only referenced view is a ShapeableImageView. Its
 * inflate factories all route through one deprecated overload.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvaro.jd100.R;

public abstract class ItemNoteChildImgBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView imageView11;

  protected ItemNoteChildImgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView imageView11) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView11 = imageView11;
  }

  /**
   * DataBindingUtil.getDefaultComponent() returns whatever component was set with
   * setDefaultComponent, or null if none was set.
   */
  @NonNull
  public static ItemNoteChildImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the result of inflateInternal unchanged; the generic return type is inferred as this
   * binding type.
   */
  @NonNull
  @Deprecated
  public static ItemNoteChildImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_note_child_img, root, attachToRoot, component);
  }
}
