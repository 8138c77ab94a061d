/*
 * Unlike AdMob's class, this has no onAdOpened.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's ad listener (the legacy interstitial API; not served here). Ads
 * are not rebuilt: only onAdFailedToLoad is ever called.
 */
public class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
