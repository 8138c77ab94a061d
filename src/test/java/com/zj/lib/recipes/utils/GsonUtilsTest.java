/*
 * Checks how an asset base name gets a language suffix, and that reading a plan falls back to the
 * base asset when no asset exists for the current language. The second half goes through
 * GsonUtils, so it also checks that the English plan parses into 30 DayPlan entries.
 */
package com.zj.lib.recipes.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.zj.lib.recipes.data.plan.DayPlan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GsonUtilsTest {

    @Test
    public void assetNameFollowsTheLanguageAndFallsBackToEnglish() {
        // English locales keep the bare name, even with a UK region.
        assertEquals("r", LocaleUtils.getLocalizedFileName("r", Locale.UK));
        // Other languages append an underscore and the language code.
        assertEquals("rsl_de", LocaleUtils.getLocalizedFileName("rsl", Locale.GERMANY));
        // Chinese for Taiwan also carries the region, joined with a hyphen.
        assertEquals("r_zh-TW", LocaleUtils.getLocalizedFileName("r", Locale.TAIWAN));

        // no "r_de" asset: the German plan is the English one
        Context context = RuntimeEnvironment.getApplication();
        LocaleUtils.setLocale(context, Locale.GERMAN);
        // The parsed result is the base plan: 30 entries, and the first is day "1".
        List<DayPlan> days = GsonUtils.readGsonFromFile(context, "r", new TypeToken<List<DayPlan>>() {}.getType());
        assertEquals(30, days.size());
        assertEquals("1", days.get(0).getDay());
    }
}
