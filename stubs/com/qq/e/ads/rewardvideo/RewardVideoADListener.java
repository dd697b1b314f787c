/*
 * Stand-in for the ylh (Tencent) ad SDK, which no registry here serves. Test mode only: no network,
 * loads answer later on the main looper with a test ad, or with the no-ad / error callback while
 * AdError.noFill is set. Only the members that this project calls.
 */
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

public interface RewardVideoADListener {
    void onADLoad();
    void onVideoCached();
    void onADShow();
    void onADExpose();
    void onReward();
    void onADClick();
    void onVideoComplete();
    void onADClose();
    void onError(AdError error);
}
