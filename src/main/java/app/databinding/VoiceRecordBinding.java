/*
 * Holds typed references to a voice record layout's views (a ScaleSoundView, a VoiceRecordView, a
 * VoiceScoreView and a divider), all set once by a subclass through the protected constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalbevel.ui.play.base.voice.ScaleSoundView;
import com.dalbevel.ui.play.base.voice.VoiceRecordView;
import com.dalbevel.ui.play.base.voice.VoiceScoreView;

public abstract class VoiceRecordBinding extends ViewDataBinding {
  public final View divider;

  public final ScaleSoundView scaleSound;

  public final VoiceRecordView voiceRecordView;

  public final VoiceScoreView scoreView;

  protected VoiceRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ScaleSoundView scaleSound, VoiceRecordView recordView,
      VoiceScoreView scoreView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.scaleSound = scaleSound;
    // The recordView argument is stored in the field named voiceRecordView.
    this.voiceRecordView = recordView;
    this.scoreView = scoreView;
  }
}
