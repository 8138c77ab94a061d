/*
 * Keeps the reminder list, stored as a JSON array under "reminders", in step with AlarmManager.
 * Each enabled reminder gets a one-shot alarm to Receiver for its next time today or tomorrow. A
 * cycle alarm one day ahead makes Receiver call reschedule, which cancels all the alarms and
 * builds them again. cancelAlarms finds the alarms through request codes 2048 plus the list index
 * and the count that scheduleAlarms saves in reminders_num, so both methods must use the same
 * numbering. The editing methods rewrite the stored list and then reschedule.
 */
package workout.homeworkouts.workouttrainer.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.model.Reminder;
import workout.homeworkouts.workouttrainer.utils.ItemComparator;

public class ReminderManager {
    /**
     * The singleton is created lazily, and getInstance is synchronized so that concurrent first
     * calls share one instance.
     */
    private static ReminderManager instance;

    private ReminderManager() {
    }

    public static synchronized ReminderManager getInstance() {
        if (instance == null) {
            instance = new ReminderManager();
        }
        return instance;
    }

    public void reschedule(Context context) {
        rescheduleAll(context, false);
    }

    /**
     * Cancelling first matters because the list may have shrunk, and alarms for removed indexes
     * can only be found through the old reminders_num count. fromRescheduleAll is passed on as
     * hasStoredAlarmToday.
     */
    public void rescheduleAll(Context context, boolean fromRescheduleAll) {
        cancelAlarms(context);
        scheduleAlarms(context, fromRescheduleAll);
    }

    //将老版本用的reminder time(单独的reminder)转换为现有的reminder列表
    public void migrateLegacyReminderTime(Context context) {
        // Converts a single stored "H:MM" time into a one-element reminder list. For "20:30" with
        // remind_day "0,2,4", the reminder gets hour 20, minute 30 and repeatDays 0, 2 and 4.
        // Clearing remind_time at the end means later calls find no colon and do nothing. A badly
        // formed number is logged and the migration is skipped.
        try {
            String time = WorkoutPrefs.getSevenMinsString(context, "remind_time", "test");
            if (time.contains(":")) {
                Intent intent = new Intent();
                intent.setAction("workout.homeworkouts.workouttrainer.reminder");
                intent.putExtra("id", 1024);
                // Cancels the old single alarm, registered under request code 1024, before the
                // list replaces it.
                PendingIntent pi = PendingIntent.getBroadcast(context, 1024, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                am.cancel(pi);

                //编辑新的reminder list
                JSONArray newArray = new JSONArray();

                //先构建Reminder对象
                Reminder reminder = new Reminder();
                int index = time.indexOf(":");
                String hourToSet = time.substring(0, index);
                String minToSet = time.substring(index + 1);
                int hour = Integer.parseInt(hourToSet);
                int min = Integer.parseInt(minToSet);
                reminder.hour = hour;
                reminder.minute = min;
                if (WorkoutPrefs.getSevenMinsBoolean(context, "has_remind", true)) {
                    reminder.enabled = true;
                } else {
                    reminder.enabled = false;
                }
                String repeat = WorkoutPrefs.getSevenMinsString(context, "remind_day", "0,1,2,3,4,5,6");
                String[] arr = repeat.split(",");
                if (arr != null && arr.length > 0) {
                    List<String> list = Arrays.asList(arr);
                    for (int i = 0; i < list.size(); i++) {
                        // Empty pieces, such as those left by a trailing comma, are skipped; every
                        // other piece is used directly as a repeatDays index.
                        if (!list.get(i).equals("")) {
                            int j = Integer.parseInt(list.get(i));
                            reminder.repeatDays[j] = true;
                        }
                    }
                }

                //转换为JSONObject
                JSONObject object = reminder.toJson();
                newArray.put(object);

                //override原始的reminder list
                WorkoutPrefs.setSevenMinsString(context, "reminders", newArray.toString());

                //设置成功之后，标记已经转换过了，防止二次转换
                WorkoutPrefs.setSevenMinsString(context, "remind_time", "");
                // The count of 1 makes the next cancelAlarms cover the 2048 slot that the migrated
                // reminder will use.
                WorkoutPrefs.setSevenMinsInt(context, "reminders_num", 1);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void scheduleAlarms(Context context, boolean hasStoredAlarmToday) {

        // The migration runs first so that an old single time is already part of the list read
        // below.
        migrateLegacyReminderTime(context);
        String reminderListString = WorkoutPrefs.getSevenMinsString(context, "reminders", "");


        //解析JSON到Reminder
        if (!reminderListString.contains("[")) {
            return;
        }
        ArrayList<Reminder> reminders = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(reminderListString);
            for (int i = 0; i < array.length(); i++) {
                JSONObject reminderJson = array.getJSONObject(i);
                reminders.add(new Reminder(reminderJson));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //设置单次的alarm
        for (int i = 0; i < reminders.size(); i++) {
            Reminder reminder = reminders.get(i);

            if (!reminder.enabled) {
                continue;
            }

            int hour = reminder.hour;
            int minute = reminder.minute;
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);

            //需要在id上加上偏移，并写入到intent里面
            Intent intent = new Intent(context, Receiver.class);
            intent.setAction("workout.homeworkouts.workouttrainer.reminder");
            // Offsetting the id by 2048 gives each reminder a distinct PendingIntent. cancelAlarms
            // rebuilds the same action and request codes to cancel them.
            int id = 2048 + i;
            intent.putExtra("id", id);
            PendingIntent pi = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            long triggertime = calendar.getTimeInMillis();
            // A time that has already passed today is moved 24 hours ahead. DAY_OF_WEEK is 1 for
            // Sunday, so using it unchanged as a 0-based index points at tomorrow, and 7
            // (Saturday) wraps to 0 (Sunday). Example: on Wednesday at 21:00 a 20:00 reminder
            // gives day 4, so repeatDays[4] (Thursday) decides whether the alarm fires on Thursday
            // at 20:00.
            if (triggertime < System.currentTimeMillis()) {
                if (reminder.repeatDays[day > 6 ? 0 : day]) {
                    am.set(AlarmManager.RTC_WAKEUP, triggertime + 24 * 60 * 60 * 1000, pi);
                }
            } else {
                //设置重复日。 Calendar里面周日是第一天，第一个元素是1
                //获取到的DAY_OF_WEEK。周日是1，index应该减具
                if (hasStoredAlarmToday && (reminders.size() <= 1)) {
                    //不再重新定计划
                } else {
                    // This is reached unless hasStoredAlarmToday is true and there is at most one
                    // reminder. Here day - 1 is today's 0-based index, so Wednesday (4) checks
                    // repeatDays[3].
                    if (reminder.repeatDays[day - 1]) {
                        am.set(AlarmManager.RTC_WAKEUP, triggertime, pi);
                    }
                }
            }
        }


        //将reminders的数量存储下来，取消alarm时需要知道有几个reminder
        WorkoutPrefs.setSevenMinsInt(context, "reminders_num", reminders.size());

        //编辑设置alarm明天生效
        Intent intent = new Intent(context, Receiver.class);
        intent.setAction("workout.homeworkouts.workouttrainer.reminder.cycle");
        intent.putExtra("id", 1025);
        PendingIntent pi = PendingIntent.getBroadcast(context, 1025, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The cycle alarm fires one day from now, and Receiver then calls reschedule, which moves
        // every reminder on to its next day.
        long when = (System.currentTimeMillis() + (24 * 60 * 60 * 1000));
        am.set(AlarmManager.RTC_WAKEUP, when, pi);
    }

    public void cancelAlarms(Context context) {
        try {
            Intent intent = new Intent(context, Receiver.class);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The count comes from the last scheduleAlarms run. It is 0 when nothing was stored,
            // and then only the cycle alarm is cancelled.
            int num = WorkoutPrefs.getSevenMinsInt(context, "reminders_num", 0);
            for (int i = 0; i < num; i++) {
                intent.setAction("workout.homeworkouts.workouttrainer.reminder");
                int id = 2048 + i;
                // Android matches PendingIntents by request code, action and component but not by
                // extras, so this finds the alarm that was set for index i.
                intent.putExtra("id", id);
                PendingIntent pi = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                am.cancel(pi);
            }
            Intent repeatIntent = new Intent(context, Receiver.class);
            repeatIntent.setAction("workout.homeworkouts.workouttrainer.reminder.cycle");
            repeatIntent.putExtra("id", 1025);
            PendingIntent repeatPI = PendingIntent.getBroadcast(context, 1025, repeatIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            am.cancel(repeatPI);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a reminder for an "H:MM" time on all seven days. The list is kept sorted with
     * ItemComparator, saved and rescheduled. Non-digit parts leave hour and minute at -1. An empty
     * time, or one without a colon, returns without any change.
     */
    public void addReminder(Context context, String timeStr) {
        Log.e("--reminder--", "--" + timeStr);
        if (TextUtils.isEmpty(timeStr) || !timeStr.contains(":")) {
            Log.e("--reminder--", "time is invalid");
            return;
        }
        String[] arrays = timeStr.split(":");
        String hourStr = arrays[0], minuteStr = arrays[1];
        int h = -1, m = -1;
        if (TextUtils.isDigitsOnly(hourStr) && TextUtils.isDigitsOnly(minuteStr)) {
            h = Integer.parseInt(hourStr);
            m = Integer.parseInt(minuteStr);
        }
        Reminder reminder = new Reminder();
        reminder.repeatDays[0] = true;
        reminder.repeatDays[1] = true;
        reminder.repeatDays[2] = true;
        reminder.repeatDays[3] = true;
        reminder.repeatDays[4] = true;
        reminder.repeatDays[5] = true;
        reminder.repeatDays[6] = true;
        reminder.enabled = true;
        reminder.hour = h;
        reminder.minute = m;
        // {"hour":20,"minute":43,"isSelected":true,"repeat":[true,true,true,true,true,true,true]}
        String stored = WorkoutPrefs.getSevenMinsString(context, "reminders", "");
        ArrayList<Reminder> reminders = new ArrayList<>();
        // An empty or "[]" value starts a new list, and an unreadable value keeps any entries
        // parsed before the error.
        if (stored.contains("[") && !stored.equals("[]")) {
            try {
                JSONArray array = new JSONArray(stored);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    reminders.add(new Reminder(object));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        reminders.add(reminder);
        Collections.sort(reminders, new ItemComparator());
        JSONArray newArray = new JSONArray();
        for (Reminder temp : reminders) {
            newArray.put(temp.toJson());
        }
        WorkoutPrefs.setSevenMinsString(context, "reminders", newArray.toString());
        Log.e("--reminder--", "--" + newArray);
        getInstance().reschedule(context);
        Log.e("--reminder--", "--" + WorkoutPrefs.getSevenMinsString(context, "reminders", ""));
    }

    /**
     * Runs at most once: after has_set_def_reminder is set it does nothing, and it is skipped if
     * the user has set reminders by hand. A default of 20:00 on every day is written only when no
     * list is stored, but the flag and the reschedule happen either way.
     */
    public static void setDefaultReminder(Context context) {
        if (!WorkoutPrefs.getSevenMinsBoolean(context, "has_set_def_reminder", false) && !WorkoutPrefs.getSevenMinsBoolean(context, "has_set_reminder_manually", false)) {
            String reminderStr = WorkoutPrefs.getSevenMinsString(context, "reminders", "");
            if (TextUtils.isEmpty(reminderStr)) {
                WorkoutPrefs.setSevenMinsString(context, "reminders", "[{\"hour\":20,\"minute\":00,\"isSelected\":true,\"repeat\":[true,true,true,true,true,true,true]}]");
            }
            WorkoutPrefs.setSevenMinsBoolean(context, "has_set_def_reminder", true);
            getInstance().reschedule(context);
        }
    }

    /**
     * Alarms are cancelled before the list is cleared. The empty list then makes scheduleAlarms
     * return early, so no reminder alarm or cycle alarm is set until a list is stored again.
     */
    public void clearReminders(Context context) {
        cancelAlarms(context);
        WorkoutPrefs.setSevenMinsString(context,"reminders","");
    }
}
