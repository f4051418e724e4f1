/*
 * Hashes a string with MD5 into lower-case hex, the form used for passwords.
 */
package com.norvarix.palm.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    /**
     * The form in which a password is sent and stored: its MD5, 32 lower-case hex digits.
     */
    public static String managePassword(String password) {
        return getMessageDigest(password);
    }

    public static String getMessageDigest(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The text is hashed as UTF-8. A null text throws NullPointerException.
            byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes the byte unsigned, and %02x keeps the leading zero. For
                // example, byte -1 gives "ff" and byte 10 gives "0a", so the result is always 32
                // characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected in practice.
            throw new IllegalStateException(e);
        }
    }
}
