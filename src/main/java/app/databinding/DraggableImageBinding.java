/*
 * Holds references to a draggable image, a RecyclerView and a StateHeadLayout. It has no data
 * variables or setters, so callers set all content on the views directly.
 */
package app.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateHeadLayout;
import com.dalbevel.widget.DraggableImageView;

public abstract class DraggableImageBinding extends androidx.databinding.ViewDataBinding {

  public final DraggableImageView draggableImage;

  public final RecyclerView listView;

  public final StateHeadLayout headLayout;

  protected DraggableImageBinding(final Object bindingComponent, final View root,
      final int localFieldCount
    , final com.dalbevel.widget.DraggableImageView draggableImage,
      final StateHeadLayout headLayout, final RecyclerView listView) {
    // The views are assigned once here and are final, so they cannot be swapped later.
    super(bindingComponent, root, localFieldCount);
    this.draggableImage = draggableImage;
    this.listView = listView;
    this.headLayout = headLayout;
  }

}
