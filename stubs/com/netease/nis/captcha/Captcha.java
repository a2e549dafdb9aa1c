// Stand-in for the NetEase Yidun captcha SDK (com.netease.nis.captcha), which no registry serves.
// No captcha service is reached here: validate() reports the captcha ready and passed, with a
// token made on this device, so the code goes on along its own path.
// Captcha: the captcha dialog.
package com.netease.nis.captcha;

import java.util.UUID;

public class Captcha {
    /** Why the captcha dialog closed. */
    public enum CloseType {
        USER_CLOSE
    }

    private static Captcha instance;
    private CaptchaConfiguration configuration;

    private Captcha() {
    }

    public static synchronized Captcha getInstance() {
        if (instance == null) {
            instance = new Captcha();
        }
        return instance;
    }

    public Captcha init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public void validate() {
        CaptchaListener listener = configuration != null ? configuration.listener : null;
        if (listener == null) {
            return;
        }
        listener.onReady();
        listener.onValidate("true", UUID.randomUUID().toString(), "");
    }

    public void destroy() {
        configuration = null;
    }
}
