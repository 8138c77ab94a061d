/*
 * Swaps the fragment in a container view by tag, in a single transaction.
 */
package workout.homeworkouts.workouttrainer.utils;

import android.support.v4.app.Fragment;

public class FragmentUtils {

    public static void replaceFragment(android.support.v4.app.FragmentManager fragmentManager, int layoutId, Fragment fragment, String tag) {
        try {
            android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(layoutId, fragment, tag);
            // The commit is allowed even after state is saved, so the change can be lost if the
            // activity is restored; any exception is printed, not thrown.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
