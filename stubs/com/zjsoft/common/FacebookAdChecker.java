package com.zjsoft.common;

import android.content.Context;

/**
 * Stand-in for the maker's Facebook-ads check (not served by any registry). Ads are not rebuilt:
 * Facebook ads are never available.
 */
public class FacebookAdChecker {

    public static boolean isAvailable(Context context) {
        return false;
    }
}
