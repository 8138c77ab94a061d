/*
 * Declares a single callback method, run once the engine has started.
 */
package com.zj.lib.tts.callback;

/**
 * Told once the speech engine has finished starting.
 */
public interface DoneCallback {
    void onDone();
}
