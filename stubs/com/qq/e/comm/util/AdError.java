/*
 * Stand-in for the ylh (Tencent) ad SDK, which no registry here serves. Test mode only: no network,
 * loads answer later on the main looper with a test ad, or with the no-ad / error callback while
 * AdError.noFill is set. Only the members that this project calls.
 */
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

public class AdError {

    /** The network's switch: while true, every load answers with its no-ad / error callback. */
    public static boolean noFill = false;

    private final int errorCode;
    private final String errorMsg;

    private AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /** Posts onFill on the main looper, or onNoFill with a no-fill error while noFill is set. */
    public static void answer(Runnable onFill, Receiver onNoFill) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill) {
                // Every failure is this one no-fill error, whereas the ylh SDK reports many kinds,
                // such as network and configuration errors.
                onNoFill.receive(new AdError(1, "no fill"));
            } else {
                onFill.run();
            }
        });
    }

    /** What a load tells of its error. */
    public interface Receiver {
        void receive(AdError error);
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorMsg;
    }
}
