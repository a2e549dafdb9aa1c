// Stand-in for the NetEase Yidun one-key login SDK (com.netease.nis.quicklogin), which no registry
// serves. There is no carrier sign-in service here: one-key login reports that it is not
// available, so the code goes on to its other sign-in ways.
// LoginListener: asked when the user taps sign-in without agreeing to the privacy terms.
package com.netease.nis.quicklogin.listener;

import android.widget.Button;
import android.widget.TextView;

public interface LoginListener {
    boolean onDisagreePrivacy(TextView privacyView, Button loginButton);
}
