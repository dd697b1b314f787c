/*
 * Checks DSManager end to end through MainActivity: startup and preloading, the master ad switch,
 * the splash, banner and message placement, interstitial and video order with their fallbacks, ad
 * expiry, the return from background, and the analytics and version helpers. Each test sets Params
 * or the SDK noFill switches before or after launch to choose which networks answer. It then
 * asserts on the views in the activity, on the analytics events and on the calls the game's
 * callbacks received, in order.
 */
package com.tallalia.bhqq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.gz.icecube.R;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.mintegral.msdk.MIntegralSDK;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.unity3d.ads.UnityAds;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DSManagerTest extends AppTestBase {

    /**
     * The containers are looked up by id in the activity; null means launch never added them, as
     * in the ads-off test.
     */
    private ViewGroup banner() {
        return activity.findViewById(R.id.banner_container);
    }

    private ViewGroup message() {
        return activity.findViewById(R.id.message_container);
    }

    @Test
    public void startAddsContainersPreloadsEveryNetworkAndStartsTheSplash() {
        DSManager manager = launch();

        // UMConfigure logs init exactly once per launch, so analytics starts once.
        assertEquals(1, ShadowLog.getLogsForTag("UMConfigure").stream().filter(l -> l.msg.startsWith("init")).count());
        assertNotNull(banner());
        assertNotNull(message());
        // Startup starts SplashActivity, which the splash tests then build themselves with
        // started.
        assertEquals(SplashActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // Every network in both orders must report a successful preload, which is why both ready
        // checks below pass.
        assertTrue(events().containsAll(Arrays.asList("csj_plaque renderSucc", "csj_iVideo Load_success",
                "csj_rVideo Load_success", "ylh_plaque Load_success", "ylh_video Load_success",
                "mintegral_ivideo onVideoLoadSuccess", "mintegral_rvideo onVideoLoadSuccess",
                "unity_rVideo Load_success", "google_plaque Load_success", "google_rVideo Load_success")));
        assertTrue(manager.isPlaqueReady());
        assertTrue(manager.isVideoReady());
    }

    @Test
    public void adsOffStartsAnalyticsOnly() {
        // With the master switch off before launch only analytics starts: no containers, no
        // splash, no events, and no later call reaches a game callback.
        Params.AD_CONTROL_KEY = false;
        DSManager manager = launch();

        assertEquals(1, ShadowLog.getLogsForTag("UMConfigure").stream().filter(l -> l.msg.startsWith("init")).count());
        assertNull(banner());
        assertNull(nextStartedActivity());
        assertEquals(Collections.emptyList(), events());
        manager.openInterstitial(plaqueCallback());
        manager.openVideo(videoCallback());
        manager.closeBanner();
        manager.openBanner();
        manager.closeMessage();
        manager.openPlaque();
        assertFalse(manager.isVideoReady());
        idle();
        assertEquals(Collections.emptyList(), calls);
    }

    @Test
    public void splashShowsTheAdThenFinishesWhenItsTimeIsOver() throws Exception {
        launch();
        // The splash intent queued by launch is built here, since Robolectric does not start it by
        // itself.
        Activity splash = started(nextStartedActivity());
        idle();

        ViewGroup container = splash.findViewById(R.id.splash_container);
        assertEquals(1, container.getChildCount());
        assertTrue(events().contains("csj_splash opened"));
        assertFalse(splash.isFinishing());
        // Within five seconds of looper time the ad's time is over and the activity is finishing.
        idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashFinishesOnALoadError() throws Exception {
        launch();
        // noFill is set after launch so that the preloads succeed and only the splash load fails.
        TTAdSdk.noFill = true;
        Activity splash = started(nextStartedActivity());
        idle();

        assertTrue(splash.isFinishing());
        assertTrue(events().contains("csj_splash Load_fail"));
    }

    @Test
    public void bannerShowsTheYlhBannerAndCloseEmptiesTheContainer() {
        DSManager manager = launch();
        manager.openBanner();
        idle();

        assertEquals(1, banner().getChildCount());
        // With every network filling, the banner is ylh's UnifiedBannerView.
        assertTrue(banner().getChildAt(0) instanceof UnifiedBannerView);
        assertTrue(events().contains("ylh_Banner opened"));
        manager.closeBanner();
        assertEquals(0, banner().getChildCount());
    }

    @Test
    public void bannerFallsBackFromYlhToCsjAndFromCsjToGoogle() {
        DSManager manager = launch();
        // ylh without fill makes the banner fall back to a csj native view titled with the csj
        // banner code id; its close button empties the container.
        AdError.noFill = true;
        manager.openBanner();
        idle();

        TextView title = banner().findViewById(R.id.native_title);
        assertEquals("Test ad 1 of YOUR_CSJ_BANNER_CODE_ID", title.getText().toString());
        banner().findViewById(R.id.closeBtn).performClick();
        assertEquals(0, banner().getChildCount());

        // openCsjBanner is called directly to test the next step: csj without fill falls back to
        // an AdView.
        TTAdSdk.noFill = true;
        manager.openCsjBanner();
        idle();
        assertEquals(1, banner().getChildCount());
        assertTrue(banner().getChildAt(0) instanceof AdView);
    }

    @Test
    public void messageShowsTheCachedAdAtItsPlaceAndSize() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 PNG served locally is the image the csj message ad loads.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        // testImageUrl must be set before launch, when the message ad is loaded and cached.
        TTAdSdk.testImageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad.png";
        DSManager manager = launch();
        manager.openMessage(10, 20, 300, 200);
        ImageView image = message().findViewById(R.id.native_mgs_img);
        // The image arrives from another thread: up to 200 rounds of idle plus 20 ms sleep, about
        // four seconds, until the drawable is set.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            idle();
            Thread.sleep(20);
        }
        server.stop(0);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) message().getLayoutParams();
        // openMessage(10, 20, 300, 200) becomes the container's left margin, top margin, width and
        // height, in that order.
        assertEquals(Arrays.asList(10, 20, 300, 200),
                Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));
        TextView title = message().findViewById(R.id.native_title);
        assertEquals("Test ad 1 of YOUR_CSJ_MESSAGE_CODE_ID", title.getText().toString());
        assertNotNull(image.getDrawable());
        assertTrue(events().contains("csj_Message opened"));

        // The ad's close button empties the message container.
        message().findViewById(R.id.closeBtn).performClick();
        assertEquals(0, message().getChildCount());
    }

    @Test
    public void interstitialReportsStartAndCloseToTheGame() {
        // 99 is used wherever a test needs the interstitial gate to pass, -1 where none may.
        Params.PLAQUE_PERCENT = 99;
        DSManager manager = launch();
        manager.openInterstitial(plaqueCallback());
        idle();

        assertEquals(Arrays.asList("plaqueStart", "plaqueClose"), calls);
        // csj_ivideo is first in the default order, so its ad is the one shown.
        assertTrue(events().contains("csj_iVideo opened"));
    }

    @Test
    public void interstitialGateSkipsEverythingBelowZero() {
        Params.PLAQUE_PERCENT = -1;
        DSManager manager = launch();
        // Each of the twenty tries is logged as a game openInterstitialJump event and none reaches
        // the callback.
        for (int i = 0; i < 20; i++) {
            manager.openInterstitial(plaqueCallback());
        }
        idle();

        assertEquals(Collections.emptyList(), calls);
        assertEquals(20, Collections.frequency(events(), "game openInterstitialJump"));
    }

    @Test
    public void interstitialOrderSkipsAKeyThatNamesNoNetwork() {
        Params.PLAQUE_PERCENT = 99;
        // The unknown first key is passed over and google_plaque shows; csj never does, since it
        // is absent from this order.
        Params.PLAQUE_ORDER = "no_such_network;google_plaque";
        DSManager manager = launch();
        manager.openInterstitial(plaqueCallback());
        idle();

        assertEquals(Arrays.asList("plaqueStart", "plaqueClose"), calls);
        assertTrue(events().contains("google_plaque opened"));
        assertFalse(events().contains("csj_iVideo opened"));
    }

    @Test
    public void unityReportsEachStartOnceAndNeedsNoVideoCallbackToBeUnset() {
        Params.PLAQUE_PERCENT = 99;
        Params.PLAQUE_ORDER = "unity_video";
        Params.VIDEO_ORDER = "unity";
        DSManager manager = launch();
        // The video and then an interstitial with a null callback both go to unity, and each start
        // is logged once, two in all.
        manager.openVideo(videoCallback());
        idle();
        manager.openInterstitial(null);
        idle();

        assertEquals(2, Collections.frequency(events(), "unity_rVideo Opened") + Collections.frequency(events(), "unity_plaque Opened"));
        manager.openInterstitial(plaqueCallback());
        idle();
        // The last interstitial reports only to the plaque callback; the video callback from the
        // first call is not called again.
        assertEquals(Arrays.asList("videoStart", "videoGiveReward", "videoClose", "plaqueStart", "plaqueClose"), calls);
    }

    @Test
    public void plainInterstitialShowsCsjExpressFirstThenYlhThenGoogle() {
        DSManager manager = launch();
        // noFill after launch keeps the preloaded ads but stops reloads, so each openPlaque uses
        // up one network: csj express, then ylh, then google, and after that none is ready.
        TTAdSdk.noFill = true;
        AdError.noFill = true;
        MobileAds.noFill = true;
        assertTrue(manager.isPlaqueReady());
        manager.openPlaque();
        idle();
        assertTrue(events().contains("csj_plaque show"));
        manager.openPlaque();
        idle();
        assertTrue(events().contains("ylh_plaque opened"));
        manager.openPlaque();
        idle();
        assertTrue(events().contains("google_plaque opened"));
        assertFalse(manager.isPlaqueReady());
    }

    @Test
    public void videoReportsStartRewardAndCloseToTheGame() {
        DSManager manager = launch();
        assertTrue(manager.isVideoReady());
        manager.openVideo(videoCallback());
        idle();

        // A full video gives start, reward and close in that order; csj_rVideo is first in the
        // default video order.
        assertEquals(Arrays.asList("videoStart", "videoGiveReward", "videoClose"), calls);
        assertTrue(events().contains("csj_rVideo opened"));
    }

    @Test
    public void googleVideoClosedBeforeItsEndReportsTheCloseAndIsNoLongerReady() throws Exception {
        TTAdSdk.noFill = true;
        AdError.noFill = true;
        MIntegralSDK.noFill = true;
        UnityAds.noFill = true;
        DSManager manager = launch();
        manager.openVideo(videoCallback());
        // The player closes the video before its end: the network's listener gets opened, then closed.
        Field field = RewardedVideoAd.class.getDeclaredField("listener");
        field.setAccessible(true);
        RewardedVideoAdListener listener = (RewardedVideoAdListener) field.get(MobileAds.getRewardedVideoAdInstance(activity));
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoAdClosed();

        // No reward comes before the close, and with every other network lacking fill nothing is
        // ready afterwards.
        assertEquals(Arrays.asList("videoStart", "videoClose"), calls);
        assertFalse(manager.isVideoReady());
    }

    @Test
    public void ylhVideoExpiresFiveSecondsBeforeItsExpiry() {
        TTAdSdk.noFill = true;
        MobileAds.noFill = true;
        MIntegralSDK.noFill = true;
        UnityAds.noFill = true;
        Params.VIDEO_ORDER = "ylh";
        DSManager manager = launch();
        assertTrue(manager.isVideoReady());

        // The ad expires after 30 minutes: at 29:54 it is still ready, and at 29:56, four seconds
        // before expiry and so inside the five-second margin, it is not.
        idleFor(Duration.ofMinutes(30).minusSeconds(6));
        assertTrue(manager.isVideoReady());
        idleFor(Duration.ofSeconds(2));
        assertFalse(manager.isVideoReady());
        manager.openVideo(videoCallback());
        idle();
        assertEquals(Collections.emptyList(), calls);
        // The expired video is not shown; the failure is logged as game openVideoFail and no
        // callback runs.
        assertTrue(events().contains("game openVideoFail"));
    }

    @Test
    public void backFromBackgroundOpensAnInterstitial() {
        // A process at service importance counts as coming back from background and gets an
        // interstitial; a foreground one does not.
        assertTrue(backFromBackgroundAt(ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE));
    }

    @Test
    public void resumeInTheForegroundOpensNoInterstitial() {
        assertFalse(backFromBackgroundAt(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND));
    }

    /** Pauses and resumes the game with its process at that importance: was an interstitial shown? */
    private boolean backFromBackgroundAt(int importance) {
        // 99 lets the gate pass, so only the process importance decides.
        Params.PLAQUE_PERCENT = 99;
        launch();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = activity.getPackageName();
        process.importance = importance;
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow ActivityManager reports this process at the given importance when the app
        // asks on resume.
        shadowOf(am).setProcesses(Collections.singletonList(process));
        controller.pause();
        idleFor(Duration.ofMillis(500));
        controller.resume();
        idle();
        // Whether an interstitial showed is read from the opened event of csj_iVideo, first in the
        // default order.
        return events().contains("csj_iVideo opened");
    }

    @Test
    public void customEventReachesAnalytics() {
        // adTJEvent passes its id and label through as one analytics event.
        launch().adTJEvent("level_up", "3");
        assertTrue(events().contains("level_up 3"));
    }

    @Test
    public void versionNameComesFromTheManifest() {
        // The version name is the one the test build's manifest declares.
        assertEquals("1.0", launch().getVersionName());
    }
}
