/*
 * Maps a stored language choice to a Locale and applies it to the app resources. The choice is an
 * index into LANGUAGE_NAMES kept under the "langage_index" preference. From it the class also
 * derives a display name, a right-to-left flag and an English check, and it picks a short
 * month-day date pattern for a given locale. -1, the value read when nothing is stored, means
 * follow the system locale. setLocale and getLocale hold the same index-to-locale table, so adding
 * a language means changing the array and both switches together.
 */
package workout.homeworkouts.workouttrainer.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.df.bwtnative.op3102.R;
import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LanguageUtils {
	/**
	 * Index i names the locale at case i of setLocale and getLocale: 16 entries, 0 to 15.
	 */
	public static String[] LANGUAGE_NAMES = new String[]{"English", "Português", "Русский", "العربية", "Deutsch", "繁體中文", "简体中文", "Français", "Español", "Italiano", "한국어", "日本語", "Polski", "Türkçe", "Nederlands", "Indonesia"};

	/**
	 * Any index outside 0–15, such as -1, picks Locale.getDefault(). The index is stored as given,
	 * so passing -1 records that the system default is wanted.
	 */
	public static Locale setLocale(Context context, int index) {
		Locale locale;

		switch (index) {
			case 0: // English
				locale = Locale.ENGLISH;
				break;
			case 1: // Portuguese
				locale = new Locale("pt");
				break;
			case 2: // Russian
				locale = new Locale("ru");
				break;
			case 3: // Arabic
				locale = new Locale("ar");
				break;
			case 4: // German
				locale = Locale.GERMANY;
				break;
			case 5: // Chinese
				locale = Locale.TAIWAN;
				break;
			case 6: // Simply_chinese
				locale = Locale.SIMPLIFIED_CHINESE;
				break;
			case 7: // French
				locale = Locale.FRENCH;
				break;
			case 8: // Spanish
				locale = new Locale("es");
				break;
			case 9: // Italian
				locale = Locale.ITALY;
				break;
			case 10: // Korean
				locale = Locale.KOREA;
				break;
			case 11: // Japanese
				locale = new Locale("ja");
				break;
			case 12: // Polish
				locale = new Locale("pl");
				break;
			case 13: // Turkish
				locale = new Locale("tr");
				break;
			case 14: // Dutch
				locale = new Locale("nl");
				break;
			case 15: // Indonesian
				locale = new Locale("in", "ID");
				break;
			default:
				locale = Locale.getDefault();
				break;
		}
		Configuration config = context.getResources().getConfiguration();
		config.locale = locale;
		WorkoutPrefs.commitSevenMinsInt(context, "langage_index", index);
		// A null DisplayMetrics argument leaves the current metrics as they are and only the
		// locale changes.
		context.getResources().updateConfiguration(config, null);
		return locale;
	}

	/**
	 * Precondition: the stored index is -1 or 0–15. -1 gives the localized default_text string
	 * instead of a name.
	 */
	public static String getLanguageName(Context context) {
		int languageIndex = WorkoutPrefs.getSevenMinsInt(context, "langage_index", -1);
		if (languageIndex != -1) {
			return LANGUAGE_NAMES[languageIndex];
		}
		return context.getResources().getString(R.string.default_text);
	}

	public static boolean isRtlLanguage(Context context) {
		int index = WorkoutPrefs.getSevenMinsInt(context, "langage_index", -1);
		// With no stored choice, getLocale returns Locale.getDefault(), so the system language
		// decides. "iw" is the code Java uses for Hebrew. Among the 16 listed choices, only Arabic
		// (index 3) is right-to-left.
		String lang = getLocale(index).getLanguage().toLowerCase();
		return lang.equals("ar") || lang.equals("iw") || lang.equals("fa") || lang.equals("ur");
	}

	private static Locale getLocale(int index) {
		Locale locale;
		switch (index) {
			case 0: // English
				locale = Locale.ENGLISH;
				break;
			case 1: // Portuguese
				locale = new Locale("pt");
				break;
			case 2: // Russian
				locale = new Locale("ru");
				break;
			case 3: // Arabic
				locale = new Locale("ar");
				break;
			case 4: // German
				locale = Locale.GERMANY;
				break;
			case 5: // Chinese
				locale = Locale.TAIWAN;
				break;
			case 6: // Simply_chinese
				locale = Locale.SIMPLIFIED_CHINESE;
				break;
			case 7: // French
				locale = Locale.FRENCH;
				break;
			case 8: // Spanish
				locale = new Locale("es");
				break;
			case 9: // Italian
				locale = Locale.ITALY;
				break;
			case 10: // Korean
				locale = Locale.KOREA;
				break;
			case 11: // Japanese
				locale = new Locale("ja");
				break;
			case 12: // Polish
				locale = new Locale("pl");
				break;
			case 13: // Turkish
				locale = new Locale("tr");
				break;
			case 14: // Dutch
				locale = new Locale("nl");
				break;
			case 15: // Indonesian
				locale = new Locale("in", "ID");
				break;
			default:
				locale = Locale.getDefault();
				break;
		}
		return locale;
	}

	/**
	 * Each language code appears once in the chained ternaries, so at most one line overrides the
	 * "MMM d" fallback, which also covers every unlisted language. Portuguese splits by country:
	 * pt_PT gives "d/MM" and any other country gives "d 'de' MMM". The returned format uses the
	 * given locale, so month names follow it.
	 */
	public static SimpleDateFormat getDateFormat(Context context, Locale locale) {

		String language = locale.getLanguage();
		String dataFormat = "MMM d";
		dataFormat = language.equals("en") ? "MMM d" : dataFormat;
		dataFormat = language.equals("fr") ? "d MMM" : dataFormat;
		dataFormat = language.equals("it") ? "d MMM" : dataFormat;
		dataFormat = language.equals("de") ? "d. MMM" : dataFormat;
		dataFormat = language.equals("es") ? "d MMM" : dataFormat;
		dataFormat = language.equals("ko") ? "M월 d일" : dataFormat;
		dataFormat = language.equals("ja") ? "M月d日" : dataFormat;
		dataFormat = language.equals("th") ? "d MMM" : dataFormat;
		dataFormat = language.equals("zh") ? "M月d日" : dataFormat;
		dataFormat = language.equals("ar") ? "d MMM" : dataFormat;
		dataFormat = language.equals("ru") ? "d MMM" : dataFormat;
		// "in" is the Indonesian code Java's Locale uses, matching new Locale("in", "ID") in the
		// table above.
		dataFormat = language.equals("in") ? "d MMM" : dataFormat;
		dataFormat = language.equals("tr") ? "d MMM" : dataFormat;
		dataFormat = language.equals("pt") ? (locale.getCountry() + "").equals("PT") ? "d/MM" : "d 'de' MMM" : dataFormat;
		dataFormat = language.equals("el") ? "d MMM" : dataFormat;
		dataFormat = language.equals("sr") ? "d. MMM" : dataFormat;
		dataFormat = language.equals("bg") ? "d.MM" : dataFormat;
		dataFormat = language.equals("uk") ? "d MMM" : dataFormat;

		dataFormat = language.equals("fa") ? "d MMM" : dataFormat;

		dataFormat = language.equals("nl") ? "d MMM" : dataFormat;
		dataFormat = language.equals("pl") ? "d.MM" : dataFormat;
		dataFormat = language.equals("sk") ? "d. M" : dataFormat;
		dataFormat = language.equals("da") ? "d. MMM" : dataFormat;
		dataFormat = language.equals("hu") ? "MMM d." : dataFormat;
		dataFormat = language.equals("ro") ? "d MMM" : dataFormat;
		dataFormat = language.equals("my") ? "d MMM" : dataFormat;
		dataFormat = language.equals("sq") ? "d MMM" : dataFormat;
		dataFormat = language.equals("vi") ? "d MMM" : dataFormat;
		dataFormat = language.equals("mk") ? "d MMM" : dataFormat;
		dataFormat = language.equals("hr") ? "d. MMM" : dataFormat;
		dataFormat = language.equals("hi") ? "d MMM" : dataFormat;
		dataFormat = language.equals("iw") ? "d MMM" : dataFormat;
		dataFormat = language.equals("ur") ? "d MMM" : dataFormat;

		dataFormat = language.equals("sv") ? "d MMM" : dataFormat;
		dataFormat = language.equals("cs") ? "d. M." : dataFormat;
		dataFormat = language.equals("nb") ? "d. MMM" : dataFormat;
		dataFormat = language.equals("fi") ? "d. MMM" : dataFormat;

		return new SimpleDateFormat(dataFormat, locale);
	}

	/**
	 * With no stored choice, any system language starting with "en" counts as English. With a
	 * stored choice, only index 0 does, even if the system language is English.
	 */
	public static boolean isEnglish(Context context) {
		int index = WorkoutPrefs.getSevenMinsInt(context, "langage_index", -1);
		if (index == -1) {
			String language = context.getResources().getConfiguration().locale.getLanguage();
			if (!TextUtils.isEmpty(language) && language.startsWith("en")) {
				return true;
			}
		}
		return index == 0;
	}

	/**
	 * Reads the live configuration, not the stored index. It is true after setLocale with 5 or 6,
	 * and whenever the current configuration's language is zh.
	 */
	public static boolean isChinese(Context context) {
		String language = context.getResources().getConfiguration().locale.getLanguage();
		return language.toLowerCase().equals("zh");
	}
}
