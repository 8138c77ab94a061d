/*
 * Opens SettingReminderActivity the way the notification's Setting action does and drives its
 * reminder list. It adds a reminder through the time picker, switches one off, and edits another's
 * repeat days through the days dialog. After each step it checks the rows shown, the stored
 * reminders JSON, and the alarms found by request code through ReminderTest's helpers. The 12-hour
 * clock is chosen first, so the rows show AM and PM times.
 */
package workout.homeworkouts.workouttrainer.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.df.bwtnative.op3102.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.reminder.ReminderNotifier;
import workout.homeworkouts.workouttrainer.reminder.ReminderTest;

/** The reminder settings from the notification's Setting: add a reminder, switch one off, change days. */
@RunWith(RobolectricTestRunner.class)
public class SettingReminderActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    private static View row(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        // Asks the adapter for a fresh view of the position, so the row reflects the current data
        // even if the ListView has not laid it out.
        return adapter.getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void addsAReminderSwitchesOneOffAndChangesItsDaysWithTheAlarms() {
        // Forces the 12-hour format, so 20:00 shows as 8:00 PM and 0:30 as 12:30 AM.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "12");
        new ReminderNotifier(app).showReminder();
        Intent intent = new Intent(app, SettingReminderActivity.class)
                .putExtra("id", 2049).putExtra("from_notification", true);
        SettingReminderActivity activity = Robolectric.buildActivity(SettingReminderActivity.class, intent).setup().get();
        // Opening the activity from the notification removes notification 0, which was posted just
        // before.
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0));

        ListView list = (ListView) activity.findViewById(R.id.list_reminders);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("8:00 PM", text(row(list, 0), R.id.reminder_time));
        assertEquals("Sun Mon Tue Wed Thu Fri Sat", text(row(list, 0), R.id.reminder_days));

        activity.findViewById(R.id.btn_add_reminder).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime(0, 30) sets 0:30, which then comes before 20:00 in the list.
        picker.updateTime(0, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("12:30 AM", text(row(list, 0), R.id.reminder_time));
        // The alarms follow the list order: 0:30 now holds 2048, and 20:00 has moved to 2049.
        assertTrue(ReminderTest.when(alarms, 2048).endsWith(" 00:30"));
        assertTrue(ReminderTest.when(alarms, 2049).endsWith(" 20:00"));
        // Adding through the picker also records that reminders were set by hand.
        assertTrue(WorkoutPrefs.getSevenMinsBoolean(app, "has_set_reminder_manually", false));

        // 20:00 off: its alarm goes, 0:30's stays.
        row(list, 1).findViewById(R.id.reminder_switch).performClick();
        // Row 1 was the 20:00 reminder, below 0:30; switching it off removes alarm 2049 and keeps
        // 2048.
        assertNull(ReminderTest.alarm(alarms, 2049));
        assertTrue(ReminderTest.when(alarms, 2048).endsWith(" 00:30"));
        assertTrue(WorkoutPrefs.getSevenMinsString(app, "reminders", "").contains("\"isSelected\":false"));

        // 0:30 no longer on Sundays.
        row(list, 0).findViewById(R.id.reminder_days).performClick();
        AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView dayList = days.getListView();
        // Item 0 is Sunday, which was set, so clicking it clears that day.
        dayList.performItemClick(dayList.getAdapter().getView(0, null, dayList), 0, 0);
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the list refresh after the dialog closes, before its row is read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mon Tue Wed Thu Fri Sat", text(row(list, 0), R.id.reminder_days));
        assertTrue(WorkoutPrefs.getSevenMinsString(app, "reminders", "").startsWith(
                "[{\"hour\":0,\"minute\":30,\"isSelected\":true,\"repeat\":[false,true,true,true,true,true,true]}"));
    }
}
