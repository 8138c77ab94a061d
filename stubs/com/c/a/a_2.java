package com.c.a;

import android.util.Log;

/**
 * Stand-in for a crash-reporting SDK (not served by any registry): breadcrumbs and non-fatal
 * exceptions go to logcat, tag "CrashSdk".
 */
public class a_2 {
    private static final a_2 instance = new a_2();

    /** The running SDK. */
    public static a_2 e() {
        return instance;
    }

    /** Logs a breadcrumb. */
    public static void a(String message) {
        Log.i("CrashSdk", message);
    }

    /** Logs a non-fatal exception. */
    public static void a(Throwable throwable) {
        Log.e("CrashSdk", "non-fatal", throwable);
    }
}
