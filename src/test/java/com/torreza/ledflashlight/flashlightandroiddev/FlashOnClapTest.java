/*
 * Checks under Robolectric that the clap screen toggles the torch on loud sound and ignores quiet
 * sound, and that it will not listen without microphone permission. The first test installs an
 * audio source that fills every read with the current value of amplitude. The test thread changes
 * that value and calls hear(), which waits until the listening thread has read buffers at the new
 * level. hear() then runs the main looper, and flashMode() reads the result back through a newly
 * opened camera.
 */
package com.torreza.ledflashlight.flashlightandroiddev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class FlashOnClapTest {

    /** The amplitude that the microphone hears; the test raises it for a clap. */
    private volatile short amplitude = 0;
    /**
     * Counts buffers handed to the listening thread; hear() uses it to know when the new amplitude
     * has been consumed.
     */
    private final AtomicInteger reads = new AtomicInteger();

    /**
     * Releases the camera right after reading the mode, so later reads can open it again.
     */
    private static String flashMode() {
        Camera camera = Camera.open();
        String mode = camera.getParameters().getFlashMode();
        camera.release();
        return mode;
    }

    private void hear(short level) throws InterruptedException {
        amplitude = level;
        // Waits until the listening thread has read a few buffers at this level.
        int target = reads.get() + 3;
        // At most 500 × 10 ms = 5 s of polling; if reads stall, the loop ends and the assertion
        // that follows fails instead of hanging.
        for (int i = 0; i < 500 && reads.get() < target; i++) {
            Thread.sleep(10);
        }
        // Runs any work the listener posted to the main thread before the flash mode is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void claps_switchTheTorch_quietSoundDoesNot() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                // Fills exactly the requested slice and reports it all as read.
                Arrays.fill(audioData, offsetInShorts, offsetInShorts + sizeInShorts, amplitude);
                reads.incrementAndGet();
                return sizeInShorts;
            }
        });
        Flash_light_On_Clap activity = Robolectric.buildActivity(Flash_light_On_Clap.class).setup().get();
        View button = activity.findViewById(R.id.clap_On_Off_btn);
        button.performClick();

        // 30000 must count as a clap that turns the torch on. 1000 must not change it. A second
        // loud level turns it off again.
        hear((short) 30000);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());
        hear((short) 1000);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());
        hear((short) 30000);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());

        // The quiet-then-loud pair turns the torch back on, so the final assertion shows that
        // stopping listening also switches the light off.
        hear((short) 1000);
        hear((short) 30000);
        button.performClick();
        assertFalse(activity.isListening);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());
    }

    @Test
    public void withoutMicrophonePermission_asksAndDoesNotListen() {
        // No permission is granted in this test, so the click must request one instead of starting
        // to listen.
        Flash_light_On_Clap activity = Robolectric.buildActivity(Flash_light_On_Clap.class).setup().get();
        activity.findViewById(R.id.clap_On_Off_btn).performClick();
        assertFalse(activity.isListening);
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals("Microphone Permission Require", ShadowToast.getTextOfLatestToast());
    }
}
