package com.c.a;

import android.util.Log;

/**
 * Stand-in for a crash-reporting SDK (not served by any registry): breadcrumbs and non-fatal
 * exceptions go to logcat, tag "CrashSdk".
 */
public class CrashSdk {
    private static final CrashSdk instance = new CrashSdk();

    /** The running SDK. */
    public static CrashSdk getInstance() {
        return instance;
    }

    /** Logs a breadcrumb. */
    public static void log(String message) {
        Log.i("CrashSdk", message);
    }

    /** Logs a non-fatal exception. */
    public static void logException(Throwable throwable) {
        Log.e("CrashSdk", "non-fatal", throwable);
    }
}
