/*
 * Wraps a single AIAskView from its layout as a final field, so callers reach it directly; a
 * concrete subclass constructs it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.ui.play.base.aiask.AIAskView;

public abstract class AiAskBinding7 extends ViewDataBinding {
  @NonNull
  public final AIAskView aiAskView;

  protected AiAskBinding7(Object _bindingComponent, View _root, int _localFieldCount,
      AIAskView aiAskView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aiAskView = aiAskView;
  }
}
