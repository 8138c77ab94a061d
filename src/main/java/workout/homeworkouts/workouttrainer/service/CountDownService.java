/*
 * Runs a workout's timed loop in the background, alternating a countdown before each exercise
 * (status 1) with the exercise itself (status 2). CountDownTask ticks once a second on a Timer
 * thread, lowering "left_counts" and posting to the main-thread handler, which plays cues through
 * onTick and at zero calls startRest or finishTask. finishTask logs the exercise, moves
 * "current_task" and "current_round" on, saves the session through saveTaskRecord and calls
 * startTask for the next countdown, until the last round sets status 5 and stops the service.
 * Progress lives in WorkoutPrefs cache ints and WorkoutCache fields, which are shared with other
 * components; those components are told of changes by a command-8 broadcast and steer the service
 * through command broadcasts of their own. A partial wake lock is held from onCreate to onDestroy.
 */
package workout.homeworkouts.workouttrainer.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.zj.lib.guidetips.GuideTip;
import com.zj.lib.tts.SpeechItem;
import com.zj.lib.tts.SynthesizeAllTtsSoundsService;
import com.zj.lib.tts.TtsManager;
import com.zj.lib.tts.callback.ProgressListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import workout.homeworkouts.workouttrainer.model.DayWorkout;
import workout.homeworkouts.workouttrainer.model.ExerciseLog;
import workout.homeworkouts.workouttrainer.model.WorkoutLog;
import workout.homeworkouts.workouttrainer.reminder.ReminderNotifier;
import workout.homeworkouts.workouttrainer.data.ChallengeUtils;
import workout.homeworkouts.workouttrainer.data.DayUtils;
import workout.homeworkouts.workouttrainer.data.WorkoutCache;
import workout.homeworkouts.workouttrainer.data.WorkoutDao;
import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.utils.ErrorLogger;
import workout.homeworkouts.workouttrainer.utils.ExerciseTips;
import workout.homeworkouts.workouttrainer.utils.LanguageUtils;
import workout.homeworkouts.workouttrainer.utils.SoundPlayer;
import workout.homeworkouts.workouttrainer.utils.exercises.ExerciseNamesLoader;
import workout.homeworkouts.workouttrainer.utils.exercises.RepAtIndexLoader;
import workout.homeworkouts.workouttrainer.utils.exercises.RepCountLoader;

public class CountDownService extends Service {

    /**
     * Reassigned from WorkoutPrefs.isAlwaysEnabled right before each read in finishTask, startTask
     * and startRest, so this initial value never decides a sound.
     */
    private boolean vibrateEnabled = true;

    /**
     * Both are set in onCreate; the lock is released and both are nulled in onDestroy.
     */
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;

    /**
     * True once advanceState has run for this instance; onStartCommand clears it when a start
     * intent does not ask to continue, so that start runs advanceState again.
     */
    private boolean started;
    /**
     * From the CONTINUE_TAG extra; when true, advanceState at status 0 keeps the stored task and
     * round instead of zeroing them.
     */
    private boolean isContinue;
    /**
     * At most one Timer is live: startTimer cancels the previous one before creating the next.
     */
    private Timer timer;
    /**
     * While true, startTask and startRest refresh the reminder notification at every phase change;
     * set by command 10 or the FROM_NOTIFICATION extra and cleared by command 11.
     */
    private boolean fromNotification = false;

    /**
     * Tip for the coming exercise, spoken through message 22 once the task name has been read out
     * during the countdown.
     */
    private GuideTip guideTip;
    /**
     * Spoken by onTick six ticks into the exercise phase when the coach tip setting allows it.
     */
    private String coachTip;

    /**
     * The notification shows the status and task read from the cache, so it must be called after
     * those are written, as startTask and startRest do.
     */
    private void showReminder() {
        int currentState = WorkoutPrefs.getCacheInt(CountDownService.this, "current_status", 0);
        int currentTask = WorkoutPrefs.getCacheInt(CountDownService.this, "current_task", 0);
        new ReminderNotifier(this).show(currentState, currentTask);
    }

    private void cancelReminder() {
        new ReminderNotifier(this).cancel();
    }

    /**
     * Runs on the Timer thread, so it only updates the cached count and hands every cue and phase
     * change to the handler on the main thread.
     */
    public class CountDownTask extends TimerTask {

        @Override
        public void run() {
            // The lowered count is written back first, so the next tick, and advanceState when
            // resuming at status 3, 4, 6 or 7, continue from it; starting at 10, the first tick
            // stores and posts 9.
            int leftCounts = WorkoutPrefs.getCacheInt(CountDownService.this, "left_counts", 0) - 1;
            WorkoutPrefs.setCacheInt(CountDownService.this, "left_counts", leftCounts);
            // Reaching zero ends the phase: status 1 goes to startRest (message 3) and status 2 to
            // finishTask (message 4). Any other status just stops ticking. This task stops before
            // the message goes out: the next phase starts a fresh timer on the main thread, and
            // cancelling the "timer" field from here could stop that new one.
            if (leftCounts <= 0) {
                cancel();
                int currentStatus = WorkoutPrefs.getCacheInt(CountDownService.this, "current_status", 0);
                // 1: counting down to the next exercise, 2: doing the exercise
                switch (currentStatus) {
                    case 1:
                        handler.sendEmptyMessage(3);
                        break;
                    case 2:
                        handler.sendEmptyMessage(4);
                        break;
                }

            } else {
                // Message 0 carries the remaining seconds to onTick for the countdown cues.
                Message message = Message.obtain();
                message.what = 0;
                message.arg1 = leftCounts;
                handler.sendMessage(message);
            }
        }

    }


    /**
     * Commands arrive as the "command" int extra; a missing extra reads as 0 and, like any
     * unlisted value, is ignored. Commands 1 and 2 both stop the timer and the service.
     */
    private BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            int command = intent.getIntExtra("command", 0);
            switch (command) {
                case 1:
                    if (timer != null) {
                        timer.cancel();
                    }
                    CountDownService.this.stopSelf();
                    break;

                case 9:
                    // At status 1 or 2 this restarts the countdown for the current task; at 3, 4,
                    // 6 or 7 it resumes ticking from the stored count.
                    advanceState();
                    break;

                case 16:
                    // Skips what is left of the countdown: message 3 runs startRest, which sets
                    // its own counts and replaces the timer, so the exercise begins at once.
                    WorkoutPrefs.setCacheInt(context, "left_counts", 0);
                    handler.sendEmptyMessage(3);
                    break;

                case 2:
                    if (timer != null) {
                        timer.cancel();
                    }
                    CountDownService.this.stopSelf();
                    break;

                case 10:
                    fromNotification = true;
                    // Shows the reminder now; from here on each phase change refreshes it too.
                    showReminder();
                    break;

                case 11:
                    fromNotification = false;
                    cancelReminder();
                    break;

            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Applies the saved language index (default -1) so strings resolved in this service use
        // the chosen language; the handler and finishTask apply it again before speaking.
        LanguageUtils.setLocale(this, WorkoutPrefs.getSevenMinsInt(this, "langage_index", -1));

        // "doing_workout_status" stays 0 and serviceRunning stays true while the service lives;
        // onDestroy sets them back to 1 and false.
        WorkoutPrefs.setSevenMinsInt(this, "doing_workout_status", 0);
        // Cleared so the coach tip check in onTick can pass in the first exercise.
        WorkoutCache.getInstance(this).coachTipSpoken = false;
        WorkoutCache.getInstance(this).serviceRunning = true;
        // Unregistered in onDestroy; until then command broadcasts reach commandReceiver.
        registerReceiver(commandReceiver, new IntentFilter("com.workouthome.workouthome.countdownservice.receiver"));
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running with the screen off so the one-second ticks
        // continue; it is acquired without a timeout and only released in onDestroy.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "7mins_background_run");
        wakeLock.acquire();
        vibrateEnabled = WorkoutPrefs.isAlwaysEnabled(getApplicationContext());

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; the service is driven only by start intents and command broadcasts.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //设置是否继续上次服务
        if (intent != null) {
            // A missing extra reads as false, so any start that does not ask to continue clears
            // started and reruns advanceState; a null intent leaves both fields as they were.
            isContinue = intent.getBooleanExtra("CONTINUE_TAG", false);
            if (!isContinue) started = false;
        }
        // Continue where we left off if we're being restarted.
        if (!started) {
            advanceState();
            started = true;
        }

        if (intent != null && intent.getBooleanExtra("FROM_NOTIFICATION", false))
            fromNotification = true;

        // Loaded on every start command, also ones that do not restart the workout; startTask
        // loads them again at each countdown.
        guideTip = ExerciseTips.firstTipItem(this);
        coachTip = ExerciseTips.nextTip(this);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        WorkoutCache.getInstance(this).serviceRunning = false;
        if (commandReceiver != null)
            unregisterReceiver(commandReceiver);
        // Cancelling the Timer stops further scheduled CountDownTask runs before the handler queue
        // is emptied below.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Cues still queued belong to the stopped workout.
        handler.removeCallbacksAndMessages(null);
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        powerManager = null;
        WorkoutPrefs.setSevenMinsInt(this, "doing_workout_status", 1);

        super.onDestroy();
    }


    /**
     * Built with the no-argument constructor while the service is created on the main thread, so
     * every message is handled there: 0 tick, 3 exercise phase, 4 end of exercise, 7 and 8
     * countdown announcements, 18 done text, 21 exercise announcement, 22 guide tip.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    onTick(msg.arg1);
                    break;

                case 4:
                    finishTask();
                    break;

                case 3:
                    startRest();
                    break;

                case 18:
                    speak(WorkoutCache.getInstance(CountDownService.this).doneText, false);
                    break;

                case 7:
                    // Messages 7 and 8 arrive after a one-second delay, so each rechecks that the
                    // countdown is still running and drops itself if, for example, command 16 has
                    // already started the exercise.
                    if (WorkoutPrefs.getCacheInt(CountDownService.this, "current_status", 0) != 1) {
                        break;
                    }
                    LanguageUtils.setLocale(CountDownService.this, WorkoutPrefs.getSevenMinsInt(CountDownService.this, "langage_index", -1));
                    // Posted before the ready text is queued; message 8 then adds the round and
                    // next-exercise lines a second later.
                    handler.sendEmptyMessageDelayed(8, 1000);
                    speak(WorkoutCache.getInstance(CountDownService.this).readyText, false);
                    break;

                case 8:
                    if (WorkoutPrefs.getCacheInt(CountDownService.this, "current_status", 0) != 1) {
                        break;
                    }
                    LanguageUtils.setLocale(CountDownService.this, WorkoutPrefs.getSevenMinsInt(CountDownService.this, "langage_index", -1));
                    String message;
                    int totalRound = WorkoutPrefs.getTaskRound(CountDownService.this);
                    // The round line is only spoken when neither stretching nor warm-up is
                    // enabled.
                    if (!WorkoutPrefs.isStretchEnabled(CountDownService.this) && !WorkoutPrefs.isWarmUpEnabled(CountDownService.this)) {
                        // "1s" becomes the 1-based current round and "2s" the total: with
                        // current_round 0 and 3 rounds they turn into 1 and 3.
                        message = WorkoutCache.getInstance(CountDownService.this).roundText.replace("1s", (1 + WorkoutPrefs.getCacheInt(CountDownService.this, "current_round", 0)) + "").replace("2s", totalRound + "");
                        speak(message, false);
                    }
                    message = WorkoutCache.getInstance(CountDownService.this).nextText;
                    speak(message, false);
                    int currentTask = WorkoutPrefs.getCacheInt(CountDownService.this, "current_task", 0);
                    speakTaskName(currentTask);
                    break;

                case 21:
                    // Posted by startRest one second into the exercise; since status is 2 by then,
                    // speakTaskName only speaks the name and schedules no guide tip.
                    speak(WorkoutCache.getInstance(CountDownService.this).doExerciseText, true);
                    int task = WorkoutPrefs.getCacheInt(CountDownService.this, "current_task", 0);
                    CountDownService.this.speakTaskName(task);
                    break;

                case 22:
                    boolean tipEnabled = WorkoutPrefs.isCoachTipEnabled(CountDownService.this);
                    // Each tip is spoken at most once per id: it is stored in
                    // WorkoutCache.guideTips after speaking and skipped when an entry for its id
                    // already exists.
                    if (tipEnabled && guideTip != null) {
                        GuideTip item = WorkoutCache.getInstance(CountDownService.this).guideTips.get(guideTip.getId());
                        if (item == null) {
                            speakTts(guideTip.getText(), false);
                            WorkoutCache.getInstance(CountDownService.this).guideTips.put(guideTip.getId(), guideTip);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Cues for one tick. In the countdown only the last three seconds sound: spoken numbers, or
     * sound 6 when speech is muted and isAlwaysEnabled holds.
     */
    private void onTick(int leftCounts) {
        int currentStatus = WorkoutPrefs.getCacheInt(CountDownService.this, "current_status", 0);
        switch (currentStatus) {
            case 1:
                if (leftCounts <= 3) {
                    if (!TtsManager.getInstance().isMuted(getApplicationContext())) {
                        speak(leftCounts + "", false);
                    } else if (WorkoutPrefs.isAlwaysEnabled(getApplicationContext())) {
                        SoundPlayer.getInstance(getApplicationContext()).playSound(getApplicationContext(), 6);
                    }
                }
                break;

            // In the exercise phase the branches are tried in order, so only one cue plays per
            // tick: last three seconds, halfway, coach tip, then the plain tick sound.
            case 2:
                // The default of 30 applies only if nothing is cached; startRest writes the real
                // length.
                int totalCounts = WorkoutPrefs.getCacheInt(CountDownService.this, "total_counts", 30);

                if (leftCounts <= 3) {
                    if (!TtsManager.getInstance().isMuted(getApplicationContext())) {
                        speak(leftCounts + "", false);
                    } else if (WorkoutPrefs.isAlwaysEnabled(getApplicationContext())) {
                        SoundPlayer.getInstance(getApplicationContext()).playSound(getApplicationContext(), 6);
                    } else if (WorkoutPrefs.isCountdownSoundOn(getApplicationContext()) && !TtsManager.isAnyPlaying()) {
                        SoundPlayer.getInstance(getApplicationContext()).playSound(getApplicationContext(), 3);
                    }
                } else if (leftCounts == (int) ((float) totalCounts / 2.0f + 0.5f)) {
                    if (!TtsManager.getInstance().isMuted(getApplicationContext())) {
                        speak(WorkoutCache.getInstance(CountDownService.this).halfTimeText, false);
                    } else if (WorkoutPrefs.isAlwaysEnabled(getApplicationContext())) {
                        SoundPlayer.getInstance(getApplicationContext()).playSound(getApplicationContext(), 5);
                    } else if (WorkoutPrefs.isCountdownSoundOn(getApplicationContext()) && !TtsManager.isAnyPlaying()) {
                        SoundPlayer.getInstance(getApplicationContext()).playSound(getApplicationContext(), 3);
                    }
                } else if (leftCounts == totalCounts - 6 && !WorkoutCache.getInstance(CountDownService.this).coachTipSpoken && WorkoutPrefs.isCoachTipEnabled(this) && WorkoutPrefs.hasExercises(this)) {
                    if (!TextUtils.isEmpty(coachTip)) speakCoachTip(coachTip);
                    else SoundPlayer.getInstance(getApplicationContext()).playSound(getApplicationContext(), 3);
                } else if (WorkoutPrefs.isCountdownSoundOn(getApplicationContext()) && !TtsManager.isAnyPlaying()) {
                    SoundPlayer.getInstance(getApplicationContext()).playSound(getApplicationContext(), 3);
                }
                break;
        }
    }


    /**
     * Rechecks the tip setting, that exercises exist and that the text is non-empty before
     * speaking, logging all three results.
     */
    private void speakCoachTip(String tip) {
        boolean tipEnabled = WorkoutPrefs.isCoachTipEnabled(CountDownService.this);
        boolean hasExercises = WorkoutPrefs.hasExercises(this);
        Log.e("-speakCoachTips-", tipEnabled + "--" + hasExercises + "--" + !TextUtils.isEmpty(tip));
        if (tipEnabled && hasExercises && !TextUtils.isEmpty(tip))
            speakTts(tip, false);
    }

    /**
     * Lowercases the text before handing it to TtsManager; null is passed through unchanged.
     */
    private void speak(String text, boolean isVideo) {
        if (text != null)
            text = text.toLowerCase();
        TtsManager.getInstance().speak(getApplicationContext(), text, isVideo);

    }

    /**
     * Unlike speak, drops null or empty text and keeps the original case, wrapping it in a
     * SpeechItem for speakInternal.
     */
    private void speakTts(String text, boolean isVideo) {
        if (TextUtils.isEmpty(text)) return;
        TtsManager.getInstance().speakInternal(getApplicationContext(), new SpeechItem(text, 1), isVideo, null, true);
    }


    /**
     * Picks the next step from the cached status: 0 starts the workout, 1 and 2 restart the
     * countdown of the current task, 3 and 6 resume the countdown phase and 4 and 7 the exercise
     * phase from the stored left_counts, with 3 and 4 also broadcasting an update. Any other
     * status, such as the 5 set when the workout ends, does nothing.
     */
    public void advanceState() {
        int currentStatus = WorkoutPrefs.getCacheInt(CountDownService.this, "current_status", 0);

        switch (currentStatus) {
            case 0:
                if (!isContinue) {
                    WorkoutPrefs.setCacheInt(CountDownService.this, "current_task", 0);
                    WorkoutPrefs.setCacheInt(CountDownService.this, "current_round", 0);
                }
                // The round and the first exercise share one start timestamp.
                WorkoutCache.getInstance(CountDownService.this).roundData.start = WorkoutCache.getInstance(CountDownService.this).exerciseData.start = System.currentTimeMillis();
                refreshState();
                startTask(false);
                break;

            case 1:
            case 2:
                startTask(false);
                break;

            case 3:
                WorkoutPrefs.setCacheInt(CountDownService.this, "current_status", 1);
                startTimer();
                sendMainActivityUpdate();
                break;

            case 4:
                WorkoutPrefs.setCacheInt(CountDownService.this, "current_status", 2);
                startTimer();
                sendMainActivityUpdate();
                break;

            case 6:
                WorkoutPrefs.setCacheInt(CountDownService.this, "current_status", 1);
                startTimer();
                break;

            case 7:
                WorkoutPrefs.setCacheInt(CountDownService.this, "current_status", 2);
                startTimer();
                break;
        }
    }

    /**
     * Runs when an exercise phase ends: logs the exercise, moves to the next task, and at the end
     * of a round either ends warm-up, starts another round or finishes the workout.
     */
    private void finishTask() {
        int currentTask = WorkoutPrefs.getCacheInt(CountDownService.this, "current_task", 0);
        // The recorded id is the index from clampRoundIndex, not the raw task counter.
        int currentType = WorkoutPrefs.clampRoundIndex(CountDownService.this, currentTask);

        // Reapplied so the texts spoken from here on follow the saved language.
        LanguageUtils.setLocale(this, WorkoutPrefs.getSevenMinsInt(this, "langage_index", -1));

        WorkoutCache.getInstance(this).exerciseData.end = System.currentTimeMillis();
        WorkoutCache.getInstance(this).exerciseData.exerciseId = currentType;
        // The object itself is stored; exerciseData is swapped for a fresh ExerciseLog further
        // down, so later changes do not alter this entry.
        WorkoutCache.getInstance(this).roundData.exercises.add(WorkoutCache.getInstance(this).exerciseData);
        currentTask++;
        WorkoutPrefs.setCacheInt(CountDownService.this, "current_task", currentTask);
        // The round end moves with every exercise, so each save below records the round's length
        // so far.
        WorkoutCache.getInstance(this).roundData.end = System.currentTimeMillis();
        // A round ends once the counter reaches the total (default 13): with 13 tasks, finishing
        // task 12 makes the counter 13.
        if (currentTask == WorkoutPrefs.getCacheInt(CountDownService.this, "current_total_task", 13)) {

            WorkoutPrefs.setCacheInt(CountDownService.this, "current_task", 0);
            if (!WorkoutPrefs.getSevenMinsBoolean(this, "do_warm_up", false)) {
                vibrateEnabled = WorkoutPrefs.isAlwaysEnabled(getApplicationContext());
                if (vibrateEnabled) {
                    SoundPlayer.getInstance(getApplicationContext()).playSound(getApplicationContext(), 1);
                }
                // Saved before current_round moves on, so the finished round is stored with its
                // final end time.
                saveTaskRecord(CountDownService.this);

                // With 3 rounds, finishing round index 2 makes this 3, which equals the total and
                // ends the workout.
                int currentRound = WorkoutPrefs.getCacheInt(CountDownService.this, "current_round", 0) + 1;
                WorkoutPrefs.setCacheInt(CountDownService.this, "current_round", currentRound);
                int currentTotalRound = WorkoutPrefs.getTaskRound(CountDownService.this);
                // Stretching always runs a single round.
                currentTotalRound = WorkoutPrefs.getSevenMinsBoolean(this, "do_stretch", false) ? 1 : currentTotalRound;
                if (currentRound == currentTotalRound) {

                    WorkoutPrefs.setCacheInt(CountDownService.this, "current_round", 0);
                    // Status 5 matches no case in advanceState, so a later command 9 starts
                    // nothing.
                    WorkoutPrefs.setCacheInt(CountDownService.this, "current_status", 5);
                    // With the record saved, the result page's rate prompt may count this workout.
                    WorkoutCache.getInstance(this).workoutCompleted = true;
                    sendMainActivityUpdate();
                    if (WorkoutPrefs.getSevenMinsBoolean(this, "google_fit_option", false)) {
                        startService(new Intent(this, GoogleFitService.class));
                    }
                    ChallengeUtils.advanceDayIfCompleted(CountDownService.this);
                    stopSelf();
                    // Returning skips startTask, so no countdown follows the stop.
                    return;
                }
            } else {
                // End of warm-up: its record is saved, the flag is cleared and the task total
                // switches to the exercise count of the current type, so the main workout starts
                // at task 0 with current_round left as it was.
                saveTaskRecord(CountDownService.this);
                ErrorLogger.getInstance().logEvent("CountDownService DO_WARM_UP set to false");
                WorkoutPrefs.setSevenMinsBoolean(this, "do_warm_up", false);
                int type = WorkoutPrefs.getSevenMinsInt(this, "current_type", 0);
                WorkoutPrefs.setCacheInt(CountDownService.this, "current_total_task", new RepCountLoader().loadCount(this, type));
            }

            // A fresh session for the next round, with start and end both set to now.
            WorkoutCache.getInstance(this).roundData = new DayWorkout(null);
            WorkoutCache.getInstance(this).roundData.start =
                    WorkoutCache.getInstance(this).roundData.end = System.currentTimeMillis();
        } else {
            // Mid-round saves are made too; saveTaskRecord replaces the last stored session with
            // the same start, so a round stays one entry that grows.
            saveTaskRecord(CountDownService.this);
        }

        // Each exercise gets a new log; its start is set again when the exercise phase begins in
        // startRest.
        WorkoutCache.getInstance(this).exerciseData = new ExerciseLog(null);
        WorkoutCache.getInstance(this).exerciseData.start = System.currentTimeMillis();
        // true requests the cue sound, which startTask plays only for tasks after the first.
        startTask(true);
        refreshState();
    }

    /**
     * Writes roundData into the day's WorkoutLog and keeps running totals in WorkoutCache. Totals
     * are first raised by the current round; if the day's last session has the same start, it is
     * an older snapshot of this round and is swapped out with its share taken off. Saving after
     * one exercise adds d1, and after the second adds d2 and removes d1, leaving d2.
     */
    private void saveTaskRecord(Context context) {
        // When getCurrentType returns 21, the session also records the selected challenge day
        // number.
        if (WorkoutPrefs.getCurrentType(this) == 21) {
            WorkoutCache.getInstance(this).roundData.day = ChallengeUtils.getSelectedDayNumber(CountDownService.this);
        }

        int currentType = WorkoutPrefs.getSevenMinsInt(CountDownService.this, "current_type", 0);
        WorkoutCache.getInstance(this).roundData.type = currentType;

        // Rebuilt on every save: the plan's parts parsed as ints when their number matches
        // current_total_task, otherwise 0 to total minus one; with 13 tasks and 12 parts the ids
        // are 0 to 12.
        WorkoutCache.getInstance(this).roundData.exerciseIds.clear();
        String[] taskOrders = WorkoutPrefs.getWorkoutPlanParts(context);
        if (taskOrders.length == WorkoutPrefs.getCacheInt(CountDownService.this, "current_total_task", 13)) {
            for (int i = 0; i < taskOrders.length; i++) {
                WorkoutCache.getInstance(this).roundData.exerciseIds.add(Integer.parseInt(taskOrders[i]));
            }
        } else {
            for (int i = 0; i < WorkoutPrefs.getCacheInt(CountDownService.this, "current_total_task", 13); i++) {
                WorkoutCache.getInstance(this).roundData.exerciseIds.add(i);
            }
        }

        WorkoutCache.getInstance(this).currentTotalTimes = WorkoutCache.getInstance(this).currentTotalTimes + WorkoutCache.getInstance(this).roundData.computeDuration();
        WorkoutCache.getInstance(this).currentExerciseCount = WorkoutCache.getInstance(this).currentExerciseCount + WorkoutCache.getInstance(this).roundData.exercises.size();
        WorkoutCache.getInstance(this).currentTotalPauses = WorkoutCache.getInstance(this).currentTotalPauses + countTaskReps(WorkoutCache.getInstance(this).roundData);
        // The date key comes from the round's start, so a round running past midnight is filed
        // under the day it began.
        WorkoutLog workoutLog = WorkoutDao.getWorkoutByDate(context, DayUtils.toDateKey(WorkoutCache.getInstance(this).roundData.start));
        if (workoutLog != null) {
            int dayworkoutSize = workoutLog.sessions.size();
            if (dayworkoutSize > 0 && workoutLog.sessions.get(dayworkoutSize - 1).start == WorkoutCache.getInstance(this).roundData.start) {
                DayWorkout dayWorkout = workoutLog.sessions.remove(dayworkoutSize - 1);
                WorkoutCache.getInstance(this).currentTotalTimes = WorkoutCache.getInstance(this).currentTotalTimes - dayWorkout.computeDuration();
                WorkoutCache.getInstance(this).currentExerciseCount = WorkoutCache.getInstance(this).currentExerciseCount - dayWorkout.exercises.size();
                WorkoutCache.getInstance(this).currentTotalPauses = WorkoutCache.getInstance(this).currentTotalPauses - countTaskReps(dayWorkout);
                workoutLog.sessions.add(WorkoutCache.getInstance(this).roundData);
            } else {
                workoutLog.sessions.add(WorkoutCache.getInstance(this).roundData);
            }
        } else {
            // No log for that date yet: a new one is built with id -1 and the stored uid, and the
            // same swap-or-append step runs on it.
            int uid = WorkoutPrefs.getSevenMinsInt(context, "uid", 0);
            workoutLog = new WorkoutLog(context, -1, uid, DayUtils.toDateKey(WorkoutCache.getInstance(this).roundData.start), null);
            int dayworkoutSize = workoutLog.sessions.size();
            if (dayworkoutSize > 0 && workoutLog.sessions.get(dayworkoutSize - 1).start == WorkoutCache.getInstance(this).roundData.start) {
                DayWorkout dayWorkout = workoutLog.sessions.remove(dayworkoutSize - 1);
                WorkoutCache.getInstance(this).currentTotalTimes = WorkoutCache.getInstance(this).currentTotalTimes - dayWorkout.computeDuration();
                WorkoutCache.getInstance(this).currentExerciseCount = WorkoutCache.getInstance(this).currentExerciseCount - dayWorkout.exercises.size();
                WorkoutCache.getInstance(this).currentTotalPauses = WorkoutCache.getInstance(this).currentTotalPauses - countTaskReps(dayWorkout);
                workoutLog.sessions.add(WorkoutCache.getInstance(this).roundData);
            } else {
                workoutLog.sessions.add(WorkoutCache.getInstance(this).roundData);
            }
        }

        // Each total is floored at zero after the subtractions above.
        if (WorkoutCache.getInstance(this).currentTotalTimes < 0) {
            WorkoutCache.getInstance(this).currentTotalTimes = 0;
        }
        if (WorkoutCache.getInstance(this).currentExerciseCount < 0) {
            WorkoutCache.getInstance(this).currentExerciseCount = 0;
        }
        if (WorkoutCache.getInstance(this).currentTotalPauses < 0) {
            WorkoutCache.getInstance(this).currentTotalPauses = 0;
        }

        WorkoutDao.saveWorkout(context, workoutLog);
        // The reminder counts the days from here.
        WorkoutPrefs.setSevenMinsLong(context, "last_exercise_time", System.currentTimeMillis());

        refreshState();
    }

    /**
     * Starts the countdown before a task (status 1). Tips for the coming exercise are loaded and
     * passed to SynthesizeAllTtsSoundsService before they are needed.
     */
    private void startTask(boolean vibrate) {
        guideTip = ExerciseTips.firstTipItem(this);
        coachTip = ExerciseTips.nextTip(this);
        if (guideTip != null && !TextUtils.isEmpty(guideTip.getText())) {
            SynthesizeAllTtsSoundsService.synthesize(this, guideTip.getText());
        }
        if (!TextUtils.isEmpty(coachTip))
            SynthesizeAllTtsSoundsService.synthesize(this, coachTip);

        int currentTask = WorkoutPrefs.getCacheInt(CountDownService.this, "current_task", 0);
        int count;
        // The first task of the first round uses the count-in time; later countdowns use the rest
        // time, or 5 seconds while warm-up is on, so the first task of a later round also counts
        // the rest time.
        if (currentTask == 0 && WorkoutPrefs.getCacheInt(CountDownService.this, "current_round", 0) == 0) {
            count = WorkoutPrefs.getCountinTime(CountDownService.this);
        } else {
            if (!WorkoutPrefs.getSevenMinsBoolean(this, "do_warm_up", false))
                count = WorkoutPrefs.getRestTime(CountDownService.this);
            else
                count = 5;
        }
        // Both counts start equal; CountDownTask lowers left_counts and onTick compares it with
        // total_counts.
        WorkoutPrefs.setCacheInt(CountDownService.this, "total_counts", count);
        WorkoutPrefs.setCacheInt(CountDownService.this, "left_counts", count);
        WorkoutPrefs.setCacheInt(CountDownService.this, "current_status", 1);

        if (fromNotification) {
            showReminder();
        }

        // Broadcast after the counts and status are cached, so the state those values hold is
        // already the new phase.
        sendMainActivityUpdate();
        startTimer();

        // Task 0 is announced through messages 7 and 8 (ready, round, next, name) a second after
        // the countdown starts, also at the start of a later round; other tasks play the cue sound
        // when requested and speak the rest line, start-with line and name at once.
        if (currentTask == 0) {
            handler.sendEmptyMessageDelayed(7, 1000);
        } else {
            vibrateEnabled = WorkoutPrefs.isAlwaysEnabled(getApplicationContext());
            if (vibrateEnabled && vibrate) {
                SoundPlayer.getInstance(getApplicationContext()).playSound(getApplicationContext(), 1);
            }
            String restText = WorkoutCache.getInstance(CountDownService.this).restText;
            speak(restText, true);
            String nextText = WorkoutCache.getInstance(CountDownService.this).startWithText;
            speak(nextText, false);
            speakTaskName(currentTask);
        }
    }

    /**
     * Speaks the name for a task index, taken from the names of the current type; an index beyond
     * the list gives an empty name, and a null list speaks nothing.
     */
    private void speakTaskName(int currentTask) {
        int taskid = WorkoutPrefs.clampRoundIndex(this, currentTask);
        int type = WorkoutPrefs.getCurrentType(CountDownService.this);
        String[] exercise_names = new ExerciseNamesLoader().loadNames(this, type);
        if (exercise_names == null) return;
        String taskName = "";
        if (taskid < exercise_names.length) {
            taskName = exercise_names[taskid];
        }

        int status = WorkoutPrefs.getCacheInt(CountDownService.this, "current_status", 0);
        // In the countdown the name is spoken with a listener so the guide tip follows it; an
        // empty name there speaks nothing and schedules no tip.
        if (status == 1) {
            if (!TextUtils.isEmpty(taskName)) {
                final String finalTaskName = taskName;
                TtsManager.getInstance().speak(getApplicationContext(), taskName.toLowerCase(), false, new ProgressListener() {
                    @Override
                    public void onSpeakFinished(String params) {
                        // Only a finish report whose argument equals the name, ignoring case since
                        // the name was sent lowercased, posts message 22 a second later.
                        if (params.equalsIgnoreCase(finalTaskName)) {
                            Log.e("onSpeakFinished", "onSpeakFinished");
                            handler.sendEmptyMessageDelayed(22, 1000);
                        }
                    }
                });
            }
        } else {
            // Outside the countdown the name is simply spoken, with no guide tip.
            speak(taskName, false);
        }
    }

    /**
     * Starts the exercise phase: status 2, with its length from RepAtIndexLoader for the current
     * task and type. coachTipSpoken is reset so the coach tip can fire again in this exercise.
     */
    private void startRest() {
        vibrateEnabled = WorkoutPrefs.isAlwaysEnabled(getApplicationContext());
        if (vibrateEnabled) {
            // Sound 0 marks the switch into the exercise.
            SoundPlayer.getInstance(getApplicationContext()).playSound(getApplicationContext(), 0);
        }
        WorkoutCache.getInstance(CountDownService.this).coachTipSpoken = false;
        int currentType = WorkoutPrefs.clampRoundIndex(this, WorkoutPrefs.getCacheInt(CountDownService.this, "current_task", 0));
        int type = WorkoutPrefs.getSevenMinsInt(CountDownService.this, "current_type", 0);
        // Exercise length for this index and type, counted in one-second ticks.
        int totalCounts = new RepAtIndexLoader(currentType).loadRepAt(this, type);
        WorkoutPrefs.setCacheInt(CountDownService.this, "total_counts", totalCounts);
        WorkoutPrefs.setCacheInt(CountDownService.this, "left_counts", totalCounts);
        WorkoutPrefs.setCacheInt(CountDownService.this, "current_status", 2);
        // Restarted here so the exercise time excludes the countdown.
        WorkoutCache.getInstance(CountDownService.this).exerciseData.start = System.currentTimeMillis();

        if (fromNotification) {
            showReminder();
        }

        // A guide tip still waiting from the countdown is dropped so it does not speak over the
        // exercise.
        handler.removeMessages(22);
        if (!TextUtils.isEmpty(WorkoutCache.getInstance(CountDownService.this).doExerciseText)) {
            // Message 21 speaks the exercise line and name a second later, only when that line
            // exists.
            handler.sendEmptyMessageDelayed(21, 1000);
        }

        sendMainActivityUpdate();
        startTimer();
        refreshState();
    }

    /**
     * Replaces any running Timer with a new one that runs CountDownTask after one second and then
     * every second; any exception is printed and swallowed.
     */
    public void startTimer() {
        try {
            if (timer == null) {
                timer = new Timer();
            } else {
                timer.cancel();
                timer = new Timer();
            }
            timer.schedule(new CountDownTask(), 1000, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The intent holds only command 8; the state itself is in the WorkoutPrefs cache and
     * WorkoutCache.
     */
    private void sendMainActivityUpdate() {
        Intent finishedIntent = new Intent("com.workouthome.workouthome.mianactivity.receiver");
        finishedIntent.putExtra("command", 8);
        sendBroadcast(finishedIntent);
    }

    /**
     * When the app's task is removed, all of the app's notifications are cancelled, WorkoutCache
     * is cleared and the service stops; any Exception or Error thrown on the way is printed and
     * swallowed.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        try {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            nm.cancelAll();

            WorkoutCache.clearAll(this);

            super.onTaskRemoved(rootIntent);

            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the pauses of the exercises listed in exerciseIds. Logs sharing an id are merged
     * first; merging appends into the first matching log's own pauses list, so that ExerciseLog is
     * changed in place. Logs for id 2 with 2 and 1 pauses and id 5 with none, with ids 0 to 12,
     * give 3; an id listed twice is counted twice.
     */
    private static int countTaskReps(DayWorkout dayWorkout) {
        Map<Integer, ExerciseLog> map = new HashMap<>();
        for (ExerciseLog exerciseLog : dayWorkout.exercises) {
            if (map.containsKey(exerciseLog.exerciseId)) {
                map.get(exerciseLog.exerciseId).pauses.addAll(exerciseLog.pauses);
            } else {
                map.put(exerciseLog.exerciseId, exerciseLog);
            }
        }
        int taskCount = 0;
        for (int i = 0; i < dayWorkout.exerciseIds.size(); i++) {
            if (map.containsKey(dayWorkout.exerciseIds.get(i)))
                taskCount = taskCount + map.get(dayWorkout.exerciseIds.get(i)).pauses.size();
        }
        return taskCount;
    }

    /**
     * Writes the current state through WorkoutPrefs.cacheWorkoutState; called by advanceState at
     * status 0, finishTask, startRest and every save.
     */
    private void refreshState() {
        WorkoutPrefs.cacheWorkoutState(CountDownService.this);
    }

}
