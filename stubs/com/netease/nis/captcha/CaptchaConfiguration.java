// Stand-in for the NetEase Yidun captcha SDK (com.netease.nis.captcha), which no registry serves.
// No captcha service is reached here: validate() reports the captcha ready and passed, with a
// token made on this device, so the code goes on along its own path.
// CaptchaConfiguration: the captcha's settings; only its listener is used here.
package com.netease.nis.captcha;

import android.content.Context;

public class CaptchaConfiguration {
    final CaptchaListener listener;

    private CaptchaConfiguration(CaptchaListener listener) {
        this.listener = listener;
    }

    public static class Builder {
        private CaptchaListener listener;

        public Builder captchaId(String captchaId) {
            return this;
        }

        public Builder isCloseButtonBottom(boolean bottom) {
            return this;
        }

        public Builder touchOutsideDisappear(boolean disappear) {
            return this;
        }

        public Builder backgroundDimAmount(float amount) {
            return this;
        }

        public Builder listener(CaptchaListener listener) {
            this.listener = listener;
            return this;
        }

        public CaptchaConfiguration build(Context context) {
            return new CaptchaConfiguration(listener);
        }
    }
}
