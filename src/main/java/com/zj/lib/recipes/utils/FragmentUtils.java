package com.zj.lib.recipes.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.k;
import android.support.v4.app.o;

public class FragmentUtils {

    public static void replaceFragment(k fragmentManager, int containerViewId,
                                       Fragment fragment, String tag) {
        // Any exception from the transaction is printed and swallowed, so callers cannot tell that
        // the replace failed.
        try {
            o mTransaction = fragmentManager.a();
            mTransaction.b(containerViewId, fragment, tag);
            mTransaction.d();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
