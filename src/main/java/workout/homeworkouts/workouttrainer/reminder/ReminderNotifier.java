/*
 * Builds and posts the app's notifications and sets the snooze alarms behind them. showReminder
 * posts the daily reminder under id 0 with Snooze and Setting buttons, and
 * showExerciseNotification posts under id 3. show keeps an ongoing workout progress notification
 * under PROGRESS_ID. Each snooze method cancels its notification and sets a one-shot alarm back to
 * Receiver, which creates a new notifier when the alarm fires. Channels are created in the
 * constructor and again before each post, and channels that already exist are left as they are.
 */
package workout.homeworkouts.workouttrainer.reminder;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.df.bwtnative.op3102.R;

import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import workout.homeworkouts.workouttrainer.ExerciseActivity;
import workout.homeworkouts.workouttrainer.MainActivity;
import workout.homeworkouts.workouttrainer.data.DayUtils;
import workout.homeworkouts.workouttrainer.data.WorkoutCache;
import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.setting.SettingReminderActivity;
import workout.homeworkouts.workouttrainer.utils.LanguageUtils;
import workout.homeworkouts.workouttrainer.utils.EventLogger;
import workout.homeworkouts.workouttrainer.utils.exercises.ExerciseNamesLoader;

public class ReminderNotifier {

    /**
     * The daily reminder's Snooze button waits 10 minutes, and the exercise snooze waits 30.
     */
    private static final long laterDelayMillis = TimeUnit.MINUTES.toMillis(10);
    private static final long exerciseSnoozeDelayMillis = TimeUnit.MINUTES.toMillis(30);

    /** Id of the workout-progress notification. */
    private static final int PROGRESS_ID = 1;

    /**
     * This context is used for every system service, resource and preference lookup.
     */
    private Context context;

    public ReminderNotifier(Context context) {
        this.context = context;
        createNotificationChannels();
    }

    public void onProgressUpdate(int secondsLeft, int progress) {

    }

    public void onWorkoutFinished() {

    }

    /**
     * Notification channels exist only from Android 8.0 (API 26), so older versions skip this.
     * "normal" has high importance with sound and vibration, while "exercise" is silent. Each
     * channel is created only if absent, because the app cannot change a channel's sound or
     * vibration once it exists.
     */
    private void createNotificationChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                NotificationManager manager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null) {

                    if (manager.getNotificationChannel("normal") == null) {
                        NotificationChannel normalChannel = new NotificationChannel("normal",
                                context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                        normalChannel.enableVibration(true);
                        normalChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                                Notification.AUDIO_ATTRIBUTES_DEFAULT);
                        manager.createNotificationChannel(normalChannel);
                    }

                    if (manager.getNotificationChannel("exercise") == null) {
                        NotificationChannel normalChannel = new NotificationChannel("exercise",
                                context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                        normalChannel.enableVibration(false);
                        normalChannel.setSound(null,null);
                        manager.createNotificationChannel(normalChannel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The workout in progress, on the silent "exercise" channel: the rest before a task (status 1)
     * or the task itself. A tap goes back to the workout.
     */
    public void show(int status, int task) {
        createNotificationChannels();
        String[] names = new ExerciseNamesLoader().loadNames(context, WorkoutPrefs.getCurrentType(context));
        int index = WorkoutPrefs.clampRoundIndex(context, task);
        // The name falls back to empty when no names load or when the clamped index is past the
        // end of the list.
        String name = names != null && index < names.length ? names[index] : "";
        // Status 1 gives the rest text and any other status gives the task text. The task number
        // is shown 1-based, with the total taken from current_total_task (default 13), so task 2
        // prints 3 and 13.
        String text = context.getString(status == 1 ? R.string.exercise_notification_rest : R.string.exercise_notification_task,
                name, task + 1, WorkoutPrefs.getCacheInt(context, "current_total_task", 13));

        Intent intent = new Intent(context, ExerciseActivity.class);
        intent.putExtra("from_notification", true);
        // NEW_TASK is needed to start an activity from outside one. CLEAR_TOP with SINGLE_TOP
        // returns to an existing ExerciseActivity instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "exercise");
        builder.setSmallIcon(R.drawable.icon_nofitication);
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText(text);
        builder.setContentIntent(PendingIntent.getActivity(context, PROGRESS_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        // Ongoing, so the user cannot swipe it away; only cancel removes it.
        builder.setOngoing(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reusing PROGRESS_ID replaces the earlier progress notification instead of adding a new
        // one.
        manager.notify(PROGRESS_ID, builder.build());
    }

    public void cancel() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes only the progress notification, so the notifications under ids 0 and 3 stay.
        manager.cancel(PROGRESS_ID);
    }

    public void showReminder() {
        createNotificationChannels();

        // No notification is shown while the cache marks reminders as suppressed or today's
        // workout as done.
        if (WorkoutCache.getInstance(context).suppressReminder) {
            return;
        }

        //用户已完成今天的运动
        if (WorkoutCache.getInstance(context).exercisedToday) {
            return;
        }

        //show notification
        LanguageUtils.setLocale(context, WorkoutPrefs.getSevenMinsInt(context, "langage_index", -1));
        // The locale is set just before this, so every string below comes in the language stored
        // in langage_index.
        EventLogger.logEvent(context, "checklist", "提醒-提醒到达数");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "normal");
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("from", "FROM_NOTIFICATION");
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setSmallIcon(R.drawable.icon_nofitication);
        mBuilder.setContentTitle(context.getString(R.string.app_name));
        String notificationText = context.getString(R.string.notification_text);

        // Example: a last workout 4 days ago gives the by-day text with "4". A stored 0 means no
        // workout is recorded, and the default text stays.
        long lastTime = WorkoutPrefs.getSevenMinsLong(context, "last_exercise_time", 0L);
        if (lastTime > 0) {
            int diffDays = DayUtils.daysBetween(lastTime, System.currentTimeMillis());
            if (diffDays >= 3) {
                notificationText = context.getString(R.string.notification_text_by_day, String.valueOf(diffDays));
            }
        }

        long firstDay = WorkoutPrefs.getSevenMinsLong(context, "first_use_day", 0L);
        String languageCode = context.getResources().getConfiguration().locale.getLanguage();
        // For English with a recorded first use, the text is chosen again. Three or more days
        // since the last workout gives reminder_x_day. Otherwise, exactly 2 days since first use
        // gives notification_text_test, and anything else gives a random line. Example: first use
        // 2 days ago and a workout yesterday gives the test text.
        if (!TextUtils.isEmpty(languageCode) && TextUtils.equals(languageCode.toLowerCase(), "en") && firstDay > 0) {
            int day = DayUtils.daysBetween(lastTime, System.currentTimeMillis());
            int daysSinceFirstUse = DayUtils.daysBetween(firstDay, System.currentTimeMillis());
            Log.e("--reminder--",day + "no  first" + daysSinceFirstUse);
            if (lastTime > 0 && day >= 3) {
                notificationText = context.getString(R.string.reminder_x_day,  "" + day);
            } else if (daysSinceFirstUse == 2) {
                notificationText = context.getString(R.string.notification_text_test);
            } else {
                notificationText = randomReminderText();
            }
        }

        WorkoutPrefs.setSevenMinsString(context, "curr_reminder_tip", notificationText);

        mBuilder.setContentText(notificationText);
        mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
        mBuilder.setContentIntent(resultPendingIntent);
        // Snooze sends the .later action back to Receiver, which calls scheduleLaterReminder.
        Intent snoozeIntent = new Intent(context, Receiver.class);
        snoozeIntent.setAction("workout.homeworkouts.workouttrainer.reminder.later");
        snoozeIntent.putExtra("id", 2048);
        PendingIntent snoozePendingIntent =
                PendingIntent.getBroadcast(context, 2048, snoozeIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent settingIntent = new Intent(context, SettingReminderActivity.class);
        settingIntent.putExtra("id", 2049);
        settingIntent.putExtra("from_notification", true);
        PendingIntent settingPendingIntent =
                PendingIntent.getActivity(context, 2049, settingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.addAction(0, context.getString(R.string.snooze), snoozePendingIntent);
        mBuilder.addAction(0, context.getString(R.string.setting), settingPendingIntent);
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        Notification notification = mBuilder.build();
        // Id 0 is shared with cancelReminderNotification and scheduleLaterReminder, and a new
        // reminder replaces one that is still showing.
        manager.notify(0, notification);
    }

    public void showExerciseNotification() {

        createNotificationChannels();

        //show notification
        LanguageUtils.setLocale(context, WorkoutPrefs.getSevenMinsInt(context, "langage_index", -1));
        EventLogger.logEvent(context, "checklist", "提醒-提醒到达数");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the "normal" channel, so it sounds and vibrates like the daily reminder.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "normal");
        Intent intent = new Intent(context, ExerciseActivity.class);
        intent.putExtra("from_notification", true);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setSmallIcon(R.drawable.icon_nofitication);
        mBuilder.setContentTitle(context.getString(R.string.app_name));
        String notificationText = context.getString(R.string.notification_text);
        mBuilder.setContentText(notificationText);
        mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
        mBuilder.setContentIntent(resultPendingIntent);
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        Notification notification = mBuilder.build();
        // Id 3 is the id that scheduleExerciseSnooze cancels.
        manager.notify(3, notification);
    }

    public void cancelAllNotifications() {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Removes every notification of the app, the ongoing progress one included.
            manager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelReminderNotification() {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the reminder and sets an alarm 10 minutes from now with the plain reminder action.
     * Receiver and showReminder then repeat the remind_day, suppress and exercised-today checks
     * before showing it again.
     */
    public void scheduleLaterReminder() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(0);

        long when = Calendar.getInstance().getTimeInMillis() + laterDelayMillis;
        Intent intent = new Intent(context, Receiver.class);
        intent.setAction("workout.homeworkouts.workouttrainer.reminder");
        intent.putExtra("id", 2048);
        // Request code 2048 with this action and component matches the PendingIntent of the first
        // reminder in ReminderManager. This alarm therefore replaces that one, and cancelAlarms
        // cancels it too.
        PendingIntent pi = PendingIntent.getBroadcast(context, 2048, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, when, pi);
    }


    /**
     * Dismisses the exercise notification and sets an alarm 30 minutes ahead. When the alarm
     * fires, Receiver shows the notification again only if no workout was done today and
     * CountDownService is not running.
     */
    public void scheduleExerciseSnooze() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(3);

        long when = Calendar.getInstance().getTimeInMillis() + exerciseSnoozeDelayMillis;
        Intent intent = new Intent(context, Receiver.class);
        intent.setAction("workout.homeworkouts.workouttrainer.reminder.exercisesnooze");
        intent.putExtra("from_notification", true);
        // Request code 3 with its own action keeps this alarm apart from the reminder alarms, and
        // a second snooze replaces the first.
        PendingIntent pi = PendingIntent.getBroadcast(context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, when, pi);

        WorkoutPrefs.setSevenMinsBoolean(context, "workout_snoozed", true);
    }

    /**
     * Picks one entry of reminder_random at random with equal chance; Random.nextInt throws if the
     * array is empty.
     */
    private String randomReminderText() {
        String[] array = context.getResources().getStringArray(R.array.reminder_random);
        int index = new Random().nextInt(array.length);
        return array[index];
    }
}
