/*
 * Keeps one shared instance that lazily loads and caches two typefaces, and tells whether the
 * device language avoids six language codes that the calling code treats differently.
 */
package workout.homeworkouts.workouttrainer.utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager {

    private static FontManager instance;
    private Typeface countdownTypeface;
    private Typeface sansSerifTypeface;

    private FontManager() {
    }

    /**
     * Only creation is synchronized; the typeface getters are not, so two threads may each create
     * a typeface on first use.
     */
    public static synchronized FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    /**
     * The context is needed only on the first call; later calls return the cached asset font.
     */
    public Typeface getCountdownTypeface(Context context) {
        if (countdownTypeface == null) {
            countdownTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/countdown.ttf");
        }
        return countdownTypeface;
    }

    /**
     * Returns false only for the language codes pl, uk, tr, el, hr and sr, and true for every
     * other locale.
     */
    public boolean isStandardFontLanguage(Context context) {
        String language =   context.getResources().getConfiguration().locale.getLanguage();
          if (!language.equals("pl") &&
                    !language.equals("uk") &&
                    !language.equals("tr") &&
                    !language.equals("el") &&
                    !language.equals("hr") &&
                    !language.equals("sr")) {
              return true;
          }
        return false;
    }

    public Typeface getSansSerifTypeface(Context context) {
        if (sansSerifTypeface == null) {
            sansSerifTypeface = Typeface.create("sans-serif", Typeface.NORMAL);
        }
        return sansSerifTypeface;
    }
}
