package databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.dialog_course_info_add_wechat: the course-info picture with the add-WeChat
 * button and the close button; one click listener serves both.
 */
public abstract class DialogCourseInfoAddWechatBinding extends ViewDataBinding {
  public final View addWechatView;
  public final AppCompatImageView closeIv;
  protected View.OnClickListener mClickListener;

  protected DialogCourseInfoAddWechatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View addWechatView, AppCompatImageView closeIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addWechatView = addWechatView;
    this.closeIv = closeIv;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }
}
