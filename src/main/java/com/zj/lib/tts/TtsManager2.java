package com.zj.lib.tts;

import android.content.Context;

import java.util.Locale;

/**
 * What the speech output is set to, for feedback mails and crash reports.
 */
public class TtsManager2 {

    /** The language of the phrases: that of the application's resources. */
    public static String getTtsLanguage(Context context) {
        return LocaleUtils.toTag(context.getApplicationContext().getResources().getConfiguration().locale);
    }

    /** The engine kept under "tts_engine_name"; empty before the first start. */
    public static String getSelectedEngine(Context context) {
        return Prefs.getString(context, "tts_engine_name", "");
    }

    /** The language the engine was set to; empty while it is not running or lacks the language. */
    public static String getSelectedLanguage(Context context) {
        Locale language = TtsEngineManager.get(context).getLanguage();
        return LocaleUtils.toTag(language);
    }
}
