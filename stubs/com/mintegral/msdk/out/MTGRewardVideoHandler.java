/*
 * Stand-in for the Mintegral ad SDK, which no registry here serves. Test mode only: no network,
 * loads answer later on the main looper with a test video, or with onVideoLoadFail while
 * MIntegralSDK.noFill is set. Only the members that this project calls.
 */
package com.mintegral.msdk.out;

import android.content.Context;

import com.mintegral.msdk.MIntegralSDK;

public class MTGRewardVideoHandler {

    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MTGRewardVideoHandler(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        MIntegralSDK.answer(() -> {
            ready = true;
            listener.onLoadSuccess(unitId);
            listener.onVideoLoadSuccess(unitId);
        }, listener::onVideoLoadFail);
    }

    public boolean isReady() {
        return ready;
    }

    /** A full watch of a ready video: shown, completed, end card, closed with the reward. */
    public void show(String rewardId) {
        if (!ready) {
            return;
        }
        ready = false;
        RewardVideoListener l = listener;
        MIntegralSDK.post(() -> {
            l.onAdShow();
            l.onVideoComplete(unitId);
            l.onEndcardShow(unitId);
            // The reward name comes from rewardId and the amount is fixed at 1, unlike the
            // Mintegral SDK, which reports the reward set for the unit.
            l.onAdClose(true, "reward " + rewardId, 1f);
        });
    }
}
