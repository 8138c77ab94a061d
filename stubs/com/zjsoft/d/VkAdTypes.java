package com.zjsoft.d;

/**
 * Stand-in for the maker's "vk" ad adapter (not served by any registry): its network type ids.
 * Ads are not rebuilt; every request answers "no ad".
 */
public class VkAdTypes {
    public static final String NATIVE = "vk_native";
    public static final String NATIVE_BANNER = "vk_native_banner";
    public static final String INTERSTITIAL = "vk_interstitial";
}
