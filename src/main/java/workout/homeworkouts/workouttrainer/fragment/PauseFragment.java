/*
 * Pause screen shown during a workout. It inflates fragment_pause, wires the sound, previous, play
 * and next buttons, loads a banner through BaseAdFragment and asks PauseAdController to show a
 * native ad in its own slot. Previous, play and next each log the tap, shrink the button row away
 * and then notify the PauseListener set by the host, which decides what happens next. The row
 * grows in when the view is created, and a shrink animation hides it, finished by a delayed
 * handler message. The locale is set from the stored language index when the fragment attaches.
 */
package workout.homeworkouts.workouttrainer.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.df.bwtnative.op3102.R;

import workout.homeworkouts.workouttrainer.ads.PauseAdController;
import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.dialog.SoundOptionDialog;
import workout.homeworkouts.workouttrainer.dialog.weightsetdialog.ScreenSize;
import workout.homeworkouts.workouttrainer.utils.ErrorLogger;
import workout.homeworkouts.workouttrainer.utils.EventLogger;
import workout.homeworkouts.workouttrainer.utils.FontManager;
import workout.homeworkouts.workouttrainer.utils.LanguageUtils;

public class PauseFragment extends BaseAdFragment {

    private ImageView soundButton;
    private TextView tipText;
    private ImageView previousButton;
    private ImageView playButton;
    private ImageView nextButton;
    private Activity activity;

    private ViewGroup pauseLayout;

    private LinearLayout nativeAdLayout;

    private RelativeLayout bottomLayout;

    /**
     * May stay null; every callback is guarded, so the buttons still hide the row when no listener
     * is set.
     */
    PauseListener listener;

    public interface PauseListener {
        void onPrevious();

        void onNext();

        void onPlay();
    }

    private View rootView;

    /**
     * Message 20 ends hideControls: the controls go once they have shrunk.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 20 && bottomLayout != null) {
                bottomLayout.setVisibility(View.GONE);
            }
        }
    };

    public void setPauseListener(PauseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // onCreateView later overwrites this with getActivity().
        this.activity = activity;

        if(activity != null){
            // -1 is the fallback passed when no language index has been stored.
            LanguageUtils.setLocale(activity, WorkoutPrefs.getSevenMinsInt(activity, "langage_index", -1));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        activity = getActivity();
        EventLogger.logPage(activity, "暂停界面");
        // Inflating with a null parent means the root's own layout_* attributes are not applied.
        // rootView is assigned here, before setupListeners checks it.
        rootView = inflater.inflate(R.layout.fragment_pause, null);

        // Must run before setupListeners, loadBannerAd and showControls, which all use the bound
        // fields.
        bindViews(rootView);

        setupListeners();

        loadBannerAd(activity, rootView);

        // The row animates in only if it is not already visible.
        showControls();

        PauseAdController.getInstance().show(activity, nativeAdLayout);

        return rootView;
    }

    private void bindViews(View rootView) {
        soundButton = rootView.findViewById(R.id.btn_sound);
        tipText = rootView.findViewById(R.id.pause_tip);
        pauseLayout = rootView.findViewById(R.id.pause_layout);
        nativeAdLayout = rootView.findViewById(R.id.native_ad_layout);
        bottomLayout = rootView.findViewById(R.id.pause_bottom_layout);
        previousButton = rootView.findViewById(R.id.btn_previous);
        playButton = rootView.findViewById(R.id.btn_play);
        nextButton = rootView.findViewById(R.id.btn_next);
    }

    private void setupListeners() {
        // When the height reported by ScreenSize is 480 or less, the pause area gets layout weight
        // 3.
        if (ScreenSize.getSize(activity).y <= 480) {
            ((LinearLayout.LayoutParams)pauseLayout.getLayoutParams()).weight = 3.0F;
        }

        // The sans-serif typeface is applied only for languages that FontManager marks as
        // standard-font.
        if (FontManager.getInstance().isStandardFontLanguage(activity)) {
            tipText.setTypeface(FontManager.getInstance().getSansSerifTypeface(activity));
        }

        if (rootView != null) {
            // 拦截点击，避免穿透到下层界面
            rootView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
        }

        soundButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventLogger.logEvent(activity, "暂停界面", "点击Sound Option");
                ErrorLogger.getInstance().logEvent("暂停界面-点击Sound Option");
                // A failure to open the dialog is caught, so tapping sound never ends the pause
                // screen.
                try {
                    new SoundOptionDialog(activity).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventLogger.logEvent(activity, "暂停界面", "点击pervious");
                ErrorLogger.getInstance().logEvent("暂停界面-点击pervious");
                // The row starts shrinking before the listener runs, so it hides even if the host
                // swaps this fragment out in the callback.
                hideControls();
                if (listener != null) {
                    listener.onPrevious();
                }
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventLogger.logEvent(activity, "暂停界面", "点击play");
                ErrorLogger.getInstance().logEvent("暂停界面-点击play");
                hideControls();
                if (listener != null) {
                    listener.onPlay();
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventLogger.logEvent(activity, "暂停界面", "点击next");
                ErrorLogger.getInstance().logEvent("暂停界面-点击next");
                hideControls();
                if (listener != null) {
                    listener.onNext();
                }
            }
        });
    }

    @Override
    public void loadBannerAd(Activity context, View view) {
        super.loadBannerAd(context, view);
    }

    private void hideControls() {
        // When the row is visible, it shrinks to half size around its centre over 200 ms, and
        // message 20 hides it at 150 ms, before the animation ends. Otherwise, including when it
        // is INVISIBLE, it goes straight to GONE.
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            Animation scale = new ScaleAnimation(1, 0.5f, 1, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(200);
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(scale);
            bottomLayout.startAnimation(animationSet);
            handler.sendEmptyMessageDelayed(20, 150);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    private void showControls() {
        // The row grows from zero to full size around its centre over 200 ms. Visibility is set
        // right after the animation starts so the growth can be seen.
        if (bottomLayout.getVisibility() != View.VISIBLE) {
            Animation scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(200);
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(scale);
            bottomLayout.startAnimation(animationSet);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        Log.e("-pausefragment-", "--onDestroyView--");
        super.onDestroyView();
    }

    @Override
    protected String getAnalyticsName() {
        return "FragmentPause";
    }
}
