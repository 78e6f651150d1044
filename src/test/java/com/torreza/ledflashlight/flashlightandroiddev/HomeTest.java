/*
 * Exercises the home screen of buttons under Robolectric. It checks that each button starts its
 * activity and shows a selected image, that missing permission leads to a permission request, and
 * that the map needs location switched on. It also covers the back-to-rate flow and hiding the ad
 * banner. tap() clicks a button, runs the main looper and returns the next started intent, or null
 * if nothing started.
 */
package com.torreza.ledflashlight.flashlightandroiddev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The action of the intent that a runtime permission request starts. Robolectric records it as
     * the next started activity.
     */
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built fresh before each test, so started intents and selection state do not carry over.
     */
    private MainActivityButtons home;

    @Before
    public void openHome() {
        home = Robolectric.buildActivity(MainActivityButtons.class).setup().get();
    }

    private void setLocationEnabled(boolean enabled) {
        // Switches location through the shadow LocationManager, which the map button checks.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(enabled);
    }

    private Intent tap(int buttonId) {
        home.findViewById(buttonId).performClick();
        // Runs work the click posted before reading which activity was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void bannerWithoutAdHides() {
        // AdView.loadAd posts its failed-load callback to the main looper, so idle() delivers it
        // before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, home.findViewById(R.id.adsBottom).getVisibility());
    }

    @Test
    public void eachButtonOpensItsScreenAndLooksSelected() {
        // Both permissions and location are enabled so that every button in the table can open its
        // screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        setLocationEnabled(true);
        // Each row holds the button id, the activity it must start, and the drawable the button
        // must show after it is tapped.
        Object[][] buttons = {
                {R.id.flash_light_btn, MainActivity.class, R.drawable.flash_btn_s},
                {R.id.flash_on_clap_btn, Flash_light_On_Clap.class, R.drawable.flash_on_clap_btn_s},
                {R.id.flash_on_call_btn, Flash_On_Call.class, R.drawable.flash_on_call_btn_s},
                {R.id.color_screen_btn, FullScreenLight.class, R.drawable.color_scrn_btn_s},
                {R.id.compass_btn, Compass.class, R.drawable.compass_btn_s},
                {R.id.map_btn, MapsActivity.class, R.drawable.map_btn_s},
                {R.id.whitelightbtn, WhiteLight.class, R.drawable.whitsceen_sel},
        };
        for (Object[] button : buttons) {
            Intent opened = tap((Integer) button[0]);
            // The started intent must name the expected activity class.
            assertEquals(((Class<?>) button[1]).getName(), opened.getComponent().getClassName());
            ImageButton tapped = home.findViewById((Integer) button[0]);
            // Compares the resource the button's drawable was created from.
            assertEquals(button[2], shadowOf(tapped.getDrawable()).getCreatedFromResId());
            // Each screen opens as the app starts it.
            Robolectric.buildActivity(((Class<?>) button[1]).asSubclass(android.app.Activity.class), opened).setup();
        }
        // After the loop, the first button has its normal image again, so selecting one button
        // clears the previous selection.
        ImageButton flashLight = home.findViewById(R.id.flash_light_btn);
        assertEquals(R.drawable.flash_light_btn, shadowOf(flashLight.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withoutPermissionAsksAndOpensNothing() {
        // The call screen needs the phone state, not the camera. The only activity started is the
        // system's permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The call screen needs the phone-state permission that was withheld, so the tap yields
        // the permission request.
        assertEquals(REQUEST_PERMISSIONS, tap(R.id.flash_on_call_btn).getAction());
        // Nothing else was started, so the call screen did not open.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("Camera Permission Require", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mapOpensWithLocationOn_elseTheSettingsDialog() {
        setLocationEnabled(false);
        // With location off, no activity starts; a dialog is shown instead.
        assertNull(tap(R.id.map_btn));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Its positive button sends the user to the system location settings.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());

        setLocationEnabled(true);
        Intent opened = tap(R.id.map_btn);
        MapsActivity map = Robolectric.buildActivity(MapsActivity.class, opened).setup().get();
        // The map screen must host a SupportMapFragment in R.id.map.
        assertTrue(map.getSupportFragmentManager().findFragmentById(R.id.map) instanceof SupportMapFragment);
    }

    @Test
    public void backOpensRateUs_rateOpensTheListing_exitCloses() {
        // Back on the home screen opens the rate screen instead of leaving.
        home.onBackPressed();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Rate_us.class.getName(), opened.getComponent().getClassName());

        Rate_us rateUs = Robolectric.buildActivity(Rate_us.class, opened).setup().get();
        rateUs.findViewById(R.id.rate_btn).performClick();
        Intent listing = shadowOf(rateUs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, listing.getAction());
        // The rate button opens the store listing for this package.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), listing.getData());

        rateUs.findViewById(R.id.exit_btn).performClick();
        // Exit closes the rate screen.
        assertTrue(rateUs.isFinishing());
    }
}
