/*
 * Entry screen of the recipes feature. onCreate places RecipesOverviewFragment in the container
 * and, on the first visit only, shows the diet type dialog. When ads are enabled, the toolbar gets
 * an animated icon that opens a full-screen banner popup. Back first closes that popup; otherwise
 * it launches RecipesLauncher.returnIntent and finishes. The icon animation loops on its own, and
 * it is stopped in onPause and restarted in onResume through posts to the shared handler. onResume
 * also asks the interstitial singleton to show an ad, and onDestroy closes it.
 */
package com.zj.lib.recipes;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zj.lib.recipes.ads.RecipesInterstitialAd;
import com.zj.lib.recipes.ads.banner.BannerCallback;
import com.zj.lib.recipes.ads.banner.FunnyBannerAd;
import com.zj.lib.recipes.data.RecipesPrefs;
import com.zj.lib.recipes.diet.DietTypeDialog;
import com.zj.lib.recipes.fragment.RecipesOverviewFragment;
import com.zj.lib.recipes.utils.DebugLogger;
import com.zj.lib.recipes.utils.EventTracker;
import com.zj.lib.recipes.utils.FragmentUtils;
import com.zj.lib.recipes.utils.StatsReporter;
import com.zj.lib.recipes.utils.WindowUtils;

/**
 * 食谱主页
 *
 */
public class RecipesMainActivity extends ToolbarActivity {

    /**
     * Static launcher.
     *
     * @param activity Caller Activity
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RecipesMainActivity.class));
        // openAnimIds[0] is the enter animation and [1] the exit animation for this start.
        if (RecipesLauncher.openAnimIds != null) {
            activity.overridePendingTransition(RecipesLauncher.openAnimIds[0], RecipesLauncher.openAnimIds[1]);
        }
        // The caller is finished right after the launch, so this screen takes its place rather
        // than stacking on top of it.
        activity.finish();
    }

    /**
     * The open banner popup, or null. A non-null value makes the back key close the popup instead
     * of leaving.
     */
    private FunnyBannerAd popup;
    private FrameLayout adContainer;
    private MenuItem appWallMenuItem;
    private Animator menuAnimator;

    /**
     * Set when startMenuAnimation starts the loop and cleared only by stopMenuAnimation, so
     * repeated start requests, such as from onCreateOptionsMenu and onResume, do nothing.
     */
    private boolean animating = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adContainer = findViewById(R.id.ly_funny_ad);
        RecipesOverviewFragment fragment = RecipesOverviewFragment.newInstance();
        FragmentUtils.replaceFragment(getSupportFragmentManager(),
                R.id.container, fragment, getScreenName());
        // The flag defaults to true, so the dialog shows on the first launch. It is written false
        // right after show, so later launches skip the dialog even if no choice was made.
        boolean isShowDietDialog = RecipesPrefs.getBoolean(this, "SHOW_CHOOSE_DIET_TYPE_WHEN_FIRST_COME_IN", true);
        if (isShowDietDialog) {
            new DietTypeDialog().show(this, null);
            RecipesPrefs.putBoolean(this, "SHOW_CHOOSE_DIET_TYPE_WHEN_FIRST_COME_IN", false);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recipes_main;
    }

    @Override
    protected void initViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.recipes_diet_plan);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the popup is open, back only closes it, leaves full screen and consumes the
            // key, so the activity stays.
            if (popup != null) {
                WindowUtils.setWindowed(this, true);
                popup.destroyAd(this);
                popup = null;
                return true;
            } else {
                navigateBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void navigateBack() {
        EventTracker.trackEvent(this, getScreenName(), "点击返回", "");
        StatsReporter.report(this, getScreenName(), "点击返回");
        DebugLogger.getInstance().log(getScreenName() + "-点击返回");
        // Back does not just finish. It launches RecipesLauncher.returnIntent first, then finishes with
        // the closeAnimIds transition.
        startActivity(RecipesLauncher.returnIntent);
        if (RecipesLauncher.closeAnimIds != null) {
            overridePendingTransition(RecipesLauncher.closeAnimIds[0], RecipesLauncher.closeAnimIds[1]);
        }
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.recipes_menu_main, menu);
        appWallMenuItem = menu.findItem(R.id.action_appwall);
        if (!RecipesLauncher.showAds) {
            if (appWallMenuItem != null) {
                appWallMenuItem.setVisible(false);
            }
        } else {
            // Building the action view is deferred to a later turn of the main loop. Any exception
            // while building it is caught and printed, leaving the item without an action view.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ImageView appWallIV = new ImageView(RecipesMainActivity.this);
                        appWallIV.setImageResource(RecipesLauncher.randomIconA);
                        startMenuAnimation(appWallIV);
                        appWallIV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventTracker.trackEvent(RecipesMainActivity.this, getScreenName(), "点击情趣广告", "");
                                StatsReporter.report(RecipesMainActivity.this, getScreenName(), "点击情趣广告");
                                DebugLogger.getInstance().log(getScreenName() + "-点击情趣广告");
                                showAppWall();
                            }
                        });
                        int padding = getResources().getDimensionPixelSize(R.dimen.recipes_video_list_tab_action_padding);
                        appWallIV.setPadding(padding, 0, padding, 0);
                        appWallMenuItem.setActionView(appWallIV);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return true;
    }

    @Override
    protected void onPause() {
        // The stop is posted rather than run directly, so it runs after any start posted earlier
        // on the same handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (appWallMenuItem != null && appWallMenuItem.getActionView() != null) {
                    stopMenuAnimation(appWallMenuItem.getActionView());
                }
            }
        });
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (appWallMenuItem != null && appWallMenuItem.getActionView() != null) {
                    startMenuAnimation(appWallMenuItem.getActionView());
                }
            }
        });

        // Each resume asks the interstitial singleton to show an ad, with no listener.
        RecipesInterstitialAd.getInstance().showAd(this, null);
    }

    private void showAppWall() {
        // The popup is created once and reused while it is open. Each call still switches to full
        // screen and loads into adContainer.
        if (this.popup == null) {
            this.popup = new FunnyBannerAd(this, new BannerCallback() {
                // onAction is the popup's own close path. It does the same as the back key:
                // windowed mode, destroy, and clear the field.
                @Override
                public void onAction() {
                    WindowUtils.setWindowed(RecipesMainActivity.this, true);
                    if (popup != null) {
                        popup.destroyAd(RecipesMainActivity.this);
                        popup = null;
                    }
                }
            });
        }
        // The window goes full screen while the popup shows. The back key and onAction both make it
        // windowed again when they close the popup.
        WindowUtils.setWindowed(this, false);
        popup.loadAd(this, adContainer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the popup and the interstitial singleton are released after super.onDestroy.
        if (popup != null) {
            popup.destroyAd(this);
            popup = null;
        }
        RecipesInterstitialAd.getInstance().closeAd(this);
    }

    private void startMenuAnimation(View v) {
        if (v == null) {
            return;
        }

        if (animating) {
            return;
        }
        animating = true;

        // The animator is inflated once and targets the first view passed in. Later calls reuse it
        // until stopMenuAnimation clears the field.
        if (menuAnimator == null) {
            menuAnimator = AnimatorInflater.loadAnimator(this, R.anim.recipes_menu_anim);
            menuAnimator.setTarget(v);
        }
        // Each end schedules a restart 500 ms later, and setStartDelay(1000) still applies to each
        // start. Example: a run that ends at time t starts again at t+500 and begins to move at
        // t+1500.
        menuAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                try {
                    if (handler != null) {
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    // An animator stopped or replaced meanwhile is not restarted.
                                    if (animation == menuAnimator) {
                                        animation.start();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 500);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // isStarted is already true during the start delay, so an animator that is waiting or
        // running is not started again.
        if (!menuAnimator.isStarted()) {
            menuAnimator.setStartDelay(1000);
            menuAnimator.start();
        }

    }

    private void stopMenuAnimation(View v) {
        try {
            if (menuAnimator != null) {
                // Listeners are removed before end, so onAnimationEnd does not schedule another
                // restart. Nulling the field makes any restart already posted fail its identity
                // check and skip.
                menuAnimator.removeAllListeners();
                menuAnimator.end();
                menuAnimator.cancel();
                menuAnimator = null;
            }
            animating = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created with the activity on the main thread, so every post and postDelayed here runs on
     * that thread.
     */
    private Handler handler = new Handler();

    @Override
    protected String getScreenName() {
        return "食谱入口页";
    }
}
