package com.zjsoft.baseadlib.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Stand-in for the maker's digest helper (not served by any registry): the MD5 of the text as 32
 * lower-case hex digits, "" if MD5 is unavailable.
 */
public class DigestHelper {

    public String digest(String text) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            return "";
        }
    }
}
