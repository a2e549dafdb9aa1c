/*
 * Wraps a layout whose only referenced view is a VoiceInteractionLayout. It has no variables, so
 * callers work through voiceLayout directly.
 */
package app.databinding;

import android.view.View;

import com.dalbevel.ui.play.base.voice.VoiceInteractionLayout;

public abstract class VoiceInteractionBinding extends androidx.databinding.ViewDataBinding {

  public final VoiceInteractionLayout voiceLayout;

  protected VoiceInteractionBinding(final Object bindingComponent, final View root,
      final int localFieldCount
    , final com.dalbevel.ui.play.base.voice.VoiceInteractionLayout voiceLayout) {
    super(bindingComponent, root, localFieldCount);
    this.voiceLayout = voiceLayout;
  }

}
