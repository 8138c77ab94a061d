/*
 * Holds the process's speech configuration as a singleton: the host's voice provider, a debug
 * toast switch and checks for the cache and the engine. init passes the context's resources to the
 * provider, so the phrases load in the locale those resources use.
 */
package com.zj.lib.tts;

import android.content.Context;

import com.zj.lib.tts.callback.VoiceProvider;

import java.io.File;

/**
 * Where speech comes from: the cache of synthesized phrases while its directory exists, else the
 * engine. init has the host's voice provider load its phrases in the current language.
 */
public class TtsConfig {
    private static TtsConfig instance;

    /** Debug toasts telling whether a tip is played from the cache or by the engine. */
    public boolean showToast = false;

    /**
     * Stays null until setVoiceProvider is called, and init does nothing then.
     */
    private VoiceProvider voiceProvider;

    public static synchronized TtsConfig getInstance() {
        if (instance == null) {
            instance = new TtsConfig();
        }
        return instance;
    }

    public void setVoiceProvider(VoiceProvider voiceProvider) {
        this.voiceProvider = voiceProvider;
    }

    /** english: load the English phrases instead of those of the current language. */
    public void init(Context context, boolean english) {
        if (voiceProvider != null) {
            voiceProvider.loadVoices(context, english, context.getResources());
        }
    }

    public boolean isCacheEnabled(Context context) {
        // True only once the cache directory exists, since CacheDirs only builds its path.
        return new File(CacheDirs.getCacheDir(context)).isDirectory();
    }

    public boolean isTtsEnabled(Context context) {
        // The context is not read and the result is always true.
        return true;
    }
}
