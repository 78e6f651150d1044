/*
 * Checks the launch sequence under Robolectric. The splash waits 5 s, then opens the tutorial on
 * first launch and the start screen afterwards. The splash also schedules an alarm and registers
 * one phone-state receiver. The tutorial leads to Start, and Start leads to home.
 * openedAfterSplash() builds a splash, lets 5 s pass and returns the intent it started.
 */
package com.torreza.ledflashlight.flashlightandroiddev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    private static Intent openedAfterSplash() {
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Running 5 s of main-looper time lets the splash's delayed step fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsTutorialThenStartThenHome_nextLaunchGoesToStart() {
        // The first splash of the run must lead to the tutorial.
        Intent first = openedAfterSplash();
        // The splash also schedules the greeting alarm.
        assertNotNull(shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
        assertEquals(App_Tutorial.class.getName(), first.getComponent().getClassName());

        App_Tutorial tutorial = Robolectric.buildActivity(App_Tutorial.class, first).setup().get();
        // Finishing the tutorial closes it and opens Start.
        tutorial.findViewById(R.id.tutorial_done_btn).performClick();
        assertTrue(tutorial.isFinishing());
        Intent start = shadowOf(tutorial).getNextStartedActivity();
        assertEquals(Start.class.getName(), start.getComponent().getClassName());

        Start startScreen = Robolectric.buildActivity(Start.class, start).setup().get();
        // The start button opens the home screen of buttons.
        startScreen.findViewById(R.id.start_btn).performClick();
        assertEquals(MainActivityButtons.class.getName(), shadowOf(startScreen).getNextStartedActivity().getComponent().getClassName());

        // A second splash in the same test opens Start, so the completed tutorial is remembered
        // between launches.
        assertEquals(Start.class.getName(), openedAfterSplash().getComponent().getClassName());
        // The second splash adds no second phone-state receiver.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)).size());
    }

    @Test
    public void leavingTheSplashEarlyOpensNothing() {
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
        // The splash is destroyed before its 5 s delay ends.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Nothing may be started after the splash is gone, even once the delay has passed.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
