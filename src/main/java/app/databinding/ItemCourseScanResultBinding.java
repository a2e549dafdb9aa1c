/*
 * Binds a list item layout with an icon, two texts, a divider, a Space and a ConstraintLayout
 * root, and offers static inflate methods that build it from R.layout.item_course_scan_result. The
 * three-argument inflate forwards to the four-argument one with the default binding component. The
 * four-argument form passes the layout id to ViewDataBinding.inflateInternal.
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
import androidx.legacy.widget.Space;

import com.zenvaro.jd100.R;

public abstract class ItemCourseScanResultBinding extends ViewDataBinding {
  public final AppCompatImageView imageIcon;

  public final Space spaceView;

  public final ConstraintLayout layoutRoot;

  public final AppCompatTextView textA;

  public final AppCompatTextView textB;

  public final View viewDivider;

  protected ItemCourseScanResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView imageIcon, ConstraintLayout layoutRoot,
      View viewDivider, Space spaceView, AppCompatTextView textA, AppCompatTextView textB) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageIcon = imageIcon;
    this.layoutRoot = layoutRoot;
    this.viewDivider = viewDivider;
    this.spaceView = spaceView;
    this.textA = textA;
    this.textB = textB;
  }

  /**
   * DataBindingUtil.getDefaultComponent returns whatever was registered with setDefaultComponent,
   * or null if nothing was.
   */
  public static ItemCourseScanResultBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.item_course_scan_result with the given binding component.
   */
  @Deprecated
  public static ItemCourseScanResultBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // inflateInternal returns the base ViewDataBinding, so the cast holds only while that layout
    // resource binds to this class. With attachToRoot true, the inflated view is also added to
    // root.
    return (ItemCourseScanResultBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_course_scan_result, root, attachToRoot, component);
  }
}
