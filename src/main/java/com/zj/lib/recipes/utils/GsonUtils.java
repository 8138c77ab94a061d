/*
 * Loads a JSON asset named for the device locale and turns it into the given type with Gson. It
 * first opens the localized asset only to test that it exists, falling back to the English name,
 * then closes that stream and passes the name to ExercisesUtils.getAllJson to read the text. Empty
 * text is reported as a failure but still parsed, and any exception makes the method return null.
 */
package com.zj.lib.recipes.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zj.lib.guidetips.ExercisesUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Locale;

public class GsonUtils {

    public static <T> T readGsonFromFile(Context context, String fileName, Type type) {
        try {
            Locale locale = context.getResources().getConfiguration().locale;
            String localizedFileName;
            InputStream inputStream = null;
            try {
                localizedFileName = LocaleUtils.getLocalizedFileName(fileName, locale);
                inputStream = context.getAssets().open(localizedFileName);
            } catch (IOException e) {
                // 没有当前语言的文件时使用英文文件
                localizedFileName = LocaleUtils.getLocalizedFileName(fileName, Locale.ENGLISH);
                // If the English asset is missing too, this throws to the outer catch and the
                // method returns null.
                inputStream = context.getAssets().open(localizedFileName);
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                DebugLogger.getInstance().logException(e);
            }
            if (TextUtils.isEmpty(localizedFileName)) {
                localizedFileName = LocaleUtils.getLocalizedFileName(fileName, Locale.ENGLISH);
            }
            DebugLogger.getInstance().log("GsonUtils.readGsonFromFile fileName=" + localizedFileName);
            String json = ExercisesUtils.getAllJson(context.getAssets(), localizedFileName);

            if (TextUtils.isEmpty(json)) {
                EventTracker.trackEvent(context, "食谱解密失败", "", "");
                StatsReporter.report(context, "食谱异常统计", "食谱解密失败");
                DebugLogger.getInstance().log("食谱解密失败");
            }

            // gson转换
            Gson gson = new Gson();
            // Gson returns null for empty input, so an empty json also yields null.
            return gson.fromJson(json, type);
        } catch (Exception e) {
            DebugLogger.getInstance().logException(e);
            e.printStackTrace();
        }
        return null;
    }
}
