/*
 * The list shown is the reminders field, which the adapter wraps and which loadReminders refills
 * from the "reminders" JSON string in WorkoutPrefs. A change to the days or the switch edits a
 * Reminder in place. saveReminders then writes the whole list back, marks the reminders as set by
 * hand and asks ReminderManager to reschedule. A new time goes through ReminderManager.addReminder
 * instead, and the list is then reloaded from prefs.
 */
package workout.homeworkouts.workouttrainer.setting;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TimePicker;

import com.df.bwtnative.op3102.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;

import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.model.Reminder;
import workout.homeworkouts.workouttrainer.model.TimeOfDay;
import workout.homeworkouts.workouttrainer.reminder.ReminderManager;
import workout.homeworkouts.workouttrainer.reminder.ReminderNotifier;
import workout.homeworkouts.workouttrainer.ui.adapter.BaseListAdapter;
import workout.homeworkouts.workouttrainer.ui.adapter.ViewHolder;

/**
 * The daily reminders: each one's time, its days and its switch. A new one is added with a time
 * picker, and a tap on the days changes them. Every change is stored under "reminders" and the
 * alarms follow through ReminderManager. The reminder notification's Setting opens it.
 */
public class SettingReminderActivity extends AppCompatActivity {

    /**
     * Handed to the adapter in its constructor; loadReminders clears and refills it in place.
     */
    private final List<Reminder> reminders = new ArrayList<>();
    private ReminderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_reminder);
        setTitle(R.string.reminder);
        // When the screen is opened from the reminder notification, that notification is cancelled
        // so it does not stay in the tray.
        if (getIntent().getBooleanExtra("from_notification", false)) {
            new ReminderNotifier(this).cancelReminderNotification();
        }
        // The adapter must exist before loadReminders runs, because loadReminders ends with
        // adapter.notifyDataSetChanged and would fail on a null adapter.
        adapter = new ReminderAdapter();
        loadReminders();
        ((ListView) findViewById(R.id.list_reminders)).setAdapter(adapter);
        findViewById(R.id.btn_add_reminder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at 20:00 and follows the system's 12 or 24 hour setting.
                new TimePickerDialog(SettingReminderActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        WorkoutPrefs.setSevenMinsBoolean(SettingReminderActivity.this, "has_set_reminder_manually", true);
                        // Hour and minute are joined by a colon without padding, so 7 and 5 give
                        // "7:5".
                        ReminderManager.getInstance().addReminder(SettingReminderActivity.this, hourOfDay + ":" + minute);
                        // The list is reloaded from prefs rather than added to here, so it shows
                        // whatever is stored under "reminders" after the add.
                        loadReminders();
                    }
                }, 20, 0, DateFormat.is24HourFormat(SettingReminderActivity.this)).show();
            }
        });
    }

    private void loadReminders() {
        reminders.clear();
        String stored = WorkoutPrefs.getSevenMinsString(this, "reminders", "");
        // A stored value without '[' is not parsed and leaves the list empty; a JSONException
        // midway keeps the reminders read before it and drops the rest.
        if (stored.contains("[")) {
            try {
                JSONArray array = new JSONArray(stored);
                for (int i = 0; i < array.length(); i++) {
                    reminders.add(new Reminder(array.getJSONObject(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void saveReminders() {
        JSONArray array = new JSONArray();
        for (Reminder reminder : reminders) {
            array.put(reminder.toJson());
        }
        WorkoutPrefs.setSevenMinsString(this, "reminders", array.toString());
        // Any edit here counts as a manual setting, the same as adding a reminder.
        WorkoutPrefs.setSevenMinsBoolean(this, "has_set_reminder_manually", true);
        ReminderManager.getInstance().reschedule(this);
        adapter.notifyDataSetChanged();
    }

    /** The short names of the days the reminder repeats on, Sunday first. */
    private static String dayNames(Reminder reminder) {
        // getShortWeekdays has an empty entry at index 0 and Sunday at 1, so repeatDays[i] maps to
        // names[i + 1]; days 1 and 3 give "Mon Wed" in an English locale, and no days give an
        // empty string.
        String[] names = new DateFormatSymbols().getShortWeekdays();
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            if (reminder.repeatDays[i]) {
                days.append(days.length() > 0 ? " " : "").append(names[i + 1]);
            }
        }
        return days.toString();
    }

    private void editDays(final Reminder reminder) {
        String[] names = new DateFormatSymbols().getWeekdays();
        String[] days = new String[7];
        // Drops the empty first entry so the seven dialog items line up with repeatDays indexes 0
        // to 6.
        System.arraycopy(names, 1, days, 0, 7);
        // The dialog ticks a copy, so Cancel leaves the reminder unchanged; only OK puts the copy
        // in and saves.
        final boolean[] checked = reminder.repeatDays.clone();
        new AlertDialog.Builder(this)
                .setTitle(R.string.repeat)
                .setMultiChoiceItems(days, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reminder.repeatDays = checked;
                        saveReminders();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private class ReminderAdapter extends BaseListAdapter<Reminder> {
        ReminderAdapter() {
            super(SettingReminderActivity.this, reminders, R.layout.item_reminder);
        }

        @Override
        public void bindView(ViewHolder holder, final Reminder reminder, int position) {
            holder.setText(R.id.reminder_time, new TimeOfDay(reminder.hour, reminder.minute)
                    .format(context, DateFormat.is24HourFormat(context)));
            holder.setText(R.id.reminder_days, dayNames(reminder));
            holder.findView(R.id.reminder_days).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editDays(reminder);
                }
            });
            SwitchCompat enabled = holder.findView(R.id.reminder_switch);
            // The old listener is removed before setChecked because a recycled row still carries
            // the listener of the reminder it showed before; setting the state would fire that
            // listener and give the other reminder this row's switch state.
            enabled.setOnCheckedChangeListener(null);
            enabled.setChecked(reminder.enabled);
            enabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    reminder.enabled = isChecked;
                    saveReminders();
                }
            });
        }
    }
}
