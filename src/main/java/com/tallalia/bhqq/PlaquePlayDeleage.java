/*
 * When an interstitial shows, plaqueStart is called, then plaqueClose.
 */
package com.tallalia.bhqq;

/**
 * 插屏广告回调: the game's callback for openInterstitial.
 */
public interface PlaquePlayDeleage {
    void plaqueStart();

    void plaqueClose();
}
