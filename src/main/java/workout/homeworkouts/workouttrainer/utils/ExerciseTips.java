/*
 * Both public calls rebuild the tip list on every call. The current task index from the cache
 * prefs, after clamping, picks an exercise id in the current workout's plan, and that id is looked
 * up in the guide tips library's exercise map. firstTipItem takes the first tip and nextTip the
 * second tip's text; both give null when the list is missing or too short.
 */
package workout.homeworkouts.workouttrainer.utils;

import android.content.Context;

import com.zj.lib.guidetips.ExerciseInfo;
import com.zj.lib.guidetips.ExercisesUtils;
import com.zj.lib.guidetips.GuideTip;

import java.util.List;

import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.utils.exercises.IdAtIndexLoader;

/**
 * Tips of the exercise at the current task of the current workout: the first one is the guide tip
 * spoken after the exercise's name, the next one the coach tip spoken during the exercise.
 */
public class ExerciseTips {

    public static GuideTip firstTipItem(Context context) {
        List<GuideTip> tips = currentTips(context);
        return tips == null || tips.isEmpty() ? null : tips.get(0);
    }

    public static String nextTip(Context context) {
        List<GuideTip> tips = currentTips(context);
        return tips == null || tips.size() < 2 ? null : tips.get(1).getText();
    }

    /**
     * Null when the task is past the plan's end or the exercise is not in the library.
     */
    private static List<GuideTip> currentTips(Context context) {
        try {
            // A missing "current_task" value counts as 0, the first exercise.
            int index = WorkoutPrefs.clampRoundIndex(context, WorkoutPrefs.getCacheInt(context, "current_task", 0));
            int id = new IdAtIndexLoader(index).loadIdAt(context, WorkoutPrefs.getCurrentType(context));
            ExerciseInfo info = ExercisesUtils.getInstance(context).exerciseMap.get(id);
            return info == null ? null : info.tips;
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }
}
