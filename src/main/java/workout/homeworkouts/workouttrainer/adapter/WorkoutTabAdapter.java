/*
 * Turns the home list of SectionItem entries into RecyclerView rows. Each item's kind serves both
 * as the view type and as the choice of holder and layout. The click listeners passed to the
 * constructor are attached once, when a holder is created. Binding fills in values read afresh
 * from WorkoutPrefs, WorkoutDao, GoalUtils and ChallengeUtils. The calorie total is pushed in from
 * outside through setCounts, which redraws only the stats rows.
 */
package workout.homeworkouts.workouttrainer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.df.bwtnative.op3102.R;

import java.util.List;

import workout.homeworkouts.workouttrainer.data.ChallengeUtils;
import workout.homeworkouts.workouttrainer.data.DayUtils;
import workout.homeworkouts.workouttrainer.data.WorkoutDao;
import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.model.ExerciseItem;
import workout.homeworkouts.workouttrainer.model.LayoutItem;
import workout.homeworkouts.workouttrainer.model.SectionItem;
import workout.homeworkouts.workouttrainer.model.TextItem;
import workout.homeworkouts.workouttrainer.model.TimerItem;
import workout.homeworkouts.workouttrainer.utils.GoalUtils;
import workout.homeworkouts.workouttrainer.viewholder.AddGoalHolder;
import workout.homeworkouts.workouttrainer.viewholder.ItemHolder;
import workout.homeworkouts.workouttrainer.viewholder.LastWorkoutHolder;
import workout.homeworkouts.workouttrainer.viewholder.StatsHolder;
import workout.homeworkouts.workouttrainer.viewholder.TitleHolder;
import workout.homeworkouts.workouttrainer.viewholder.WeekGoalHolder;
import workout.homeworkouts.workouttrainer.viewholder.WorkoutHolder;

/**
 * The home workout list. The view type of a row is its item's kind: 7 stats card, 9 week-goal
 * card, 8 add-goal card, 10 the 21 days challenge card, 6 section title, 4 workout row, 2 ad slot.
 */
public class WorkoutTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Replaced as a whole by setItems, which redraws every row.
     */
    private List<SectionItem> items;
    private final WorkoutHolder.WorkoutClickListener workoutClickListener;
    private final LastWorkoutHolder.LastWorkoutListener lastWorkoutListener;
    private final View.OnClickListener setGoalListener;
    private final View.OnClickListener editGoalListener;
    private final View.OnClickListener reportListener;
    /** The calories of the whole history, from WorkoutDao.getTotalCalories. */
    private int counts;

    public WorkoutTabAdapter(Context context, List<SectionItem> items,
                             WorkoutHolder.WorkoutClickListener workoutClickListener,
                             LastWorkoutHolder.LastWorkoutListener lastWorkoutListener,
                             View.OnClickListener setGoalListener, View.OnClickListener editGoalListener,
                             View.OnClickListener reportListener) {
        this.context = context;
        this.items = items;
        this.workoutClickListener = workoutClickListener;
        this.lastWorkoutListener = lastWorkoutListener;
        this.setGoalListener = setGoalListener;
        this.editGoalListener = editGoalListener;
        this.reportListener = reportListener;
    }

    public List<SectionItem> getItems() {
        // Returns the adapter's own list rather than a copy, so changes made through it only show
        // after a notify call.
        return items;
    }

    public void setItems(List<SectionItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setCounts(int counts) {
        this.counts = counts;
        // Only bindStats reads counts, so every stats row of kind 7 is redrawn and all other rows
        // keep their views.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getKind() == 7) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The kinds double as view types, so the switch in onCreateViewHolder decides the holder
        // class, and through it which bind method runs.
        return items.get(position).getKind();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            // The stats card and the week-goal card both send their report taps to reportListener.
            // The week-goal card also has a separate edit action.
            case 7: {
                StatsHolder holder = new StatsHolder(inflater.inflate(R.layout.item_tab_stats, parent, false));
                holder.clickListener = reportListener;
                return holder;
            }
            case 9: {
                WeekGoalHolder holder = new WeekGoalHolder(inflater.inflate(R.layout.item_tab_week_goal, parent, false));
                holder.editClickListener = editGoalListener;
                holder.goalClickListener = reportListener;
                return holder;
            }
            case 8: {
                AddGoalHolder holder = new AddGoalHolder(inflater.inflate(R.layout.item_tab_add_goal, parent, false));
                holder.clickListener = setGoalListener;
                return holder;
            }
            // The challenge card uses WorkoutHolder with the workout click listener. Ordinary
            // workout rows, kind 4, use LastWorkoutHolder instead.
            case 10: {
                WorkoutHolder holder = new WorkoutHolder(inflater.inflate(R.layout.item_tab_challenge, parent, false));
                holder.listener = workoutClickListener;
                return holder;
            }
            case 6:
                return new TitleHolder(inflater.inflate(R.layout.item_tab_title, parent, false));
            case 4: {
                LastWorkoutHolder holder = new LastWorkoutHolder(inflater.inflate(R.layout.item_tab_workout, parent, false));
                holder.listener = lastWorkoutListener;
                return holder;
            }
            // Any other kind, 2 included, gets an empty container, which onBindViewHolder fills
            // with an ad view.
            default:
                return new ItemHolder(inflater.inflate(R.layout.item_tab_ad, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SectionItem item = items.get(position);
        // Dispatch is by holder class, checked in this order with ItemHolder last. The item is
        // cast to the type each bind expects, so a kind must always come with the matching item
        // class.
        if (holder instanceof StatsHolder) {
            bindStats((StatsHolder) holder);
        } else if (holder instanceof WeekGoalHolder) {
            bindWeekGoal((WeekGoalHolder) holder);
        } else if (holder instanceof WorkoutHolder) {
            bindChallenge((WorkoutHolder) holder, (ExerciseItem) item);
        } else if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).title.setText(((TextItem) item).getText());
        } else if (holder instanceof LastWorkoutHolder) {
            bindWorkout((LastWorkoutHolder) holder, (TimerItem) item);
        } else if (holder instanceof ItemHolder && item instanceof LayoutItem) {
            LinearLayout ad = ((LayoutItem) item).getLayout();
            // A view can have only one parent. The shared ad layout is therefore detached from
            // wherever it was last shown, such as a recycled holder, before it is added here.
            if (ad.getParent() != null) {
                ((ViewGroup) ad.getParent()).removeView(ad);
            }
            ((ItemHolder) holder).itemLayout.removeAllViews();
            ((ItemHolder) holder).itemLayout.addView(ad);
        }
    }

    private void bindStats(StatsHolder holder) {
        int workouts = WorkoutPrefs.getSevenMinsInt(context, "total_workout", 0);
        // The stored total time is in milliseconds, and dividing by 60,000 truncates it to whole
        // minutes, e.g. 150,000 ms gives 2.
        int minutes = (int) (WorkoutPrefs.getSevenMinsLong(context, "total_exercise_time", 0L) / 60000);
        holder.workoutsText.setText(String.valueOf(workouts));
        // The plural form follows the count, so a count of 1 reads as singular.
        holder.workoutLabel.setText(context.getResources().getQuantityString(R.plurals.workouts_label, workouts));
        holder.timeText.setText(String.valueOf(minutes));
        holder.timeLabel.setText(context.getResources().getQuantityString(R.plurals.minutes_label, minutes));
        holder.caloriesText.setText(String.valueOf(counts));
    }

    /** Days with a workout in the goal's current week, out of the goal. */
    private void bindWeekGoal(WeekGoalHolder holder) {
        // GoalUtils gives the timestamps of the week that contains now and starts on the chosen
        // weekday. Index 0 holds the week's first day and index 6 its last.
        long[] week = GoalUtils.getWeekTimestamps(DayUtils.now(), WorkoutPrefs.getExerciseGoalStartDay(context));
        // The range starts at midnight of week[0] and ends at week[6] exactly as GoalUtils
        // returned it.
        int done = WorkoutDao.getWorkoutsBetween(context, DayUtils.getDayStart(week[0]), week[6]).size();
        holder.completeText.setText(String.valueOf(done));
        // With no goal stored, this reads "/0".
        holder.totalDaysText.setText("/" + WorkoutPrefs.getSevenMinsInt(context, "exercise_goal", 0));
    }

    private void bindChallenge(WorkoutHolder holder, ExerciseItem item) {
        holder.title.setText(item.getTitle());
        holder.subTitle.setText(item.getDescription());
        holder.description.setText(item.getNotes());
        // The challenge item carries its cover in its count.
        holder.image.setImageResource(item.getCount());
        // The same percentage feeds both the text and the progress bar.
        int percent = ChallengeUtils.getProgressPercent(context);
        holder.dayLeftText.setText(context.getString(R.string.days_left, ChallengeUtils.getRemainingDays(context)));
        holder.progressText.setText(percent + "%");
        holder.progressBar.setProgress(percent);
        // The "new" label shows while WorkoutPrefs still marks this id as unclicked. A tap in
        // WorkoutTabBottomSheetFragment marks the id as clicked.
        holder.newLabel.setVisibility(WorkoutPrefs.isUnclickedTrackedWorkout(context, item.getId()) ? View.VISIBLE : View.GONE);
    }

    private void bindWorkout(LastWorkoutHolder holder, TimerItem item) {
        // A row carries its cover in its duration and its minutes in its hint.
        holder.image.setImageResource(item.getDuration());
        holder.title.setText(item.getTitle());
        holder.description.setText(context.getString(R.string.x_mins, item.getHint()));
        // The repeat flag decides whether the equipment text is shown.
        holder.equipmentText.setVisibility(item.isRepeat() ? View.VISIBLE : View.GONE);
        holder.newLabel.setVisibility(WorkoutPrefs.isUnclickedTrackedWorkout(context, item.getId()) ? View.VISIBLE : View.GONE);
    }
}
