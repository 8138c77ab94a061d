/*
 * Writes the speech module's trace to logcat at debug level under the tag "TTS".
 */
package com.zj.lib.tts;

import android.content.Context;
import android.util.Log;

/**
 * Trace of what the speech output does, in logcat.
 */
public class DebugLog {
    public static void log(Context context, String msg) {
        Log.d("TTS", msg);
    }
}
