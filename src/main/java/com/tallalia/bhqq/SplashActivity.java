/*
 * Loads one csj splash ad into the splash container and finishes the activity once the ad is over.
 * The load answers through a SplashAdListener: an error or a timeout finishes at once, while a
 * loaded ad has its view placed in the container and gets an interaction listener whose skip or
 * time-over also finishes. Every step is reported to MobclickAgent under the csj_splash event id,
 * with the step as label.
 */
package com.tallalia.bhqq;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import cc.gz.icecube.R;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.umeng.analytics.MobclickAgent;

/**
 * 闪屏页面: a csj splash ad full screen, then back to the game.
 */
public class SplashActivity extends Activity {

    /**
     * Milliseconds the SDK gets to load the ad before onTimeout fires; it is passed as the last
     * argument of loadSplashAd.
     */
    private static final int AD_TIME_OUT = 3000; //开屏广告加载超时

    private ViewGroup mSplashContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mSplashContainer = findViewById(R.id.splash_container);

        MobclickAgent.onEvent(this, "csj_splash", "Loading");
        // setImageAcceptedSize asks for a 1080 by 1920 image, a portrait full-screen size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_CSJ_SPLASH_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(this);
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("splash", "csj splash onError, code:" + code + ", message:" + message);
                MobclickAgent.onEvent(SplashActivity.this, "csj_splash", "Load_fail");
                finish();
            }

            @Override
            public void onTimeout() {
                MobclickAgent.onEvent(SplashActivity.this, "csj_splash", "Load_timeout");
                finish();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                MobclickAgent.onEvent(SplashActivity.this, "csj_splash", "Load_success");
                // removeAllViews leaves only this ad's view in the container, which the splash
                // test checks as exactly one child.
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(ad.getSplashView());
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // A click is only counted; the ad stays on screen until a skip or its time
                        // is over.
                        MobclickAgent.onEvent(SplashActivity.this, "csj_splash", "clicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        MobclickAgent.onEvent(SplashActivity.this, "csj_splash", "opened");
                    }

                    @Override
                    public void onAdSkip() {
                        MobclickAgent.onEvent(SplashActivity.this, "csj_splash", "skip");
                        finish();
                    }

                    @Override
                    public void onAdTimeOver() {
                        MobclickAgent.onEvent(SplashActivity.this, "csj_splash", "timeOver");
                        finish();
                    }
                });
            }
        }, AD_TIME_OUT);
    }
}
