/*
 * The singleton entry point for speech output. Init applies the locale, cache directory name and
 * voice provider, then checks that the saved engine is still installed. After that, it either
 * leaves a done-callback with TtsEngineManager or fetches the engine and runs the callback at
 * once. speakInternal prefers a cached ".stts" file played by CachePlayer and falls back to the
 * TTS engine. The "all_sound_mute" and "speaker_mute" flags in Prefs are checked first. Engine and
 * player state live in the per-context TtsEngineManager and CachePlayer, which this class only
 * drives.
 */
package com.zj.lib.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zj.lib.tts.callback.DoneCallback;
import com.zj.lib.tts.callback.ProgressListener;
import com.zj.lib.tts.callback.VoiceProvider;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class TtsManager {
    private static class InstanceHolder {
        /**
         * The holder class is loaded on the first getInstance call, and JVM class initialization
         * creates exactly one instance without extra locking.
         */
        private static final TtsManager INSTANCE = new TtsManager();
    }

    private TtsManager() {
    }

    public static TtsManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public synchronized void initWithListener(Context context, VoiceProvider voiceProvider, Locale locale, String cacheName, Class<?> cls, String extra, final DoneCallback doneCallback) {
        // Passes forceInit false and keeps the caller's callback; init below passes forceInit true
        // and no callback.
        initEngine(context, voiceProvider, locale, cacheName, cls, extra, doneCallback, false);
    }

    public synchronized void init(Context context, VoiceProvider voiceProvider, Locale locale, String cacheName, Class<?> cls, String extra) {
        initEngine(context, voiceProvider, locale, cacheName, cls, extra, null, true);
    }

    private synchronized void initEngine(final Context context, VoiceProvider voiceProvider, Locale locale, String cacheName, Class<?> cls, String extra, final DoneCallback doneCallback, final boolean forceInit) {
        Log.v("TTSInit", "Locale=" + LocaleUtils.toTag(locale));
        LocaleUtils.applyLocale(context.getApplicationContext(), locale);
        CacheDirs.setCacheName(cacheName);
        TtsConfig.getInstance().setVoiceProvider(voiceProvider);
        TtsConfig.getInstance().init(context.getApplicationContext(), false);
        // This instance is created only to list installed engines, with no init listener, and is
        // shut down right after.
        TextToSpeech textToSpeech = new TextToSpeech(context, null);
        try {
            List<TextToSpeech.EngineInfo> engines = textToSpeech.getEngines();
            textToSpeech.shutdown();
            // reset when the saved engine is no longer installed
            if (engines.size() >= 1 && findEngine(Prefs.getString(context, "tts_engine_name", ""), engines) == null) {
                // An empty saved name also returns null from findEngine, so on the first start,
                // with any engine installed, the manager is reset as well.
                TtsEngineManager.get(context).reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When isBusy is false, the caller's callback is wrapped and stored for TtsEngineManager
        // to fire later; when it is true, the engine is fetched and the callback runs
        // synchronously below.
        if (!TtsEngineManager.get(context).isBusy()) {
            TtsEngineManager.get(context).forceInit = forceInit;
            TtsEngineManager.get(context).setClass(cls);
            TtsEngineManager.get(context).doneCallback = new TtsEngineManager.PlayerCallback() {
                @Override
                public void onDone() {
                    if (doneCallback != null) {
                        doneCallback.onDone();
                    }
                    // The wrapper clears itself after firing, so a stored callback runs at most
                    // once.
                    TtsEngineManager.get(context).doneCallback = null;
                }
            };
            return;
        }
        TtsEngineManager.get(context).forceInit = forceInit;
        TtsEngineManager.get(context).getTts();
        if (doneCallback != null) {
            doneCallback.onDone();
        }
    }

    /**
     * Exact, case-sensitive match on the engine package name. Returns null for an empty name, an
     * empty list or no match; entries with empty names are skipped.
     */
    TextToSpeech.EngineInfo findEngine(String name, List<TextToSpeech.EngineInfo> list) {
        if (!TextUtils.isEmpty(name) && list.size() >= 1) {
            for (TextToSpeech.EngineInfo engineInfo : list) {
                if (!TextUtils.isEmpty(engineInfo.name) && name.equals(engineInfo.name)) {
                    return engineInfo;
                }
            }
        }
        return null;
    }

    /**
     * Clears forceInit before checking. Only when the manager is idle and its engine is not ready
     * is the engine started and the callback deferred; in every other case the callback runs
     * immediately.
     */
    public synchronized void requestPlayback(final Context context, final DoneCallback doneCallback) {
        TtsEngineManager.get(context).forceInit = false;
        if (!TtsEngineManager.get(context).isBusy()) {
            if (!TtsEngineManager.get(context).engineReady) {
                TtsEngineManager.get(context).startEngine();
                TtsEngineManager.get(context).doneCallback = new TtsEngineManager.PlayerCallback() {
                    @Override
                    public void onDone() {
                        if (doneCallback != null) {
                            doneCallback.onDone();
                        }
                        TtsEngineManager.get(context).doneCallback = null;
                    }
                };
                return;
            }
            if (doneCallback != null) {
                doneCallback.onDone();
            }
        } else if (doneCallback != null) {
            doneCallback.onDone();
        }
    }

    public void speak(Context context, SpeechItem speechItem, boolean interrupt) {
        speakItem(context, speechItem, interrupt, null);
    }

    public void speak(Context context, String text, boolean interrupt) {
        speak(context, new SpeechItem(sanitizeName(text)), interrupt);
    }

    public void speak(Context context, String text, boolean interrupt, ProgressListener progressListener) {
        speakItem(context, new SpeechItem(sanitizeName(text)), interrupt, progressListener);
    }

    /**
     * Slashes become underscores, e.g. "Arm/leg" to "Arm_leg", because the text of non-type-1
     * items is used directly as a cache file name. Null or empty input is returned unchanged.
     */
    private String sanitizeName(String name) {
        return !TextUtils.isEmpty(name) ? name.replace("/", "_") : name;
    }

    public void speakInternal(Context context, SpeechItem speechItem, boolean interrupt, ProgressListener progressListener, boolean ignoreMute) {
        // The global mute wins over ignoreMute; ignoreMute only bypasses "speaker_mute".
        if (isAllSoundMuted(context)) {
            return;
        }
        if (ignoreMute || !isMuted(context)) {
            if (speechItem != null) {
                DebugLog.log(context, "TTS language=" + context.getResources().getConfiguration().locale.getLanguage());
                // Cached audio is used only when caching is enabled and a matching file exists.
                // Otherwise the TTS engine is used if enabled, and if neither applies nothing
                // plays.
                if (TtsConfig.getInstance().isCacheEnabled(context) && isCached(context, speechItem)) {
                    if (interrupt) {
                        // On the cache path, interrupt only stops the cache player's current clip;
                        // on the TTS path it is passed to the engine instead.
                        CachePlayer.get(context).stop();
                    }
                    // The debug toast appears only for type 1 items.
                    if (speechItem.getType() == 1 && TtsConfig.getInstance().showToast) {
                        Toast.makeText(context, "Play with CACHE\n" + speechItem.getText(), Toast.LENGTH_SHORT).show();
                    }
                    CachePlayer.get(context).play(context, speechItem, progressListener);
                    String engineName = Prefs.getString(context, "tts_engine_name", "");
                    try {
                        // Building this log line can throw, for example when the engine list is
                        // empty; the exception is printed and playback, already started, is
                        // unaffected.
                        DebugLog.log(context, "Play with CACHE-->" + engineName + "-->" + TtsEngineManager.get(context).getTts().getEngines().get(0) + "-->" + speechItem.getText());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (TtsConfig.getInstance().isTtsEnabled(context)) {
                    if (speechItem.getType() == 1 && TtsConfig.getInstance().showToast) {
                        Toast.makeText(context, "Play with TTS\n" + speechItem.getText(), Toast.LENGTH_SHORT).show();
                    }
                    TtsEngineManager.get(context).speak(context, speechItem.getText(), interrupt, progressListener);
                    String engineName = Prefs.getString(context, "tts_engine_name", "");
                    try {
                        DebugLog.log(context, "Play with TTS-->" + engineName + "-->" + TtsEngineManager.get(context).getTts().getEngines().get(0) + "-->" + speechItem.getText());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void speakItem(Context context, SpeechItem speechItem, boolean interrupt, ProgressListener progressListener) {
        speakInternal(context, speechItem, interrupt, progressListener, false);
    }

    public void stop(Context context) {
        CachePlayer.get(context).release();
        TtsEngineManager.get(context).reset();
    }

    public boolean isAvailable(Context context) {
        // True if either output path, cache or engine, is enabled, regardless of mute flags.
        return TtsConfig.getInstance().isCacheEnabled(context) || TtsConfig.getInstance().isTtsEnabled(context);
    }

    public boolean setMute(Context context, boolean stopNow) {
        // Toggles the stored flag and returns the new value: unmuted becomes true, muted becomes
        // false.
        boolean muted = !isMuted(context);
        // Output is stopped only when switching to muted with stopNow set; unmuting never starts
        // anything.
        if (muted && stopNow) {
            if (TtsConfig.getInstance().isCacheEnabled(context)) {
                CachePlayer.get(context).stop();
            } else if (TtsConfig.getInstance().isTtsEnabled(context)) {
                // Speaking a single space with interrupt true replaces whatever the engine is
                // currently saying.
                TtsEngineManager.get(context).speak(context, " ", true);
            }
        }
        Prefs.putBoolean(context, "speaker_mute", muted);
        return muted;
    }

    public boolean isMuted(Context context) {
        return Prefs.getBoolean(context, "speaker_mute", false);
    }

    public static boolean isAnyPlaying() {
        return TtsEngineManager.isSpeaking() || CachePlayer.isPlaying();
    }

    public static boolean isAllSoundMuted(Context context) {
        return Prefs.getBoolean(context, "all_sound_mute", false);
    }

    public static void setAllSoundMuted(Context context, boolean muted) {
        Prefs.putBoolean(context, "all_sound_mute", muted);
    }

    public boolean isCached(Context context, SpeechItem speechItem) {
        try {
            // Type 1 text is lowercased and passed through FileNames.toFileName; other types use
            // the lowercased text itself, so a type-0 "Rest" is looked up as "rest.stts".
            String name = speechItem.getType() == 1 ? FileNames.toFileName(speechItem.getText().toLowerCase()) : speechItem.getText().toLowerCase();
            // A missing cache directory makes listCacheFiles return null, and the list lookup then
            // throws; that is caught below, so every failure ends in false.
            if (Arrays.asList(listCacheFiles(context)).contains(name + ".stts")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static String[] listCacheFiles(Context context) {
        try {
            // Returns null when the path is not a directory or the lookup throws, and the
            // directory's names otherwise.
            File file = new File(CacheDirs.getCacheDir(context));
            if (file == null || !file.isDirectory()) {
                return null;
            }
            return file.list();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // What the speech output is set to, for feedback mails and crash reports.

    /** The language of the phrases: that of the application's resources. */
    public static String getTtsLanguage(Context context) {
        return LocaleUtils.toTag(context.getApplicationContext().getResources().getConfiguration().locale);
    }

    /** The engine kept under "tts_engine_name"; empty before the first start. */
    public static String getSelectedEngine(Context context) {
        return Prefs.getString(context, "tts_engine_name", "");
    }

    /** The language the engine was set to; empty while it is not running or lacks the language. */
    public static String getSelectedLanguage(Context context) {
        return LocaleUtils.toTag(TtsEngineManager.get(context).getLanguage());
    }
}
