/*
 * A process-wide singleton that owns one TextToSpeech engine and its start-up. startEngine shuts
 * down any old engine and creates one asynchronously. onInit sets the language and the progress
 * listener, stores the default engine's name on first success and replays speech queued meanwhile.
 * speak either queues the request while starting or speaks it with an id of the form "<n>:<text>".
 * finished maps that id back to its listener. Every public method that changes state holds the
 * instance lock, and listeners are called outside it.
 */
package com.zj.lib.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import com.zj.lib.tts.callback.ProgressListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Owns the TextToSpeech engine. It starts the engine chosen under "tts_engine_name" (the default
 * engine on first start, which is then kept under that name), sets it to the language of the
 * resources, speaks and reports the end of each utterance. Speech asked for while the engine starts
 * is spoken once it is ready.
 */
public class TtsEngineManager implements TextToSpeech.OnInitListener {

    /** Told when the engine has finished starting. */
    public interface PlayerCallback {
        void onDone();
    }

    private static TtsEngineManager instance;

    private final Context context;
    private TextToSpeech tts;
    /**
     * True from startEngine until onInit, or until shutdown clears it.
     */
    private boolean starting;
    private Locale language;
    private Class<?> hostClass;
    /**
     * Makes each utterance id unique, even for repeated text.
     */
    private int utteranceCount;
    /**
     * Holds listeners by utterance id until their utterance ends. shutdown drops them without
     * telling them.
     */
    private final Map<String, ProgressListener> listeners = new HashMap<>();
    /**
     * Each entry is {text, interrupt, listener}, replayed in order by onInit.
     */
    private final List<Object[]> pending = new ArrayList<>();

    /** Start the engine anew at its next use (set by init, after a change of language). */
    public boolean forceInit;
    /**
     * Public, but changed only by onInit and shutdown.
     */
    public boolean engineReady;
    public PlayerCallback doneCallback;

    private TtsEngineManager(Context context) {
        // Keeps the application context, so the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized TtsEngineManager get(Context context) {
        if (instance == null) {
            instance = new TtsEngineManager(context);
        }
        return instance;
    }

    /** The engine is starting. */
    public boolean isBusy() {
        return starting;
    }

    /** The host's class handed to TtsManager.init; kept here, nothing in the module reads it yet. */
    public void setClass(Class<?> cls) {
        this.hostClass = cls;
    }

    public synchronized void startEngine() {
        // A second call during start-up keeps the engine being started.
        if (starting) {
            return;
        }
        // Drops the old engine and its listeners before the new one is created.
        shutdown();
        starting = true;
        forceInit = false;
        String engine = Prefs.getString(context, "tts_engine_name", "");
        // The constructor returns at once, and onInit follows later on another thread.
        tts = TextUtils.isEmpty(engine) ? new TextToSpeech(context, this) : new TextToSpeech(context, this, engine);
    }

    public synchronized TextToSpeech getTts() {
        // forceInit restarts even a ready engine, for example after a change of language.
        if (tts == null || forceInit) {
            startEngine();
        }
        return tts;
    }

    @Override
    public void onInit(int status) {
        List<Object[]> queued;
        synchronized (this) {
            starting = false;
            // False as well when shutdown has cleared the engine during start-up.
            engineReady = status == TextToSpeech.SUCCESS && tts != null;
            if (engineReady) {
                language = context.getResources().getConfiguration().locale;
                // A result below LANG_AVAILABLE means missing data or an unsupported language.
                // language then stays null, and getLanguage reports no language.
                if (tts.setLanguage(language) < TextToSpeech.LANG_AVAILABLE) {
                    language = null;
                }
                tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {
                    }

                    @Override
                    public void onDone(String utteranceId) {
                        finished(utteranceId);
                    }

                    @Override
                    public void onError(String utteranceId) {
                        finished(utteranceId);
                    }
                });
                if (TextUtils.isEmpty(Prefs.getString(context, "tts_engine_name", ""))) {
                    // The first successful start stores the default engine's name. Later starts
                    // and the synthesis service then use the same engine.
                    Prefs.putString(context, "tts_engine_name", tts.getDefaultEngine());
                }
            }
            // Copied and cleared under the lock, so the replayed speak calls speak directly
            // instead of queuing again.
            queued = new ArrayList<>(pending);
            pending.clear();
        }
        // After a failed start, the queued requests are dropped.
        if (engineReady) {
            for (Object[] item : queued) {
                speak(context, (String) item[0], (Boolean) item[1], (ProgressListener) item[2]);
            }
        }
        // Runs after a failed start as well, on the thread that delivered onInit.
        if (doneCallback != null) {
            doneCallback.onDone();
        }
    }

    public void speak(Context context, String text, boolean interrupt) {
        speak(context, text, interrupt, null);
    }

    public synchronized void speak(Context context, String text, boolean interrupt, ProgressListener listener) {
        // Starts the engine when there is none or forceInit is set.
        getTts();
        if (!engineReady) {
            // kept while the engine starts; an engine that failed to start speaks nothing
            if (starting) {
                if (interrupt) {
                    // An interrupting request discards what is queued, as QUEUE_FLUSH does on a
                    // running engine.
                    pending.clear();
                }
                pending.add(new Object[]{text, interrupt, listener});
            }
            return;
        }
        // the id carries the text back to the listener: "<n>:<text>"
        String id = (++utteranceCount) + ":" + text;
        if (listener != null) {
            listeners.put(id, listener);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, id);
        tts.speak(text, interrupt ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, params);
    }

    private void finished(String utteranceId) {
        ProgressListener listener;
        synchronized (this) {
            // Removing the entry makes each listener hear of its utterance only once, whether it
            // finished or failed.
            listener = listeners.remove(utteranceId);
        }
        if (listener != null) {
            // Cuts at the first colon, so text that contains colons comes back whole.
            listener.onSpeakFinished(utteranceId.substring(utteranceId.indexOf(':') + 1));
        }
    }

    /** Shuts the engine down and forgets the chosen one: the next start takes the default engine. */
    public synchronized void reset() {
        shutdown();
        // The empty name makes the next start take the default engine and store its name again.
        Prefs.putString(context, "tts_engine_name", "");
    }

    private void shutdown() {
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
        starting = false;
        engineReady = false;
        listeners.clear();
    }

    /** The language the engine speaks, or null while none is set. */
    Locale getLanguage() {
        // Null until the engine is ready, and after shutdown.
        return engineReady ? language : null;
    }

    public static boolean isSpeaking() {
        TtsEngineManager manager = instance;
        TextToSpeech engine = manager == null ? null : manager.tts;
        // Reads the instance without the lock. The engine must be both present and ready before it
        // is asked.
        return engine != null && manager.engineReady && engine.isSpeaking();
    }
}
