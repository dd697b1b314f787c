/*
 * Stand-in for Google Mobile Ads, which no registry here serves. Test mode only: no network,
 * loads answer later on the main looper with a test ad, or with the failed-to-load callback while
 * MobileAds.noFill is set. Only the members that this project calls.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    final int width, height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
