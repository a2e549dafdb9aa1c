package app.util2;

import android.os.Build;

import java.util.Locale;

/**
 * Tells which vendor ROM the device runs, from the build's manufacturer and display strings:
 * MIUI on Xiaomi, Flyme on Meizu, ColorOS on OPPO.
 */
public class RomUtil {

    private static String manufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
    }

    public static boolean isMiui() {
        return manufacturer().contains("xiaomi");
    }

    public static boolean isFlyme() {
        return (Build.DISPLAY != null && Build.DISPLAY.toLowerCase(Locale.ROOT).contains("flyme"))
                || manufacturer().contains("meizu");
    }

    public static boolean isColorOs() {
        return manufacturer().contains("oppo");
    }
}
