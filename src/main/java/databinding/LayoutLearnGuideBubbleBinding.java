package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.layout_learn_guide_bubble: the learn-guide bubble LessonAdapter pins to a
 * row; isTop picks the arrow side (bubble above or below the row's edge).
 */
public abstract class LayoutLearnGuideBubbleBinding extends ViewDataBinding {
  protected Boolean mIsTop;

  protected LayoutLearnGuideBubbleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setIsTop(Boolean isTop);

  public Boolean getIsTop() {
    return mIsTop;
  }
}
