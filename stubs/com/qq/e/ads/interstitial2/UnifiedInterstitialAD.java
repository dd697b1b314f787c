/*
 * Stand-in for the ylh (Tencent) ad SDK, which no registry here serves. Test mode only: no network,
 * loads answer later on the main looper with a test ad, or with the no-ad / error callback while
 * AdError.noFill is set. Only the members that this project calls.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {

    private final UnifiedInterstitialADListener listener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        AdError.answer(() -> {
            loaded = true;
            listener.onADReceive();
        }, listener::onNoAD);
    }

    /** A full show of a loaded ad: opened, exposed, closed. */
    public void show(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        // Every show reaches onADClosed at once with no click, whereas in the ylh SDK the viewer
        // decides when to close.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            listener.onADClosed();
        });
    }
}
