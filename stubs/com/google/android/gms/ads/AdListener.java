/*
 * Stand-in for Google Mobile Ads, which no registry here serves. Test mode only: no network,
 * loads answer later on the main looper with a test ad, or with the failed-to-load callback while
 * MobileAds.noFill is set. Only the members that this project calls.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}
    public void onAdFailedToLoad(int errorCode) {}
    public void onAdOpened() {}
    public void onAdClicked() {}
    public void onAdLeftApplication() {}
    public void onAdClosed() {}
    public void onAdImpression() {}
}
