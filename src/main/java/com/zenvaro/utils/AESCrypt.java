package com.zenvaro.utils;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Local AES for values the app keeps on the device: the saved login password and the per-section
 * video keys of offline lessons. Mode 0 encrypts with a fresh random IV (result Base64 of IV then
 * ciphertext), mode 1 decrypts what mode 0 made.
 * The key is bound to this install (package name and ANDROID_ID), so a copied store cannot be read
 * on another device.
 */
public final class AESCrypt {

    public static final int ENCRYPT = 0;
    public static final int DECRYPT = 1;

    private AESCrypt() {
    }

    /**
     * Returns null for null input or when the text cannot be decrypted (e.g. made on another device).
     */
    public static String cryptString(Context context, String text, int mode) {
        if (text == null) return null;
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(
                    (context.getPackageName() + ":" + Settings.Secure.getString(
                            context.getContentResolver(), Settings.Secure.ANDROID_ID)).getBytes(StandardCharsets.UTF_8));
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOfRange(hash, 0, 16), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            if (mode == ENCRYPT) {
                cipher.init(Cipher.ENCRYPT_MODE, key, new SecureRandom());
                byte[] iv = cipher.getIV();
                byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
                byte[] all = Arrays.copyOf(iv, iv.length + out.length);
                System.arraycopy(out, 0, all, iv.length, out.length);
                return Base64.encodeToString(all, Base64.NO_WRAP);
            }
            byte[] all = Base64.decode(text, Base64.NO_WRAP);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(all, 0, 16));
            return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
