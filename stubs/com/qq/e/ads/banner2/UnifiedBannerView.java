/*
 * Stand-in for the ylh (Tencent) ad SDK, which no registry here serves. Test mode only: no network,
 * loads answer later on the main looper with a test ad, or with the no-ad / error callback while
 * AdError.noFill is set. Only the members that this project calls.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {

    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        AdError.answer(() -> {
            // A plain dark gray view stands in for the creative that the ylh SDK downloads and
            // draws.
            setBackgroundColor(Color.DKGRAY);
            setMinimumHeight(50);
            listener.onADReceive();
            listener.onADExposure();
        }, listener::onNoAD);
    }

    /** The test ad never changes, so there is nothing to refresh. */
    public void setRefresh(int seconds) {
    }
}
