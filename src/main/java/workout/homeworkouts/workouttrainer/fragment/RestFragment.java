/*
 * Shows the rest screen between exercises. On creation it reads the current type, task index and
 * counts from WorkoutPrefs, fills the exercise title and position text, sizes and starts an
 * ActionPlayer animation, adds a CounterView fed by the cached "left_counts", and then starts the
 * inherited timer. Taps on the background, video or description go through pauseExercise, which
 * sets both this fragment's and the ExerciseActivity's pause flags and freezes the animation.
 * resumeExercise re-syncs the counter and restarts the timer. The lifecycle callbacks pause,
 * resume or stop the animation, and onDestroy detaches the counter view.
 */
package workout.homeworkouts.workouttrainer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.df.bwtnative.op3102.R;

import workout.homeworkouts.workouttrainer.ExerciseActivity;
import workout.homeworkouts.workouttrainer.InstructionActivity;
import workout.homeworkouts.workouttrainer.ads.ResultNativeAdController;
import workout.homeworkouts.workouttrainer.dialog.SoundOptionDialog;
import workout.homeworkouts.workouttrainer.model.VariantList;
import workout.homeworkouts.workouttrainer.model.WorkoutSession;
import workout.homeworkouts.workouttrainer.data.WorkoutCache;
import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.utils.ActionPlayer;
import workout.homeworkouts.workouttrainer.utils.ErrorLogger;
import workout.homeworkouts.workouttrainer.utils.EventLogger;
import workout.homeworkouts.workouttrainer.utils.FontManager;
import workout.homeworkouts.workouttrainer.utils.VideoUrls;
import workout.homeworkouts.workouttrainer.utils.exercises.ExerciseAtIndexLoader;
import workout.homeworkouts.workouttrainer.utils.exercises.ExerciseNamesLoader;
import workout.homeworkouts.workouttrainer.view.CounterView;

public class RestFragment extends TimerFragment {

    /**
     * Inflated root, kept so setContent can attach the tap-to-pause listener to the whole screen.
     */
    private View rootView;

    private ImageView actionImage;

    private TextView restTip;
    private TextView taskText;

    private LinearLayout countView;

    private ImageView videoButton;
    private ImageView descriptionButton;
    private ImageView soundButton;

    private TextView exerciseValue;

    /**
     * Null until setContent builds it, and may stay null if loading the frames hit an
     * OutOfMemoryError, which is why every use is null-checked.
     */
    private ActionPlayer animator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in the inherited field first, because findViews, setContent and all click
        // listeners read it.
        activity = getActivity();
        EventLogger.logPage(activity, "休息界面");

        // Inflated with a null parent, so the view is returned unattached and the root's layout
        // attributes are not resolved against container.
        rootView = inflater.inflate(R.layout.fragment_rest, null);

        // findViews must run before setContent, which dereferences every view it looks up.
        findViews(rootView);
        setContent();

        // On displays at most 320 pixels high, the inherited ad container, if present, is hidden.
        if (activity.getResources().getDisplayMetrics().heightPixels <= 320
                && adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }

        // Started last, once the counter and animation have been set up.
        startTimer();

        return rootView;
    }

    private void findViews(View view) {
        restTip = view.findViewById(R.id.rest_tip);
        taskText = view.findViewById(R.id.frag_task_text);
        actionImage = view.findViewById(R.id.action_image);

        videoButton = view.findViewById(R.id.btn_video);
        descriptionButton = view.findViewById(R.id.btn_description);
        countView = view.findViewById(R.id.count_view);

        exerciseValue = view.findViewById(R.id.exercise_value);

        soundButton = view.findViewById(R.id.btn_sound);
    }

    /**
     * Builds all screen content from cached state. It clamps the task index, may request the
     * native ad, sets the title and listeners, sizes the image and counter, and fills the position
     * label.
     */
    private void setContent() {
        if (FontManager.getInstance().isStandardFontLanguage(activity)) {
            restTip.setTypeface(FontManager.getInstance().getSansSerifTypeface(activity));
            taskText.setTypeface(FontManager.getInstance().getSansSerifTypeface(activity));
        }

        int currentType = WorkoutPrefs.getCurrentType(activity);
        // task is the raw cached index, used for the ad check and the "n/total" label. round is
        // the same value passed through clampRoundIndex and is used to index names and load the
        // animation.
        int task = WorkoutPrefs.getCacheInt(activity, "current_task", 0);
        int round = WorkoutPrefs.clampRoundIndex(activity, task);

        String[] exerciseName = (new ExerciseNamesLoader()).loadNames(activity, currentType);

        // A cached index past the end of the name list is pulled back to the last exercise and
        // written back, so later reads of "current_task" agree. Example: with 10 names, a cached
        // 12 becomes 9.
        if (task >= exerciseName.length) {
            task = exerciseName.length - 1;
            WorkoutPrefs.setCacheInt(activity, "current_task", task);
        }

        // Done only once, before the last exercise
        if (!WorkoutCache.getInstance(activity).adRequested && task == (exerciseName.length - 1) && !WorkoutPrefs.isStretchEnabled(activity)) {
            // The flag is kept on the WorkoutCache instance, so this fragment requests the ad at
            // most once per cache instance. It is skipped while stretching is enabled.
            ResultNativeAdController.getInstance().load(activity);
            WorkoutCache.getInstance(activity).adRequested = true;
        }

        // Relies on clampRoundIndex returning an index inside exerciseName.
        String exerciseTitle = exerciseName[round];
        taskText.setText(exerciseTitle);

        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(activity, "休息界面", "点击watchvideo");
                ErrorLogger.getInstance().logEvent("休息界面-点击watchvideo");
                EventLogger.logEvent(activity, "checklist", "youtube视频点击数 From 休息界面");
                pauseExercise();
                // Re-reads the cached index at tap time instead of capturing task, so the video
                // matches whatever task is current when tapped.
                int round = WorkoutPrefs.getCacheInt(activity, "current_task", 0);
                round = WorkoutPrefs.clampRoundIndex(activity, round);
                int currentType = WorkoutPrefs.getCurrentType(activity);
                VideoUrls.getInstance(activity).watchVideo(activity, round, currentType);
            }
        });

        descriptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseExercise();
                EventLogger.logEvent(activity, "休息界面", "点击description");
                ErrorLogger.getInstance().logEvent("休息界面-点击description");
                int round = WorkoutPrefs.getCacheInt(activity, "current_task", 0);
                round = WorkoutPrefs.clampRoundIndex(activity, round);
                int currentType = WorkoutPrefs.getCurrentType(activity);

                // Builds a fresh session for the current type and opens the instructions at the
                // clamped index.
                WorkoutSession session = WorkoutSession.create(activity, currentType);
                InstructionActivity.start(activity, session, round);
            }
        });

        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(activity, "休息界面", "点击Sound Option");
                // Any exception while showing the dialog is printed and swallowed, so the tap
                // cannot crash the screen.
                try {
                    new SoundOptionDialog(getActivity()).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // A tap anywhere on the background pauses; the buttons above handle their own clicks.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(activity, "休息界面", "点击pause");
                ErrorLogger.getInstance().logEvent("休息界面-点击pause");
                pauseExercise();
            }
        });

        float density = activity.getResources().getDisplayMetrics().density;
        // 25 dp is removed from the screen height before the proportional sizing below. Example:
        // 1920 px at density 3 gives heightPx 1845.
        int heightPx = activity.getResources().getDisplayMetrics().heightPixels - (int) (25 * density);

        ViewGroup.LayoutParams params = actionImage.getLayoutParams();
        float zoomFactor = activity.getResources().getDimension(R.dimen.fragment_pause_view_zoom_in_factor);
        // Height is 4.5/13 of heightPx times the zoom-in dimension, and width keeps a 480:420
        // ratio. Example: heightPx 1845 with factor 1 gives 638 px tall and 729 px wide.
        params.height = (int) (heightPx * 4.5f / 13 * zoomFactor);
        params.width = (int) (params.height * 480f / 420f);
        actionImage.setLayoutParams(params);

        actionImage.setAlpha(0.6f);

        // An OutOfMemoryError while loading or starting the animation is printed and ignored, and
        // the image is then left unanimated.
        try {
            VariantList reps = (new ExerciseAtIndexLoader(round)).loadExerciseAt(activity, currentType);

            animator = new ActionPlayer(activity, actionImage, reps, params.width, params.height);
            animator.start();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        float factor = activity.getResources().getDimension(R.dimen.fragment_pause_view_zoom_out_factor);

        // Counter size is 3/12 of heightPx times the zoom-out dimension. Example: heightPx 1845
        // with factor 1 gives 461.
        workoutView = new CounterView(activity, (int) (heightPx * 3f / 12 * factor));
        // The listener reads "left_counts" live from the cache each time it is asked, and returns
        // 0 once activity is null.
        workoutView.setCountChangeListener(new CounterView.CountChangeListener() {
            @Override
            public int getLeftCounts() {
                if (activity != null) {
                    return WorkoutPrefs.getCacheInt(activity, "left_counts", 0);
                }
                return 0;
            }
        });
        workoutView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Added in code; onDestroy removes it from countView again.
        countView.addView(workoutView);


        int totalCounts = WorkoutPrefs.getCacheInt(activity, "total_counts", 30);
        // Both the total and the start value come from the cached totals. Example: total 30 and
        // left 12 start the counter at 18.
        workoutView.setTotal(totalCounts);
        workoutView.startFrom(totalCounts - WorkoutPrefs.getCacheInt(activity, "left_counts", 0));

        // Position is the 1-based task over "current_total_task" (13 if unset). Example: task 4
        // shows "5/13".
        int totalRoundProgress = WorkoutPrefs.getCacheInt(activity, "current_total_task", 13);
        exerciseValue.setText((task + 1) + "/" + String.valueOf(totalRoundProgress));
    }

    @Override
    public void refreshView() {
        super.refreshView();
    }

    /**
     * Casts activity to ExerciseActivity, so this fragment must only be hosted there. Sets the
     * inherited paused flag and the activity's flag, and freezes the animation.
     */
    public void pauseExercise() {
        paused = true;
        ((ExerciseActivity) activity).setPaused(true);

        if (animator != null) {
            animator.setPaused(true);
        }
    }

    @Override
    public void resumeExercise() {
        paused = false;
        if (workoutView != null) {
            // Re-syncs the counter from the cached values on each resume, so it follows changes
            // made elsewhere to "left_counts".
            workoutView.startFrom(WorkoutPrefs.getCacheInt(activity, "total_counts", 30) - WorkoutPrefs.getCacheInt(activity, "left_counts", 0));
        }

        startTimer();

        if (animator != null) {
            animator.setPaused(false);
        }
    }

    @Override
    public void onDestroy() {
        if (countView != null) {
            countView.removeAllViews();
        }

        if (animator != null) {
            animator.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Unpauses the animation on every resume, independent of the paused flag.
        super.onResume();
        if (animator != null) {
            animator.setPaused(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (animator != null) {
            animator.setPaused(true);
        }
    }

    @Override
    protected String getAnalyticsName() {
        return "FragmentRest";
    }
}
