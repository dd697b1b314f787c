/*
 * Stand-in for the ylh (Tencent) ad SDK, which no registry here serves. Test mode only: no network,
 * loads answer later on the main looper with a test ad, or with the no-ad / error callback while
 * AdError.noFill is set. Only the members that this project calls.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    /** How long a loaded test video stays valid. */
    private static final long VALID_MILLIS = 30 * 60 * 1000;

    private final RewardVideoADListener listener;
    private boolean loaded;
    private long expireTimestamp;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        AdError.answer(() -> {
            loaded = true;
            expireTimestamp = SystemClock.elapsedRealtime() + VALID_MILLIS;
            listener.onADLoad();
            listener.onVideoCached();
        }, listener::onError);
    }

    /** On SystemClock.elapsedRealtime()'s clock; 0 before a load. */
    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    /** A full watch of a loaded video: shown, exposed, rewarded, completed, closed. */
    public void showAD() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onADShow();
            listener.onADExpose();
            // onReward always fires because every test video plays through, whereas the ylh SDK
            // rewards only a watch long enough to earn it.
            listener.onReward();
            listener.onVideoComplete();
            listener.onADClose();
        });
    }
}
