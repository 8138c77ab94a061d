/*
 * Builds the header of a workout result screen. It shows the workout count, the elapsed time,
 * calories or a prompt to add them, the cup name, and save, share and reminder buttons. Subclasses
 * supply the data through abstract getters, which setupViews reads right after the views are
 * bound. Clicks are logged and passed to the host activity when it implements
 * ResultActionListener. On the first resume, the title slides in, slides out, then returns with
 * new text.
 */
package com.zj.ui.resultpage.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.ui.resultpage.R;
import com.zj.ui.resultpage.analytics.Analytics;
import com.zj.ui.resultpage.analytics.StatsTracker;

import java.util.Locale;

public abstract class ResultHeaderFragment extends LifecycleLogFragment implements View.OnClickListener {

    /**
     * The statistic views represent the statistical items such as workouts count, elapsed time, etc.
     */
    protected TextView titleView, workoutsView, durationView, calView, calHintView, tagCalView, tagWorkoutsView,
            cupView;
    protected Activity activity;
    protected View bottomDividerView;

    /**
     * Set on the first resume so the title sequence runs only once for each fragment instance,
     * even when the fragment resumes again.
     */
    private boolean animated = false;
    protected LinearLayout horButtons, verButtons;
    protected Button saveButton, saveVerButton, shareButton, shareVerButton, reminderButton, reminderVerButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // The layout is inflated with no parent, so it picks up no layout params from the
        // container.
        View header = inflater.inflate(R.layout.rp_fragment_result_header, null);
        bindViews(header);
        // Runs between binding and setup, so a subclass can use the bound fields before the
        // abstract getters are read in setupViews.
        onViewBound();
        setupViews();
        return header;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Every field used in setupViews and onClick must be found here; an id missing from the layout
     * leaves a null field, and setupViews then throws.
     */
    protected void bindViews(View header) {
        titleView = header.findViewById(R.id.tv_result_title);
        workoutsView = header.findViewById(R.id.tv_workouts);
        durationView = header.findViewById(R.id.tv_duration);
        calView = header.findViewById(R.id.tv_cal);
        tagCalView = header.findViewById(R.id.tv_tag_cal);
        calHintView = header.findViewById(R.id.tv_cal_hint);
        cupView = header.findViewById(R.id.tv_cup);
        saveButton = header.findViewById(R.id.btn_save);
        shareButton = header.findViewById(R.id.btn_share);
        reminderButton = header.findViewById(R.id.btn_set_reminder);
        saveVerButton = header.findViewById(R.id.btn_save_ver);
        shareVerButton = header.findViewById(R.id.btn_share_ver);
        reminderVerButton = header.findViewById(R.id.btn_set_reminder_ver);
        horButtons = header.findViewById(R.id.ly_btn_hor);
        verButtons = header.findViewById(R.id.ly_btn_ver);
        bottomDividerView = header.findViewById(R.id.bottom_divider);
        tagWorkoutsView = header.findViewById(R.id.tv_tag_workouts);
    }

    protected void onViewBound() {}

    protected void setupViews() {
        // Button widths are only known after layout, so the check waits for the first pre-draw,
        // runs once, and removes itself. Returning false cancels that frame, so a switch to the
        // vertical layout happens before anything is drawn.
        saveButton.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                adjustButtonLayout();
                saveButton.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
        saveButton.setOnClickListener(this);
        saveVerButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        shareVerButton.setOnClickListener(this);
        reminderButton.setOnClickListener(this);
        reminderVerButton.setOnClickListener(this);

        tagCalView.setOnClickListener(this);
        calHintView.setOnClickListener(this);
        // The title starts fully transparent; startTitleAnimation fades it in.
        titleView.setAlpha(0);
        cupView.setText(getCupName());
        long elapsedMillis = getDurationMillis();
        int workoutCount = getWorkoutCount();
        setWorkoutStats(workoutCount, elapsedMillis);
        // Uses the abstract getters once the views exist; the string passed in is only forwarded
        // as the source label for logging.
        updateCalories("From 结果页");
    }

    //根据按钮以及屏幕宽度，来调整按钮布局
    private void adjustButtonLayout() {
        // The buttons switch to the vertical layout only when their combined width exceeds
        // five-sixths of the display width. On a 1080-pixel display the limit is 900, so widths of
        // 320, 300 and 310 (total 930) switch it. Nothing switches the layout back.
        if (saveButton.getWidth() + shareButton.getWidth() + reminderButton.getWidth() >
                activity.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6) {
            horButtons.setVisibility(View.GONE);
            verButtons.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_save
                || id == R.id.btn_save_ver) {
            // If the host does not implement the listener, the click is only logged. The reminder
            // branch logs before the callback, while the other branches log after it.
            if (activity instanceof ResultActionListener) {
                ((ResultActionListener) activity).onSave();
            }
            StatsTracker.logEvent(activity, "结果页", "运动结束弹窗点击save and exit", "");
            Analytics.getInstance().trackEvent("结果页-运动结束弹窗点击save and exit");
        } else if (id == R.id.btn_share
                || id == R.id.btn_share_ver) {
            if (activity instanceof ResultActionListener) {
                ((ResultActionListener) activity).onShare();
            }
            StatsTracker.logEvent(activity, "结果页", "运动结束弹窗点击share", "");
            Analytics.getInstance().trackEvent("结果页-运动结束弹窗点击share");
        } else if (id == R.id.btn_set_reminder
                || id == R.id.btn_set_reminder_ver) {
            StatsTracker.logEvent(activity, "结果页", "运动结束设置reminder", "");
            Analytics.getInstance().trackEvent("结果页-运动结束设置reminder");
            if (activity instanceof ResultActionListener) {
                ((ResultActionListener) activity).onSetReminder();
            }
        } else if (id == R.id.tv_cal_hint
                || id == R.id.tv_tag_cal) {
            if (activity instanceof ResultActionListener) {
                ((ResultActionListener) activity).onCardClick();
            }
            StatsTracker.logEvent(activity, "结果页", "点击顶部卡路里", "");
            Analytics.getInstance().trackEvent("结果页-点击顶部卡路里");
        }
    }

    /**
     * 设置完成运动的时间
     */
    public void setWorkoutStats(int workoutCount, long elapsedTimeMillis) {
        workoutsView.setText(String.valueOf(workoutCount));
        // A count of 1 or less, including 0, uses the singular label.
        if(workoutCount > 1){
            tagWorkoutsView.setText(R.string.rp_exercises);
        }else{
            tagWorkoutsView.setText(R.string.rp_exercise);
        }
        // The value is truncated to whole seconds, and minutes are not capped at 59. For example,
        // 125,999 ms shows "02:05" and 3,725,000 ms shows "62:05".
        long elapsedSeconds = (elapsedTimeMillis / 1000);
        long minutes = elapsedSeconds / 60;
        long seconds = elapsedSeconds % 60;
        durationView.setText(String.format(Locale.ENGLISH, "%02d", minutes) + ":"
                + String.format(Locale.ENGLISH, "%02d", seconds));
    }

    /**
     * 更新能量消耗提示
     * @param from 从哪个入口显示（界面）
     */
    public void updateCalories(String from) {
        float weight = getWeight();
        long recordTime = getRecordTime();
        getDurationMillis();

        // If either the record time or the weight is zero, an underlined hint shows instead of a
        // number. Both the hint and the tag call onCardClick when clicked.
        if (recordTime == 0 || weight == 0) {
            calView.setVisibility(View.GONE);
            calHintView.setVisibility(View.VISIBLE);
            calHintView.setText(Html.fromHtml("<u>" + activity.getString(R.string.rp_calorie) +
                    "</u>"));
            tagCalView.getPaint().setUnderlineText(true);
            tagCalView.setText(activity.getString(R.string.rp_cal_hint));
        } else {
            calHintView.setVisibility(View.GONE);
            calView.setVisibility(View.VISIBLE);
            double calories = getCalories();
            // Rounds half up to a whole number, so 152.5 shows as 153.
            long calInt = Math.round(calories);
            calView.setText(String.valueOf(calInt));
            tagCalView.getPaint().setUnderlineText(false);
            tagCalView.setText(activity.getString(R.string.rp_kcal));
            // An event is logged only when calories are shown, never for the hint.
            StatsTracker.logEvent(activity, "体检单", "卡路里刷新数", from);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        startTitleAnimation();
    }

    /**
     * Takes no action after the first call because of the animated flag.
     */
    private void startTitleAnimation() {
        if (animated) {
            return;
        }
        animated = true;
        // The 500 ms delay lets layout finish, so getWidth returns the real title width rather
        // than 0.
        titleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                titleView.setVisibility(View.VISIBLE);
                final int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
                final int titleWidth = titleView.getWidth();
                // Each move covers half the screen plus half the title. With a 1080-pixel screen
                // and a 400-pixel title, the title starts at -400 and moves 740 to x 340, which is
                // centred. The second move takes it to 1080, off the right edge, while it fades
                // out.
                titleView.setX(-titleWidth);
                int durationOfAppear = 1200;
                int durationOfReplace = 1200;
                titleView.animate().translationXBy(screenWidth / 2 + titleWidth / 2).alpha(1).setDuration
                        (durationOfAppear).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // An exception inside this callback is printed and swallowed, which leaves
                        // the title where it stopped instead of propagating from the animation
                        // callback.
                        try {
                            // The slide-out uses durationOfAppear, so both halves of the first
                            // pass take 1200 ms.
                            titleView.animate().translationXBy(screenWidth / 2 + titleWidth / 2).alpha(0)
                                    .setDuration
                                    (durationOfAppear).setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    try {
                                        titleView.setX(-titleWidth);
                                        // The new text is set while the title is off-screen to the
                                        // left, so the change is not seen.
                                        titleView.setText(getTitleText());
                                        // animate() hands back the same ViewPropertyAnimator each
                                        // time, and its listener persists. Clearing it stops this
                                        // step from firing the earlier end callbacks again.
                                        titleView.animate().translationXBy(screenWidth / 2 + titleWidth / 2).alpha
                                                (1).setDuration
                                                (durationOfReplace).setListener(null).start();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {
                                }
                            }).start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                }).start();
            }
        }, 500);
    }

    //取title文字内容
    protected abstract String getTitleText();

    /**
     * Read in setupViews for the duration shown and again in updateCalories.
     */
    protected abstract long getDurationMillis();

    /**
     * Called only when both getRecordTime and getWeight are non-zero.
     */
    protected abstract double getCalories();

    /**
     * A return value of 0 makes updateCalories show the calorie hint instead of a number.
     */
    protected abstract long getRecordTime();

    /**
     * A weight of 0 also shows the hint.
     */
    protected abstract float getWeight();

    /**
     * Sets the text of the cup view once, during setupViews.
     */
    protected abstract String getCupName();

    /**
     * Sets both the count shown and whether the label reads singular or plural.
     */
    protected abstract int getWorkoutCount();

    /**
     * Implemented by the host activity. Each method is called from onClick when the matching
     * button or calorie view is clicked.
     */
    public interface ResultActionListener {
        void onShare();

        void onSave();

        void onSetReminder();

        void onCardClick();
    }

}
