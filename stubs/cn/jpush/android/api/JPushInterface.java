// Stand-in for the JPush push SDK (cn.jpush.android), which no registry serves. No push service
// is reached here: nothing is registered and no message ever arrives.
// JPushInterface: the SDK's entry points.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static boolean setBadgeNumber(Context context, int number) {
        return false;
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    public static void resumePush(Context context) {
    }

    public static void stopPush(Context context) {
    }

    /** Empty: the device has no push registration. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void clearNotificationById(Context context, int notificationId) {
    }
}
