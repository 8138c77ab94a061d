/*
 * Keeps process-wide workout state in one instance stored in BaseApp.workoutCache. It holds the
 * in-progress day, exercise and pause records and running totals, restored from preferences when
 * the instance is built, plus the spoken prompt strings that TtsTextProvider overwrites and a set
 * of flags. resetCurrentWorkout and clearAll act on the stored preferences, not on the fields of a
 * live instance.
 */
package workout.homeworkouts.workouttrainer.data;

import android.content.Context;

import com.zj.lib.guidetips.GuideTip;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import workout.homeworkouts.workouttrainer.BaseApp;
import workout.homeworkouts.workouttrainer.model.ExerciseLog;
import workout.homeworkouts.workouttrainer.model.Pause;
import workout.homeworkouts.workouttrainer.model.DayWorkout;
import workout.homeworkouts.workouttrainer.model.WorkoutLog;

public class WorkoutCache {

  public  boolean  flagOne  = false;
    public  boolean  flagTwo  = false;
    public  boolean  serviceRunning  = false;
    public DayWorkout roundData;
    public ExerciseLog exerciseData;
    public Pause pauseData;
    public int currentExerciseCount;
    public long currentTotalTimes;
    public int currentTotalPauses;
    /**
     * English defaults, replaced with localized or English text when TtsTextProvider.loadVoices
     * runs.
     */
    public String readyText = "Ready to go";
    public String roundText = "round 1s of 2s";
    public String restText = "Have a rest";
    public String nextText = "the next";
    public String startWithText = "start with";
    public String doneText = "well done congratulations";
    public String goText = "go";
    public String halfTimeText = "half the time";
    public String switchSideText = "switch side";
    public String testResultText = "Did you hear the test voice?";
    public String doExerciseText = "Do the exercise";
    public boolean workoutCompleted = false;
    public boolean coachTipSpoken = false;
    public boolean flagSix = false;
    public boolean newUser = false;


    /**
     * Lowercased exercise names filled by TtsTextProvider and merged into the set of speech
     * phrases.
     */
    public ArrayList<String> ttsExtraWords = new ArrayList<>();
    public HashMap<Integer, GuideTip> guideTips = new HashMap<>();

    public boolean flagEight = true;

    /** A workout of today is in the history; read when the daily reminder comes. */
    public boolean exercisedToday;
    /** Keeps the daily reminder from showing. */
    public boolean suppressReminder = false;
    /** The result page's ad has been requested. */
    public boolean adRequested = false;

    public WorkoutCache(Context context) {
        JSONObject roundData = null;
        JSONObject exerciseData = null;
        JSONObject pauseData = null;
        // The three parses share one try: an empty or invalid string throws, leaving that object
        // and any not yet parsed as null, and the model constructors then receive null.
        try {
            roundData = new JSONObject(WorkoutPrefs.getSevenMinsString(context, "cache_round", ""));
            exerciseData = new JSONObject(WorkoutPrefs.getSevenMinsString(context, "cache_exercise", ""));
            pauseData = new JSONObject(WorkoutPrefs.getSevenMinsString(context, "cache_pause", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.roundData = new DayWorkout(roundData);
        this.exerciseData = new ExerciseLog(exerciseData);
        this.pauseData = new Pause(pauseData);

        // Running totals restored alongside the records; each is 0 after resetCurrentWorkout.
        this.currentExerciseCount = WorkoutPrefs.getSevenMinsInt(context, "cache_currenttotalexercise", 0);
        this.currentTotalTimes = WorkoutPrefs.getSevenMinsLong(context, "cache_currenttotaltimes", 0l);
        this.currentTotalPauses = WorkoutPrefs.getSevenMinsInt(context, "cache_currenttotalpauses", 0);

        // Looks up today's workout log by its date key; exercisedToday is true only when that log
        // exists with at least one exercise.
        WorkoutLog today = WorkoutDao.getWorkoutByDate(context, DayUtils.toDateKey(DayUtils.now()));
        this.exercisedToday = today != null && today.getExerciseCount() > 0;

    }

    /**
     * Builds the instance on first use with the given context; later calls ignore the context.
     */
    public static WorkoutCache getInstance(final Context context) {
        if (BaseApp.workoutCache == null) {
            BaseApp.workoutCache = new WorkoutCache(context);
        }
        return BaseApp.workoutCache;
    }

    public static void clearAll(Context context) {
        WorkoutPrefs.clearCache(context);
    }

    /**
     * Writes empty strings and zero totals, which the constructor turns into empty records on its
     * next run; fields of an already built instance are left as they are.
     */
    public static  void resetCurrentWorkout(Context context){
        WorkoutPrefs.setSevenMinsString(context, "cache_exercise", "");
        WorkoutPrefs.setSevenMinsString(context, "cache_pause", "");
        WorkoutPrefs.setSevenMinsString(context, "cache_round", "");
        WorkoutPrefs.setSevenMinsInt(context, "cache_currenttotalexercise", 0);
        WorkoutPrefs.setSevenMinsLong(context, "cache_currenttotaltimes", 0l);
        WorkoutPrefs.setSevenMinsInt(context, "cache_currenttotalpauses", 0);
    }
}
