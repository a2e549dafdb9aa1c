// Stand-in for the NetEase Yidun one-key login SDK (com.netease.nis.quicklogin), which no registry
// serves. There is no carrier sign-in service here: one-key login reports that it is not
// available, so the code goes on to its other sign-in ways.
// UnifyUiConfig: the look of the SDK's sign-in page. The page is never shown here, so the
// builder only takes the settings.
package com.netease.nis.quicklogin.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.netease.nis.quicklogin.listener.ActivityLifecycleCallbacks;
import com.netease.nis.quicklogin.listener.LoginListener;

public class UnifyUiConfig {
    private UnifyUiConfig() {
    }

    /** Called when a view added with addCustomView is clicked. */
    public interface CustomViewListener {
        void onClick(Context context, Activity activity, View view);
    }

    public static class Builder {
        public Builder setStatusBarColor(int value) {
            return this;
        }

        public Builder setStatusBarDarkColor(boolean value) {
            return this;
        }

        public Builder setLogoIconName(String value) {
            return this;
        }

        public Builder setLogoWidth(int value) {
            return this;
        }

        public Builder setLogoHeight(int value) {
            return this;
        }

        public Builder setLogoTopYOffset(int value) {
            return this;
        }

        public Builder setHideLogo(boolean value) {
            return this;
        }

        public Builder setMaskNumberColor(int value) {
            return this;
        }

        public Builder setMaskNumberSize(int value) {
            return this;
        }

        public Builder setMaskNumberTopYOffset(int value) {
            return this;
        }

        public Builder setSloganSize(int value) {
            return this;
        }

        public Builder setSloganColor(int value) {
            return this;
        }

        public Builder setSloganTopYOffset(int value) {
            return this;
        }

        public Builder setLoginBtnText(String value) {
            return this;
        }

        public Builder setLoginBtnTextColor(int value) {
            return this;
        }

        public Builder setLoginBtnBackgroundDrawable(Drawable value) {
            return this;
        }

        public Builder setLoginBtnHeight(int value) {
            return this;
        }

        public Builder setLoginBtnWidth(int value) {
            return this;
        }

        public Builder setLoginBtnTextSize(int value) {
            return this;
        }

        public Builder setLoginBtnTopYOffset(int value) {
            return this;
        }

        public Builder setLoginBtnMarginLeft(int value) {
            return this;
        }

        public Builder setLoginBtnMarginRight(int value) {
            return this;
        }

        public Builder setPrivacyTextStart(String value) {
            return this;
        }

        public Builder setProtocolText(String value) {
            return this;
        }

        public Builder setProtocolLink(String value) {
            return this;
        }

        public Builder setUserProtocolConnect(String value) {
            return this;
        }

        public Builder setPrivacyTextEnd(String value) {
            return this;
        }

        public Builder setProtocol2Text(String value) {
            return this;
        }

        public Builder setProtocol2Link(String value) {
            return this;
        }

        public Builder setPrivacyTextColor(int value) {
            return this;
        }

        public Builder setPrivacyProtocolColor(int value) {
            return this;
        }

        public Builder setPrivacySize(int value) {
            return this;
        }

        public Builder setPrivacyTopYOffset(int value) {
            return this;
        }

        public Builder setPrivacyMarginLeft(int value) {
            return this;
        }

        public Builder setPrivacyMarginRight(int value) {
            return this;
        }

        public Builder setPrivacyTextMarginLeft(int value) {
            return this;
        }

        public Builder setPrivacyTextGravityCenter(boolean value) {
            return this;
        }

        public Builder setPrivacyTextLayoutGravity(int value) {
            return this;
        }

        public Builder setPrivacyBottomYOffset(int value) {
            return this;
        }

        public Builder setPrivacyCheckBoxWidth(int value) {
            return this;
        }

        public Builder setPrivacyCheckBoxHeight(int value) {
            return this;
        }

        public Builder setCheckBoxGravity(int value) {
            return this;
        }

        public Builder setHidePrivacySmh(boolean value) {
            return this;
        }

        public Builder setPrivacyState(boolean value) {
            return this;
        }

        public Builder setCheckedImageName(String value) {
            return this;
        }

        public Builder setUnCheckedImageName(String value) {
            return this;
        }

        public Builder setProtocolPageNavColor(int value) {
            return this;
        }

        public Builder setProtocolPageNavTitleSize(int value) {
            return this;
        }

        public Builder setPrivacyDialogWidth(int value) {
            return this;
        }

        public Builder setPrivacyDialogHeight(int value) {
            return this;
        }

        public Builder setDialogHideOnTouchOutside(boolean value) {
            return this;
        }

        public Builder setBackgroundImage(String value) {
            return this;
        }

        public Builder setHideNavigation(boolean value) {
            return this;
        }

        public Builder setLoginListener(LoginListener value) {
            return this;
        }

        public Builder setActivityLifecycleCallbacks(ActivityLifecycleCallbacks value) {
            return this;
        }

        public Builder setProtocolPageNavTitle(String title, String title2, String title3) {
            return this;
        }

        public Builder setActivityTranslateAnimation(String enterAnimation, String exitAnimation) {
            return this;
        }

        public Builder setDialogMode(boolean dialogMode, int offsetY, int offsetX, int width, int height, boolean bottom) {
            return this;
        }

        public Builder addCustomView(View view, String viewId, int positionType, CustomViewListener listener) {
            return this;
        }

        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig();
        }
    }
}
