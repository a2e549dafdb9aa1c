/*
 * Binds a lesson row in a segment list. The row has a video thumbnail and its caption text, a
 * title, a subtitle, price, time and status texts, unlock and status icons, a play image and an
 * indicator view. Rows are created through the static inflate methods, after which two inputs are
 * supplied: a lesson and a LiveData label. The label's updates reach the views only while the
 * binding has a lifecycle owner.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvaro.jd100.R;
import com.dalbevel.model.Label;
import com.dalbevel.model.video.Lesson;

public abstract class SegmentChildBinding extends ViewDataBinding {
  public final View bottomDivider;

  public final AppCompatTextView priceText;

  public final AppCompatImageView ivPlayImage;

  public final ConstraintLayout topLayout;

  /**
   * The thumbnail is clipped to a shape by ShapeableImageView. videoIconText is a separate text
   * view, not part of the image.
   */
  public final ShapeableImageView videoIcon;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView videoIconText;

  public final AppCompatImageView ivUnlock;

  public final AppCompatImageView ivStatus;

  public final AppCompatTextView videoTitle;

  public final AppCompatTextView statusText;

  public final View indicator;

  public final AppCompatTextView timeText;

  /**
   * Label held as LiveData. It is null until setLabelData runs.
   */
  protected MutableLiveData<Label> mLabelData;

  protected Lesson mLesson;

  protected SegmentChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomDivider, AppCompatTextView priceText, AppCompatImageView ivPlayImage,
      ConstraintLayout topLayout, ShapeableImageView videoIcon, AppCompatTextView subtitleText,
      AppCompatTextView videoIconText, AppCompatImageView ivUnlock, AppCompatImageView ivStatus,
      AppCompatTextView videoTitle, AppCompatTextView statusText, View indicator,
      AppCompatTextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomDivider = bottomDivider;
    this.priceText = priceText;
    this.ivPlayImage = ivPlayImage;
    this.topLayout = topLayout;
    this.videoIcon = videoIcon;
    this.subtitleText = subtitleText;
    this.videoIconText = videoIconText;
    this.ivUnlock = ivUnlock;
    this.ivStatus = ivStatus;
    this.videoTitle = videoTitle;
    this.statusText = statusText;
    this.indicator = indicator;
    this.timeText = timeText;
  }

  public static SegmentChildBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. In a RecyclerView adapter, pass attachToRoot false: the
    // RecyclerView attaches rows itself, and a row already added to the parent here would make
    // that fail.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SegmentChildBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_segment_child, root, attachToRoot, component);
  }

  public abstract void setLabelData(MutableLiveData<Label> labelData);

  public abstract void setLesson(Lesson lesson);
}
