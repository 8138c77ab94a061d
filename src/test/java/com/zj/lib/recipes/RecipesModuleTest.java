/*
 * Drives the recipes module end to end under Robolectric, the way a host app uses it. Each test
 * starts from a plain host activity and configures the launcher. It then steps through each
 * activity the module starts by rebuilding that activity from the intent recorded on the previous
 * one's shadow. Loading happens in the background, so helpers wait by sleeping and draining the
 * main looper. Lists are read by binding every adapter row into a fresh holder. The tests cover
 * the 30-day grid and its done marks, the first-visit diet dialog, a day's meals for each diet
 * with the done result coming back, shopping-list ticks and diet filtering, and the Up action
 * returning to the host's intent.
 */
package com.zj.lib.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zj.lib.recipes.adapter.Recipes30DaysAdapter;
import com.zj.lib.recipes.data.RecipesPrefs;
import com.zjsoft.baseadlib.ads.AdRequestList;
import com.zjsoft.baseadlib.ads.listener.AdLoadListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The module as a host app uses it: RecipesLauncher.start, then openLocalRecipes. */
@RunWith(RobolectricTestRunner.class)
public class RecipesModuleTest {

    /**
     * A fresh plain activity standing in for the host app, rebuilt before every test. Tests that
     * open the grid twice must rebuild it again, because openGrid finishes it.
     */
    private Activity host;
    /**
     * The intent the module is given to return to. Its action is what the Up test expects to be
     * started.
     */
    private final Intent backIntent = new Intent("host.BACK");

    @Before
    public void startFromHost() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Configures the module before any test opens it: the back intent, a true flag, and three
        // ad request lists with no listener.
        RecipesLauncher.start(backIntent, true, emptyAds(), emptyAds(), emptyAds());
    }

    private static AdRequestList emptyAds() {
        // The cast fixes which constructor a bare null selects.
        return new AdRequestList((AdLoadListener) null);
    }

    private RecipesMainActivity openGrid() {
        RecipesLauncher.openLocalRecipes(host);
        // openLocalRecipes must finish the host. The intent it started is then taken from the
        // host's shadow to build the grid activity.
        assertTrue(host.isFinishing());
        RecipesMainActivity main = Robolectric.buildActivity(RecipesMainActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        final RecyclerView grid = main.findViewById(R.id.recyclerView);
        // Grid content arrives asynchronously. The wait lasts until the adapter has data and the
        // RecyclerView has laid out more than one child, so that cell(main, 1) has a holder.
        waitFor(() -> !((Recipes30DaysAdapter) grid.getAdapter()).isEmpty() && grid.getChildCount() > 1);
        return main;
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) {
        // Polls up to 500 times, 10 ms apart, about five seconds in all. Main-looper tasks are
        // drained between checks so results posted from background work get delivered.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition is still false after the last try.
        assertTrue(condition.getAsBoolean());
    }

    private static View cell(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Only works for positions that are laid out. A position with no holder makes this line
        // throw a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Every text of the list, each row bound the way the list binds it. */
    private static String texts(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Creates and binds a new holder per row instead of reading laid-out children, so rows
            // outside the visible area are included as well.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            collect(holder.itemView, sb);
        }
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // Depth-first walk that collects every TextView's text, one per line, in child order.
        // Other leaf views add nothing.
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    @Test
    public void gridShowsThirtyDaysWithTheDoneDaysMarked() {
        // a done flag of the older layout: the first open moves day 2 to day 1
        RecipesPrefs.putBoolean(host, "recipes_30days_day_2", true);
        RecipesMainActivity main = openGrid();

        // Titles are checked through the adapter for all 30 days, but views only for the positions
        // that are laid out.
        Recipes30DaysAdapter adapter = (Recipes30DaysAdapter) ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter();
        for (int day = 1; day <= 30; day++) {
            assertEquals("Day " + day, adapter.getDayItem(day).getTitle());
        }
        // Day 1 is at adapter position 1. Position 0 holds the card with the shopping-list button,
        // which the shopping tests click.
        assertEquals("Day 1", ((TextView) cell(main, 1).findViewById(R.id.text_day)).getText().toString());
        // Day 1 carries the flag moved from day 2 and shows the mark. Day 2 lost the flag in the
        // move and shows none.
        assertEquals(View.VISIBLE, cell(main, 1).findViewById(R.id.image_finished_day).getVisibility());
        assertEquals(View.GONE, cell(main, 2).findViewById(R.id.image_finished_day).getVisibility());
    }

    @Test
    public void firstVisitDialogSavesTheChosenDietOnce() {
        openGrid();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView types = dialog.findViewById(R.id.recyclerView);
        // The choice at position 1 of the dialog's list is the one that isVegetarianDiet confirms
        // below.
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        dialog.findViewById(R.id.btn_done).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(RecipesPrefs.isVegetarianDiet(host));

        // Clears the recorded dialog, so a second open that shows no dialog leaves getLatestDialog
        // null.
        ShadowDialog.reset();
        // A new host is needed because openGrid asserts that the host finishes.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        openGrid();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void dayShowsItsMealsForTheDietAndTheDoneToggleComesBackToTheGrid() {
        RecipesMainActivity main = openGrid();
        cell(main, 1).performClick();
        // Started for result, so the day's result can be fed back into the grid further down.
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        RecipesDayActivity day = Robolectric.buildActivity(RecipesDayActivity.class, opened.intent).setup().get();
        // Drains the looper so the meals list is bound before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView meals = day.findViewById(R.id.recyclerView);

        String standard = texts(meals);
        assertTrue(standard.contains("Breakfast\nOatmeal with banana and honey"));
        assertTrue(standard.contains("Lunch\nGrilled chicken breast (150 g)\nQuinoa salad"));
        assertFalse(standard.contains("Grilled tofu"));

        // The diet chip rebinds the same list, and texts reads it again.
        day.findViewById(R.id.text_vegetarian_diet).performClick();
        String vegetarian = texts(meals);
        assertTrue(vegetarian.contains("Lunch\nGrilled tofu (150 g)\nQuinoa salad"));
        assertFalse(vegetarian.contains("Grilled chicken"));

        // Marking the day done shows a dialog, which is still open when Up is pressed.
        day.findViewById(R.id.fab_finished).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(day).clickMenuItem(android.R.id.home);
        assertTrue(day.isFinishing());
        // Up finishes the day with RESULT_OK. Passing that result and its intent back to the grid
        // must then show day 1's done mark.
        assertEquals(Activity.RESULT_OK, shadowOf(day).getResultCode());

        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(day).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, cell(main, 1).findViewById(R.id.image_finished_day).getVisibility());
    }

    @Test
    public void dayWithNoMealsShowsItsDietChips() {
        // Built by hand with the extras the day activity reads, and an empty JSON array of meals.
        Intent intent = new Intent(host, RecipesDayActivity.class).putExtra("extra_day_position", 1)
                .putExtra("extra_plan_id", "1").putExtra("extra_title", "Day 1").putExtra("extra_meals", "[]");
        RecipesDayActivity day = Robolectric.buildActivity(RecipesDayActivity.class, intent).setup().get();
        // With no meal rows, the list holds only the two diet chip texts.
        assertEquals("Standard\nVegetarian\n", texts((RecyclerView) day.findViewById(R.id.recyclerView)));
    }

    private RecipesWeeklyShoppingListActivity openShoppingList(RecipesMainActivity main) {
        final RecipesWeeklyShoppingListActivity list = Robolectric.buildActivity(RecipesWeeklyShoppingListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Waits for the progress view to be hidden, which marks the load as finished. It then
        // drains once more for binds posted afterwards.
        waitFor(() -> list.findViewById(R.id.progress).getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static RecyclerView week(RecipesWeeklyShoppingListActivity list, int index) {
        ViewPager pager = list.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void shoppingListTicksAnIngredientAndKeepsIt() {
        RecipesMainActivity main = openGrid();
        cell(main, 0).findViewById(R.id.card_shopping_list).performClick();
        RecipesWeeklyShoppingListActivity list = openShoppingList(main);
        // The pager holds four pages, one per week.
        assertEquals(4, ((ViewPager) list.findViewById(R.id.viewpager)).getAdapter().getCount());

        // The ingredient is taken from row 1 of the list. Row 0 holds the diet chips that the diet
        // test clicks.
        View spinach = ((ViewGroup) cell(list, 1).findViewById(R.id.descriptions)).getChildAt(0);
        // The title holds the name, a space, CRLF, then the quantity in brackets.
        assertEquals("Spinach \r\n(270 g)", ((TextView) spinach.findViewById(R.id.title)).getText().toString());
        spinach.performClick();
        // The tick is stored under the week, group and ingredient keys joined by underscores.
        assertTrue(RecipesPrefs.getBoolean(list, "week1_vegetables_spinach", false));

        shadowOf(list).clickMenuItem(android.R.id.home);
        assertTrue(list.isFinishing());
        // Reopening builds a new activity, so the checked box shows that the tick was read back
        // from preferences.
        cell(main, 0).findViewById(R.id.card_shopping_list).performClick();
        list = openShoppingList(main);
        spinach = ((ViewGroup) cell(list, 1).findViewById(R.id.descriptions)).getChildAt(0);
        assertTrue(((CheckBox) spinach.findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    public void vegetarianDietHidesMeatFromTheShoppingList() {
        RecipesMainActivity main = openGrid();
        cell(main, 0).findViewById(R.id.card_shopping_list).performClick();
        RecipesWeeklyShoppingListActivity list = openShoppingList(main);
        RecyclerView week1 = week(list, 0);
        String standard = texts(week1);
        assertTrue(standard.contains("MEAT & SEAFOOD"));
        assertTrue(standard.contains("Chicken breast \r\n(300 g)"));
        assertFalse(standard.contains("Firm tofu"));

        // Clicking the chip in row 0 refilters the week, and week1 is read again through its
        // adapter.
        cell(list, 0).findViewById(R.id.text_vegetarian_diet).performClick();
        String vegetarian = texts(week1);
        // The whole meat group, header included, is gone, not just its items.
        assertFalse(vegetarian.contains("MEAT"));
        assertFalse(vegetarian.contains("Chicken"));
        assertTrue(vegetarian.contains("Firm tofu"));
    }

    @Test
    public void upFromTheGridReturnsToTheHostsBackIntent() {
        RecipesMainActivity main = openGrid();
        shadowOf(main).clickMenuItem(android.R.id.home);
        // Up starts the host's back intent and finishes the grid.
        assertEquals("host.BACK", shadowOf(main).getNextStartedActivity().getAction());
        assertTrue(main.isFinishing());
    }
}
