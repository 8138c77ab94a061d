/*
 * Estimates the whole calories burned for a workout lasting a given number of milliseconds. When a
 * birth date and weight are saved it uses the heart-rate formula; otherwise it counts exercises at
 * one per 1.5 s and uses the metabolic-factor formula. Both paths round to one decimal and clamp
 * at 0, then the public method rounds to an int.
 */
package workout.homeworkouts.workouttrainer.utils;

import android.content.Context;

import java.math.BigDecimal;
import java.util.Calendar;

import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;

/**
 * Description: 动作消耗热量的计算
 * <p>
 * 如果设置了用户信息（年龄和体重），使用以下的计算方式。
 * <p>
 * burn Cal = [ (-55.0969 + 0.6309 x HR - 0.19036 x W + 0.2017 x A) / 4.184 ] x T x 2
 * (女性: -20.4022 + 0.4472 x HR - 0.19036 x W + 0.074 x A)
 * <p>
 * A : 年龄
 * HR: 心率 (220 - 0.69 x A)
 * W : 体重
 * T : 时间（分钟）
 * <p>
 * <p>
 * 没有设置用户信息（年龄和体重），使用以下的计算方式。
 * <p>
 * burn Cal = [(M x N x 8 / 60) x 1.15 - 0.2 x W] / 3
 * (女性: (M x N x 8 / 60) x 1.15 x 186 / 200 - 0.2 x W)
 * <p>
 * M : 代谢因子
 * N : 动作个数（时间 / 1.5）
 * W : 体重
 */

public class CalorieCalculator {

    /**
     * Both prefs must be positive; an unset birth date reads as 0 and forces the metabolic path.
     */
    private static boolean hasProfileData(Context context) {
        double weight = WorkoutPrefs.getLastInputWeight(context);
        long birthday = WorkoutPrefs.getSevenMinsLong(context, "user_birth_date", 0L);
        return (birthday > 0 && weight > 0.0);
    }

    public static int getCaloriesBurned(Context context, double duration) {
        // Duration arrives in milliseconds, and the helpers take seconds.
        double seconds = duration / 1000.0;
        double weight = WorkoutPrefs.getLastInputWeight(context);
        long birthday = WorkoutPrefs.getSevenMinsLong(context, "user_birth_date", 0L);
        // Example with 600000 ms (10 min), a 30-year-old, 70 kg and gender 1: hr is 199.3, the
        // bracket is 63.367, times 10 / 4.184 gives 151.45, doubled gives 302.9, and the result is
        // 303.
        return Math.round(estimateCaloriesByHeartRate(context, seconds, weight, birthday));
    }

    // 根据 心率（预计）、体重、年龄 以及时间计算消耗的热量
    private static float estimateCaloriesByHeartRate(Context context, double time, double weight, long birthday) {
        if (hasProfileData(context)) {
            // Gender 1, which is also the default when unset, takes the first formula; any other
            // value takes the second.
            int gender = WorkoutPrefs.getSevenMinsInt(context, "user_gender", 1);
            double cal = 0;
            int age = getAge(birthday);
            double min = time / 60.0;
            double hr = -1;
            if (hr < 0) {
                hr = 220.0 - age * 0.69;
            }
            // An age of 0 or below leaves cal at 0, so the result is 0 rather than a negative
            // estimate.
            if (age > 0) {
                if (gender == 1) {
                    cal = (-55.0969 + 0.6309 * hr - 0.19036 * weight + 0.2017 * age) * (min) / 4.184;
                } else {
                    cal = (-20.4022 + 0.4472 * hr - 0.19036 * weight + 0.074 * age) * (min) / 4.184;
                }
            }
            cal *= 2;
            if (Double.compare(cal, 0.0) < 0) {
                cal = 0;
            }
            BigDecimal bd = new BigDecimal(cal);
            return bd.setScale(1, BigDecimal.ROUND_HALF_EVEN).floatValue();
        } else {
            // Example with 600 s: 400 exercises at metFactor 13 gives 13*400*8/60 = 693.33, times
            // 1.15 = 797.33, minus 0.2*70 = 783.33, then divided by 3 = 261.1.
            int count = (int) (time / 1.5);
            return estimateCaloriesByMet(context, time, weight, count);
        }
    }

    private static int metFactor = 13;
    // 根据 体重、MET factor以及个数 计算消耗的热量
    private static float estimateCaloriesByMet(Context context, double duration, double weight, int exerciseCount) {
        int gender = WorkoutPrefs.getSevenMinsInt(context, "user_gender", 1);
        double minDuration = duration / 60.0;
        minDuration /= ( exerciseCount / 16);
        int met = metFactor;
        double burnedCalories;
        if (gender == 1) {
            burnedCalories = (met * exerciseCount * 8 / 60.0) * 1.15;
            burnedCalories -= weight * 0.2;
        } else {
            burnedCalories = (met * exerciseCount * 8 / 60.0) * 1.15;
            burnedCalories = burnedCalories * 186.0 / 200.0;
            burnedCalories -= weight * 0.2;
        }
        // Both gender branches are divided by 3 here before rounding to one decimal.
        BigDecimal bd = new BigDecimal(burnedCalories / 3.0);
        float result = bd.setScale(1, BigDecimal.ROUND_HALF_EVEN).floatValue();
        if (result < 0) {
            result = 0;
        }
        return result;
    }

    private static int getAge(long birthday) {   // unit is ms
        if (birthday != 0) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(birthday);
            int y = cal.get(Calendar.YEAR);
            // Month*100+day gives a sortable month-day key; for example, March 15 is 215 because
            // Calendar.MONTH counts from 0.
            int birthDay = cal.get(Calendar.MONTH) * 100 + cal.get(Calendar.DAY_OF_MONTH);
            cal.setTimeInMillis(System.currentTimeMillis());
            int now = cal.get(Calendar.YEAR);
            // One year less until this year's birthday has come.
            if (cal.get(Calendar.MONTH) * 100 + cal.get(Calendar.DAY_OF_MONTH) < birthDay) {
                now--;
            }
            return now - y;
        }
        // A birthday of 0 means unset and yields age 0.
        return 0;
    }
}
