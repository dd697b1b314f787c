/*
 * Stand-in for the csj (Pangle) ad SDK, which no registry here serves. Test mode only: no network,
 * loads answer later on the main looper with test ads, or with the error callback while
 * TTAdSdk.noFill is set. Only the members that this project calls.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {

    /** The network's switch: while true, every load answers with its error callback. */
    public static boolean noFill = false;
    /** The image URL of the native test ads; null (the default) gives them no image. */
    public static String testImageUrl = null;

    static final int ERROR_NO_FILL = 1;
    static final String NO_FILL = "no fill";

    private static final TTAdManager AD_MANAGER = new TTAdManager();

    private TTAdSdk() {}

    public static void init(Context context, TTAdConfig config) {
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
