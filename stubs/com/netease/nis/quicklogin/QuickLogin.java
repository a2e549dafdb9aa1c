// Stand-in for the NetEase Yidun one-key login SDK (com.netease.nis.quicklogin), which no registry
// serves. There is no carrier sign-in service here: one-key login reports that it is not
// available, so the code goes on to its other sign-in ways.
// QuickLogin: the SDK's entry point.
package com.netease.nis.quicklogin;

import android.content.Context;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

public class QuickLogin {
    static final String NOT_AVAILABLE = "one-key login not available";
    static final int NOT_AVAILABLE_CODE = -1;

    private static QuickLogin instance;

    private QuickLogin() {
    }

    public static synchronized QuickLogin getInstance() {
        if (instance == null) {
            instance = new QuickLogin();
        }
        return instance;
    }

    public String getSdkVersion() {
        return "stand-in";
    }

    public void setPrefetchNumberTimeout(int seconds) {
    }

    public void setPrefetchNumberTotalTimeout(int seconds) {
    }

    public void setCuLoopNumber(int number) {
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
    }

    public void setPrivacyState(boolean checked) {
    }

    /** Reports at once that no mobile number can be had. */
    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        listener.onGetMobileNumberError(null, NOT_AVAILABLE);
    }

    /** Reports at once that no login token can be had. */
    public void onePass(QuickLoginTokenListener listener) {
        listener.onGetTokenError(null, NOT_AVAILABLE_CODE, NOT_AVAILABLE);
    }

    public void quitActivity() {
    }

    public void clearScripCache(Context context) {
    }
}
