/*
 * Builds an alert dialog with three checkboxes. Each box is preset from its current setting and
 * writes back on every change, not on OK. The voice box reads and writes through TtsManager, while
 * the tick and coach tip boxes go through WorkoutPrefs. The OK button has no listener, so it only
 * closes the dialog.
 */
package workout.homeworkouts.workouttrainer.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.df.bwtnative.op3102.R;
import com.zj.lib.tts.TtsManager;

import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;

/**
 * What the workout lets be heard: the voice (TtsManager's mute), the tick of each second
 * ("countdown_sound_on") and the coach tips ("enable_coach_tip_v16"). Each box takes effect at once.
 */
public class SoundOptionDialog extends AlertDialog {

    public SoundOptionDialog(final Context context) {
        super(context);
        setTitle(R.string.sound_options);
        // Inflated with no parent, because setView hands the view to the dialog further down.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sound_option, null);

        CheckBox voice = view.findViewById(R.id.cb_voice);
        // A checked box means the voice is on, the inverse of muted.
        voice.setChecked(!TtsManager.getInstance().isMuted(context));
        voice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setMute toggles, and cuts off what is being said when the voice goes off.
                if (isChecked == TtsManager.getInstance().isMuted(context)) {
                    // The toggle is only called when the box and the mute state disagree, e.g.
                    // checked while muted. A change that already matches therefore does not flip
                    // the state back.
                    TtsManager.getInstance().setMute(context, true);
                }
            }
        });

        CheckBox tick = view.findViewById(R.id.cb_tick);
        tick.setChecked(WorkoutPrefs.isCountdownSoundOn(context));
        tick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                WorkoutPrefs.setCountdownSoundOn(context, isChecked);
            }
        });

        CheckBox coachTip = view.findViewById(R.id.cb_coach_tip);
        coachTip.setChecked(WorkoutPrefs.isCoachTipEnabled(context));
        coachTip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                WorkoutPrefs.setSevenMinsBoolean(context, "enable_coach_tip_v16", isChecked);
            }
        });

        setView(view);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (DialogInterface.OnClickListener) null);
    }
}
