package com.beltetec.game.common.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    // AES with a 16-byte key; the cipher text comes out as Base64, null when it fails
    public static String AES_Encrypt(String key, String text) {
        try {
            // ECB takes no IV, so the same key and text always give the same cipher text.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's UTF-8 bytes must be 16, 24 or 32 long; otherwise init throws and null is
            // returned.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.e("AES_Encrypt error " + e.toString());
            return null;
        }
    }
}
