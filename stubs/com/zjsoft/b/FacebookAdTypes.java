package com.zjsoft.b;

/**
 * Stand-in for the maker's Facebook adapter (not served by any registry): its network type ids.
 * Ads are not rebuilt; every request answers "no ad".
 */
public class FacebookAdTypes {
    public static final String BANNER = "facebook_banner";
    public static final String NATIVE_BANNER = "facebook_native_banner";
    public static final String NATIVE = "facebook_native";
    public static final String INTERSTITIAL = "facebook_interstitial";
}
