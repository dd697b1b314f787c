/*
 * Stand-in for the csj (Pangle) ad SDK, which no registry here serves. Test mode only: no network,
 * loads answer later on the main looper with test ads, or with the error callback while
 * TTAdSdk.noFill is set. Only the members that this project calls.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String message, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    private final View expressView;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private boolean rendered;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        expressView = new View(context);
        expressView.setBackgroundColor(Color.DKGRAY);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        TTAdSdk.post(() -> {
            rendered = true;
            if (listener != null) {
                listener.onRenderSuccess(expressView, slot.expressWidth, slot.expressHeight);
            }
        });
    }

    /** Shows a rendered ad once; an ad that is not rendered, or already shown, reports nothing. */
    public void showInteractionExpressAd(Activity activity) {
        if (!rendered || listener == null) {
            return;
        }
        rendered = false;
        ExpressAdInteractionListener l = listener;
        TTAdSdk.post(() -> l.onAdShow(expressView, 1));
    }
}
