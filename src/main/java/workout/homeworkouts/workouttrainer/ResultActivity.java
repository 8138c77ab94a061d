/*
 * Hosts the post-workout page as two fragments in two containers. Both are added with tags so that
 * the ResultHeaderFragment action callbacks can find them again. Share reads its text from the
 * header, the calorie card calls into the body, save returns to the main screen, and the reminder
 * action opens its settings. Reaching the page is recorded in WorkoutPrefs on every creation,
 * while the rating prompt only appears on a fresh creation.
 */
package workout.homeworkouts.workouttrainer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.df.bwtnative.op3102.R;
import com.rate.dialog.listener.RateDialogListener;
import com.zj.ui.resultpage.fragment.ResultHeaderFragment;

import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.fragment.WorkoutBmiResultFragment;
import workout.homeworkouts.workouttrainer.fragment.WorkoutResultHeaderFragment;
import workout.homeworkouts.workouttrainer.setting.SettingReminderActivity;
import workout.homeworkouts.workouttrainer.utils.RateHelper;

/**
 * The result page ExerciseActivity opens when a workout ends: the workout's header (count, time,
 * calories, save / share / reminder) above the weight, BMI and feedback part. On opening it may
 * ask for a rating, which leads to the app's page in the store.
 */
public class ResultActivity extends AppCompatActivity implements ResultHeaderFragment.ResultActionListener {
    /** BmiResultFragment.refreshHeader finds the header by this tag. */
    private static final String HEADER_TAG = "BaseResultHeaderFragment";
    /**
     * The tag onCardClick uses to find the weight and BMI fragment.
     */
    private static final String BODY_TAG = "BmiResultFragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // Runs on every creation, recreation after a rotation included, before any fragment work.
        WorkoutPrefs.setReachedResultPage(this);
        // The fragments and the rating prompt are only set up on a first creation. After a
        // recreation the fragment manager restores the fragments under the same tags, and the
        // prompt is not asked again.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.result_header_container, new WorkoutResultHeaderFragment(), HEADER_TAG)
                    .replace(R.id.result_body_container, new WorkoutBmiResultFragment(), BODY_TAG)
                    .commit();
            new RateHelper().showRatePrompt(this, new RateDialogListener() {
                @Override
                public void onRate() {
                    // Opens the store listing through the market scheme, with this app's package
                    // name as the id.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                }

                @Override
                public void onDismiss() {
                }
            });
        }
    }

    @Override
    public void onShare() {
        // The header is looked up by its tag rather than kept in a field, so this still finds it
        // after the fragments have been restored.
        WorkoutResultHeaderFragment header = (WorkoutResultHeaderFragment) getSupportFragmentManager().findFragmentByTag(HEADER_TAG);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, header.getShareText());
        startActivity(Intent.createChooser(send, getString(R.string.rp_share)));
    }

    @Override
    public void onSave() {
        // CLEAR_TOP brings an existing MainActivity forward and closes the activities above it.
        // finish() then closes this page too, so saving leaves the user on the main screen.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public void onSetReminder() {
        startActivity(new Intent(this, SettingReminderActivity.class));
    }

    /** The calorie card asks for the weight the calories need. */
    @Override
    public void onCardClick() {
        ((WorkoutBmiResultFragment) getSupportFragmentManager().findFragmentByTag(BODY_TAG)).showWeightDialog();
    }
}
