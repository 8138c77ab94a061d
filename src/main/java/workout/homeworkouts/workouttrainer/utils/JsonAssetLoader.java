package workout.homeworkouts.workouttrainer.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.zj.lib.guidetips.ExercisesUtils;

import java.lang.reflect.Type;

public class JsonAssetLoader {

    /**
     * Reads an asset file as text and parses it with Gson into the given type; any failure is
     * printed and null is returned, and the cast to T is unchecked.
     */
    public static <T> T loadFromAssets(Context context, String assetPath, Type type) {
        T t = null;
        try {
            String all = ExercisesUtils.getAllJson(context.getAssets(), assetPath);
            Gson gson = new Gson();
            t = gson.fromJson(all, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }
}
