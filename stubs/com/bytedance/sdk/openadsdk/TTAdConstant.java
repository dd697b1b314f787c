/*
 * Stand-in for the csj (Pangle) ad SDK, which no registry here serves. Test mode only: no network,
 * loads answer later on the main looper with test ads, or with the error callback while
 * TTAdSdk.noFill is set. Only the members that this project calls.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int TITLE_BAR_THEME_DARK = 1;
    int VERTICAL = 1;
}
