/*
 * Stand-in for Google Mobile Ads, which no registry here serves. Test mode only: no network,
 * loads answer later on the main looper with a test ad, or with the failed-to-load callback while
 * MobileAds.noFill is set. Only the members that this project calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {

    /** The network's switch: while true, every load answers with its failed-to-load callback. */
    public static boolean noFill = false;

    /** The error code of a load that found no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private static RewardedVideoAd rewardedVideoAd;

    private MobileAds() {}

    public static void initialize(Context context, String appId) {
    }

    /** The one shared rewarded video ad. */
    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new RewardedVideoAd();
        }
        return rewardedVideoAd;
    }

    /** Posts a load's answer on the main looper: onFill, or onNoFill while noFill is set. */
    public static void answer(Runnable onFill, Runnable onNoFill) {
        post(() -> (noFill ? onNoFill : onFill).run());
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
