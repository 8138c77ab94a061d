package com.zjsoft.a;

/**
 * Stand-in for the maker's AdMob adapter (not served by any registry): its network type ids, as
 * AdConfigLoader and AdPlacements match them. Ads are not rebuilt; every request answers "no ad".
 */
public class a_2 {
    public static final String a = "admob_banner";
    public static final String b = "admob_native_banner";
    public static final String c = "admob_native";
    public static final String d = "admob_interstitial";
}
