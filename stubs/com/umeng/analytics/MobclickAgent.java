/*
 * Stand-in for the Umeng analytics SDK, which no registry here serves: it sends nothing and
 * writes each call to the log instead, so that a run can read it. Only the members that this
 * project calls.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public final class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {}

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "onEvent " + eventId + " " + label);
    }

    /**
     * Only logs the call, whereas Umeng uses the pause and resume pair to time page sessions.
     */
    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getSimpleName());
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getSimpleName());
    }
}
