/*
 * Stand-in for the Mintegral ad SDK, which no registry here serves. Test mode only: no network,
 * loads answer later on the main looper with a test video, or with onVideoLoadFail while
 * MIntegralSDK.noFill is set. Only the members that this project calls.
 */
package com.mintegral.msdk.interstitialvideo.out;

public interface InterstitialVideoListener {
    void onLoadSuccess(String unitId);
    void onVideoLoadSuccess(String unitId);
    void onVideoLoadFail(String errorMsg);
    void onShowFail(String errorMsg);
    void onAdShow();
    void onAdClose(boolean isCompleteView);
    void onVideoAdClicked(String unitId);
    void onVideoComplete(String unitId);
    void onEndcardShow(String unitId);
}
