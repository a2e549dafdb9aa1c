// Stand-in for com.jd100.Ezmfp, the native local media proxy/cache library the player opens
// section videos through. It is not served by any registry. This stand-in runs no proxy: it hands
// back the file or address the video already names, and keeps its cache and temp folders under
// the JVM's temp folder.
package com.jd100;

import android.content.Context;

import java.io.File;

public final class Ezmfp {
    private static File baseDir = new File(System.getProperty("java.io.tmpdir"), "ezmfp");

    private Ezmfp() {
    }

    public static String getCacheDir() {
        return dir("cache");
    }

    public static String getTempDir() {
        return dir("temp");
    }

    private static String dir(String name) {
        File dir = new File(baseDir, name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The local file when it exists, else the first address in videoUrls. */
    public static String getSourceUrl(String sectionId, String username, String sectionKey, String localPath,
                                      String videoUrls, int noUseCache) {
        if (localPath != null && !localPath.isEmpty() && new File(localPath).exists()) {
            return localPath;
        }
        if (videoUrls == null) {
            return "";
        }
        String[] urls = videoUrls.split("[,;\\s]+");
        return urls.length > 0 ? urls[0] : "";
    }

    /** Returns 1 (started): there is no server process to restart here. */
    public static int restartServer(Context context) {
        if (context != null && context.getCacheDir() != null) {
            baseDir = new File(context.getCacheDir(), "ezmfp");
        }
        return 1;
    }
}
