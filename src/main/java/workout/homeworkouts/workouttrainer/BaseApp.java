/*
 * Sets up the process on start. It creates the shared WorkoutCache, hands ErrorLogger the
 * application and applies the stored language. It then initializes speech with that locale,
 * installs the crash handler, sets the default reminder and records the first day of use.
 */
package workout.homeworkouts.workouttrainer;

import android.app.Application;

import com.zj.lib.tts.TtsManager;

import java.util.Locale;

import workout.homeworkouts.workouttrainer.data.DayUtils;
import workout.homeworkouts.workouttrainer.data.TtsTextProvider;
import workout.homeworkouts.workouttrainer.data.WorkoutCache;
import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.reminder.ReminderManager;
import workout.homeworkouts.workouttrainer.utils.CrashReporter;
import workout.homeworkouts.workouttrainer.utils.ErrorLogger;
import workout.homeworkouts.workouttrainer.utils.LanguageUtils;

/**
 * The application: holds the process's WorkoutCache, gives ErrorLogger its context, starts the
 * spoken cues in the stored language and sets the daily reminder.
 */
public class BaseApp extends Application {
    /**
     * Static, assigned in onCreate before any activity starts.
     */
    public static WorkoutCache workoutCache;

    @Override
    public void onCreate() {
        super.onCreate();
        workoutCache = new WorkoutCache(this);
        ErrorLogger.getInstance().setContext(this);

        // The stored "langage_index" picks the locale, with -1 when none is stored. The result
        // goes to the speech init on the next line.
        Locale locale = LanguageUtils.setLocale(this, WorkoutPrefs.getSevenMinsInt(this, "langage_index", -1));
        // "tts" is the cache folder name and MainActivity the host class handed on.
        TtsManager.getInstance().init(this, TtsTextProvider.getInstance(), locale, "tts", MainActivity.class, "");
        CrashReporter.installHandler(this);

        // The daily reminder at its default time, once; the day of the first start for its texts.
        ReminderManager.setDefaultReminder(this);
        // 0 means not yet stored, so the day is written only on the first start.
        if (WorkoutPrefs.getSevenMinsLong(this, "first_use_day", 0L) == 0) {
            WorkoutPrefs.setSevenMinsLong(this, "first_use_day", DayUtils.now());
        }
    }
}
