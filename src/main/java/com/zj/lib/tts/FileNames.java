/*
 * Builds the cache path of a phrase from its text, hashing long tips to a 32-character MD5 hex
 * name.
 */
package com.zj.lib.tts;

import android.content.Context;

import java.io.File;
import java.security.MessageDigest;

/**
 * Names of the cached phrases. Short items (type 0) are stored under their lowercased text; long
 * tips (type 1) under the MD5 hex of it, which fits any file system.
 */
public class FileNames {

    public static String toFileName(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // Each digest byte becomes two lowercase hex digits, so 16 bytes give 32
                // characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The cache file of an item, named as TtsManager.isCached looks for it. */
    static File cacheFile(Context context, SpeechItem item) {
        // Lowercasing uses the default locale. Every type other than 1 keeps the plain text as its
        // name.
        String name = item.getText().toLowerCase();
        if (item.getType() == 1) {
            name = toFileName(name);
        }
        return new File(CacheDirs.getCacheDir(context), name + ".stts");
    }
}
