/*
 * A single callback that receives the text of each finished utterance.
 */
package com.zj.lib.tts.callback;

/**
 * Told when an utterance has been spoken to its end, with its text.
 */
public interface ProgressListener {
    void onSpeakFinished(String text);
}
