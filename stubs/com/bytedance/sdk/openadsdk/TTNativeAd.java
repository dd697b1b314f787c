/*
 * Stand-in for the csj (Pangle) ad SDK, which no registry here serves. Test mode only: no network,
 * loads answer later on the main looper with test ads, or with the error callback while
 * TTAdSdk.noFill is set. Only the members that this project calls.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTNativeAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);
        void onAdCreativeClick(View view, TTNativeAd ad);
        void onAdShow(TTNativeAd ad);
    }

    private final String description;
    private final List<TTImage> imageList;

    TTNativeAd(String description, String imageUrl) {
        this.description = description;
        this.imageList = imageUrl == null
                ? Collections.<TTImage>emptyList() : Collections.singletonList(new TTImage(imageUrl));
    }

    public String getDescription() {
        return description;
    }

    public List<TTImage> getImageList() {
        return imageList;
    }

    /** Reports the show, and turns a click on any of clickViews into onAdClicked. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                           List<View> creativeViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        TTAdSdk.post(() -> listener.onAdShow(this));
    }
}
