package bindings;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_download_learning_guidance.xml; the screen reads no view of it.
 */
public abstract class ActivityDownloadLearningGuidanceBinding extends ViewDataBinding {
  protected ActivityDownloadLearningGuidanceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
