/*
 * Stand-in for the Mintegral ad SDK, which no registry here serves. Test mode only: no network,
 * loads answer later on the main looper with a test video, or with onVideoLoadFail while
 * MIntegralSDK.noFill is set. Only the members that this project calls.
 */
package com.mintegral.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class MIntegralSDK {

    /** The network's switch: while true, every load answers with onVideoLoadFail. */
    public static boolean noFill = false;

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context) {
    }

    /** Posts a load's answer on the main looper: onFill, or onNoFill with its message while noFill is set. */
    public static void answer(Runnable onFill, Consumer<String> onNoFill) {
        post(() -> {
            if (noFill) {
                onNoFill.accept("no fill");
            } else {
                onFill.run();
            }
        });
    }

    /** Posts a runnable on the main looper, as the network answers. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
