/*
 * Turns a string into its MD5 hash as hex text, for request signatures.
 */
package ch.rentevel.rest;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes for request signatures.
 */
public class EncryptionUtil {

    /**
     * Only static methods, so no instances.
     */
    private EncryptionUtil() {
    }

    /**
     * MD5 of the UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String hashItWithMd5(String value) {
        try {
            // A null value throws a NullPointerException here.
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xFF stops sign extension: byte -1 becomes 255 and prints as "ff"
                // instead of a negative number.
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected to run.
            throw new IllegalStateException("MD5 not available", e);
        }
    }
}
