/*
 * Compares the package's first install time with its last update time to tell a fresh install from
 * an update.
 */
package workout.homeworkouts.workouttrainer.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppStateUtils {

    /**
     * True when this version is a fresh install, not an update over an earlier one.
     */
    public static boolean isNewVersionInstall(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The two times are equal only until the first update; a package that cannot be found
            // gives false.
            return info.firstInstallTime == info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
