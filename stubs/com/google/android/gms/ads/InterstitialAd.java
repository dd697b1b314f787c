/*
 * Stand-in for Google Mobile Ads, which no registry here serves. Test mode only: no network,
 * loads answer later on the main looper with a test ad, or with the failed-to-load callback while
 * MobileAds.noFill is set. Only the members that this project calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.answer(() -> {
            loaded = true;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }, () -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(MobileAds.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** A full show of a loaded ad: opened, impression, closed. */
    public void show() {
        if (!loaded || adListener == null) {
            return;
        }
        loaded = false;
        AdListener l = adListener;
        MobileAds.post(() -> {
            l.onAdOpened();
            l.onAdImpression();
            l.onAdClosed();
        });
    }
}
