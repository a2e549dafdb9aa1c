package android.app.csdk;

import android.content.Context;

/**
 * Stand-in for the vendor device-management class of the same name that some tablets ship in
 * their framework (no registry serves it). Only the member the app calls: getDeviceInfo(kind),
 * which on such a device returns the requested device information. Here no vendor service exists,
 * so it reports none (null), as the framework does for an unknown kind.
 */
public class CSDKManager {
    public CSDKManager(Context context) {
    }

    public String getDeviceInfo(int kind) {
        return null;
    }
}
