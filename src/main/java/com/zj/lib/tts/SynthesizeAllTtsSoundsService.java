/*
 * Runs as an IntentService that turns tip texts into cached audio files. synthesize skips texts
 * already cached and queues the rest, one intent per text. For each intent the worker thread
 * builds its own TextToSpeech engine and waits for it to start. It then synthesizes the text into
 * a ".part" file, waits for the utterance to finish and renames the file into place. Every path
 * ends by deleting the partial file and shutting the engine down.
 */
package com.zj.lib.tts;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Synthesizes tips (type 1 items) into the cache ahead of their use, one at a time on the service's
 * worker thread, with an engine of its own of the chosen kind. A file appears in the cache only
 * once it is complete.
 */
public class SynthesizeAllTtsSoundsService extends IntentService {

    public SynthesizeAllTtsSoundsService() {
        super("SynthesizeAllTtsSoundsService");
    }

    /** Does nothing for empty text or a tip already cached. */
    public static void synthesize(Context context, String text) {
        // Type 1 gives the MD5 name of the lowercased text, the same file that playback looks for.
        if (TextUtils.isEmpty(text) || FileNames.cacheFile(context, new SpeechItem(text, 1)).exists()) {
            return;
        }
        // The existence check is made again in onHandleIntent, because queued intents for one text
        // can each pass this check.
        context.startService(new Intent(context, SynthesizeAllTtsSoundsService.class).putExtra("text", text));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String text = intent == null ? null : intent.getStringExtra("text");
        if (TextUtils.isEmpty(text)) {
            return;
        }
        File file = FileNames.cacheFile(this, new SpeechItem(text, 1));
        // Nothing is done when the file already exists or its cache directory can be neither found
        // nor created.
        if (file.exists() || !(file.getParentFile().isDirectory() || file.getParentFile().mkdirs())) {
            return;
        }
        // Writing beside the target and renaming only a complete file means an exists check never
        // sees a half-written phrase.
        File part = new File(file.getPath() + ".part");
        final CountDownLatch ready = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(1);
        // ok[0] records a successful init and ok[1] a finished utterance. They are arrays so the
        // anonymous callbacks can write them.
        final boolean[] ok = new boolean[2];
        String engine = Prefs.getString(this, "tts_engine_name", "");
        TextToSpeech tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                ok[0] = status == TextToSpeech.SUCCESS;
                ready.countDown();
            }
        }, TextUtils.isEmpty(engine) ? null : engine);
        try {
            // Blocks the worker thread for up to 30 seconds. A timeout or a failed init skips the
            // text.
            if (ready.await(30, TimeUnit.SECONDS) && ok[0]) {
                // Uses the language of the resources, which LocaleUtils.applyLocale sets.
                tts.setLanguage(getResources().getConfiguration().locale);
                tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {
                    }

                    @Override
                    public void onDone(String utteranceId) {
                        ok[1] = true;
                        done.countDown();
                    }

                    @Override
                    public void onError(String utteranceId) {
                        done.countDown();
                    }
                });
                HashMap<String, String> params = new HashMap<>();
                // The utterance id makes the engine report progress for this synthesis. The file
                // name is used because it is unique per text.
                params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, file.getName());
                // The checks run in order and the first failure stops the chain. A failed call, a
                // 60-second timeout, an error callback or an empty file leaves no cache file.
                if (tts.synthesizeToFile(text, params, part.getPath()) == TextToSpeech.SUCCESS
                        && done.await(60, TimeUnit.SECONDS) && ok[1] && part.length() > 0 && part.renameTo(file)) {
                    DebugLog.log(this, "Cached-->" + text);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // After a successful rename this finds no file. Otherwise it removes what was written.
            part.delete();
            tts.shutdown();
        }
    }
}
