package com.zjsoft.b;

/**
 * Stand-in for the maker's Facebook adapter (not served by any registry): its network type ids.
 * Ads are not rebuilt; every request answers "no ad".
 */
public class a_2 {
    public static final String a = "facebook_banner";
    public static final String b = "facebook_native_banner";
    public static final String c = "facebook_native";
    public static final String d = "facebook_interstitial";
}
