/*
 * Swaps the fragment shown in a container view in one transaction.
 */
package com.zj.lib.recipes.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentUtils {

    public static void replaceFragment(FragmentManager fragmentManager, int containerViewId,
                                       Fragment fragment, String tag) {
        try {
            FragmentTransaction mTransaction = fragmentManager.beginTransaction();
            mTransaction.replace(containerViewId, fragment, tag);
            // commitAllowingStateLoss runs even after the host saved its state instead of
            // throwing; the change may then be lost on restore.
            mTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            // Any failure, such as a null manager, is printed and swallowed, so the caller gets no
            // signal.
            e.printStackTrace();
        }
    }
}
