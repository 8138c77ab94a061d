/*
 * A single hook that FunnyBannerAd invokes from reloadAd after its banner closes or fails.
 */
package com.zj.lib.recipes.ads.banner;

public abstract class BannerCallback {
    public abstract void onAction();
}
