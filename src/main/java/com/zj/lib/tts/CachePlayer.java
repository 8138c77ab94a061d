/*
 * Plays cached phrase files one at a time through one shared MediaPlayer. play adds item, listener
 * and context to a queue and starts it only when nothing is playing. Each completion or error pops
 * the next entry and tells the finished item's listener. current is non-null exactly while a
 * phrase plays, and isPlaying reports that. stop empties the queue, and release also frees the
 * player, which playNext builds again on the next use.
 */
package com.zj.lib.tts;

import android.content.Context;
import android.media.MediaPlayer;

import com.zj.lib.tts.callback.ProgressListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays synthesized phrases from the cache with a MediaPlayer, one after the other, and reports the
 * end of each to its listener.
 */
public class CachePlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static CachePlayer instance;

    private MediaPlayer player;
    private SpeechItem current;
    private ProgressListener currentListener;
    /**
     * Each entry is {item, listener, context} in that order, and playNext casts by position.
     */
    private final List<Object[]> queue = new ArrayList<>();

    /**
     * The context is not used. One player serves the whole process.
     */
    public static synchronized CachePlayer get(Context context) {
        if (instance == null) {
            instance = new CachePlayer();
        }
        return instance;
    }

    public static boolean isPlaying() {
        CachePlayer cachePlayer = instance;
        // Reads the instance without the lock, so the answer can be out of date by one call.
        return cachePlayer != null && cachePlayer.current != null;
    }

    /** Plays the item now, or after the items already playing or waiting. */
    public synchronized void play(Context context, SpeechItem item, ProgressListener listener) {
        queue.add(new Object[]{item, listener, context});
        // While a phrase plays, its completion calls playNext, which reaches this entry.
        if (current == null) {
            playNext();
        }
    }

    private void playNext() {
        // An entry whose file fails to load is logged and skipped, and its listener is never told.
        // The loop then tries the next entry.
        while (!queue.isEmpty()) {
            Object[] next = queue.remove(0);
            current = (SpeechItem) next[0];
            currentListener = (ProgressListener) next[1];
            Context context = (Context) next[2];
            try {
                if (player == null) {
                    player = new MediaPlayer();
                    player.setOnCompletionListener(this);
                    player.setOnErrorListener(this);
                }
                // reset returns the player to its idle state, so it can take a new source after a
                // completion, an error or a stop.
                player.reset();
                player.setDataSource(FileNames.cacheFile(context, current).getAbsolutePath());
                // prepare is synchronous and runs on the caller's thread while the lock is held.
                player.prepare();
                player.start();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.log(context, "Cache play failed-->" + current.getText());
            }
        }
        // The queue is empty, so the next play starts at once.
        current = null;
        currentListener = null;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        ProgressListener listener;
        String text;
        synchronized (this) {
            // Listener and text are read before playNext replaces current. The listener is called
            // after the lock is released.
            listener = currentListener;
            text = current == null ? null : current.getText();
            playNext();
        }
        if (listener != null && text != null) {
            listener.onSpeakFinished(text);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // the phrase ends here as well: its listener is told and the next one plays
        onCompletion(mp);
        // Returning true marks the error as handled, so MediaPlayer does not call onCompletion a
        // second time.
        return true;
    }

    /** Stops the phrase playing and drops those waiting. */
    public synchronized void stop() {
        queue.clear();
        current = null;
        currentListener = null;
        if (player != null) {
            try {
                // stop throws IllegalStateException in some player states, for example before any
                // start. That case is only printed.
                player.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void release() {
        stop();
        if (player != null) {
            player.release();
            // Cleared so the next playNext builds a new player.
            player = null;
        }
    }
}
