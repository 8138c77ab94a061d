package com.zjsoft.baseadlib.ads.listener;

/**
 * Stand-in for the maker's banner listener (not served by any registry), with
 * the same three calls as AdLoadListener.
 */
public interface BannerAdListener extends AdLoadListener {
}
