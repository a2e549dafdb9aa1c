/*
 * Exposes two views of a layout, a JdlInteractionLayout and a JdlVideoControl, as final fields
 * that a subclass fills once through the protected constructor; the class declares no variables.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalbevel.jdl.control.JdlVideoControl;
import com.dalbevel.jdl.view.JdlInteractionLayout;

public abstract class JdlVideoBinding extends ViewDataBinding {
  public final JdlInteractionLayout interactionLayout;

  public final JdlVideoControl videoControl;

  protected JdlVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      JdlInteractionLayout interactionLayout, JdlVideoControl videoControl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.interactionLayout = interactionLayout;
    this.videoControl = videoControl;
  }
}
