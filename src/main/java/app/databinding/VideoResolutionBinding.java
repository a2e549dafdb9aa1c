/*
 * Declares two ways to feed a VideoResolution into its layout, a plain value and an
 * ObservableField wrapper, each passed in through an abstract setter. There are no view fields,
 * and the constructor only forwards to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.model.video.VideoResolution;

public abstract class VideoResolutionBinding extends ViewDataBinding {
  protected ObservableField<VideoResolution> mResolutionField;

  protected VideoResolution mResolution;

  protected VideoResolutionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setResolutionField(ObservableField<VideoResolution> resolutionField);

  public abstract void setResolution(VideoResolution resolution);
}
