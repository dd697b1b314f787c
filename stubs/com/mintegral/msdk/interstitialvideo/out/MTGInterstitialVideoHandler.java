/*
 * Stand-in for the Mintegral ad SDK, which no registry here serves. Test mode only: no network,
 * loads answer later on the main looper with a test video, or with onVideoLoadFail while
 * MIntegralSDK.noFill is set. Only the members that this project calls.
 */
package com.mintegral.msdk.interstitialvideo.out;

import android.content.Context;

import com.mintegral.msdk.MIntegralSDK;

/**
 * Every shown video runs to its end and closes with true, unlike the Mintegral SDK, where a viewer
 * can skip or close early.
 */
public class MTGInterstitialVideoHandler {

    private final String unitId;
    private InterstitialVideoListener listener;
    private boolean ready;

    public MTGInterstitialVideoHandler(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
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

    /** A full watch of a ready video: shown, completed, end card, closed. */
    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        InterstitialVideoListener l = listener;
        MIntegralSDK.post(() -> {
            l.onAdShow();
            l.onVideoComplete(unitId);
            l.onEndcardShow(unitId);
            l.onAdClose(true);
        });
    }
}
