package ir.branobex.downloader.core;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Makes the id a download is kept under from its URL.
 */
public final class IdGenerator {
    private IdGenerator() {
    }

    /**
     * The same URL always gives the same id: the hex MD5 of the URL.
     */
    public static String generateId(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            // Signum 1 reads the digest as positive. %032x pads leading zeros, so the id is always
            // 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // The fallback is a decimal hash code, which may be negative and can collide.
            return String.valueOf(url.hashCode());
        }
    }
}
