/*
 * Builds the path of the phrase cache under the app's files directory, with a folder name the host
 * can change.
 */
package com.zj.lib.tts;

import android.content.Context;

import java.io.File;

/**
 * The directory that holds the synthesized phrases (".stts" files), named by the host at init.
 */
public class CacheDirs {
    /**
     * Read at each getCacheDir call, so a change affects every later path. The directory is never
     * created here.
     */
    private static String cacheName = "tts";

    public static void setCacheName(String name) {
        cacheName = name;
    }

    public static String getCacheDir(Context context) {
        return new File(context.getFilesDir(), cacheName).getAbsolutePath();
    }
}
