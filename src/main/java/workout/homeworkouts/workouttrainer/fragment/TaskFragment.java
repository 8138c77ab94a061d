/*
 * Shows the active-exercise screen. On creation it logs which exercise of which mode is shown,
 * sizes and starts an ActionPlayer animation, sets the progress bar maximum from the cached
 * "total_counts", and fills the name, seconds, round and position labels. It also wires the pause,
 * video, description and sound taps, and then starts the inherited timer. Each refreshView copies
 * "left_counts" into the progress bar and text, capped by maxCountLeft so the shown value can only
 * fall. pauseExercise and resumeExercise toggle the local and ExerciseActivity pause state and the
 * animation, and the lifecycle callbacks pause, resume or stop the animation.
 */
package workout.homeworkouts.workouttrainer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.df.bwtnative.op3102.R;

import workout.homeworkouts.workouttrainer.ExerciseActivity;
import workout.homeworkouts.workouttrainer.InstructionActivity;
import workout.homeworkouts.workouttrainer.dialog.SoundOptionDialog;
import workout.homeworkouts.workouttrainer.model.VariantList;
import workout.homeworkouts.workouttrainer.model.WorkoutSession;
import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.utils.ActionPlayer;
import workout.homeworkouts.workouttrainer.utils.ErrorLogger;
import workout.homeworkouts.workouttrainer.utils.EventLogger;
import workout.homeworkouts.workouttrainer.utils.FontManager;
import workout.homeworkouts.workouttrainer.utils.VideoUrls;
import workout.homeworkouts.workouttrainer.utils.exercises.ExerciseAtIndexLoader;
import workout.homeworkouts.workouttrainer.utils.exercises.ExerciseNameProvider;
import workout.homeworkouts.workouttrainer.utils.exercises.ExerciseNamesLoader;
import workout.homeworkouts.workouttrainer.utils.exercises.RepsLoader;

public class TaskFragment extends TimerFragment {

    private View rootView;

    private ImageView actionImage;

    private TextView taskText;
    private ImageView videoButton;
    private ImageView descriptionButton;

    private ProgressBar progressBar;
    private TextView progressText;

    private LinearLayout statusLayout;
    private TextView exerciseLabel;
    private TextView exerciseValue;
    private TextView roundLabel;
    private TextView roundValue;
    private TextView timeLabel;
    private TextView timeValue;

    private ImageView soundButton;

    /**
     * Lowest count shown so far. It starts at Integer.MAX_VALUE so the first refresh is never
     * capped.
     */
    int maxCountLeft = Integer.MAX_VALUE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // key is the clamped task index and becomes part of the page and event names logged below.
        int key = WorkoutPrefs.getCacheInt(activity, "current_task", 0);
        key = WorkoutPrefs.clampRoundIndex(activity, key);
        int currentType = WorkoutPrefs.getCurrentType(activity);

        // mode is the name loaded for the current type and is joined into each analytics key.
        String mode = new ExerciseNameProvider().load(activity, currentType);
        EventLogger.logPage(getActivity(), "运动界面:" + mode + "_" + key);
        EventLogger.logEvent(getActivity(), "动作次数统计-按分类-" + mode, String.valueOf(key));
        EventLogger.logEvent(getActivity(), "动作次数统计-总-" + mode + key, "");

        // Inflated unattached with a null parent; the returned view is handed back to the caller.
        rootView = inflater.inflate(R.layout.fragment_task, null);

        // setContent must precede setupListeners, because setupListeners ends with refreshView,
        // which writes to progressBar after setContent has set its maximum.
        findViews(rootView);
        setContent();
        setupListeners();

        startTimer();

        if (activity.getResources().getDisplayMetrics().heightPixels <= 320
                && adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }

        return rootView;
    }

    private void findViews(View view) {
        taskText = view.findViewById(R.id.frag_task_text);
        actionImage = view.findViewById(R.id.action_image);
        videoButton = view.findViewById(R.id.btn_video);
        descriptionButton = view.findViewById(R.id.btn_description);

        progressBar = view.findViewById(R.id.progress_action);
        progressText = view.findViewById(R.id.tv_action_progress);

        statusLayout = view.findViewById(R.id.status_layout);
        exerciseLabel = view.findViewById(R.id.exercise);
        exerciseValue = view.findViewById(R.id.exercise_value);
        roundLabel = view.findViewById(R.id.round);
        roundValue = view.findViewById(R.id.round_value);
        timeLabel = view.findViewById(R.id.time);
        timeValue = view.findViewById(R.id.time_value);

        soundButton = view.findViewById(R.id.btn_sound);
    }

    /**
     * Sizes and starts the animation, then prepares the progress bar from the cached total.
     */
    private void setContent() {
        float density = activity.getResources().getDisplayMetrics().density;
        // 25 dp is subtracted from the screen height before the proportional sizing below.
        int heightPx = activity.getResources().getDisplayMetrics().heightPixels - (int) (25 * density);

        ViewGroup.LayoutParams params = actionImage.getLayoutParams();

        // Height is 4.5/13 of heightPx times the zoom-in dimension, and width keeps a 480:420
        // ratio. Example: heightPx 1000 with factor 1.5 gives 519 px tall and 593 px wide.
        params.height = (int) (heightPx * 4.5f / 13 * activity.getResources().getDimension(R.dimen.fragment_pause_view_zoom_in_factor));
        params.width = (int) (params.height * 480f / 420f);

        actionImage.setLayoutParams(params);

        int currentType = WorkoutPrefs.getCurrentType(activity);
        int round = WorkoutPrefs.getCacheInt(activity, "current_task", 0);
        round = WorkoutPrefs.clampRoundIndex(activity, round);

        // An OutOfMemoryError here is printed and ignored, and animator may then stay null.
        try {
            VariantList reps = (new ExerciseAtIndexLoader(round)).loadExerciseAt(activity, currentType);

            animator = new ActionPlayer(activity, actionImage, reps, params.width, params.height);
            animator.start();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        // The maximum comes from "total_counts" (30 if unset), and the text starts at the full
        // total followed by a double-quote sign.
        int totalCounts = WorkoutPrefs.getCacheInt(activity, "total_counts", 30);
        progressBar.setMax(totalCounts);
        progressText.setText(totalCounts + "\"");
    }

    /**
     * Null when the animation could not be built; every use is null-checked.
     */
    private ActionPlayer animator;

    @Override
    public void refreshView() {
        // Calls the inherited refresh first, then reads the cached remaining count.
        super.refreshView();
        int leftCounts = WorkoutPrefs.getCacheInt(activity, "left_counts", 0);
        // The shown count never goes back up
        if (leftCounts > maxCountLeft)
            leftCounts = maxCountLeft;
        // Example: after 12 has been shown, a cached 14 is still shown as 12, while a cached 11
        // shows 11 and becomes the new cap.
        progressBar.setProgress(leftCounts);
        progressText.setText(leftCounts + "\"");

        maxCountLeft = leftCounts;
    }

    /**
     * Besides the listeners, it sets fonts and texts and ends with updateRoundInfo and
     * refreshView. It therefore needs findViews and setContent to have run.
     */
    private void setupListeners() {
        if (FontManager.getInstance().isStandardFontLanguage(activity)) {
            taskText.setTypeface(FontManager.getInstance().getSansSerifTypeface(activity));
        }

        int round = WorkoutPrefs.getCacheInt(activity, "current_task", 0);
        round = WorkoutPrefs.clampRoundIndex(activity, round);
        int currentType = WorkoutPrefs.getCurrentType(activity);
        String[] exerciseName = (new ExerciseNamesLoader()).loadNames(activity, currentType);

        // Relies on clampRoundIndex returning an index inside exerciseName.
        String exerciseTitle = exerciseName[round];
        taskText.setText(exerciseTitle);


        // A tap anywhere on the background pauses; the buttons handle their own clicks.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(activity, "运动界面", "点击view");
                ErrorLogger.getInstance().logEvent("运动界面-点击view");
                pauseExercise();
            }
        });

        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(activity, "运动界面", "点击watchvideo");
                ErrorLogger.getInstance().logEvent("运动界面-点击watchvideo");
                EventLogger.logEvent(activity, "checklist", "youtube视频点击数 From 运动界面");
                pauseExercise();
                // Re-reads the cached index at tap time, so the video matches whatever task is
                // current then.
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
                EventLogger.logEvent(activity, "运动界面", "点击description");
                ErrorLogger.getInstance().logEvent("运动界面-点击description");
                int currentType = WorkoutPrefs.getCurrentType(activity);
                int round = WorkoutPrefs.getCacheInt(activity, "current_task", 0);
                round = WorkoutPrefs.clampRoundIndex(activity, round);

                // Builds a fresh session for the current type and opens the instructions at the
                // clamped index.
                WorkoutSession session = WorkoutSession.create(activity, currentType);
                InstructionActivity.start(activity, session, round);
            }
        });

        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(activity, "运动界面", "点击Sound Option");
                // Any exception while showing the dialog is printed and swallowed, so the tap
                // cannot crash the screen.
                try {
                    new SoundOptionDialog(getActivity()).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The sans-serif typeface is applied only for languages FontManager reports as standard.
        if (FontManager.getInstance().isStandardFontLanguage(activity)) {
            exerciseLabel.setTypeface(FontManager.getInstance().getSansSerifTypeface(activity));
            exerciseValue.setTypeface(FontManager.getInstance().getSansSerifTypeface(activity));
            roundLabel.setTypeface(FontManager.getInstance().getSansSerifTypeface(activity));
            roundValue.setTypeface(FontManager.getInstance().getSansSerifTypeface(activity));
            timeLabel.setTypeface(FontManager.getInstance().getSansSerifTypeface(activity));
            timeValue.setTypeface(FontManager.getInstance().getSansSerifTypeface(activity));
        }

        // toUpperCase without a locale converts using the device's default locale.
        timeLabel.setText(getString(R.string.seconds).toUpperCase());
        exerciseLabel.setText(getString(R.string.exercise).toUpperCase());
        roundLabel.setText(getString(R.string.round).toUpperCase());
        updateRoundInfo();
        refreshView();
    }

    /**
     * Casts activity to ExerciseActivity, so this fragment must only be hosted there. Sets both
     * pause flags and freezes the animation.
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
        // Clears the pause flag and resumes the animation.
        paused = false;
        // The progress display catches up on the next refreshView, where maxCountLeft stops it
        // from moving up.
        startTimer();

        if (animator != null) {
            animator.setPaused(false);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the animation before the superclass teardown runs.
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

    /**
     * Fills the round, seconds and position values from cached state.
     */
    private void updateRoundInfo() {
        int currentType = WorkoutPrefs.getCurrentType(activity);
        int totalRound = WorkoutPrefs.getSevenMinsInt(activity, "task_round", 1);
        int currentRoundFinished = WorkoutPrefs.getCacheInt(activity, "current_round", 0);
        int totalRoundProgress = WorkoutPrefs.getCacheInt(activity, "current_total_task", 13);
        int task = WorkoutPrefs.getCacheInt(activity, "current_task", 0);
        int round = WorkoutPrefs.clampRoundIndex(activity, task);

        // Shows finished rounds plus one over "task_round" from the seven-mins prefs. Example: 1
        // finished of 3 shows "2/3". With warm-up or stretching enabled it shows "-/-" instead.
        String tip = (currentRoundFinished + 1) + "/" + totalRound;
        if (WorkoutPrefs.isWarmUpEnabled(activity)
                || WorkoutPrefs.isStretchEnabled(activity)) {
            tip = "-/-";
        }
        roundValue.setText(tip);

        int[] reps = (new RepsLoader()).loadReps(activity, currentType);

        // Shows reps[round] for the current type, so the reps array must cover the clamped index.
        timeValue.setText(String.valueOf(reps[round]));
        // Position uses the raw cached task, 1-based. Example: task 0 with a total of 13 shows
        // "1/13".
        exerciseValue.setText((task + 1) + "/" + String.valueOf(totalRoundProgress));
    }

    @Override
    protected String getAnalyticsName() {
        return "FragmentTask";
    }
}
