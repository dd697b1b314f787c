/*
 * Polls the app's queue of started activities for 100 rounds, building each started activity with
 * its own intent, and advances the main looper by 100 ms per round. Setting ShadowLog.stream
 * echoes every log line to standard output while it runs.
 */
package com.tallalia.bhqq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start: launches the launcher activity in Robolectric, the app's host here, follows the
 * activities that it starts, lets the app run for ten seconds and prints what it logged.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws ClassNotFoundException {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 100 rounds of 100 ms make the ten seconds of app time.
        for (int i = 0; i < 100; i++) {
            Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
            if (started != null) {
                // The class comes from the intent's explicit component, so each activity the app
                // starts, the splash included, is built as the system would launch it.
                Class<?> startedClass = Class.forName(started.getComponent().getClassName());
                Robolectric.buildActivity(startedClass.asSubclass(Activity.class), started).setup();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
