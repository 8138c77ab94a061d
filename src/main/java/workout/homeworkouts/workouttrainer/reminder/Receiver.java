/*
 * Handles the broadcasts sent by the reminder alarms and the notification buttons. Boot and the
 * daily cycle alarm make ReminderManager rebuild every reminder alarm. Reminder and exercise
 * actions go to a fresh ReminderNotifier, which shows a notification or schedules a snooze. The
 * plain reminder action shows a notification only when today is in the stored remind_day list.
 */
package workout.homeworkouts.workouttrainer.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import workout.homeworkouts.workouttrainer.data.WorkoutCache;
import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.utils.ServiceUtils;

public class Receiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Alarms do not survive a reboot, so they are all set again here.
        if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            ReminderManager.getInstance().reschedule(context);
        }

        if (action.equals("workout.homeworkouts.workouttrainer.reminder.cycle")) {
            ReminderManager.getInstance().reschedule(context);
        }

        // This matches by suffix. The .later, .exercisesnooze and .exercisesnooze_later actions do
        // not end with this text, so each one reaches only its own branch below.
        if (action.endsWith("workout.homeworkouts.workouttrainer.reminder")) {
            //set reminder day string
            String remind_day_str = WorkoutPrefs.getSevenMinsString(context, "remind_day",
                    "0,1,2,3,4,5,6");
            if (remind_day_str != null) {
                // remind_day holds 0-based days with Sunday as 0, the same scale getDayOfWeek
                // returns. On Tuesday (2), the value "1,2,5" contains "2", so the reminder shows.
                if (remind_day_str.contains("" + getDayOfWeek(context))) {
                    new ReminderNotifier(context).showReminder();
                }
            } else {
                new ReminderNotifier(context).showReminder();
            }
        } else if (action.endsWith("workout.homeworkouts.workouttrainer.reminder.later")) {
            new ReminderNotifier(context).scheduleLaterReminder();
        } else if (action.endsWith("workout.homeworkouts.workouttrainer.reminder.exercisesnooze")) {

            //判断是否已运动，是否在运动中，以决定要不要显示本条提醒
            if (!WorkoutCache.getInstance(context).exercisedToday
                    && !ServiceUtils.isServiceRunning(context, "workout.homeworkouts.workouttrainer.service.CountDownService")) {
                new ReminderNotifier(context).showExerciseNotification();
            }

        } else if (action.endsWith("workout.homeworkouts.workouttrainer.reminder.exercisesnooze_later")) {
            new ReminderNotifier(context).scheduleExerciseSnooze();
        }
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0 to 6,
     * with Saturday as 6.
     */
    public int getDayOfWeek(Context context) {
        Calendar myCalendar = Calendar.getInstance();
        return myCalendar.get(Calendar.DAY_OF_WEEK) - 1;
    }
}
