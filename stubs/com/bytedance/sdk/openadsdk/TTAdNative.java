/*
 * Stand-in for the csj (Pangle) ad SDK, which no registry here serves. Test mode only: no network,
 * loads answer later on the main looper with test ads, or with the error callback while
 * TTAdSdk.noFill is set. Only the members that this project calls.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.bytedance.sdk.openadsdk.TTAdSdk.ERROR_NO_FILL;
import static com.bytedance.sdk.openadsdk.TTAdSdk.NO_FILL;
import static com.bytedance.sdk.openadsdk.TTAdSdk.post;

public class TTAdNative {

    public interface NativeAdListener {
        void onError(int code, String message);
        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);
        void onTimeout();
        void onSplashAdLoad(TTSplashAd ad);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
        post(() -> {
            if (TTAdSdk.noFill) {
                listener.onError(ERROR_NO_FILL, NO_FILL);
                return;
            }
            List<TTNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTNativeAd("Test ad " + (i + 1) + " of " + slot.codeId, TTAdSdk.testImageUrl));
            }
            listener.onNativeAdLoad(ads);
        });
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        post(() -> {
            if (TTAdSdk.noFill) {
                listener.onError(ERROR_NO_FILL, NO_FILL);
            } else {
                listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot)));
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        post(() -> {
            if (TTAdSdk.noFill) {
                listener.onError(ERROR_NO_FILL, NO_FILL);
            } else {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        post(() -> {
            if (TTAdSdk.noFill) {
                listener.onError(ERROR_NO_FILL, NO_FILL);
            } else {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
                listener.onRewardVideoCached();
            }
        });
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        post(() -> {
            if (TTAdSdk.noFill) {
                listener.onError(ERROR_NO_FILL, NO_FILL);
            } else {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }
}
