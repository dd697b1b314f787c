/*
 * Called in the order start, reward, close; a video closed early skips the reward.
 */
package com.tallalia.bhqq;

/**
 * 视频播放回调: the game's callback for openVideo.
 */
public interface VideoPlayDeleage {
    void videoStart();

    void videoGiveReward();

    void videoClose();
}
