// Stand-in for the NetEase Yidun one-key login SDK (com.netease.nis.quicklogin), which no registry
// serves. There is no carrier sign-in service here: one-key login reports that it is not
// available, so the code goes on to its other sign-in ways.
// ActivityLifecycleCallbacks: the life of the SDK's sign-in page.
package com.netease.nis.quicklogin.listener;

import android.app.Activity;

public interface ActivityLifecycleCallbacks {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);
}
