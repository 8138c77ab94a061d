package com.zjsoft.d;

/**
 * Stand-in for the maker's "vk" ad adapter (not served by any registry): its network type ids.
 * Ads are not rebuilt; every request answers "no ad".
 */
public class b {
    public static final String a = "vk_native";
    public static final String b = "vk_native_banner";
    public static final String c = "vk_interstitial";
}
