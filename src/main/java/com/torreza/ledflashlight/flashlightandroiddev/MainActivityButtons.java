/*
 * Serves as the app's home menu: seven image buttons each open a feature screen, while a bottom
 * banner and a reusable interstitial ad start loading on create. Every navigating click first
 * repaints all seven buttons so that only the tapped one shows its selected drawable, then starts
 * the target activity. The flashlight, clap and call buttons check a runtime permission first, and
 * when it is missing they only request permissions and show a toast. The map button checks that
 * device location is on. The clap, call and compass routes show the shared interstitial when it is
 * loaded and navigate from its listener; otherwise they reload it and navigate at once.
 */
package com.torreza.ledflashlight.flashlightandroiddev;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivityButtons extends AppCompatActivity
{
    /**
     * Menu buttons, repainted together by each click; ads1 is the animated button that opens a
     * store listing rather than a screen of this app.
     */
    ImageButton flash_light_btn, flash_on_clap_btn, flash_on_call_btn , color_screen_btn ,compass_btn ,map_btn ,whitelightbtn ,ads1;

    Animation animation;//here animation named variable

    //Ads
    AdView adsBottom;
    /**
     * Single interstitial shared by the clap, call and compass clicks; requestInterstitial
     * replaces the object, so a listener attached to the previous instance goes with it.
     */
    private InterstitialAd mInterstitialAd;


    /**
     * Builds a new interstitial with the unit id from resources and starts loading it. Loading is
     * asynchronous, so isLoaded() stays false until the request completes. It is called once in
     * onCreate and again after each gated click, so a later click can find a loaded ad.
     */
    public void requestInterstitial()
    {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.intercital_ads_id));

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_buttons);


        // The banner is hidden with GONE when its request fails, so the layout keeps no empty
        // space for it.
        adsBottom = findViewById(R.id.adsBottom);
        AdRequest adsbottomRequest = new AdRequest.Builder().build();
        adsBottom.loadAd(adsbottomRequest);
        adsBottom.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                adsBottom.setVisibility(View.GONE);
            }
        });

        // Starts loading the first interstitial early so it may already be ready when the user
        // taps a gated button.
        requestInterstitial();


        flash_light_btn = findViewById(R.id.flash_light_btn);
        flash_on_clap_btn = findViewById(R.id.flash_on_clap_btn);
        flash_on_call_btn = findViewById(R.id.flash_on_call_btn);
        color_screen_btn = findViewById(R.id.color_screen_btn);
        compass_btn = findViewById(R.id.compass_btn);
        map_btn = findViewById(R.id.map_btn);
        whitelightbtn = findViewById(R.id.whitelightbtn);
        ads1 = findViewById(R.id.ads1);


        // Initial unselected drawables; each click later sets the same seven images, swapping in
        // the selected variant for the tapped button only.
        flash_light_btn.setImageResource(R.drawable.flash_light_btn);
        flash_on_clap_btn.setImageResource(R.drawable.flash_on_clap_btn);
        flash_on_call_btn.setImageResource(R.drawable.flash_on_call_btn);
        color_screen_btn.setImageResource(R.drawable.color_screen_btn);
        compass_btn.setImageResource(R.drawable.compass_btn);
        map_btn.setImageResource(R.drawable.map_btn);
        whitelightbtn.setImageResource(R.drawable.whitescreen_btn);


        // Only the store-link button gets the zoom animation.
        animation= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoomin);//here zoomin is file name(zoomin.XML)
        ads1.setAnimation(animation);

        ads1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Opens the listing in a store app through the market scheme; if no app handles
                // that scheme, startActivity throws ActivityNotFoundException and the same listing
                // is opened as a web page instead.
                try
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.flighttracker.flightradar.flightandroiddev")));

                }
                catch (ActivityNotFoundException e)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.flighttracker.flightradar.flightandroiddev")));

                }
            }
        });


        flash_light_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Without camera permission the click only requests permissions and shows a toast;
                // it does not navigate, so the user has to tap again once access is granted.
                if (ContextCompat.checkSelfPermission(MainActivityButtons.this,android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    permissions();
                    Toast.makeText(MainActivityButtons.this, "Camera Permission Require", Toast.LENGTH_SHORT).show();
                } else {

                    // Marks the flashlight button as selected and resets the other six before
                    // opening the flashlight screen; this route never shows the interstitial.
                    flash_light_btn.setImageResource(R.drawable.flash_btn_s);
                    flash_on_clap_btn.setImageResource(R.drawable.flash_on_clap_btn);
                    flash_on_call_btn.setImageResource(R.drawable.flash_on_call_btn);
                    color_screen_btn.setImageResource(R.drawable.color_screen_btn);
                    compass_btn.setImageResource(R.drawable.compass_btn);
                    map_btn.setImageResource(R.drawable.map_btn);
                    whitelightbtn.setImageResource(R.drawable.whitescreen_btn);

                    Intent intent = new Intent(MainActivityButtons.this, MainActivity.class);
                    startActivity(intent);
                }
            }
        });

        flash_on_clap_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (ContextCompat.checkSelfPermission(MainActivityButtons.this,android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    permissions();
                    Toast.makeText(MainActivityButtons.this, "Camera Permission Require", Toast.LENGTH_SHORT).show();
                } else {

                        // If an ad is ready it is shown and navigation waits for the listener
                        // below; otherwise the ad is reloaded and the screen opens immediately, so
                        // the user is not held up by a slow ad.
                        if (mInterstitialAd.isLoaded())
                        {
                            mInterstitialAd.show();
                            // Both callbacks load a fresh interstitial, mark the clap button
                            // selected and open the clap screen, so the user reaches it whether
                            // the ad closes normally or fails.
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // Code to be executed when an ad request fails.
                                    requestInterstitial();
                                    flash_light_btn.setImageResource(R.drawable.flash_light_btn);
                                    flash_on_clap_btn.setImageResource(R.drawable.flash_on_clap_btn_s);
                                    flash_on_call_btn.setImageResource(R.drawable.flash_on_call_btn);
                                    color_screen_btn.setImageResource(R.drawable.color_screen_btn);
                                    compass_btn.setImageResource(R.drawable.compass_btn);
                                    map_btn.setImageResource(R.drawable.map_btn);
                                    whitelightbtn.setImageResource(R.drawable.whitescreen_btn);
                                    Intent intent= new Intent(MainActivityButtons.this,Flash_light_On_Clap.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdClosed() {
                                    // Code to be executed when when the interstitial ad is closed.
                                    requestInterstitial();
                                    flash_light_btn.setImageResource(R.drawable.flash_light_btn);
                                    flash_on_clap_btn.setImageResource(R.drawable.flash_on_clap_btn_s);
                                    flash_on_call_btn.setImageResource(R.drawable.flash_on_call_btn);
                                    color_screen_btn.setImageResource(R.drawable.color_screen_btn);
                                    compass_btn.setImageResource(R.drawable.compass_btn);
                                    map_btn.setImageResource(R.drawable.map_btn);
                                    whitelightbtn.setImageResource(R.drawable.whitescreen_btn);
                                    Intent intent= new Intent(MainActivityButtons.this,Flash_light_On_Clap.class);
                                    startActivity(intent);
                                }
                            });

                        } else {

                            // No ad is ready: start a new load for a later click and go straight
                            // on to the clap screen.
                            requestInterstitial();
                            flash_light_btn.setImageResource(R.drawable.flash_light_btn);
                            flash_on_clap_btn.setImageResource(R.drawable.flash_on_clap_btn_s);
                            flash_on_call_btn.setImageResource(R.drawable.flash_on_call_btn);
                            color_screen_btn.setImageResource(R.drawable.color_screen_btn);
                            compass_btn.setImageResource(R.drawable.compass_btn);
                            map_btn.setImageResource(R.drawable.map_btn);
                            whitelightbtn.setImageResource(R.drawable.whitescreen_btn);
                            Intent intent= new Intent(MainActivityButtons.this,Flash_light_On_Clap.class);
                            startActivity(intent);
                        }


                }




            }
        });

        flash_on_call_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // This route is gated on phone-state permission rather than camera; permissions()
                // asks for both in one request, and without it nothing is opened.
                if (ContextCompat.checkSelfPermission(MainActivityButtons.this,android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    permissions();
                    Toast.makeText(MainActivityButtons.this, "Camera Permission Require", Toast.LENGTH_SHORT).show();
                } else {

                    // Same ad flow as the clap button, ending on the call-flash screen with the
                    // call button selected.
                    if (mInterstitialAd.isLoaded())
                    {

                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                // Code to be executed when an ad request fails.
                                requestInterstitial();
                                flash_light_btn.setImageResource(R.drawable.flash_light_btn);
                                flash_on_clap_btn.setImageResource(R.drawable.flash_on_clap_btn);
                                flash_on_call_btn.setImageResource(R.drawable.flash_on_call_btn_s);
                                color_screen_btn.setImageResource(R.drawable.color_screen_btn);
                                compass_btn.setImageResource(R.drawable.compass_btn);
                                map_btn.setImageResource(R.drawable.map_btn);
                                whitelightbtn.setImageResource(R.drawable.whitescreen_btn);
                                Intent intent= new Intent(MainActivityButtons.this,Flash_On_Call.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onAdClosed() {
                                // Code to be executed when when the interstitial ad is closed.
                                requestInterstitial();
                                flash_light_btn.setImageResource(R.drawable.flash_light_btn);
                                flash_on_clap_btn.setImageResource(R.drawable.flash_on_clap_btn);
                                flash_on_call_btn.setImageResource(R.drawable.flash_on_call_btn_s);
                                color_screen_btn.setImageResource(R.drawable.color_screen_btn);
                                compass_btn.setImageResource(R.drawable.compass_btn);
                                map_btn.setImageResource(R.drawable.map_btn);
                                whitelightbtn.setImageResource(R.drawable.whitescreen_btn);
                                Intent intent= new Intent(MainActivityButtons.this,Flash_On_Call.class);
                                startActivity(intent);
                            }
                        });

                    } else {

                        requestInterstitial();
                        flash_light_btn.setImageResource(R.drawable.flash_light_btn);
                        flash_on_clap_btn.setImageResource(R.drawable.flash_on_clap_btn);
                        flash_on_call_btn.setImageResource(R.drawable.flash_on_call_btn_s);
                        color_screen_btn.setImageResource(R.drawable.color_screen_btn);
                        compass_btn.setImageResource(R.drawable.compass_btn);
                        map_btn.setImageResource(R.drawable.map_btn);
                        whitelightbtn.setImageResource(R.drawable.whitescreen_btn);
                        Intent intent= new Intent(MainActivityButtons.this,Flash_On_Call.class);
                        startActivity(intent);
                    }


                }
            }
        });

        // Needs no permission or ad: repaint with the color-screen button selected and open the
        // full-screen light.
        color_screen_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                flash_light_btn.setImageResource(R.drawable.flash_light_btn);
                flash_on_clap_btn.setImageResource(R.drawable.flash_on_clap_btn);
                flash_on_call_btn.setImageResource(R.drawable.flash_on_call_btn);
                color_screen_btn.setImageResource(R.drawable.color_scrn_btn_s);
                compass_btn.setImageResource(R.drawable.compass_btn);
                map_btn.setImageResource(R.drawable.map_btn);
                whitelightbtn.setImageResource(R.drawable.whitescreen_btn);

                Intent intent= new Intent(MainActivityButtons.this,FullScreenLight.class);
                startActivity(intent);

            }
        });



        compass_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same ad flow as the clap button, with no permission check before it; both
                // branches and both callbacks end on the compass screen.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // Code to be executed when an ad request fails.
                            requestInterstitial();
                            flash_light_btn.setImageResource(R.drawable.flash_light_btn);
                            flash_on_clap_btn.setImageResource(R.drawable.flash_on_clap_btn);
                            flash_on_call_btn.setImageResource(R.drawable.flash_on_call_btn);
                            color_screen_btn.setImageResource(R.drawable.color_screen_btn);
                            compass_btn.setImageResource(R.drawable.compass_btn_s);
                            map_btn.setImageResource(R.drawable.map_btn);
                            whitelightbtn.setImageResource(R.drawable.whitescreen_btn);
                            Intent intent= new Intent(MainActivityButtons.this,Compass.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdClosed() {
                            // Code to be executed when when the interstitial ad is closed.
                            requestInterstitial();
                            flash_light_btn.setImageResource(R.drawable.flash_light_btn);
                            flash_on_clap_btn.setImageResource(R.drawable.flash_on_clap_btn);
                            flash_on_call_btn.setImageResource(R.drawable.flash_on_call_btn);
                            color_screen_btn.setImageResource(R.drawable.color_screen_btn);
                            compass_btn.setImageResource(R.drawable.compass_btn_s);
                            map_btn.setImageResource(R.drawable.map_btn);
                            whitelightbtn.setImageResource(R.drawable.whitescreen_btn);
                            Intent intent= new Intent(MainActivityButtons.this,Compass.class);
                            startActivity(intent);
                        }
                    });

                } else {
                    requestInterstitial();
                    flash_light_btn.setImageResource(R.drawable.flash_light_btn);
                    flash_on_clap_btn.setImageResource(R.drawable.flash_on_clap_btn);
                    flash_on_call_btn.setImageResource(R.drawable.flash_on_call_btn);
                    color_screen_btn.setImageResource(R.drawable.color_screen_btn);
                    compass_btn.setImageResource(R.drawable.compass_btn_s);
                    map_btn.setImageResource(R.drawable.map_btn);
                    whitelightbtn.setImageResource(R.drawable.whitescreen_btn);
                    Intent intent= new Intent(MainActivityButtons.this,Compass.class);
                    startActivity(intent);

                }



            }
        });



        map_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Checks the device location setting, not a runtime permission; when location is
                // off the dialog offers the system location settings and the map screen is not
                // opened.
                if(isLocationEnabled())
                {
                    flash_light_btn.setImageResource(R.drawable.flash_light_btn);
                    flash_on_clap_btn.setImageResource(R.drawable.flash_on_clap_btn);
                    flash_on_call_btn.setImageResource(R.drawable.flash_on_call_btn);
                    color_screen_btn.setImageResource(R.drawable.color_screen_btn);
                    compass_btn.setImageResource(R.drawable.compass_btn);
                    map_btn.setImageResource(R.drawable.map_btn_s);
                    whitelightbtn.setImageResource(R.drawable.whitescreen_btn);
                    Intent intent= new Intent(MainActivityButtons.this,MapsActivity.class);
                    startActivity(intent);
                }
                else
                {
                    showAlertDialog();
                }


            }
        });


        whitelightbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Repaints with the white-light button selected, then opens the white-light
                // screen; no permission or ad is involved.
                flash_light_btn.setImageResource(R.drawable.flash_light_btn);
                flash_on_clap_btn.setImageResource(R.drawable.flash_on_clap_btn);
                flash_on_call_btn.setImageResource(R.drawable.flash_on_call_btn);
                color_screen_btn.setImageResource(R.drawable.color_screen_btn);
                compass_btn.setImageResource(R.drawable.compass_btn);
                map_btn.setImageResource(R.drawable.map_btn);
                whitelightbtn.setImageResource(R.drawable.whitsceen_sel);

                Intent intent=new Intent(MainActivityButtons.this,WhiteLight.class);
                startActivity(intent);
            }
        });


    }
    /**
     * Back does not close this screen, because super.onBackPressed() is never called; it opens the
     * rating screen on top instead.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(MainActivityButtons.this,  Rate_us.class);
        startActivity(intent);
    }

    /**
     * Returns whether any location source is switched on. From KitKat the single LOCATION_MODE
     * setting is read, and any value other than off counts; a missing setting is logged and
     * treated as off. On older releases the LOCATION_PROVIDERS_ALLOWED string is used, where null
     * or empty means no provider is enabled.
     */
    public boolean isLocationEnabled()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            try {
                int mode = Settings.Secure.getInt(getContentResolver(),
                        Settings.Secure.LOCATION_MODE);

                return mode != Settings.Secure.LOCATION_MODE_OFF;
            }catch (Settings.SettingNotFoundException e)
            {
                e.printStackTrace();
                return false;
            }
        }
        else
        {
            String locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

            return !TextUtils.isEmpty(locationProviders);
        }
    }
    /**
     * Explains that location must be enabled and offers a shortcut to the system location
     * settings; Cancel only dismisses, and setCancelable lets a back press or outside tap dismiss
     * too.
     */
    private void showAlertDialog(){
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("Location Permission")
                .setMessage("Please enable Location permission from Settings to use this feature").setCancelable(true)
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
        dialog.show();

        // Dialog buttons exist only after show(), so the positive button is fetched and tinted
        // here rather than through the builder.
        Button btnPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btnPositive.setTextColor(getResources().getColor(R.color.colorPrimary));

    }


    /**
     * Asks for seven permissions in one request with code 1, covering camera, phone state,
     * location and audio at once. INTERNET and ACCESS_NETWORK_STATE are normal permissions granted
     * at install, so only the others can prompt the user. The request is asynchronous and the
     * calling clicks do not wait for its answer.
     */
    public void permissions()
    {
        ActivityCompat.requestPermissions(MainActivityButtons.this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.CAMERA, android.Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET},
                1);
    }

}
