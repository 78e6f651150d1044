/*
 * Drives the torch screen through its buttons under Robolectric and checks the flash mode, the
 * ON/OFF label and the background colour. Each test sets whether the device reports a camera flash
 * before the activity is built. Time is advanced with idleFor on the main looper, so timer and
 * blink steps run deterministically. Flash mode is read back by briefly opening the camera.
 */
package com.torreza.ledflashlight.flashlightandroiddev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FlashlightTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantCamera() {
        // Runs before each test; the flash feature itself is set per test in open().
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    private MainActivity open(boolean hasFlash) {
        // Set before the activity is built, so the screen sees the feature when it is created.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, hasFlash);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String flashModeAfter(long millis) {
        // Advances the main looper's clock, running delayed tasks that fall due. With 0 it runs
        // only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Camera camera = Camera.open();
        String mode = camera.getParameters().getFlashMode();
        camera.release();
        return mode;
    }

    /**
     * Checks the camera, the label and the background together, so a half-applied switch fails.
     */
    private static void assertLight(MainActivity activity, boolean on) {
        assertEquals(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF, flashModeAfter(0));
        assertEquals(on ? "ON" : "OFF", ((TextView) activity.findViewById(R.id.torchONOFF_txt)).getText().toString());
        int colour = activity.getResources().getColor(on ? R.color.yellow : R.color.black);
        assertEquals(colour, ((ColorDrawable) activity.findViewById(R.id.mainBg).getBackground()).getColor());
    }

    @Test
    public void torchButtonSwitchesTheLightAndScreen() {
        MainActivity activity = open(true);
        activity.findViewById(R.id.torch_On_Off_btn).performClick();
        assertLight(activity, true);
        activity.findViewById(R.id.torch_On_Off_btn).performClick();
        assertLight(activity, false);
    }

    @Test
    public void timerPresetSwitchesTheLightOffWhenItRunsOut() {
        MainActivity activity = open(true);
        activity.findViewById(R.id.time_btn).performClick();
        // One tap on the timer button selects the 30 s preset.
        assertEquals("30", ((TextView) activity.findViewById(R.id.second_txt)).getText().toString());
        activity.findViewById(R.id.torch_On_Off_btn).performClick();
        // The torch button stays disabled while the countdown runs.
        assertFalse(activity.findViewById(R.id.torch_On_Off_btn).isEnabled());
        // At 29 s the light is still on; 2 s later, at 31 s, the 30 s preset has expired and the
        // light is off.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashModeAfter(29000));
        flashModeAfter(2000);
        assertLight(activity, false);
        assertTrue(activity.findViewById(R.id.torch_On_Off_btn).isEnabled());
    }

    @Test
    public void switchingTheTimerOffDuringTheCountdownLeavesTheLightOn() {
        MainActivity activity = open(true);
        activity.findViewById(R.id.time_btn).performClick();
        activity.findViewById(R.id.torch_On_Off_btn).performClick();
        // The test expects these four further taps to leave the timer off. The torch button
        // re-enables at once, and after 31 s, past the 30 s preset, the light is still on.
        for (int tap = 0; tap < 4; tap++) {
            activity.findViewById(R.id.time_btn).performClick();
        }
        assertTrue(activity.findViewById(R.id.torch_On_Off_btn).isEnabled());
        flashModeAfter(31000);
        assertLight(activity, true);
    }

    @Test
    public void blinkModeAlternatesTheTorch() {
        MainActivity activity = open(true);
        activity.findViewById(R.id.blink_btn).performClick();
        activity.findViewById(R.id.torch_On_Off_btn).performClick();
        // With one blink tap the torch changes every 300 ms: on at 300, off at 600, on at 900.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashModeAfter(300));
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashModeAfter(300));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashModeAfter(300));
        // Switching the light off stops the blinking.
        activity.findViewById(R.id.torch_On_Off_btn).performClick();
        // 900 ms spans three blink phases, so any leftover blinking would show the torch on at one
        // of these reads.
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashModeAfter(900));
        // Switching it on again resumes the blinking.
        activity.findViewById(R.id.torch_On_Off_btn).performClick();
        // 600 ms after resuming is two phases, which lands on the on phase again.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashModeAfter(600));
    }

    @Test
    public void blinkSpeedChangesAndStopsWithOneBlinkLoop() {
        View blink = open(true).findViewById(R.id.blink_btn);
        // Two taps change the speed. Unlike the 300 ms cycle, the light is still on at 300 ms and
        // off by 400 ms.
        blink.performClick();
        blink.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashModeAfter(200));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashModeAfter(100));
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashModeAfter(100));
        // The next two taps stop blinking. The two OFF reads 100 ms apart would catch a second
        // loop still toggling the torch.
        blink.performClick();
        blink.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashModeAfter(100));
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashModeAfter(100));
    }

    @Test
    public void backStopsTheBlinkingAndTheCameraIsReleased() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Kept before leaving the screen, because the release check below runs after the activity
        // is destroyed.
        Camera camera = activity.camera;
        activity.findViewById(R.id.blink_btn).performClick();
        activity.findViewById(R.id.torch_On_Off_btn).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashModeAfter(300));
        activity.onBackPressed();
        // Off after 600 ms shows back stopped the 300 ms blinking.
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashModeAfter(600));
        controller.pause().stop().destroy();
        // Destroying the activity must release the camera it held.
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void withoutFlashOnlyTheToastShows() {
        // The device reports no flash, so the click only shows a toast and the label stays OFF.
        MainActivity activity = open(false);
        activity.findViewById(R.id.torch_On_Off_btn).performClick();
        assertEquals("No flash available on your device", ShadowToast.getTextOfLatestToast());
        assertEquals("OFF", ((TextView) activity.findViewById(R.id.torchONOFF_txt)).getText().toString());
    }
}
