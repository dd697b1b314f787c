/*
 * Stand-in for the Mintegral ad SDK, which no registry here serves. Test mode only: no network,
 * loads answer later on the main looper with a test video, or with onVideoLoadFail while
 * MIntegralSDK.noFill is set. Only the members that this project calls.
 */
package com.mintegral.msdk.out;

import com.mintegral.msdk.MIntegralSDK;

public final class MIntegralSDKFactory {

    private static final MIntegralSDK SDK = new MIntegralSDK();

    private MIntegralSDKFactory() {}

    public static MIntegralSDK getMIntegralSDK() {
        return SDK;
    }
}
