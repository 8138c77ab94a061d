package com.zj.lib.guidetips;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Stand-in for the maker's exercise library (not served by any registry): reads the project's
 * plain JSON assets. The exercise library is the asset exercise_library.json, an object from
 * exercise id to {"name", "details", "videoUrl", "tips": [{"id", "text"}]}; it is written in
 * English only.
 */
public class ExercisesUtils {
    private static ExercisesUtils instance;

    /** The loaded library by exercise id; empty when the asset can't be read. */
    public HashMap<Integer, ExerciseInfo> exerciseMap;

    private ExercisesUtils(Context context) {
        exerciseMap = loadEnglishExerciseMap(context);
    }

    public static synchronized ExercisesUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ExercisesUtils(context.getApplicationContext());
        }
        return instance;
    }

    public HashMap<Integer, ExerciseInfo> loadEnglishExerciseMap(Context context) {
        String json = getAllJson(context.getAssets(), "exercise_library.json");
        HashMap<Integer, ExerciseInfo> map = json == null ? null
                : new Gson().<HashMap<Integer, ExerciseInfo>>fromJson(json, new TypeToken<HashMap<Integer, ExerciseInfo>>() {}.getType());
        return map == null ? new HashMap<Integer, ExerciseInfo>() : map;
    }

    /** The named asset as UTF-8 text; null when it can't be read. */
    public static String getAllJson(AssetManager assets, String name) {
        try (InputStream in = assets.open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
