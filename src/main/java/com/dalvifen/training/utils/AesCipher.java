/*
 * Encrypts and decrypts strings with AES, using a key made from the bytes of one constant string,
 * and carries the ciphertext as Base64 text. decrypt accepts only text in the form encrypt
 * returns. Both methods print the stack trace and return null on any failure, so callers must
 * check for null.
 */
package com.dalvifen.training.utils;

import android.annotation.SuppressLint;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    //加密 KEY
    private static final String AES_KEY = "YOUR_16_BYTE_KEY";

    @SuppressLint("GetInstance")
    public static String encrypt(String sSrc) {
        try {
            // The key's byte length sets the AES key size, and a length other than 16, 24 or 32
            // makes init throw.
            SecretKeySpec key = new SecretKeySpec(AES_KEY.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encrypted = cipher.doFinal(sSrc.getBytes());
            // NO_WRAP keeps the Base64 output on one line and matches the flag decrypt decodes
            // with.
            return new String(Base64.encode(encrypted,Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressLint("GetInstance")
    public static String decrypt(String sSrc) {
        try {
            SecretKeySpec key = new SecretKeySpec(AES_KEY.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            //先用base64解密
            byte[] encrypted = Base64.decode(sSrc.getBytes(),Base64.NO_WRAP);
            // doFinal removes the PKCS5 padding; a wrong key or altered input fails here and ends
            // in null.
            byte[] original = cipher.doFinal(encrypted);
            String originalString = new String(original, "utf-8");
            return originalString;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
