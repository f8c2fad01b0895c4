/*
 * Encrypts text for the server: its UTF-8 bytes go through an RSA cipher built from the stored
 * public key, and the ciphertext comes back as single-line Base64.
 */
package com.uni.baselib.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts passwords for the server with its public key (RSA, PKCS#1 padding, Base64). Only the
 * server holds the private key.
 */
public class RSAUtils {
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDKLtvfHp2lMycn7ky6de6xCaMQ8beSm1ItXco0iF2ZiHCjMP1YNwplHaCY+5AyKphQUJTLWa4jBXo+ycCL34bztjIfkJrQSiV11+MkcBEOnbeiSCsG/Je/jIUdQiO2ksm1LLyfyUPsWwhdgOT3TWuhQBSBVTsNjxdN/9pDKRthnwIDAQAB";

    public static String doRsaEncrypt(String text) {
        try {
            // The key is rebuilt from its Base64 X.509 form on every call; nothing is cached
            // between calls.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            // Every checked failure, including input too long for one RSA block, reaches the
            // caller as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
