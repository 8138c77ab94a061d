/*
 * Shows the home workout list in a RecyclerView and routes taps on its rows to the workout,
 * challenge, goal and calendar screens. onCreateView binds the views, builds the row list in
 * loadItems, and hands it to a WorkoutTabAdapter along with this fragment as holder listener and
 * three click listeners. It then may insert a native-ad placeholder row into the adapter's list
 * and start loading an ad into it. The adapter field is shared by the resume refreshes, the
 * background count read and the goal result handler, all of which check it for null because
 * clearAdapter sets it to null in onDestroy. A floating play button opens a bottom sheet and
 * slides itself out, and the sheet's onFabClosed callback slides it back in.
 */
package workout.homeworkouts.workouttrainer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.df.bwtnative.op3102.R;
import com.zjsoft.baseadlib.a.a.NativeAdLoader;
import com.zjsoft.baseadlib.ads.AdError;
import com.zjsoft.baseadlib.ads.AdRequestList;
import com.zjsoft.baseadlib.ads.listener.AdLoadListener;

import java.util.ArrayList;

import workout.homeworkouts.workouttrainer.InstructionActivity;
import workout.homeworkouts.workouttrainer.LWCalendarActivity;
import workout.homeworkouts.workouttrainer.SetGoalActivity;
import workout.homeworkouts.workouttrainer.TwentyOneDaysChallengeActivity;
import workout.homeworkouts.workouttrainer.adapter.WorkoutTabAdapter;
import workout.homeworkouts.workouttrainer.viewholder.LastWorkoutHolder;
import workout.homeworkouts.workouttrainer.viewholder.WorkoutHolder;
import workout.homeworkouts.workouttrainer.ads.AdConfigLoader;
import workout.homeworkouts.workouttrainer.ads.AdPlacements;
import workout.homeworkouts.workouttrainer.data.DayUtils;
import workout.homeworkouts.workouttrainer.data.WorkoutDao;
import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.dialog.WorkoutTabBottomSheetFragment;
import workout.homeworkouts.workouttrainer.model.ExerciseItem;
import workout.homeworkouts.workouttrainer.model.LayoutItem;
import workout.homeworkouts.workouttrainer.model.RestItem;
import workout.homeworkouts.workouttrainer.model.SectionItem;
import workout.homeworkouts.workouttrainer.model.StretchItem;
import workout.homeworkouts.workouttrainer.model.TextItem;
import workout.homeworkouts.workouttrainer.model.TimerItem;
import workout.homeworkouts.workouttrainer.model.WarmUpItem;
import workout.homeworkouts.workouttrainer.model.WorkoutSession;
import workout.homeworkouts.workouttrainer.utils.AdIds;
import workout.homeworkouts.workouttrainer.utils.ErrorLogger;
import workout.homeworkouts.workouttrainer.utils.EventLogger;
import workout.homeworkouts.workouttrainer.utils.GoalUtils;
import workout.homeworkouts.workouttrainer.utils.LanguageUtils;

/**
 * Implements the holder and bottom-sheet listener interfaces so the adapter and the sheet call
 * back into this fragment.
 */
public class WorkoutTabFragment extends BaseAdFragment implements WorkoutHolder.WorkoutClickListener, LastWorkoutHolder.LastWorkoutListener, WorkoutTabBottomSheetFragment.Listener {

    /**
     * Host activity, set in onAttach and again in onCreateView; used for resources, prefs, locale
     * and starting screens.
     */
    private Activity activity;
    private View rootView;

    private FloatingActionButton playButton;
    private RecyclerView recyclerView;
    private WorkoutTabAdapter adapter;

    /**
     * Created only when loadAd passes all of its early-exit checks, so it can still be null in
     * onDestroyView.
     */
    private NativeAdLoader adManager;

    private final int requestCode = 10;
    /**
     * Row list; loadItems assigns a new list rather than clearing this one, so onActivityResult
     * must pass the new list to the adapter with setItems.
     */
    private ArrayList<SectionItem> items = new ArrayList<>();

    /**
     * Start of the day on which the rows were last bound; refreshDayItem compares it with today's
     * start to decide whether to rebind.
     */
    private long lastDay;

    public WorkoutTabFragment() {
    }

    public static WorkoutTabFragment newInstance() {
        return new WorkoutTabFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;

        if (activity != null) {
            // The saved language index is applied here, before onCreateView reads string resources
            // in loadItems.
            LanguageUtils.setLocale(activity, WorkoutPrefs.getSevenMinsInt(activity, "langage_index", -1));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.activity = getActivity();
        rootView = inflater.inflate(R.layout.fragment_tab_workout, null);
        // Order matters: setupRecyclerView needs both views bound, and loadAd inserts into the
        // list of the adapter that setupRecyclerView creates.
        bindViews(rootView);
        setupRecyclerView();

        loadAd();

        return rootView;
    }

    private void bindViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        playButton = rootView.findViewById(R.id.play);
    }

    private void loadItems() {
        // Returns early when detached, since the getString calls below need an attached fragment
        // and a host activity.
        if (!isAdded()) {
            return;
        }
        items = new ArrayList<>();
        // With saved workout data a RestItem goes first, which shifts every later row down by one;
        // loadAd accounts for this in its insert position.
        if (WorkoutPrefs.hasTotalWorkoutData(activity)) {
            items.add(new RestItem());
        }

        // Exactly one of WarmUpItem or StretchItem follows, chosen by whether a goal is set.
        if (GoalUtils.isGoalSet(getActivity())) {
            items.add(new WarmUpItem());
        } else {
            items.add(new StretchItem());
        }

        // The challenge row uses id 21, the same id onWorkoutClick marks as clicked.
        items.add(new ExerciseItem(21, R.drawable.week_challenge,
                activity.getString(R.string.title_week_challenge),
                activity.getString(R.string.sub_title_week_challenge),
                activity.getString(R.string.intro_week_challenge)));

        // Each TextItem heading is followed by the TimerItems listed under it, up to the next
        // TextItem.
        items.add(new TextItem(activity.getString(R.string.full_body)));
        items.add(new TimerItem(0, R.drawable.classic_7_minutes_workout, activity.getString(R.string.full_body_1), "7", true));
        items.add(new TimerItem(1, R.drawable.full_body_in_3_minutes, activity.getString(R.string.full_body_2), "3", false));
        items.add(new TimerItem(22, R.drawable.sleepy_stretch_in_5_minutes, activity.getString(R.string.stretch_before_sleep), "5", false));
        items.add(new TimerItem(2, R.drawable.strengthen_body_plan_1, activity.getString(R.string.full_body_3), "7", true));
        items.add(new TimerItem(3, R.drawable.strengthen_body_plan_2, activity.getString(R.string.full_body_4), "5", true));

        items.add(new TextItem(activity.getString(R.string.abs)));
        items.add(new TimerItem(4, R.drawable.tone_abs_in_5_minutes, activity.getString(R.string.abs_1), "5", false));

        items.add(new TextItem(activity.getString(R.string.upper_body)));
        items.add(new TimerItem(5, R.drawable.upper_body_in_5_minutes, activity.getString(R.string.upper_body_1), "5", true));
        items.add(new TimerItem(6, R.drawable.sexy_arm_in_7_minutes, activity.getString(R.string.upper_body_2), "7", false));

        items.add(new TextItem(activity.getString(R.string.lower_body)));
        items.add(new TimerItem(7, R.drawable.legs_in_7_minutes, activity.getString(R.string.lower_body_1), "7", false));
        items.add(new TimerItem(8, R.drawable.butt_in_7_minutes, activity.getString(R.string.lower_body_2), "7", false));
        items.add(new TimerItem(9, R.drawable.lower_boy_in_5_minutes, activity.getString(R.string.lower_body_3), "5", false));
    }

    private void setupRecyclerView() {
        if (!isAdded()) {
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // Both spacings are read in pixels from dimension resources; SpacingDecoration decides
        // which view types get which one.
        int headerVerticalSpacing = activity.getResources().getDimensionPixelSize(R.dimen.workout_tab_header_spacing);
        int verticalSpacing = activity.getResources().getDimensionPixelSize(R.dimen.workout_tab_item_spacing);
        recyclerView.addItemDecoration(new SpacingDecoration(headerVerticalSpacing, verticalSpacing));

        // Items are loaded before the adapter is built so it starts with the full list;
        // clearAdapter drops any earlier adapter reference first.
        loadItems();
        clearAdapter();
        // The three OnClickListeners are passed in this order: the first two both start
        // SetGoalActivity for a result handled in onActivityResult, the third opens
        // LWCalendarActivity.
        adapter = new WorkoutTabAdapter(activity, items, this, this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each listener returns early when detached, since startActivityForResult and
                // getActivity need an attached fragment.
                if (!isAdded()) {
                    return;
                }
                EventLogger.logEvent(getActivity(), getAnalyticsName(), "点击首页设置目标按钮");
                ErrorLogger.getInstance().logEvent(getAnalyticsName() + "-点击首页设置目标按钮");
                startActivityForResult(new Intent(getActivity(), SetGoalActivity.class), requestCode);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAdded()) {
                    return;
                }
                EventLogger.logEvent(getActivity(), getAnalyticsName(), "点击首页编辑目标按钮");
                ErrorLogger.getInstance().logEvent(getAnalyticsName() + "-点击首页编辑目标按钮");
                startActivityForResult(new Intent(getActivity(), SetGoalActivity.class), requestCode);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAdded()) {
                    return;
                }
                EventLogger.logEvent(getActivity(), getAnalyticsName(), "点击首页report卡片");
                ErrorLogger.getInstance().logEvent(getAnalyticsName() + "-点击首页report卡片");
                LWCalendarActivity.start(activity, true, false);
            }
        });

        recyclerView.setAdapter(adapter);

        // Recorded when the adapter is built, so a refreshDayItem on the same day finds no change
        // and does nothing.
        lastDay = DayUtils.getDayStart(System.currentTimeMillis());

        // The play button is shown only when recent workouts exist; otherwise it takes no space.
        if (WorkoutPrefs.hasRecentWorkouts(activity)) {
            playButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.GONE);
        }
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Slides the button out and hides it when the animation ends, while the bottom
                // sheet is opened at once without waiting for the animation.
                Animation slideAnimation = android.view.animation.AnimationUtils.loadAnimation(activity,
                        R.anim.fab_slide_out);
                playButton.startAnimation(slideAnimation);
                // getAnimation() returns the animation just started, so the listener attaches to
                // that slide-out animation.
                playButton.getAnimation().setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        playButton.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                EventLogger.logEvent(activity, getAnalyticsName(), "点击Fab-Start-开启");
                ErrorLogger.getInstance().logEvent(getAnalyticsName() + "-点击Fab-Start-开启");

                showBottomSheet();
            }
        });
    }

    private void showBottomSheet() {
        // Any exception here, such as a ClassCastException when the host is not an
        // AppCompatActivity, is printed and no sheet is shown.
        try {
            WorkoutTabBottomSheetFragment workoutTabBottomSheetFragment = WorkoutTabBottomSheetFragment.newInstance();
            workoutTabBottomSheetFragment.setListener(this);
            workoutTabBottomSheetFragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), "WorkoutTabBottomSheetFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openWorkout(int id) {
        // The workout is marked as clicked and the saved locale re-applied before
        // InstructionActivity starts with the skip extras for this id.
        WorkoutPrefs.markWorkoutClicked(activity, id);
        LanguageUtils.setLocale(activity, WorkoutPrefs.getSevenMinsInt(activity, "langage_index", -1));

        InstructionActivity.start(activity, WorkoutSession.createSkipExtras(activity, id, true));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // this.requestCode is the field, as the parameter shares its name; only a saved goal from
        // SetGoalActivity triggers a reload.
        if (requestCode == this.requestCode && resultCode == SetGoalActivity.RESULT_SAVED) {
            // 目标发生改变
            if (adapter != null) {
                // The list is rebuilt from scratch, so a newly set goal swaps the StretchItem row
                // for a WarmUpItem row.
                loadItems();
                adapter.setItems(items);
            }
        }
    }

    private void loadAd() {
        // Worked example: without a RestItem, index 5 is the row after the second full-body timer
        // (0 warm-up or stretch, 1 challenge, 2 heading, 3 and 4 timers); a RestItem shifts that
        // row to index 6.
        int position = 5;
        if (WorkoutPrefs.hasTotalWorkoutData(activity)) {
            position = 6;
        }

        // Three early exits follow; each returns before any placeholder row is inserted or any ad
        // is requested.
        if (!com.zj.lib.tts.TtsManager.getInstance().isAvailable(activity)) {
            return;
        }
        if (WorkoutPrefs.getSevenMinsBoolean(activity, "remove_ads", false)) {
            return;
        }

        if (!WorkoutPrefs.hasReachedResultPage(activity)) {
            return;
        }

        // The placeholder row is inserted before the request so its slot already exists when the
        // ad arrives.
        LayoutItem adItem = new LayoutItem(activity);
        adapter.getItems().add(position, adItem);
        adapter.notifyItemInserted(position);

        // Copied into a final local so the anonymous listener can read it.
        final int finalPos = position;

        AdRequestList list = new AdRequestList(new AdLoadListener() {
            @Override
            public void onAdLoaded(Context ctx, View adView) {
                if (adView != null) {
                    try {
                        // The row at finalPos is read again when the ad arrives; the instanceof
                        // check means the view is attached only if the placeholder still sits at
                        // that index.
                        SectionItem sectionItem = adapter.getItems().get(finalPos);
                        if (sectionItem instanceof LayoutItem) {
                            LinearLayout adContainer = ((LayoutItem) sectionItem).getLayout();
                            if (adContainer != null) {
                                // Clearing the container first means a repeated load replaces the
                                // ad view instead of stacking a second one.
                                adContainer.removeAllViews();
                                adContainer.addView(adView);
                            }
                        }
                    } catch (Exception e) {
                        ErrorLogger.getInstance().logException(e);
                    }
                }
            }

            @Override
            public void onAdLoadFailed(Context ctx, AdError error) {
                Log.e("ads", "onAdLoadFailed=" + error.toString());
            }

            @Override
            public void onAdClicked(Context ctx) {

            }
        });

        // Both main-page native ad ids are added with the tab's native layout, and the result of
        // AdConfigLoader over that list is what NativeAdLoader receives.
        list.addAll(AdPlacements.getNativeAdsWithLayout(getActivity(), "", AdIds.admobMainPageNativeHigh, AdIds.admobMainPageNative, "", R.layout.workout_tab_native_ad_layout));
        adManager = new NativeAdLoader(getActivity(), AdConfigLoader.loadBannerAds(getActivity(), list, AdIds.eventMainPage));
    }

    @Override
    protected String getAnalyticsName() {
        return "首页-WorkoutTab";
    }

    @Override
    public void onLastWorkoutClick(int position) {
        // position is an adapter position, so the item is read from the adapter's own list, which
        // may include the ad row; that item's id picks the workout to open.
        int id = adapter.getItems().get(position).getId();
        EventLogger.logEvent(activity, getAnalyticsName(), "点击workout item-type=" + id);
        ErrorLogger.getInstance().logEvent(getAnalyticsName() + "-点击workout item-type=" + id);

        openWorkout(id);
    }

    @Override
    public void onFabClosed() {
        EventLogger.logEvent(activity, getAnalyticsName(), "点击Fab-Start-关闭");
        ErrorLogger.getInstance().logEvent(getAnalyticsName() + "-点击Fab-Start-关闭");

        // Reverses the play button's slide-out: it slides back in and becomes visible when the
        // animation ends.
        Animation slideAnimation = AnimationUtils.loadAnimation(activity,
                R.anim.fab_slide_in);
        playButton.startAnimation(slideAnimation);
        playButton.getAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                playButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onWorkoutClick() {
        // Uses the fixed id 21, matching the challenge row built in loadItems, and opens the
        // challenge screen instead of going through openWorkout.
        WorkoutPrefs.markWorkoutClicked(activity, 21);
        EventLogger.logEvent(activity, getAnalyticsName(), "点击workout item-type=" + 21);
        TwentyOneDaysChallengeActivity.start(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // The day card and counts are refreshed before super.onResume().
        refreshDayItem();
        updateCountsAsync();
        super.onResume();
    }

    private void updateCountsAsync() {
        // A new thread is started on each resume; the result is posted back with runOnUiThread
        // because adapter updates must run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The count is read off the main thread. This returns early when isAdded() is false or
                // the adapter is null. The activity field, unlike getActivity(), stays set after a
                // detach during the read.
                if (!isAdded() || adapter == null) {
                    return;
                }
                final int workoutTotalCount = WorkoutDao.getTotalCalories(activity.getApplicationContext());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter is checked again on the UI thread because onDestroy() may have
                        // cleared it while the count was being read.
                        if (adapter != null) {
                            adapter.setCounts(workoutTotalCount);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onDestroyView() {
        // The ad loader is destroyed before the view is torn down; it is null when loadAd returned
        // early.
        if (adManager != null) {
            adManager.destroy(activity);
        }
        super.onDestroyView();
    }

    private void clearAdapter() {
        // Only the field is nulled; the RecyclerView keeps its own adapter reference until
        // setAdapter is called again.
        if (adapter != null) {
            adapter = null;
        }
    }

    @Override
    public void onDestroy() {
        // After this, refreshChallengeItem, refreshDayItem and the posted count update all see a
        // null adapter and skip their work.
        clearAdapter();
        super.onDestroy();
    }

    /**
     * If row 0 has view type 7 it is rebound in place; otherwise a RestItem is inserted at index 0
     * when saved workout data now exists, which shifts every later row down by one.
     */
    public void refreshChallengeItem() {
        if (activity == null || !isAdded()) {
            return;
        }
        if (adapter == null) {
            return;
        }
        // An empty adapter has no row 0 whose view type could be read.
        if (adapter.getItemCount() <= 0) {
            return;
        }

        if (adapter.getItemViewType(0) == 7) {
            adapter.notifyItemChanged(0);
        } else {
            if (adapter.getItems() == null) {
                return;
            }

            if (activity == null) {
                return;
            }

            if (WorkoutPrefs.hasTotalWorkoutData(activity)) {
                adapter.getItems().add(0, new RestItem());
                adapter.notifyItemInserted(0);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Rebinds one row at most once per calendar day. Example: rows bound before midnight and the
     * fragment resumed after it gives a currentDay different from lastDay, so the row is rebound
     * and lastDay takes the new day start, and later resumes that day do nothing.
     */
    private void refreshDayItem() {
        if (activity == null || !isAdded()) {
            return;
        }
        if (adapter == null) {
            return;
        }
        if (adapter.getItemCount() <= 0) {
            return;
        }
        long currentDay = DayUtils.getDayStart(System.currentTimeMillis());
        // Position 1 is checked when row 0 has view type 7, else position 0; the row is rebound
        // only if its view type is 9.
        int lastWorkoutPos = (adapter.getItemViewType(0) == 7 ? 1 : 0);
        if (adapter.getItemViewType(lastWorkoutPos) == 9) {
            if (lastDay != currentDay) {
                adapter.notifyItemChanged(lastWorkoutPos);
                lastDay = currentDay;
            }
        }
    }

    /**
     * Adds bottom spacing by view type: headerSpacing under types 9 and 10, itemSpacing under type
     * 4, and no offset for any other type; top, left and right are zero in every case.
     */
    private static class SpacingDecoration extends RecyclerView.ItemDecoration {

        private final int headerSpacing;
        private final int itemSpacing;

        public SpacingDecoration(int headerSpacing, int itemSpacing) {
            this.itemSpacing = itemSpacing;
            this.headerSpacing = headerSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The child's layout position is used to look up its view type from the adapter, so
            // the spacing follows the row kind and not the view instance.
            int position = parent.getChildLayoutPosition(view);
            int viewType = parent.getAdapter().getItemViewType(position);
            parent.getAdapter().getItemCount();

            if (viewType == 9 || viewType == 10) {
                outRect.top = 0;
                outRect.left = 0;
                outRect.right = 0;
                outRect.bottom = headerSpacing;
            } else if (viewType == 4) {
                outRect.top = 0;
                outRect.left = 0;
                outRect.right = 0;
                outRect.bottom = itemSpacing;
            } else {
                outRect.top = 0;
                outRect.left = 0;
                outRect.bottom = 0;
                outRect.right = 0;
            }
        }
    }
}
