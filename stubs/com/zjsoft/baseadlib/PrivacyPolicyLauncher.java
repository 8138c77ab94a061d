package com.zjsoft.baseadlib;

import android.content.Context;

import com.zjsoft.baseadlib.data.ServerData;

/**
 * Stand-in for the maker's privacy switch (not served by any registry): the plain pref
 * "tracking_disabled" of the ad library, default false, so tracking is on.
 */
public class PrivacyPolicyLauncher {

    public static boolean isTrackingDisabled(Context context) {
        return context != null && ServerData.getPrefs(context).getBoolean("tracking_disabled", false);
    }
}
