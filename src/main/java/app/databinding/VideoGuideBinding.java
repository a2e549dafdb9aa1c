/*
 * Exposes one VideoGuideView of a layout as a final field, assigned once by a subclass through the
 * protected constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalbevel.ui.play.base.view.VideoGuideView;

public abstract class VideoGuideBinding extends ViewDataBinding {
  public final VideoGuideView guideView;

  protected VideoGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VideoGuideView guideView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideView = guideView;
  }
}
