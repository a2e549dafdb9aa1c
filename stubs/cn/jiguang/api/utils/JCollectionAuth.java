// Stand-in for the JPush/JCore SDK's data-collection consent switch (cn.jiguang), which no
// registry serves as an Android SDK. The app grants collection before JPushInterface.init and
// turns auto wake-up off; with the stand-in push SDK nothing is collected, so both only record
// the setting.
package cn.jiguang.api.utils;

import android.content.Context;

public final class JCollectionAuth {
    private static boolean auth;
    private static boolean autoWakeup = true;

    private JCollectionAuth() {
    }

    public static void setAuth(Context context, boolean enable) {
        auth = enable;
    }

    public static void enableAutoWakeup(Context context, boolean enable) {
        autoWakeup = enable;
    }
}
