/*
 * Supplies the text-to-speech library with every phrase a workout may speak so each can be
 * prepared ahead. loadVoices first writes the prompt strings into the shared WorkoutCache, from
 * localized resources or from English literals, together with lowercased exercise names.
 * collectTtsWords then turns those cached strings, the round announcements and a 3-2-1 countdown
 * into a list of SpeechItem. The provider is a lazily created single instance with no state of its
 * own.
 */
package workout.homeworkouts.workouttrainer.data;

import android.content.Context;
import android.content.res.Resources;

import com.df.bwtnative.op3102.R;
import com.zj.lib.guidetips.ExerciseInfo;
import com.zj.lib.guidetips.ExercisesUtils;
import com.zj.lib.tts.callback.VoiceProvider;
import com.zj.lib.tts.SpeechItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class TtsTextProvider implements VoiceProvider {
    private static TtsTextProvider instance;

    public static TtsTextProvider getInstance() {
        if (instance == null) {
            instance = new TtsTextProvider();
        }
        return instance;
    }

    @Override
    public ArrayList<SpeechItem> loadVoices(Context context, boolean isEnglish, Resources resources) {

        // Non-English text comes from string resources; the English branch uses literals that
        // match WorkoutCache's defaults.
        if (!isEnglish) {
            WorkoutCache.getInstance(context).readyText = resources.getString(R.string.ready_go);
            WorkoutCache.getInstance(context).roundText = resources.getString(R.string.v_round);
            WorkoutCache.getInstance(context).restText = resources.getString(R.string.have_rest);
            WorkoutCache.getInstance(context).nextText = resources.getString(R.string.v_the_next);
            WorkoutCache.getInstance(context).startWithText = resources.getString(R.string.v_start_with);
            WorkoutCache.getInstance(context).doneText = resources.getString(R.string.v_done);
            WorkoutCache.getInstance(context).goText = resources.getString(R.string.v_go);
            WorkoutCache.getInstance(context).halfTimeText = resources.getString(R.string.v_half_time);
            WorkoutCache.getInstance(context).switchSideText = resources.getString(R.string.switch_side);
            WorkoutCache.getInstance(context).testResultText = resources.getString(R.string.test_result_tip);
            WorkoutCache.getInstance(context).doExerciseText = resources.getString(R.string.v_do_the_exercise);

            WorkoutCache.getInstance(context).ttsExtraWords = loadExerciseTips(context, false);
        } else {
            WorkoutCache.getInstance(context).readyText = "Ready to go";
            WorkoutCache.getInstance(context).roundText = "round 1s of 2s";
            WorkoutCache.getInstance(context).restText = "Have a rest";
            WorkoutCache.getInstance(context).nextText = "the next";
            WorkoutCache.getInstance(context).startWithText = "start with";
            WorkoutCache.getInstance(context).doneText = "well done congratulations";
            WorkoutCache.getInstance(context).goText = "go";
            WorkoutCache.getInstance(context).halfTimeText = "half the time";
            WorkoutCache.getInstance(context).switchSideText = "switch side";
            WorkoutCache.getInstance(context).testResultText = "Did you hear the test voice?";
            WorkoutCache.getInstance(context).doExerciseText = "Do the exercise";

            WorkoutCache.getInstance(context).ttsExtraWords = loadExerciseTips(context, true);
        }
        return collectTtsWords(context);
    }

    public ArrayList<SpeechItem> collectTtsWords(Context context){
        // The HashSet drops duplicate phrases, so the returned list holds each distinct phrase
        // once, in the set's iteration order rather than the order they were added.
        HashSet<String> set = new HashSet<>();
        set.addAll(WorkoutCache.getInstance(context).ttsExtraWords);
        set.add(WorkoutCache.getInstance(context).readyText.toLowerCase());
        // task_round, default 1, is the highest round count to prepare announcements for.
        int round = WorkoutPrefs.getSevenMinsInt(context,"task_round",1);
        // "1s" and "2s" are placeholders for the current and the total round
        for(int i = 1; i<= round; i++){
            // Produces every pair j of i with j not above i: a round count of 2 gives round 1 of
            // 1, round 1 of 2 and round 2 of 2, so round*(round+1)/2 phrases in all.
            for(int j=1; j<=i; j++){
                set.add(WorkoutCache.getInstance(context).roundText.replace("1s",String.valueOf(j))
                        .replace("2s",String.valueOf(i)).toLowerCase());
            }
        }
        set.add(WorkoutCache.getInstance(context).restText.toLowerCase());
        set.add(WorkoutCache.getInstance(context).nextText.toLowerCase());
        set.add(WorkoutCache.getInstance(context).startWithText.toLowerCase());
        set.add(WorkoutCache.getInstance(context).goText.toLowerCase());
        set.add(WorkoutCache.getInstance(context).doneText.toLowerCase());
        set.add(WorkoutCache.getInstance(context).halfTimeText.toLowerCase());
        set.add(WorkoutCache.getInstance(context).switchSideText.toLowerCase());
        set.add(WorkoutCache.getInstance(context).testResultText.toLowerCase());
        set.add(WorkoutCache.getInstance(context).doExerciseText.toLowerCase());
        // Countdown numbers are added as digits.
        set.add("3");
        set.add("2");
        set.add("1");

        ArrayList<SpeechItem> voices = new ArrayList<>();
        for (String text : set) {
            voices.add(new SpeechItem(text));
        }

        return voices;
    }

    /**
     * Returns one lowercased name per non-null entry of the chosen exercise map; a null name
     * becomes an empty string and a null map gives an empty list.
     */
    private ArrayList<String> loadExerciseTips(Context context, boolean isEnglish) {
        ArrayList<String> arrayList = new ArrayList<>();
        HashMap<Integer, ExerciseInfo> hashMap = new HashMap<>();

        if (isEnglish) {
            // The English map is loaded on request, while the localized one is the library's
            // exerciseMap field as it currently stands.
            hashMap = ExercisesUtils.getInstance(context).loadEnglishExerciseMap(context);
        } else {
            hashMap = ExercisesUtils.getInstance(context).exerciseMap;
        }

        if (hashMap != null) {
            for (Integer id : hashMap.keySet()) {
                ExerciseInfo data = hashMap.get(id);
                if (data != null) {
                    arrayList.add(data.name == null ? "" : data.name.toLowerCase());
                }
            }
        }

        return arrayList;
    }
}
