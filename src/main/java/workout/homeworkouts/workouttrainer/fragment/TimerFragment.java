/*
 * Base for fragments that redraw a CounterView on a fixed tick. startTimer schedules a
 * TimerTickTask every 30 ms on a background Timer, and each tick posts message 5 to uiHandler,
 * which calls refreshView to invalidate the view. stopTimer and onDestroy cancel the timer;
 * subclasses supply resumeExercise.
 */
package workout.homeworkouts.workouttrainer.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.utils.LanguageUtils;
import workout.homeworkouts.workouttrainer.view.CounterView;

public abstract class TimerFragment extends BaseAdFragment {

    protected CounterView workoutView;

    protected Timer timer;

    protected Activity activity;

    protected boolean paused = false;

    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    refreshView();
                    break;

                default:
                    break;
            }
        }
    };

    public void refreshView() {
        if (workoutView != null) {
            workoutView.invalidate();
        }
    }

    public void startTimer() {
        // Any running timer is cancelled and replaced, so only one task ticks at a time.
        if (timer == null) {
            timer = new Timer();
        } else {
            timer.cancel();
            timer = new Timer();
        }
        // No initial delay, then a 30 ms period: about 33 redraws per second.
        timer.schedule(new TimerTickTask(), 0, 30);
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public abstract void resumeExercise();

    // 每次定时触发时通知界面刷新
    public class TimerTickTask extends TimerTask {
        @Override
        public void run() {
            // run executes on the Timer's own thread, so it posts a message instead of touching
            // the view directly.
            uiHandler.sendEmptyMessage(5);
        }
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.activity = activity;

        if(activity != null){
            LanguageUtils.setLocale(activity, WorkoutPrefs.getSevenMinsInt(activity, "langage_index", -1));
        }
    }

}
