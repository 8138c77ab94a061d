package workout.homeworkouts.workouttrainer.utils;

import android.support.v4.app.Fragment;

public class FragmentUtils {

    public static void replaceFragment(android.support.v4.app.k fragmentManager, int layoutId, Fragment fragment, String tag) {
        try {
            android.support.v4.app.o fragmentTransaction = fragmentManager.a();
            fragmentTransaction.b(layoutId, fragment, tag);
            fragmentTransaction.d();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
