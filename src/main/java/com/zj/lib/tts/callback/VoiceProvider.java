/*
 * Supplies the list of speech items for a context and its resources; TtsManager passes an instance
 * to TtsConfig during init.
 */
package com.zj.lib.tts.callback;

import android.content.Context;
import android.content.res.Resources;

import com.zj.lib.tts.SpeechItem;

import java.util.ArrayList;

public interface VoiceProvider {
    ArrayList<SpeechItem> loadVoices(Context context, boolean english, Resources resources);
}
