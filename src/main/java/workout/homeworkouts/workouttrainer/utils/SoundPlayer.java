/*
 * A single SoundPool, built on the first getInstance with the application context, loads all the
 * sounds up front and maps the callers' numbers to pool ids. playSound looks a number up and plays
 * that sound once at full volume.
 */
package workout.homeworkouts.workouttrainer.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.df.bwtnative.op3102.R;

/**
 * The workout's short sounds: 0 exercise start, 1 rest start and round end, 3 tick, 5 half time
 * and 6 the last seconds, the last two standing in for the spoken cues when TTS is muted.
 */
public class SoundPlayer {
    private static SoundPlayer instance;

    /**
     * At most three sounds play at once, on the music stream.
     */
    private final SoundPool soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
    /** Sound id as the callers number it, to the SoundPool's id. */
    private final SparseIntArray sounds = new SparseIntArray();

    private SoundPlayer(Context context) {
        sounds.put(0, soundPool.load(context, R.raw.sound_start, 1));
        sounds.put(1, soundPool.load(context, R.raw.sound_rest, 1));
        sounds.put(3, soundPool.load(context, R.raw.sound_tick, 1));
        sounds.put(5, soundPool.load(context, R.raw.sound_half_time, 1));
        sounds.put(6, soundPool.load(context, R.raw.sound_countdown, 1));
    }

    public static synchronized SoundPlayer getInstance(Context context) {
        if (instance == null) {
            // Using the application context keeps the singleton from holding on to an activity.
            instance = new SoundPlayer(context.getApplicationContext());
        }
        return instance;
    }

    public void playSound(Context context, int id) {
        int soundId = sounds.get(id);
        // Numbers with no sound, such as 2 or 4, get 0 from SparseIntArray and play nothing.
        if (soundId != 0) {
            soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }
}
