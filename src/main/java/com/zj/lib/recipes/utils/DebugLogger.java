/*
 * Writes the recipes screens' debug trace to logcat under one tag through a shared instance.
 * Messages go at debug level and throwables at error level with their stack trace. Anything the
 * logging call throws is caught and dropped.
 */
package com.zj.lib.recipes.utils;

import android.util.Log;

/**
 * Debug trace of the recipes screens (lifecycle, clicks, data loading), in logcat. It never
 * throws, so a log call can't break the caller.
 */
public class DebugLogger {
    private static final String TAG = "Recipes";
    /**
     * Created on first getInstance and kept for the life of the process.
     */
    private static DebugLogger instance;

    public static synchronized DebugLogger getInstance() {
        if (instance == null) {
            instance = new DebugLogger();
        }
        return instance;
    }

    public void log(String message) {
        try {
            // String.valueOf turns a null message into the text "null", so a null never reaches
            // Log.d.
            Log.d(TAG, String.valueOf(message));
        } catch (Throwable ignored) {
        }
    }

    public void log(Throwable throwable) {
        logException(throwable);
    }

    public void logException(Throwable throwable) {
        try {
            Log.e(TAG, "exception", throwable);
        } catch (Throwable ignored) {
        }
    }
}
