// Stand-in for the NetEase Yidun one-key login SDK (com.netease.nis.quicklogin), which no registry
// serves. There is no carrier sign-in service here: one-key login reports that it is not
// available, so the code goes on to its other sign-in ways.
// QuickLoginTokenListener: the answer to one-key sign-in (a login token, an error, or a cancel).
package com.netease.nis.quicklogin.listener;

public interface QuickLoginTokenListener {
    void onGetTokenSuccess(String token, String accessCode);

    void onGetTokenError(String token, int code, String message);

    void onCancelGetToken();
}
