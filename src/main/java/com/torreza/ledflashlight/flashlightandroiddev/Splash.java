/*
 * Shows a splash screen that, on creation, registers the phone-state receiver, sets the repeating
 * NotificationApps alarm and starts loading an interstitial ad. Five seconds later it shows the ad
 * if it has loaded and moves on once the ad closes; otherwise it moves on at once. Moving on opens
 * Start or App_Tutorial, depending on the tutorial state, and then finishes the splash.
 */
package com.torreza.ledflashlight.flashlightandroiddev;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

public class Splash extends AppCompatActivity {
    private InterstitialAd mInterstitialAd;
    /**
     * Created on the main thread, so the delayed runnable runs there; it is kept in a field so
     * that onDestroy can cancel it.
     */
    private final Handler splashHandler = new Handler();

    /**
     * Makes a new InterstitialAd on each call and replaces the field, so a listener set on the
     * earlier instance does not carry over.
     */
    public void requestInterstitial() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.intercital_ads_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Same phone-state registration as at boot, once for the application.
        CallReciver.register(this);

        Intent intent_ToReceivingClass = new Intent(this, NotificationApps.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 23416, intent_ToReceivingClass, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // Runs every time the splash is created, setting the same alarm again with its first
        // firing at the current time.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis(), 7220000L, pendingIntent);


        requestInterstitial();
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    // The listener is only set on the path where the ad was shown, so here the
                    // next screen opens only when the ad closes or fails.
                    mInterstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdClosed() {
                            requestInterstitial();
                            startNextActivity();
                            finish();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            requestInterstitial();
                            startNextActivity();
                            finish();
                        }
                    });
                } else {
                    // The ad has not loaded within five seconds, so the splash moves on without
                    // waiting any longer.
                    requestInterstitial();
                    startNextActivity();
                    finish();
                }
            }
        }, 5000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash that is left or rotated within the five seconds opens no next screen.
        splashHandler.removeCallbacksAndMessages(null);
    }

    /**
     * A true tutorial state opens Start and a false one opens App_Tutorial; the callers finish the
     * splash afterwards.
     */
    public void startNextActivity() {
        Intent i;
        TutorialHandler tutorialHandler = new TutorialHandler(this);
        if (tutorialHandler.getTutorialState()) {
            i = new Intent(this, Start.class);
        } else
            i = new Intent(this, App_Tutorial.class);
        startActivity(i);
    }
}
