/*
 * Keeps subtitle lists in memory under the MD5 hex digest of their URL; get and put are
 * synchronized on the instance and hash the URL the same way, so a lookup hits only for the exact
 * string that was stored.
 */
package app.alretro;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;

import subtitle.Subtitle;

//一个md5 缓存
public class Md5KeyedListCache {
    private HashMap<String, List<Subtitle>> cache = new HashMap<>();

    private static String md5(String key) {
        if (key == null) {
            return null;
        }
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(key.getBytes());
            digest = md.digest();
            // Signum 1 makes the digest a positive number; printed in base 16, leading zero digits
            // are not kept.
            return new BigInteger(1, digest).toString(16);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取对应url的字幕地址
     */
    public synchronized List<Subtitle> get(String url) {
        String mUrlKey = md5(url);
        if (mUrlKey == null) {
            return null;
        }
        return cache.get(mUrlKey);
    }

    public synchronized void put(String url, List<Subtitle> data) {
        String mUrlKey = md5(url);
        if (mUrlKey == null) {
            return;
        }
        cache.put(mUrlKey, data);
    }
}
