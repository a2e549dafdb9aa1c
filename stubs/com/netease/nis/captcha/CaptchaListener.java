// Stand-in for the NetEase Yidun captcha SDK (com.netease.nis.captcha), which no registry serves.
// No captcha service is reached here: validate() reports the captcha ready and passed, with a
// token made on this device, so the code goes on along its own path.
// CaptchaListener: what the captcha reports.
package com.netease.nis.captcha;

public interface CaptchaListener {
    void onReady();

    void onValidate(String result, String validate, String message);

    void onError(int code, String message);

    void onClose(Captcha.CloseType closeType);
}
