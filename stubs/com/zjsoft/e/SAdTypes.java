package com.zjsoft.e;

/**
 * Stand-in for the maker's "s" ad adapter (not served by any registry): its network type ids.
 * Ads are not rebuilt; every request answers "no ad".
 */
public class SAdTypes {
    public static final String BANNER_LIST = "s_banner_list";
    public static final String CARD_LIST = "s_card_list";
}
