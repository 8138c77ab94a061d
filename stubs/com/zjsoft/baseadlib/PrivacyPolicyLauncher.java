package com.zjsoft.baseadlib;

import android.content.Context;

/**
 * Stand-in for the maker's privacy switch of its ad library (not served by any registry): nothing
 * here turns tracking off.
 */
public class PrivacyPolicyLauncher {

    public static boolean isTrackingDisabled(Context context) {
        return false;
    }
}
