/*
 * Sends named events and throwables to tracking sinks through a lazily created shared instance.
 * The instance must receive a context through setContext before logging. Both paths stop early
 * when the privacy launcher reports tracking disabled, and any exception inside them is printed
 * and swallowed.
 */
package workout.homeworkouts.workouttrainer.utils;

import android.content.Context;

import com.zjsoft.baseadlib.PrivacyPolicyLauncher;

import workout.homeworkouts.workouttrainer.AppConfig;

public class ErrorLogger {

    public static ErrorLogger instance = null;
    private Context context;

    /**
     * Lazy creation is unsynchronized, so concurrent first calls can build separate instances.
     */
    public static ErrorLogger getInstance() {
        if (instance == null) {
            instance = new ErrorLogger();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void logEvent(String event){

        try {
            if (PrivacyPolicyLauncher.isTrackingDisabled(context)) {
                return;
            }

            // The EventTracker forward happens only with the config flag on and a non-null context
            // and event; an empty event still reaches it, because the empty check comes
            // afterwards.
            if (AppConfig.trackEvents) {
                if (context != null && event != null) {
                    EventTracker.getInstance().logEvent(context, event);
                }
            }

            // Null or empty events stop here, so CrashSdk.log never receives them.
            if (event == null || event.equals("")){
                return;
            }

            if (com.c.a.CrashSdk.getInstance() != null) {
                com.c.a.CrashSdk.log(event);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void logException(Throwable throwable){

        try {
            if (PrivacyPolicyLauncher.isTrackingDisabled(context)) {
                return;
            }

            // The stack trace prints locally even when CrashSdk is not available.
            if (throwable !=null){
                throwable.printStackTrace();
            }

            if (throwable == null){
                return;
            }

            if (com.c.a.CrashSdk.getInstance() != null) {
                com.c.a.CrashSdk.logException(throwable);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
