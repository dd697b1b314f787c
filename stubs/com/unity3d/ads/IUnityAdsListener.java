/*
 * Stand-in for Unity Ads, which no registry here serves. Test mode only: no network; initialising
 * makes the placements "video" and "rewardedVideo" ready, later on the main looper, or reports
 * an error for each while UnityAds.noFill is set. Only the members that this project calls.
 */
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);
    void onUnityAdsStart(String placementId);
    void onUnityAdsFinish(String placementId, UnityAds.FinishState state);
    void onUnityAdsError(UnityAds.UnityAdsError error, String placementId);
}
