/*
 * Stand-in for the Umeng analytics SDK, which no registry here serves: it sends nothing and
 * writes each call to the log instead, so that a run can read it. Only the members that this
 * project calls.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {}

    /**
     * Context and pushSecret are ignored, whereas Umeng's init uses them to start its SDK and
     * push.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init " + appKey + " channel " + channel + " device " + deviceType);
    }

    public static void setProcessEvent(boolean processEvent) {
        Log.i("UMConfigure", "setProcessEvent " + processEvent);
    }
}
