// This file is the one PermissionsDispatcher's annotation processor writes for PhoneMPlayerActivity
// (startRecord needs RECORD_AUDIO; rationale, denied and never-ask-again go to the activity's handlers).
package com.dalbevel.ui.m_play;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import java.lang.ref.WeakReference;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PhoneMPlayerActivityPermissionsDispatcher {
  /**
   * Request code for the audio request; onRequestPermissionsResult acts only on this value and
   * ignores every other code.
   */
  private static final int REQUEST_STARTRECORD = 0;

  private static final String[] PERMISSION_STARTRECORD = new String[] {"android.permission.RECORD_AUDIO"};

  private PhoneMPlayerActivityPermissionsDispatcher() {
  }

  /**
   * Starts recording at once if RECORD_AUDIO is already granted; otherwise either lets the
   * activity show its rationale with a request object, or asks the system directly, whose answer
   * returns through onRequestPermissionsResult.
   */
  static void startRecordWithPermissionCheck(@NonNull PhoneMPlayerActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTRECORD)) {
      target.startRecord();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTRECORD)) {
        target.showRationaleForRecordAudio(new PhoneMPlayerActivityStartRecordPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_STARTRECORD, REQUEST_STARTRECORD);
      }
    }
  }

  /**
   * Must be forwarded from the activity's own result callback. A refusal after which the system no
   * longer offers a rationale is treated as never-ask-again; any other refusal is a plain denial.
   */
  static void onRequestPermissionsResult(@NonNull PhoneMPlayerActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTRECORD:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startRecord();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTRECORD)) {
          target.onRecordAudioNeverAskAgain();
        } else {
          target.onRecordAudioDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  /**
   * Holds the activity weakly so a pending rationale does not keep it alive; once it is gone,
   * proceed and cancel do nothing.
   */
  private static final class PhoneMPlayerActivityStartRecordPermissionRequest implements PermissionRequest {
    private final WeakReference<PhoneMPlayerActivity> weakTarget;

    private PhoneMPlayerActivityStartRecordPermissionRequest(@NonNull PhoneMPlayerActivity target) {
      this.weakTarget = new WeakReference<PhoneMPlayerActivity>(target);
    }

    @Override
    public void proceed() {
      PhoneMPlayerActivity target = weakTarget.get();
      if (target == null) return;
      // Same request as the direct path, so the answer arrives in onRequestPermissionsResult.
      ActivityCompat.requestPermissions(target, PERMISSION_STARTRECORD, REQUEST_STARTRECORD);
    }

    @Override
    public void cancel() {
      PhoneMPlayerActivity target = weakTarget.get();
      if (target == null) return;
      // Declining the rationale counts as a denial, not never-ask-again.
      target.onRecordAudioDenied();
    }
  }
}
