/*
 * Stand-in for Unity Ads, which no registry here serves. Test mode only: no network; initialising
 * makes the placements "video" and "rewardedVideo" ready, later on the main looper, or reports
 * an error for each while UnityAds.noFill is set. Only the members that this project calls.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {

    /** The network's switch: while true, initialising reports an error for each placement. */
    public static boolean noFill = false;

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NO_FILL }

    private static final String[] PLACEMENTS = {"video", "rewardedVideo"};
    private static final Set<String> READY = new HashSet<>();
    private static IUnityAdsListener listener;

    private UnityAds() {}

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener) {
        // gameId is ignored: Unity Ads uses it to fetch the game's placements, which this stub
        // fixes in PLACEMENTS.
        listener = adsListener;
        READY.clear();
        for (String placement : PLACEMENTS) {
            post(() -> {
                if (noFill) {
                    adsListener.onUnityAdsError(UnityAdsError.NO_FILL, placement);
                } else {
                    READY.add(placement);
                    adsListener.onUnityAdsReady(placement);
                }
            });
        }
    }

    public static boolean isReady(String placementId) {
        return READY.contains(placementId);
    }

    /** A full watch of a ready placement: started, finished COMPLETED, then ready again. */
    public static void show(Activity activity, String placementId) {
        if (!READY.remove(placementId)) {
            return;
        }
        IUnityAdsListener l = listener;
        post(() -> {
            l.onUnityAdsStart(placementId);
            // The finish state is always COMPLETED, unlike Unity Ads, which reports SKIPPED or
            // ERROR when the viewer skips or playback fails.
            l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            READY.add(placementId);
            l.onUnityAdsReady(placementId);
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
