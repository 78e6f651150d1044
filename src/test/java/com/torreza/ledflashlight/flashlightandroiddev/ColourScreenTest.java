/*
 * Robolectric tests for FullScreenLight's colour palette and its disco mode. Each test opens the
 * activity and taps views by id. backgroundAfter advances the main looper's clock, then reads the
 * background colour of mainScreenBg. Disco is expected to change the colour at each 700 ms step in
 * a fixed order. After it is stopped, or after back is pressed, the colour is expected to stay the
 * same.
 */
package com.torreza.ledflashlight.flashlightandroiddev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ColourScreenTest {

    private FullScreenLight activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(FullScreenLight.class).setup().get();
    }

    private int backgroundAfter(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // The cast assumes the background is a plain ColorDrawable. Any other drawable makes it
        // throw ClassCastException.
        return ((ColorDrawable) activity.findViewById(R.id.mainScreenBg).getBackground()).getColor();
    }

    private int colour(int id) {
        return activity.getResources().getColor(id);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void paletteShowsAndAColourSetsTheBackground() {
        View palette = activity.findViewById(R.id.bottomColor);
        assertEquals(View.GONE, palette.getVisibility());
        tap(R.id.colorpalte_btn);
        assertEquals(View.VISIBLE, palette.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.discobtn).getVisibility());
        tap(R.id.violet);
        // A delay of 0 runs the tasks already queued on the main looper without moving the clock.
        assertEquals(colour(R.color.violet), backgroundAfter(0));
        // Choosing a colour is expected to hide the palette again.
        assertEquals(View.GONE, palette.getVisibility());
        // The yellow and white buttons pass the interstitial gate, which has no ad here.
        tap(R.id.colorpalte_btn);
        tap(R.id.white);
        assertEquals(colour(R.color.white), backgroundAfter(0));
    }

    @Test
    public void discoChangesColourEachTick_untilStoppedOrBack() {
        tap(R.id.colorpalte_btn);
        tap(R.id.discobtn);
        // Each entry is the colour expected after one more 700 ms step of disco mode.
        int[] expected = {R.color.red, R.color.blue, R.color.yellow, R.color.green, R.color.blue, R.color.red};
        for (int id : expected) {
            assertEquals(colour(id), backgroundAfter(700));
        }
        // Disco hid the palette: one tap shows it again, with the stop button.
        tap(R.id.colorpalte_btn);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.discobtn).getVisibility());
        tap(R.id.discobtn);
        int stopped = backgroundAfter(0);
        // 2100 ms covers three disco steps. An unchanged colour shows that the stop took effect.
        assertEquals(stopped, backgroundAfter(2100));

        tap(R.id.colorpalte_btn);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.discobtn).getVisibility());
        tap(R.id.discobtn);
        int running = backgroundAfter(700);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // After back finishes the activity, three steps' worth of time is expected to leave the
        // colour unchanged.
        assertEquals(running, backgroundAfter(2100));
    }
}
