/*
 * A lazily made singleton that checks two mail apps by package name; a package counts as installed
 * when the PackageManager finds info for it.
 */
package workout.homeworkouts.workouttrainer.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Which mail apps are installed.
 */
public class ShareHelper {
    private static ShareHelper instance;

    public static synchronized ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    public boolean isGmailInstalled(Context context) {
        return isInstalled(context, "com.google.android.gm");
    }

    public boolean isEmailInstalled(Context context) {
        return isInstalled(context, "com.android.email");
    }

    private boolean isInstalled(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, and
        // that is read as false; no other exception is caught.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
