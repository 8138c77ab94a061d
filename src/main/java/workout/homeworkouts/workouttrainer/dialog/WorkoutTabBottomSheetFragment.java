/*
 * Shows the workouts from WorkoutPrefs.getRecentWorkouts as a horizontal row of square cards. Each
 * id is looked up in parallel tables for its cover, title and minutes. Id 21 is the exception and
 * is drawn as the 21 days challenge with its current day. A tap marks the id clicked, opens either
 * the challenge screen or the workout's instruction page, and closes the sheet. The listener is
 * told whenever the sheet is dismissed.
 */
package workout.homeworkouts.workouttrainer.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.df.bwtnative.op3102.R;

import java.util.List;

import workout.homeworkouts.workouttrainer.InstructionActivity;
import workout.homeworkouts.workouttrainer.TwentyOneDaysChallengeActivity;
import workout.homeworkouts.workouttrainer.data.ChallengeUtils;
import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.model.WorkoutSession;
import workout.homeworkouts.workouttrainer.utils.LanguageUtils;
import workout.homeworkouts.workouttrainer.viewholder.SquareWorkoutHolder;

/**
 * The home FAB's sheet: the recent workouts, newest first. A tap opens the workout as its home row
 * does; the listener hears when the sheet closes.
 */
public class WorkoutTabBottomSheetFragment extends BottomSheetDialogFragment implements SquareWorkoutHolder.SquareWorkoutListener {

    public interface Listener {
        void onFabClosed();
    }

    /** The home list's workouts (WorkoutTabFragment.loadItems): id, cover, title and minutes. */
    private static final int[] IDS = {0, 1, 22, 2, 3, 4, 5, 6, 7, 8, 9};
    /**
     * The tables are parallel: index i of each one belongs to workout IDS[i], so all of them must
     * keep the same length and order. For example, id 22 sits at index 2 with 5 minutes.
     */
    private static final int[] COVERS = {R.drawable.classic_7_minutes_workout, R.drawable.full_body_in_3_minutes,
            R.drawable.sleepy_stretch_in_5_minutes, R.drawable.strengthen_body_plan_1, R.drawable.strengthen_body_plan_2,
            R.drawable.tone_abs_in_5_minutes, R.drawable.upper_body_in_5_minutes, R.drawable.sexy_arm_in_7_minutes,
            R.drawable.legs_in_7_minutes, R.drawable.butt_in_7_minutes, R.drawable.lower_boy_in_5_minutes};
    private static final int[] TITLES = {R.string.full_body_1, R.string.full_body_2, R.string.stretch_before_sleep,
            R.string.full_body_3, R.string.full_body_4, R.string.abs_1, R.string.upper_body_1, R.string.upper_body_2,
            R.string.lower_body_1, R.string.lower_body_2, R.string.lower_body_3};
    private static final String[] MINUTES = {"7", "3", "5", "7", "5", "5", "5", "7", "7", "7", "5"};

    private Listener listener;
    private List<Integer> recentWorkouts;

    public static WorkoutTabBottomSheetFragment newInstance() {
        return new WorkoutTabBottomSheetFragment();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_workout_tab_bottom_sheet, container, false);
        // The list is read once, when the view is created. The adapter and the click handler both
        // index into this same list, so a card's position leads back to the id it was bound with.
        recentWorkouts = WorkoutPrefs.getRecentWorkouts(getActivity());
        RecyclerView list = view.findViewById(R.id.list_recent);
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new RecyclerView.Adapter<SquareWorkoutHolder>() {
            @Override
            public SquareWorkoutHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                SquareWorkoutHolder holder = new SquareWorkoutHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_square_workout, parent, false));
                // The fragment itself is the listener of every card and receives the card's
                // adapter position.
                holder.listener = WorkoutTabBottomSheetFragment.this;
                return holder;
            }

            @Override
            public void onBindViewHolder(SquareWorkoutHolder holder, int position) {
                bind(holder, recentWorkouts.get(position));
            }

            @Override
            public int getItemCount() {
                return recentWorkouts.size();
            }
        });
        return view;
    }

    private void bind(SquareWorkoutHolder holder, int id) {
        // 21 is the challenge id, the same id that TwentyOneDaysChallengeActivity starts its
        // session with.
        boolean challenge = id == 21;
        // Both layouts are toggled on every bind, because a holder can be recycled between a
        // challenge card and an ordinary card.
        holder.minuteLayout.setVisibility(challenge ? View.GONE : View.VISIBLE);
        holder.dayLayout.setVisibility(challenge ? View.VISIBLE : View.GONE);
        if (challenge) {
            holder.image.setImageResource(R.drawable.week_challenge);
            holder.title.setText(R.string.title_week_challenge);
            holder.dayText.setText(ChallengeUtils.getDayLabel(getActivity(),
                    ChallengeUtils.clampDayIndex(ChallengeUtils.getCurrentDayIndex(getActivity()))));
            return;
        }
        // A linear search of IDS for the id; the index of the match picks the cover, title and
        // minutes.
        for (int i = 0; i < IDS.length; i++) {
            if (IDS[i] == id) {
                holder.image.setImageResource(COVERS[i]);
                holder.title.setText(TITLES[i]);
                holder.description.setText(getString(R.string.x_mins, MINUTES[i]));
            }
        }
    }

    @Override
    public void onSquareWorkoutClick(int position) {
        int id = recentWorkouts.get(position);
        // The id is marked clicked before leaving, which hides the "new" label the home list draws
        // for it.
        WorkoutPrefs.markWorkoutClicked(getActivity(), id);
        if (id == 21) {
            TwentyOneDaysChallengeActivity.start(getActivity());
        } else {
            // The stored language index is applied before the instruction page starts, with -1 as
            // the default when no index is stored.
            LanguageUtils.setLocale(getActivity(), WorkoutPrefs.getSevenMinsInt(getActivity(), "langage_index", -1));
            InstructionActivity.start(getActivity(), WorkoutSession.createSkipExtras(getActivity(), id, true));
        }
        // dismiss leads to onDismiss, which tells the listener the sheet has closed.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional and is only present once setListener has been called.
        if (listener != null) {
            listener.onFabClosed();
        }
    }
}
