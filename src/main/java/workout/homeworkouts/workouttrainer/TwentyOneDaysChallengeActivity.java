/*
 * Shows how far the challenge has come and a list of week rows, each holding seven day cells. All
 * the state comes from ChallengeUtils. onResume refreshes the header texts and rebinds every week.
 * Each bind compares a day's index with the current day index to colour the cell and to decide
 * whether it can be tapped. Tapping an open day stores it as the selected day, then starts
 * InstructionActivity with the extras that WorkoutSession.createSkipExtras builds for id 21.
 */
package workout.homeworkouts.workouttrainer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.df.bwtnative.op3102.R;

import workout.homeworkouts.workouttrainer.data.ChallengeUtils;
import workout.homeworkouts.workouttrainer.model.WorkoutSession;
import workout.homeworkouts.workouttrainer.viewholder.WeekHolder;

/**
 * The 21 days challenge: the current day and progress, and the days week by week. The days up to
 * the current one are open; a tap on one selects it and opens its workout.
 */
public class TwentyOneDaysChallengeActivity extends AppCompatActivity {
    /**
     * Serves both as the number of cells in a week row and as the divisor that turns the total
     * days into week rows.
     */
    private static final int DAYS_A_WEEK = 7;

    private TextView dayText;
    private TextView progressText;
    private RecyclerView weeks;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TwentyOneDaysChallengeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twenty_one_days);
        setTitle(R.string.title_week_challenge);
        dayText = findViewById(R.id.tv_current_day);
        progressText = findViewById(R.id.tv_challenge_progress);
        weeks = findViewById(R.id.list_weeks);
        weeks.setLayoutManager(new LinearLayoutManager(this));
        weeks.setAdapter(new WeekAdapter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A finished day moves the current day on, so the screen is redrawn on each return.
        dayText.setText(ChallengeUtils.getDayLabel(this, ChallengeUtils.clampDayIndex(ChallengeUtils.getCurrentDayIndex(this))));
        // The day label above uses the clamped index, while isOpen and the week rows compare
        // against the raw current index.
        progressText.setText(ChallengeUtils.getProgressPercent(this) + "% · "
                + getString(R.string.days_left, ChallengeUtils.getRemainingDays(this)));
        weeks.getAdapter().notifyDataSetChanged();
    }

    /**
     * Day indices start at zero. A day is open when it is the current day or an earlier one, e.g.
     * with current index 4, days 0 to 4 are open and days 5 onward are locked.
     */
    private boolean isOpen(int dayIndex) {
        return dayIndex <= ChallengeUtils.getCurrentDayIndex(this);
    }

    private void openDay(int dayIndex) {
        // The extras below carry no day, so the chosen day is handed over through ChallengeUtils
        // and must be stored before the workout starts.
        ChallengeUtils.setSelectedDayIndex(this, dayIndex);
        InstructionActivity.start(this, WorkoutSession.createSkipExtras(this, 21, true));
    }

    private class WeekAdapter extends RecyclerView.Adapter<WeekHolder> {
        @Override
        public WeekHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The seven day cells are inflated into daysLayout once per holder. Binding later only
            // refills them by position, so child i of daysLayout is always day i of its week.
            WeekHolder holder = new WeekHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_challenge_week, parent, false));
            for (int i = 0; i < DAYS_A_WEEK; i++) {
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_challenge_day, holder.daysLayout, true);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(WeekHolder holder, int week) {
            int current = ChallengeUtils.getCurrentDayIndex(TwentyOneDaysChallengeActivity.this);
            // Days done in this week are the current index minus the week's first index, clamped
            // to 0..7. For example, with current index 10, week 0 gets 7, week 1 gets 3 and week 2
            // gets 0.
            int done = Math.max(0, Math.min(DAYS_A_WEEK, current - week * DAYS_A_WEEK));
            holder.currentWeekText.setText(getString(R.string.week_x, week + 1));
            holder.progressText.setText(done + "/" + DAYS_A_WEEK);
            ((LinearLayout.LayoutParams) holder.progressLine.getLayoutParams()).weight = done;
            // The progress line's layout weight is set to the days done. requestLayout makes the
            // new weight take effect, and the line's share of the width also depends on its
            // siblings' weights.
            holder.progressLine.requestLayout();

            for (int i = 0; i < DAYS_A_WEEK; i++) {
                final int dayIndex = week * DAYS_A_WEEK + i;
                TextView day = (TextView) holder.daysLayout.getChildAt(i);
                day.setText(String.valueOf(dayIndex + 1));
                // A day before the current one is done, the current day itself is open because
                // isOpen holds, and any later day is locked.
                int colour = dayIndex < current ? R.color.challenge_day_done
                        : isOpen(dayIndex) ? R.color.challenge_day_open : R.color.challenge_day_locked;
                day.setBackgroundColor(ContextCompat.getColor(TwentyOneDaysChallengeActivity.this, colour));
                // A locked cell gets a null listener and is made unclickable, so a recycled cell
                // that was open in an earlier bind stops responding.
                day.setOnClickListener(isOpen(dayIndex) ? new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDay(dayIndex);
                    }
                } : null);
                day.setClickable(isOpen(dayIndex));
            }
        }

        @Override
        public int getItemCount() {
            // The integer division of the total days by the days in a week gives the number of
            // week rows.
            return ChallengeUtils.getTotalDays() / DAYS_A_WEEK;
        }
    }
}
