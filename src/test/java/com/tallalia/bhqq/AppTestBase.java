/*
 * Base for the DSManager tests. resetStatics runs both before and after each test, so no value one
 * test sets reaches the next. launch brings MainActivity to resumed and idles the looper so the
 * ads' load callbacks have run before the manager is returned. The helpers read back the logged
 * analytics events, the next started activity and the calls the game's callbacks received.
 */
package com.tallalia.bhqq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.android.gms.ads.MobileAds;
import com.mintegral.msdk.MIntegralSDK;
import com.qq.e.comm.util.AdError;
import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Launches the game's activity as the host does, with every static of the app reset around it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Kept so a test can pause and resume the same activity.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    /** The calls that the game's callbacks got, in order. */
    protected final List<String> calls = new ArrayList<>();

    @Before
    @After
    public void resetStatics() throws Exception {
        // DSManager's private statics are reached by reflection: single is set back to null and
        // canOpenAweak to false.
        for (String name : new String[] {"single", "canOpenAweak"}) {
            Field field = DSManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("single") ? null : false);
        }
        // These must match the field initialisers in Params, so each test starts from the defaults
        // even after requestParams or an earlier test changed them.
        Params.PARAMS_URL = "YOUR_PARAMS_URL";
        Params.AD_CONTROL_KEY = true;
        Params.YLH_USE_AD = true;
        Params.PLAQUE_PERCENT = 30;
        Params.PLAQUE_ORDER = "csj_ivideo;ylh_plaque;unity_video;google_plaque;csj_plaque;mintegral";
        Params.VIDEO_ORDER = "csj;ylh;unity;google;mintegral";
        // The ad SDK classes' noFill switches, which tests set to make a network load no ad, go
        // back to false, and the csj test image URL back to null.
        TTAdSdk.noFill = false;
        TTAdSdk.testImageUrl = null;
        AdError.noFill = false;
        MobileAds.noFill = false;
        MIntegralSDK.noFill = false;
        UnityAds.noFill = false;
    }

    /** The game's start: the launcher activity, then every ad answers. */
    protected DSManager launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs everything posted to the main looper, so the preloads have answered before the
        // manager is handed back.
        idle();
        return DSManager.getInstance(activity);
    }

    /**
     * idle runs only tasks already due; idleFor also moves the clock forward, which delayed tasks
     * need.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    protected Intent nextStartedActivity() {
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    /** The analytics events logged so far, as "id label". */
    protected static List<String> events() {
        List<String> events = new ArrayList<>();
        // Each analytics call is logged under the MobclickAgent tag as onEvent followed by id and
        // label; the prefix is cut so entries read like csj_splash opened.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            if (item.msg.startsWith("onEvent ")) {
                events.add(item.msg.substring("onEvent ".length()));
            }
        }
        return events;
    }

    protected PlaquePlayDeleage plaqueCallback() {
        return new PlaquePlayDeleage() {
            @Override public void plaqueStart() { calls.add("plaqueStart"); }
            @Override public void plaqueClose() { calls.add("plaqueClose"); }
        };
    }

    protected VideoPlayDeleage videoCallback() {
        return new VideoPlayDeleage() {
            @Override public void videoStart() { calls.add("videoStart"); }
            @Override public void videoGiveReward() { calls.add("videoGiveReward"); }
            @Override public void videoClose() { calls.add("videoClose"); }
        };
    }

    /**
     * Builds the activity named by the intent's component through to resumed, with that intent as
     * its own.
     */
    protected static Activity started(Intent intent) throws ClassNotFoundException {
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
    }
}
