/*
 * Holds the views of a confirmation panel: three texts, a TickView and a done label. It also
 * offers static factories that build R.layout.view_plan_success, where the one-argument inflate
 * forwards to the deprecated overload.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.dalbevel.widget.tickview.TickView;

public abstract class PlanSuccessBinding extends ViewDataBinding {
  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView hintText;

  public final TickView tickView;

  public final AppCompatTextView doneText;

  protected PlanSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView hintText,
      TickView tickView, AppCompatTextView doneText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.tickView = tickView;
    this.doneText = doneText;
  }

  public static PlanSuccessBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form taking an explicit component. The one-argument overload supplies
   * DataBindingUtil.getDefaultComponent().
   */
  @Deprecated
  public static PlanSuccessBinding inflate(LayoutInflater inflater,
      Object component) {
    // The layout is inflated with a null parent and attachToRoot false, so the returned root is
    // detached and the layout_ size attributes on the root element are not applied. The caller
    // must add it to a container. The component is null if no default component has ever been set.
    return inflateInternal(inflater, R.layout.view_plan_success, null, false, component);
  }
}
