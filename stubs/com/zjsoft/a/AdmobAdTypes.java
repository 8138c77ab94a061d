package com.zjsoft.a;

/**
 * Stand-in for the maker's AdMob adapter (not served by any registry): its network type ids, as
 * AdConfigLoader and AdPlacements match them. Ads are not rebuilt; every request answers "no ad".
 */
public class AdmobAdTypes {
    public static final String BANNER = "admob_banner";
    public static final String NATIVE_BANNER = "admob_native_banner";
    public static final String NATIVE = "admob_native";
    public static final String INTERSTITIAL = "admob_interstitial";
}
