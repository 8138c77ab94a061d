/*
 * Keeps workout settings and session state in two private SharedPreferences files. "SevenMins"
 * holds durable settings and progress, and "sm_cache" is a separate file that clearCache can empty
 * on its own. Typed get/set helpers wrap each file, and the named accessors build on them. The
 * exercise order is the main flow: setCurrentPlan saves ordered or shuffled index strings for the
 * main, warm-up and stretch lists, getWorkoutPlan picks the order in use, and clampRoundIndex maps
 * a round position through it and caps it by the rep count. Most methods are static synchronized
 * on the class, so their read-then-write sequences do not interleave with each other.
 */
package workout.homeworkouts.workouttrainer.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zj.lib.guidetips.ExercisesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import workout.homeworkouts.workouttrainer.utils.IndexShuffler;
import workout.homeworkouts.workouttrainer.utils.exercises.ShuffleRoundsLoader;
import workout.homeworkouts.workouttrainer.utils.exercises.RepCountLoader;

public class WorkoutPrefs {
    /**
     * Default height unit that getHeightUnit returns when no unit has been saved.
     */
    private static final int HEIGHT_UNIT_FT = 3;

    /**
     * Only these workout types are recorded by markWorkoutClicked or reported by
     * isUnclickedTrackedWorkout. The int argument is autoboxed before contains compares it.
     */
    private static final List<Integer> trackedWorkoutIds = Arrays.asList(
         22, 21
    );

    /**
     * The Context looks the file up by name, and Android hands back the same instance for a given
     * name within a process, so calling this on every access does not reload it.
     */
    private static synchronized SharedPreferences getSevenMinsPrefs(Context context) {
        return context.getSharedPreferences("SevenMins", Context.MODE_PRIVATE);
    }

    private static synchronized SharedPreferences getCachePrefs(Context context) {
        return context.getSharedPreferences("sm_cache", Context.MODE_PRIVATE);
    }

    /**
     * Empties only the "sm_cache" file; every key in "SevenMins" survives. apply writes to disk in
     * the background.
     */
    public static synchronized void clearCache(Context context) {
        SharedPreferences.Editor editor = getCachePrefs(context).edit();
        editor.clear();
        editor.apply();
    }

    public static synchronized int getCacheInt(Context context, String key, int defValue) {
        return getCachePrefs(context).getInt(key, defValue);
    }

    public static synchronized void setCacheInt(Context context, String key, int value) {
        getCachePrefs(context).edit().putInt(key, value).apply();
    }

    public static synchronized int getSevenMinsInt(Context context, String key, int defValue) {
        return getSevenMinsPrefs(context).getInt(key, defValue);
    }

    public static synchronized void setSevenMinsInt(Context context, String key, int value) {
        getSevenMinsPrefs(context).edit().putInt(key, value).apply();
    }

    // commit() 方法用于即刻同步保存 preference 文件，但是会阻塞当前的线程，所以不能在 UI 线程对其调用，不然容易引起 ANR
    public static synchronized void commitSevenMinsInt(Context context, String key, int value) {
        // Unlike setSevenMinsInt, the value is on disk before this returns; the success flag from
        // commit is discarded.
        getSevenMinsPrefs(context).edit().putInt(key, value).commit();
    }

    public static synchronized float getSevenMinsFloat(Context context, String key, float defValue) {
        return getSevenMinsPrefs(context).getFloat(key, defValue);
    }

    public static synchronized void setSevenMinsFloat(Context context, String key, float value) {
        getSevenMinsPrefs(context).edit().putFloat(key, value).apply();
    }

    public static synchronized String getSevenMinsString(Context context, String key, String defValue) {
        return getSevenMinsPrefs(context).getString(key, defValue);
    }

    public static synchronized void setSevenMinsString(Context context, String key, String value) {
        getSevenMinsPrefs(context).edit().putString(key, value).apply();
    }

    public static synchronized boolean getSevenMinsBoolean(Context context, String key, boolean defValue) {
        return getSevenMinsPrefs(context).getBoolean(key, defValue);
    }

    public static synchronized void setSevenMinsBoolean(Context context, String key, boolean value) {
        getSevenMinsPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static synchronized Long getSevenMinsLong(Context context, String key, Long defValue) {
        // defValue must not be null, because it is unboxed to the primitive that getLong takes.
        return getSevenMinsPrefs(context).getLong(key, defValue);
    }

    public static synchronized void setSevenMinsLong(Context context, String key, Long value) {
        getSevenMinsPrefs(context).edit().putLong(key, value).apply();
    }

    // Pref fields and methods for SevenMins
    private static final String COUNTIN_TIME = "countin_time";

    // 获取现在倒数的时间。
    public static synchronized int getCountinTime(Context context) {
        // The stored value is the shown time minus 5. With nothing saved, the default 10 yields
        // 15; after setCountinTime(20) the file holds 15 and this returns 20.
        return getSevenMinsInt(context, COUNTIN_TIME, 10) + 5;
    }

    public static synchronized void setCountinTime(Context context, int time) {
        // Subtracts the same 5 that getCountinTime adds back, so a set followed by a get returns
        // the original number.
        setSevenMinsInt(context, COUNTIN_TIME, time - 5);
    }

    private static final String REST_TIME = "rest_time";

    public static int getRestTime(Context context) {
        // Defaults to 10. The value read is written straight back, so after the first call the key
        // exists in the file even if it was never set.
        int restTime = getSevenMinsPrefs(context).getInt(REST_TIME, 10);
        getSevenMinsPrefs(context).edit().putInt(REST_TIME, restTime).apply();
        return restTime;
    }

    private static final String WEIGHT_UNIT = "weight_unit";

    public static int getWeightUnit(Context context) {
        return getSevenMinsPrefs(context).getInt(WEIGHT_UNIT, 0);
    }

    public static void setWeightUnit(Context context, int unit) {
        getSevenMinsPrefs(context).edit().putInt(WEIGHT_UNIT, unit).apply();
    }

    private static final String HEIGHT_UNIT = "height_unit";

    public static int getHeightUnit(Context context) {
        // With nothing saved, this falls back to HEIGHT_UNIT_FT.
        return getSevenMinsPrefs(context).getInt(HEIGHT_UNIT, HEIGHT_UNIT_FT);
    }

    public static void setHeightUnit(Context context, int unit) {
        getSevenMinsPrefs(context).edit().putInt(HEIGHT_UNIT, unit).apply();
    }

    private static final String LAST_INPUT_HEIGHT = "last_input_height";

    public static void setLastInputHeight(Context context, float height) {
        getSevenMinsPrefs(context).edit().putFloat(LAST_INPUT_HEIGHT, height).apply();
    }

    // 获取上次设定的身高。
    public static float getLastInputHeight(Context context) {
        // Returns 0 when no height has been saved.
        return getSevenMinsPrefs(context).getFloat(LAST_INPUT_HEIGHT, 0);
    }

    private static final String LAST_INPUT_WEIGHT = "last_input_weight";

    public static void setLastInputWeight(Context context, float weight) {
        getSevenMinsPrefs(context).edit().putFloat(LAST_INPUT_WEIGHT, weight).apply();
    }

    // 获取上次设定的体重。
    public static float getLastInputWeight(Context context) {
        // Returns 0 when no weight has been saved.
        return getSevenMinsPrefs(context).getFloat(LAST_INPUT_WEIGHT, 0);
    }

    private static final String SHUFFLE_PLAN_ROUNDS = "shuffle_plan_rounds";

    private static final String SHUFFLE_STRETCH_ROUNDS = "shuffle_stretch_rounds";

    private static final String SHUFFLE_WARMUP_ROUNDS = "shuffle_warm_up_rounds";

    /**
     * 设置当前的随机训练顺序
     */
    public static synchronized void setShufflePlanRounds(Context context, String planRounds) {
        // TextUtils.isEmpty is true for null as well as "", so neither can overwrite an order that
        // is already stored.
        if (TextUtils.isEmpty(planRounds)) {
            return;
        }
        setSevenMinsString(context, WorkoutPrefs.SHUFFLE_PLAN_ROUNDS, planRounds);
    }

    public static synchronized void setShuffleWarmUpRounds(Context context, String rounds) {
        if (TextUtils.isEmpty(rounds)) {
            return;
        }
        setSevenMinsString(context, WorkoutPrefs.SHUFFLE_WARMUP_ROUNDS, rounds);
    }

    public static synchronized void setShuffleStretchRounds(Context context, String rounds) {
        if (TextUtils.isEmpty(rounds)) {
            return;
        }
        setSevenMinsString(context, WorkoutPrefs.SHUFFLE_STRETCH_ROUNDS, rounds);
    }

    // 根据当前的训练计划，还有具体的rc，来返回运动的index。
    public static synchronized int clampRoundIndex(Context context, int index) {
        // With fewer than two entries, or an index past the end, the index passes through
        // unchanged. Otherwise the entry at that position is parsed and capped at rc - 1. For plan
        // "3,0,2,1", index 1 gives 0; index 0 gives 3, or 1 if rc is 2. A negative index or a
        // non-numeric entry throws.
        String[] shuffleRounds = getWorkoutPlanParts(context);
        if (shuffleRounds == null || shuffleRounds.length < 2 || index >= shuffleRounds.length) {
            return index;
        }

        int newIndex;
        newIndex = Integer.parseInt(shuffleRounds[index]);

        // rc is the exercise count for the current type. Capping at rc - 1 keeps the result a
        // valid position in a list of that size.
        int rc = new RepCountLoader().loadCount(context, getCurrentType(context));
        if (newIndex >= rc) {
            newIndex = rc - 1;
        }

        return newIndex;
    }

    /**
     * 返回当前的训练顺序，当前默认的训练顺序。
     */
    public static synchronized String getWorkoutPlan(Context context) {
        // 需要判定如果是warm up涉及到的一些东西。
        int type = getCurrentType(context);
        // The loader's string is used as is, unless it is empty or the type is 21.
        String ret = new ShuffleRoundsLoader().load(context, type);
        // Warm-up is checked before stretch, so with both flags on, the warm-up order (-1) wins.
        // -1 and -2 are the same pseudo types that setCurrentPlan uses for the warm-up and stretch
        // lists.
        if (TextUtils.isEmpty(ret) || type == 21) {
            // 如果先是warmup，则warmup不乱顺序。
            if (WorkoutPrefs.isWarmUpEnabled(context)) {
                type = -1;
            }
            // 如果先是stretch，则stretch不乱顺序。
            else if (WorkoutPrefs.isStretchEnabled(context)) {
                type = -2;
            }
            return IndexShuffler.orderedIndices(context, type);
        }

        return ret;
    }

    public static synchronized String[] getWorkoutPlanParts(Context context) {
        String plan = getWorkoutPlan(context);
        // An empty plan splits into one empty element, so clampRoundIndex, seeing a length under
        // 2, returns the index unchanged.
        return plan.split(",");
    }

    public static synchronized String getShufflePlanRounds(Context context) {
        // Returns "" when unset. The setter refuses empty values, so "" here only means nothing
        // has been stored yet.
        return getSevenMinsString(context, SHUFFLE_PLAN_ROUNDS, "");
    }

    public static synchronized String getShuffleWarmUpRounds(Context context) {
        return getSevenMinsString(context, SHUFFLE_WARMUP_ROUNDS, "");
    }

    public static synchronized String getShuffleStretchRounds(Context context) {
        return getSevenMinsString(context, SHUFFLE_STRETCH_ROUNDS, "");
    }

    /**
     * 倒计时音效是否开启
     */
    private static final String COUNTDOWN_SOUND_ON = "countdown_sound_on";

    public static synchronized boolean isCountdownSoundOn(Context context) {
        return getSevenMinsBoolean(context, COUNTDOWN_SOUND_ON, true);
    }

    public static synchronized void setCountdownSoundOn(Context context, boolean on) {
        setSevenMinsBoolean(context, COUNTDOWN_SOUND_ON, on);
    }

    private static final String TASK_ROUND_INDEX = "task_round";

    // 获取当前是第几个动作
    public static synchronized int getTaskRound(Context context) {
        // Defaults to 1 when unset; nothing in this class writes this key.
        return getSevenMinsInt(context, TASK_ROUND_INDEX, 1);
    }

    private static final String RECENT_WORKOUTS = "recent_workouts";

    public static synchronized boolean hasRecentWorkouts(Context context) {
        // Checks the raw string under the same key that getRecentWorkouts parses, without
        // splitting it.
        return !TextUtils.isEmpty(getSevenMinsString(context, RECENT_WORKOUTS, ""));
    }

    public static synchronized List<Integer> getRecentWorkouts(Context context) {
        // Returns a new mutable list, newest first, that is empty when nothing is stored. An entry
        // that is not an integer throws NumberFormatException.
        List<Integer> ret = new ArrayList<>();
        String recentList = getSevenMinsString(context, RECENT_WORKOUTS, "");
        if (!TextUtils.isEmpty(recentList)) {
            for (String type : recentList.split(",")) {
                ret.add(Integer.parseInt(type));
            }
        }
        return ret;
    }

    public static synchronized void addRecentWorkout(Context context, int newtype) {
        List<Integer> oldTypes = getRecentWorkouts(context);
        // Keeps at most three types, most recent first, with no duplicates. From "5,3,8", adding 2
        // drops 8 and stores "2,5,3". Adding 3 moves it to the front instead: "3,5,8". The tail is
        // dropped only when the type is absent, since a present type is moved rather than added.
        if (oldTypes.size() >= 3 && !oldTypes.contains(newtype)) {
            oldTypes.remove(oldTypes.size() - 1);
        }
        // remove is called with the int position found by indexOf, which selects List.remove(int
        // index). The variable i is reused afterwards as the loop counter.
        int i = oldTypes.indexOf(newtype);
        if (i != -1) {
            oldTypes.remove(i);
        }
        oldTypes.add(0, newtype);

        // Joins the list with commas and no trailing comma, the format that getRecentWorkouts
        // splits.
        StringBuilder ret = new StringBuilder();
        for (i = 0; i < oldTypes.size(); i++) {
            Integer integer = oldTypes.get(i);
            ret.append(integer);
            if (i != oldTypes.size() - 1) {
                ret.append(",");
            }
        }

        setSevenMinsString(context, RECENT_WORKOUTS, ret.toString());
    }

    public static boolean isAlwaysEnabled(Context context) {
        return true;
    }

    private static final String ENABLE_MOBVISTA_APPWALL = "ENABLE_MOBVISTA_APPWALL_BOOL";

    public static synchronized boolean isAppWallEnabled(Context context) {
        // Defaults to true when the flag has never been written.
        return getSevenMinsBoolean(context, ENABLE_MOBVISTA_APPWALL, true);
    }

    private static final String ENABLE_FAN_AD = "ENABLE_FAN_AD_BOOL";

    public static synchronized void setFanAdEnabled(Context context, boolean enabled) {
        setSevenMinsBoolean(context, ENABLE_FAN_AD, enabled);
    }

    private static final String CURRENT_TYPE = "current_type";

    // 获取当前训练的type
    public static synchronized int getCurrentType(Context context) {
        return getSevenMinsInt(context, CURRENT_TYPE, 0);
    }

    // 根据是否开启随机顺序，保存训练、热身和拉伸的动作顺序。
    public static synchronized void setCurrentPlan(Context context, int type) {
        // The shuffle switch defaults to off. Three orders are stored each time: the given type,
        // warm-up (-1) and stretch (-2). An empty result is skipped by its setter, which leaves
        // the previous order in place.
        if (getSevenMinsBoolean(context, "is_shuffle_rounds_on", false)) {
            setShufflePlanRounds(context, IndexShuffler.shuffledIndices(context, type));
            setShuffleWarmUpRounds(context, IndexShuffler.shuffledIndices(context, -1));
            setShuffleStretchRounds(context, IndexShuffler.shuffledIndices(context, -2));
        } else {
            setShufflePlanRounds(context, IndexShuffler.orderedIndices(context, type));
            setShuffleWarmUpRounds(context, IndexShuffler.orderedIndices(context, -1));
            setShuffleStretchRounds(context, IndexShuffler.orderedIndices(context, -2));
        }
    }

    // 是否做在warmup动作。
    public static synchronized boolean isWarmUpEnabled(Context context) {
        return getSevenMinsBoolean(context, "do_warm_up", false);
    }

    public static synchronized boolean isStretchEnabled(Context context) {
        return getSevenMinsBoolean(context, "do_stretch", false);
    }

    // 开启warmup/stretch的时候，不要更新type。
    public static synchronized void setCurrentTypeIfIdle(Context context, int type) {
        // A call made while either flag is on is dropped without notice; both flags default to
        // false.
        if (isWarmUpEnabled(context) || isStretchEnabled(context)) {
            return;
        }

        setSevenMinsInt(context, CURRENT_TYPE, type);
    }

    public static synchronized boolean isTypeTwentyOne(Context context) {
        // Reads the key directly; the result matches getCurrentType(context) == 21.
        return getSevenMinsInt(context, CURRENT_TYPE,
            0) == 21;
    }

    public static synchronized boolean isNotTypeTwentyTwo(Context context) {
        return getCurrentType(context) != 22;
    }

    public static synchronized boolean isNotTypeTwentyTwoAlt(Context context) {
        return getCurrentType(context) != 22;
    }

    private static final String REACHED_RESULT_PAGE = "reached_result_page";

    // 是否到达了结果页
    public static synchronized boolean hasReachedResultPage(Context context) {
        return getSevenMinsBoolean(context, REACHED_RESULT_PAGE, false);
    }

    public static synchronized void setReachedResultPage(Context context) {
        setSevenMinsBoolean(context, REACHED_RESULT_PAGE, true);
    }

    private static final String NEW_USER = "new_user";

    // 是否是新用户，读取后清除该标记
    public static synchronized boolean consumeNewUserFlag(Context context) {
        // A missing key counts as new. apply updates the in-memory copy at once, so a second call
        // in the same process already returns false.
        boolean isNewUser = getSevenMinsBoolean(context, NEW_USER, true);
        if (isNewUser) {
            setSevenMinsBoolean(context, NEW_USER, false);
        }
        return isNewUser;
    }

    public static synchronized boolean isTypeTwentyTwo(Context context) {
        return getSevenMinsInt(context, CURRENT_TYPE,
            0) == 22;
    }

    /*----------检测某些workout是否被点击过----------*/
    private static synchronized boolean isWorkoutClicked(Context context, int type) {
        return getSevenMinsBoolean(context, getWorkoutClickedKey(type), false);
    }

    private static synchronized String getWorkoutClickedKey(int type) {
        // Builds one key per type, for example "is_workout_clicked_prefix_22" for type 22.
        return "is_workout_clicked_prefix_" + type;
    }

    // 标记该workout被点击过（不在范围内，则无效）
    public static synchronized void markWorkoutClicked(Context context, int type) {
        if (!isTrackedWorkout(type)) {
            return;
        }

        // Writes only on the first click, so repeated clicks cost no further writes.
        if (!isWorkoutClicked(context, type)) {
            setSevenMinsBoolean(context, getWorkoutClickedKey(type), true);
        }
    }

    // 检测workout是否在需要被检测的范围内
    public static synchronized boolean isTrackedWorkout(int type) {
        return trackedWorkoutIds.contains(type);
    }

    // 检测该workout是在检测范围内，且没被点击过
    public static synchronized boolean isUnclickedTrackedWorkout(Context context, int type) {
        return isTrackedWorkout(type) && !isWorkoutClicked(context, type);
    }

    /*----------目标周开始日----------*/
    private static final String EXERCISE_GOAL_START_DAY_OF_WEEK = "exercise_goal_start_day_of_week";

    // 设置目标周开始日
    public static synchronized void setExerciseGoalStartDay(Context context, int dayOfWeek) {
        setSevenMinsInt(context, EXERCISE_GOAL_START_DAY_OF_WEEK, dayOfWeek);
    }

    // 获取目标周开始日
    public static synchronized int getExerciseGoalStartDay(Context context) {
        // Returns 1 when no start day has been saved.
        return getSevenMinsInt(context, EXERCISE_GOAL_START_DAY_OF_WEEK, 1);
    }

    // 检测是否存在锻炼数据
    public static synchronized boolean hasTotalWorkoutData(Context context) {
        // Each key must have been stored with the matching type (long, float, int), or
        // SharedPreferences throws ClassCastException. Any one positive total is enough to return
        // true.
        long totalExerciseTime = WorkoutPrefs.getSevenMinsLong(context, "total_exercise_time", 0L);
        float totalCal = WorkoutPrefs.getSevenMinsFloat(context, "total_cal", 0f);
        int totalWorkoutSum = WorkoutPrefs.getSevenMinsInt(context, "total_workout", 0);
        return totalExerciseTime > 0 || Float.compare(totalCal, 0f) > 0 || totalWorkoutSum > 0;
    }

    /*----------Coach Tip----------*/
    private static final String ENABLE_COACH_TIP = "enable_coach_tip_v16";

    // 检测是否可以弹出Coach Tip
    public static synchronized boolean isCoachTipEnabled(Context context) {
        // Defaults to true until the flag is written.
        return getSevenMinsBoolean(context, ENABLE_COACH_TIP, true);
    }

    /*----------ExercisesUtils----------*/
    public static boolean hasExercises(Context context) {
        // Not synchronized; reads the size of the ExercisesUtils singleton's map at the moment of
        // the call.
        return ExercisesUtils.getInstance(context).exerciseMap.size() != 0;
    }

    public static void cacheWorkoutState(Context context){
        // Saves three WorkoutCache parts as JSON strings and three running totals under "cache_"
        // keys. These go into "SevenMins", not "sm_cache", so clearCache leaves them in place.
        // Each value is a separate apply and read from the singleton at its own moment.
        setSevenMinsString(context, "cache_exercise",
            WorkoutCache.getInstance(context).exerciseData.toJson().toString());
        setSevenMinsString(context, "cache_pause",
            WorkoutCache.getInstance(context).pauseData.toJson().toString());
        setSevenMinsString(context, "cache_round",
            WorkoutCache.getInstance(context).roundData.toJson().toString());

        // 更新当前currentTotalExercise
        setSevenMinsInt(context, "cache_currenttotalexercise",
            WorkoutCache.getInstance(context).currentExerciseCount);
        setSevenMinsLong(context, "cache_currenttotaltimes",
            WorkoutCache.getInstance(context).currentTotalTimes);
        setSevenMinsInt(context, "cache_currenttotalpauses",
            WorkoutCache.getInstance(context).currentTotalPauses);
    }
}
