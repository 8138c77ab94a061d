/*
 * Runs the TtsManager singleton against Robolectric's shadow speech engine and media player.
 * Before each test, it is initialised with a voice provider that records each call and returns no
 * voices, a cache folder name, and a callback that notes when the engine is ready. stop() after
 * each test tears down the engine. The first test shows that speech requests reach the engine and
 * that both muting switches hold them back. The second shows that, when a cached file for the text
 * exists under the cache folder, a MediaPlayer plays it instead and the ProgressListener hears the
 * end once the playback time passes.
 */
package com.zj.lib.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.zj.lib.tts.callback.DoneCallback;
import com.zj.lib.tts.callback.ProgressListener;
import com.zj.lib.tts.callback.VoiceProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TtsManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Obtained through getInstance. stop() after each test undoes what init set up.
     */
    private final TtsManager tts = TtsManager.getInstance();
    /**
     * Gets one entry per loadVoices call, so its size shows how often voices were loaded.
     */
    private final List<String> loaded = new ArrayList<>();
    /**
     * Set only by the DoneCallback passed to init.
     */
    private boolean engineStarted;

    @Before
    public void init() {
        tts.initWithListener(context, new VoiceProvider() {
            @Override
            public ArrayList<SpeechItem> loadVoices(Context context, boolean english, Resources resources) {
                loaded.add("loaded");
                return new ArrayList<>();
            }
        }, Locale.ENGLISH, "tts_cache", null, "", new DoneCallback() {
            @Override
            public void onDone() {
                engineStarted = true;
            }
        });
    }

    @After
    public void stop() {
        tts.stop(context);
    }

    private static ShadowTextToSpeech startedEngine() {
        // Takes the engine that TtsManager created and fires its init listener with SUCCESS by
        // hand.
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return engine;
    }

    @Test
    public void speaksThroughTheEngineUnlessMuted() {
        // Requested before the engine reports ready, yet it appears in the spoken list once init
        // succeeds.
        tts.speak(context, "Ready to go", false);
        ShadowTextToSpeech engine = startedEngine();
        // A successful init loads voices exactly once and fires the done callback.
        assertEquals(1, loaded.size());
        assertTrue(engineStarted);
        assertEquals(Arrays.asList("Ready to go"), engine.getSpokenTextList());

        assertTrue(tts.setMute(context, false));
        // This speak call does not reach the engine, according to the final assert, while the
        // speakInternal call after it does.
        tts.speak(context, "Have a rest", false);
        tts.speakInternal(context, new SpeechItem("Keep your back straight", 1), false, null, true);
        // The all-sound mute also holds back speakInternal, so "Breathe out" is never spoken.
        TtsManager.setAllSoundMuted(context, true);
        tts.speakInternal(context, new SpeechItem("Breathe out", 1), false, null, true);

        assertEquals(Arrays.asList("Ready to go", "Keep your back straight"), engine.getSpokenTextList());
    }

    @Test
    public void playsTheCachedFileAndReportsItsEnd() {
        // The cache folder from init plus a file for the text, with the .stts extension.
        File cached = new File(context.getFilesDir(), "tts_cache/go.stts");
        assertTrue(cached.getParentFile().mkdirs());
        writeEmpty(cached);
        // Registers an 800 ms duration for that path so the shadow player can prepare, start and
        // complete.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(800, 0));
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Captures the shadow of each player the manager creates, so its state can be checked.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });
        final List<String> finished = new ArrayList<>();

        tts.speak(context, "Go", false, new ProgressListener() {
            @Override
            public void onSpeakFinished(String text) {
                finished.add(text);
            }
        });

        // Playback has already started by the time speak returns.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertTrue(TtsManager.isAnyPlaying());
        // Advancing the clock one second passes the 800 ms length, so completion fires and reaches
        // the listener.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("Go"), finished);
        assertFalse(TtsManager.isAnyPlaying());
    }

    private static void writeEmpty(File file) {
        try {
            // createNewFile returns false if the file exists, so the file must be new for each
            // run.
            assertTrue(file.createNewFile());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
