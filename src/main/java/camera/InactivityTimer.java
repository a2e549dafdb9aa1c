package camera;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scan screen after five minutes without a decode: onResume (re)arms the timer,
 * onActivity restarts it after each frame, close stops it.
 */
public final class InactivityTimer {
  private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

  private final Activity activity;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable finisher;

  public InactivityTimer(Activity activity) {
    this.activity = activity;
    this.finisher = activity::finish;
  }

  public void onActivity() {
    handler.removeCallbacks(finisher);
    handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
  }

  public void onResume() {
    onActivity();
  }

  public void close() {
    handler.removeCallbacks(finisher);
  }
}
