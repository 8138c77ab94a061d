/*
 * Declares every call itself; the Audience Network interface extends AdListener.
 */
package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's interstitial listener (not served here). Ads
 * are not rebuilt: only onError is ever called.
 */
public interface InterstitialAdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
