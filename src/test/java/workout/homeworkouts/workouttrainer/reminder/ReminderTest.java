/*
 * Tests reminder scheduling and the broadcast receiver against Robolectric's shadow alarm and
 * notification managers. Alarms are found by the request code of their PendingIntent: the n-th
 * stored reminder uses 2048 + n, the daily rescheduling 1025 and the exercise snooze 3. One test
 * builds a reminder list in a zone where it is noon and checks which alarms ReminderManager sets.
 * The other sends each receiver action in turn and checks the notification, its actions and the
 * alarms that follow, with the default zone restored after each test.
 */
package workout.homeworkouts.workouttrainer.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.df.bwtnative.op3102.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import workout.homeworkouts.workouttrainer.MainActivity;
import workout.homeworkouts.workouttrainer.data.DayUtils;
import workout.homeworkouts.workouttrainer.data.WorkoutDao;
import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.model.DayWorkout;
import workout.homeworkouts.workouttrainer.model.ExerciseLog;
import workout.homeworkouts.workouttrainer.model.Reminder;
import workout.homeworkouts.workouttrainer.model.WorkoutLog;
import workout.homeworkouts.workouttrainer.setting.SettingReminderActivity;

/** The daily reminders' alarms from the stored list, and what the receiver does with each action. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * Base action of the reminder broadcasts; the snooze, exercise reminder and daily cycle
     * actions append a suffix to it.
     */
    private static final String ACTION = "workout.homeworkouts.workouttrainer.reminder";

    private final Application app = RuntimeEnvironment.getApplication();
    private final TimeZone zone = TimeZone.getDefault();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** The alarm of the request code, null when none is set. */
    public static ShadowAlarmManager.ScheduledAlarm alarm(ShadowAlarmManager alarms, int requestCode) {
        // Returns the first match, so callers rely on there being one alarm per request code.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == requestCode) {
                return alarm;
            }
        }
        return null;
    }

    /** When the alarm of the request code goes off: days from today and the local time. */
    public static String when(ShadowAlarmManager alarms, int requestCode) {
        long time = alarm(alarms, requestCode).getTriggerAtMs();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // The day count comes from DayUtils.daysBetween from now, so 0 is today and 1 tomorrow,
        // and the time is read in the current default zone, e.g. "1 06:00".
        return DayUtils.daysBetween(System.currentTimeMillis(), time) + " "
                + String.format(Locale.ENGLISH, "%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    private static Reminder reminder(int hour, boolean enabled, int dayOff) {
        Reminder reminder = new Reminder();
        reminder.hour = hour;
        reminder.minute = 0;
        reminder.enabled = enabled;
        // All seven days repeat unless dayOff names one to drop, indexed from Sunday as 0 like
        // today below; -1 keeps all days.
        Arrays.fill(reminder.repeatDays, true);
        if (dayOff >= 0) {
            reminder.repeatDays[dayOff] = false;
        }
        return reminder;
    }

    @Test
    public void firstStartSetsTheDefaultReminderAndEachReminderGetsItsNextDay() {
        // The app's start set 20:00 on every day, and the daily rescheduling.
        assertEquals("[{\"hour\":20,\"minute\":00,\"isSelected\":true,\"repeat\":[true,true,true,true,true,true,true]}]",
                WorkoutPrefs.getSevenMinsString(app, "reminders", ""));
        // The single default reminder gets request code 2048, and the daily rescheduling alarm
        // 1025 is set for tomorrow.
        assertTrue(when(alarms, 2048).endsWith(" 20:00"));
        assertEquals("1", when(alarms, 1025).split(" ")[0]);

        // A zone where it is about noon now, whenever this runs.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset 12 - utcHour puts local time at noon to the hour; with UTC at 15:xx the zone
        // is GMT-03:00, so hours 6, 7, 18, 19 and 21 lie clearly before or after now.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ENGLISH, "GMT%+03d:00", 12 - utcHour)));
        // DAY_OF_WEEK counts Sunday as 1, so subtracting 1 gives the 0-based index used by
        // repeatDays.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        JSONArray list = new JSONArray();
        list.put(reminder(18, true, -1).toJson());              // still ahead today
        list.put(reminder(6, true, -1).toJson());               // past: tomorrow
        list.put(reminder(19, true, today).toJson());           // not today
        list.put(reminder(7, true, (today + 1) % 7).toJson());  // past, and not tomorrow
        list.put(reminder(21, false, -1).toJson());             // switched off
        WorkoutPrefs.setSevenMinsString(app, "reminders", list.toString());
        // Rescheduling replaces the alarms from the stored list, with request codes following list
        // positions 2048 to 2052.
        ReminderManager.getInstance().reschedule(app);

        assertEquals("0 18:00", when(alarms, 2048));
        assertEquals("1 06:00", when(alarms, 2049));
        // Only today or tomorrow gets an alarm. 19:00 is off today and gets none even though
        // tomorrow is a repeat day, and 7:00 is past and off tomorrow.
        assertNull(alarm(alarms, 2050));
        assertNull(alarm(alarms, 2051));
        assertNull(alarm(alarms, 2052));
        // reminders_num counts all five stored reminders, including the disabled and unscheduled
        // ones.
        assertEquals(5, WorkoutPrefs.getSevenMinsInt(app, "reminders_num", 0));
    }

    private void receive(String action) {
        // Calling onReceive directly skips broadcast delivery, so each action's effects can be
        // checked right after the call.
        new Receiver().onReceive(app, new Intent(action));
    }

    private static String title(Notification.Action action) {
        return action.title.toString();
    }

    @Test
    public void receiverShowsTheReminderSnoozesItAndSetsTheAlarmsAgain() {
        receive(ACTION);
        Notification reminder = notifications.getNotification(0);
        String text = reminder.extras.getString(Notification.EXTRA_TEXT);
        // With no recorded workout, the text is one of the reminder_random strings.
        assertTrue(text, Arrays.asList(app.getResources().getStringArray(R.array.reminder_random)).contains(text));
        assertEquals("Snooze", title(reminder.actions[0]));
        assertEquals("Setting", title(reminder.actions[1]));
        Intent setting = shadowOf(reminder.actions[1].actionIntent).getSavedIntent();
        assertEquals(SettingReminderActivity.class.getName(), setting.getComponent().getClassName());
        assertTrue(setting.getBooleanExtra("from_notification", false));

        // Days since the last workout, once there are three of them.
        WorkoutPrefs.setSevenMinsLong(app, "last_exercise_time", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L);
        // With the last exercise four days back, the text states that day count.
        receive(ACTION);
        assertEquals("4 days without a workout. A short one today?",
                notifications.getNotification(0).extras.getString(Notification.EXTRA_TEXT));

        // Snooze: the reminder comes again ten minutes on.
        receive(ACTION + ".later");
        assertNull(notifications.getNotification(0));
        assertEquals(ACTION, shadowOf(alarm(alarms, 2048).operation).getSavedIntent().getAction());
        // The window of 9 to 10 minutes allows for time passing between the snooze and this check.
        long inTen = alarm(alarms, 2048).getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(String.valueOf(inTen), inTen > 9 * 60000 && inTen <= 10 * 60000);

        // A tap opens the main screen, which takes the notification away.
        receive(ACTION);
        Intent open = shadowOf(notifications.getNotification(0).contentIntent).getSavedIntent();
        // Running MainActivity's lifecycle with the notification's intent cancels the shown
        // notification.
        Robolectric.buildActivity(MainActivity.class, open).setup();
        assertNull(notifications.getNotification(0));

        // The exercise reminder and its snooze, half an hour on.
        receive(ACTION + ".exercisesnooze");
        assertEquals(1, notifications.size());
        receive(ACTION + ".exercisesnooze_later");
        assertEquals(0, notifications.size());
        // The exercise snooze re-arms request code 3 with the exercise reminder action itself.
        assertEquals(ACTION + ".exercisesnooze", shadowOf(alarm(alarms, 3).operation).getSavedIntent().getAction());

        // After a reboot (and each day) the alarms are set again.
        ReminderManager.getInstance().cancelAlarms(app);
        // After cancelAlarms no 2048 alarm remains, so the boot and cycle actions below must set
        // it themselves.
        assertNull(alarm(alarms, 2048));
        receive(Intent.ACTION_BOOT_COMPLETED);
        assertTrue(when(alarms, 2048).endsWith(" 20:00"));
        ReminderManager.getInstance().cancelAlarms(app);
        receive(ACTION + ".cycle");
        assertTrue(when(alarms, 2048).endsWith(" 20:00"));

        // A workout today: no reminder.
        DayWorkout round = new DayWorkout(null);
        round.start = DayUtils.now();
        round.end = round.start + 60000;
        round.exercises.add(new ExerciseLog(null));
        // A row saved for today with one logged exercise is enough to suppress both kinds of
        // reminder.
        WorkoutLog log = new WorkoutLog(app, -1, 0, DayUtils.toDateKey(round.start), null);
        log.sessions.add(round);
        WorkoutDao.saveWorkout(app, log);
        receive(ACTION);
        receive(ACTION + ".exercisesnooze");
        assertEquals(0, notifications.size());
    }
}
