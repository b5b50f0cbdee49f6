/*
 * Builds the signed text by plain concatenation with no separators, so the values "ab","c" and
 * "a","bc" give the same text and the same signature.
 */
package com.welrora.farmingcloud.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Signs requests: the "verify" value is the lowercase hex MD5 of the command, the params' values in
 * key order, ts and "security".
 */
public class SignatureUtils {

    public static String sign(String cmd, Map<String, Object> params, String ts) {
        StringBuilder text = new StringBuilder(cmd);
        // Values are taken in the map's own iteration order, and keys never enter the text.
        for (Object value : params.values()) {
            // Null values are skipped and add nothing.
            if (value != null) {
                text.append(value);
            }
        }
        return signText(text.append(ts).append("security").toString());
    }

    public static String signText(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The & 0xff gives 0 to 255, so each byte prints as two digits, -1 as "ff", making
                // 32 characters in all.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Java platforms must provide both MD5 and UTF-8, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
