/*
 * Robolectric tests for the flash-on-call receiver, driven by phone-state broadcasts. Each test
 * launches Splash so that the receiver is registered. phoneState sends a broadcast with the given
 * state. flashModeAfter advances the main clock, runs every looper so that the receiver's thread
 * catches up, and reads the flash mode. One test turns the setting on and checks on, off, on at
 * 300 ms steps while ringing, then off after idle. The other leaves the setting off and checks
 * that ringing never lights the torch.
 */
package com.torreza.ledflashlight.flashlightandroiddev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FlashOnCallTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void launchApp() {
        // Splash registers CallReciver for phone-state broadcasts, as on every launch.
        Robolectric.buildActivity(Splash.class).setup();
    }

    private String flashModeAfter(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // The receiver runs on its own thread: let it catch up with the clock.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        // The mode is read through a separate Camera.open, released straight away. The test relies
        // on this reading showing what the receiver last set.
        Camera camera = Camera.open();
        String mode = camera.getParameters().getFlashMode();
        camera.release();
        return mode;
    }

    private void phoneState(String state) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
    }

    @Test
    public void switchedOn_torchBlinksWhileRinging_andStopsWhenIdle() {
        Flash_On_Call flashOnCall = Robolectric.buildActivity(Flash_On_Call.class).setup().get();
        // One click flips the stored FlashOnCall value from its default false to true.
        flashOnCall.findViewById(R.id.call_On_Off_btn).performClick();

        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        // The first toggle runs at once, so the torch is on before any time passes.
        String first = flashModeAfter(0);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, first);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashModeAfter(CallReciver.BLINK_TIME));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashModeAfter(CallReciver.BLINK_TIME));

        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        // Idle removes the pending toggle and turns the torch off. One more blink period later it
        // is still off.
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashModeAfter(0));
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashModeAfter(CallReciver.BLINK_TIME));
    }

    @Test
    public void switchedOff_ringingLeavesTheTorchOff() {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        // The receiver never opens the camera here, so the mode is whatever the default is. The
        // test therefore checks only that it is not torch.
        assertNotEquals(Camera.Parameters.FLASH_MODE_TORCH, flashModeAfter(0));
        assertNotEquals(Camera.Parameters.FLASH_MODE_TORCH, flashModeAfter(CallReciver.BLINK_TIME));
    }
}
