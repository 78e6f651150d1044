/*
 * Turns the screen into a solid coloured light, with a colour palette, a timed "disco" colour
 * cycle and interstitial ads on two of the colours. onCreate looks up the views, starts loading an
 * ad and wires each button. A colour button paints the root layout and, from API 21, the status
 * bar, then hides the palette. The palette button shows or hides the colour strip and disco
 * button, tracked in colorpilot. The disco button starts or stops a Handler that runs toggleFlash
 * every 700 ms, and isFlashon, count and count2 hold its place in the colour sequence between
 * ticks. onBackPressed and onDestroy remove the pending tick.
 */
package com.torreza.ledflashlight.flashlightandroiddev;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FullScreenLight extends AppCompatActivity {
    /**
     * Root layout whose background colour is the light itself; every colour tap and every disco
     * tick repaints it.
     */
    RelativeLayout mainScreenBg;
    ImageButton colorpalte_btn;
    /**
     * Colour buttons each paint one colour resource; discobtn's label switches between "Disco" and
     * "Stop" to show whether the cycle is running.
     */
    Button violet, indigo, blue, green, yellow, orange, red, white, discobtn, greensecond, bluesecond, pink, greenone;
    /**
     * Picks which of the two three-colour sequences the next disco tick uses; each tick flips it,
     * so the two sequences alternate.
     */
    boolean isFlashon = false;
    /**
     * Step 0 to 2 in the sequence used while isFlashon is true (blue, green, red); stopping disco
     * does not reset it, so a restarted cycle resumes mid-sequence.
     */
    int count = 0;
    /**
     * Step 0 to 2 in the sequence used while isFlashon is false (red, yellow, blue); like count,
     * it keeps its value across stop and start.
     */
    int count2 = 0;
    /**
     * Null until disco is first started; the start branch assigns a new Handler on every start.
     */
    Handler handler;
    LinearLayout bottomColor;
    /**
     * 1 while the colour strip and disco button are visible, 0 while they are hidden; the palette
     * button toggles it and every colour pick or disco tap sets it back to 0.
     */
    int colorpilot = 0;
    /**
     * 1 while the disco cycle is running and 0 otherwise; only the disco button changes it.
     */
    int discoCount = 0;
    /**
     * Replaced by every requestInterstitial call; the yellow and white buttons read whichever
     * instance is current.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Builds a new ad object and starts an asynchronous load; isLoaded() stays false until the
     * load completes, so a tap right after this call takes the no-ad path.
     */
    public void requestInterstitial() {

        mInterstitialAd = new InterstitialAd(this);
        // The ad unit id comes from a string resource, so it can change without touching this
        // code.
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.intercital_ads_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById lookups below, otherwise they return
        // null.
        setContentView(R.layout.activity_full_screen_light);
        mainScreenBg = findViewById(R.id.mainScreenBg);
        violet = findViewById(R.id.violet);
        indigo = findViewById(R.id.indigo);
        blue = findViewById(R.id.blue);
        green = findViewById(R.id.green);
        yellow = findViewById(R.id.yellow);
        orange = findViewById(R.id.orange);
        red = findViewById(R.id.red);
        white = findViewById(R.id.white);
        greensecond = findViewById(R.id.greensecond);
        bluesecond = findViewById(R.id.bluesecond);
        pink = findViewById(R.id.pink);
        greenone = findViewById(R.id.greenone);
        discobtn = findViewById(R.id.discobtn);
        bottomColor = findViewById(R.id.bottomColor);

        colorpalte_btn = findViewById(R.id.colorpalte_btn);
        // Starting the load here gives the ad time to be ready before the first yellow or white
        // tap.
        requestInterstitial();
        // Window.setStatusBarColor exists only from API 21 (Lollipop), so every status bar change
        // is guarded; older devices keep their default bar while the background still changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.yellow));

        }
        // Both start hidden, matching the initial colorpilot value of 0.
        bottomColor.setVisibility(View.GONE);
        discobtn.setVisibility(View.GONE);
        discobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap starts the cycle and the next one stops it.
                if (discoCount == 0) {
                    discoCount = 1;

                    discobtn.setText("Stop");
                    // The palette and disco button are hidden here, and colorpilot follows, so the
                    // next palette tap shows them again.
                    colorpilot = 0;
                    bottomColor.setVisibility(View.GONE);
                    discobtn.setVisibility(View.GONE);

                    // The Handler is created here in a click callback on the UI thread, so it
                    // posts to the main looper and toggleFlash can change views directly.
                    handler = new Handler();

                    // Clears any tick already queued on this handler so only one chain of ticks
                    // runs; the first colour change comes 700 ms after the tap.
                    handler.removeCallbacks(toggleFlash);
                    handler.postDelayed(toggleFlash, 700);

                } else {
                    // Reset so the next tap takes the start branch.
                    discoCount = 0;

                    discobtn.setText("Disco");

                    // handler is non-null here, because discoCount becomes 1 only in the start
                    // branch, which assigns it; toggleFlash reposts through this same field, so
                    // removing from it cancels the next tick and ends the chain.
                    handler.removeCallbacks(toggleFlash);

                    colorpilot = 0;
                    bottomColor.setVisibility(View.GONE);
                    discobtn.setVisibility(View.GONE);

                }
            }
        });

        // Toggles the colour strip and disco button together, keeping colorpilot in step with
        // their visibility.
        colorpalte_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (colorpilot == 0) {
                    colorpilot = 1;
                    bottomColor.setVisibility(View.VISIBLE);
                    discobtn.setVisibility(View.VISIBLE);

                } else {
                    colorpilot = 0;
                    bottomColor.setVisibility(View.GONE);
                    discobtn.setVisibility(View.GONE);

                }
            }
        });
        // Every plain colour button follows the same steps: status bar colour on API 21 and above,
        // background colour, then hide the palette; they do not touch discoCount, so a running
        // disco cycle paints over the picked colour at its next tick.
        violet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(FullScreenLight.this, R.color.violet));

                }
                mainScreenBg.setBackgroundColor(getResources().getColor(R.color.violet));
                colorpilot = 0;
                bottomColor.setVisibility(View.GONE);
                discobtn.setVisibility(View.GONE);
            }
        });
        indigo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(FullScreenLight.this, R.color.indigo));

                }
                mainScreenBg.setBackgroundColor(getResources().getColor(R.color.indigo));
                colorpilot = 0;
                bottomColor.setVisibility(View.GONE);
                discobtn.setVisibility(View.GONE);
            }
        });
        blue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(FullScreenLight.this, R.color.blue));

                }
                mainScreenBg.setBackgroundColor(getResources().getColor(R.color.blue));
                colorpilot = 0;
                bottomColor.setVisibility(View.GONE);
                discobtn.setVisibility(View.GONE);
            }
        });
        green.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(FullScreenLight.this, R.color.green));

                }
                mainScreenBg.setBackgroundColor(getResources().getColor(R.color.green));

                colorpilot = 0;
                bottomColor.setVisibility(View.GONE);
                discobtn.setVisibility(View.GONE);

            }
        });
        // Yellow is gated by the interstitial: if one is loaded it is shown first, and the colour
        // is applied only when the ad listener fires.
        yellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    // The listener is attached to the instance just shown; requestInterstitial in
                    // its callbacks replaces mInterstitialAd, so the next tap checks the new ad.
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // A new load is started before repainting, so an ad can be ready for
                            // the next yellow or white tap.
                            requestInterstitial();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                getWindow().setStatusBarColor(ContextCompat.getColor(FullScreenLight.this, R.color.yellow));

                            }
                            mainScreenBg.setBackgroundColor(getResources().getColor(R.color.yellow));
                            colorpilot = 0;
                            bottomColor.setVisibility(View.GONE);
                            discobtn.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {

                            requestInterstitial();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                getWindow().setStatusBarColor(ContextCompat.getColor(FullScreenLight.this, R.color.yellow));

                            }
                            mainScreenBg.setBackgroundColor(getResources().getColor(R.color.yellow));
                            colorpilot = 0;
                            bottomColor.setVisibility(View.GONE);
                            discobtn.setVisibility(View.GONE);
                        }
                    });
                } else {
                    // No ad is ready: another load starts and yellow is applied at once, without
                    // waiting.
                    requestInterstitial();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(ContextCompat.getColor(FullScreenLight.this, R.color.yellow));

                    }
                    mainScreenBg.setBackgroundColor(getResources().getColor(R.color.yellow));
                    colorpilot = 0;
                    bottomColor.setVisibility(View.GONE);
                    discobtn.setVisibility(View.GONE);

                }
            }
        });
        orange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(FullScreenLight.this, R.color.orange));

                }
                mainScreenBg.setBackgroundColor(getResources().getColor(R.color.orange));

                colorpilot = 0;
                bottomColor.setVisibility(View.GONE);
                discobtn.setVisibility(View.GONE);
            }
        });
        red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(FullScreenLight.this, R.color.red));

                }
                mainScreenBg.setBackgroundColor(getResources().getColor(R.color.red));
                colorpilot = 0;
                bottomColor.setVisibility(View.GONE);
                discobtn.setVisibility(View.GONE);
            }
        });
        // White uses the same ad gating as yellow: if an ad is loaded it is shown and the colour
        // follows when its listener fires; otherwise the colour is applied at once.
        white.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            requestInterstitial();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                getWindow().setStatusBarColor(ContextCompat.getColor(FullScreenLight.this, R.color.white));

                            }
                            mainScreenBg.setBackgroundColor(getResources().getColor(R.color.white));
                            colorpilot = 0;
                            bottomColor.setVisibility(View.GONE);
                            discobtn.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            // Same steps as onAdClosed, so the white colour is applied on this
                            // callback too.
                            requestInterstitial();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                getWindow().setStatusBarColor(ContextCompat.getColor(FullScreenLight.this, R.color.white));

                            }
                            mainScreenBg.setBackgroundColor(getResources().getColor(R.color.white));
                            colorpilot = 0;
                            bottomColor.setVisibility(View.GONE);
                            discobtn.setVisibility(View.GONE);

                        }
                    });
                } else {
                    // No ad is ready: a fresh load starts and white is applied immediately.
                    requestInterstitial();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(ContextCompat.getColor(FullScreenLight.this, R.color.white));

                    }
                    mainScreenBg.setBackgroundColor(getResources().getColor(R.color.white));
                    colorpilot = 0;
                    bottomColor.setVisibility(View.GONE);
                    discobtn.setVisibility(View.GONE);

                }

            }
        });
        // Like the other plain colours, this needs no ad and repaints at once.
        greensecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(FullScreenLight.this, R.color.greensecond));

                }
                mainScreenBg.setBackgroundColor(getResources().getColor(R.color.greensecond));
                colorpilot = 0;
                bottomColor.setVisibility(View.GONE);
                discobtn.setVisibility(View.GONE);

            }
        });
        bluesecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(FullScreenLight.this, R.color.bluesecond));

                }
                mainScreenBg.setBackgroundColor(getResources().getColor(R.color.bluesecond));
                colorpilot = 0;
                bottomColor.setVisibility(View.GONE);
                discobtn.setVisibility(View.GONE);

            }
        });
        pink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(FullScreenLight.this, R.color.pink));

                }
                mainScreenBg.setBackgroundColor(getResources().getColor(R.color.pink));
                colorpilot = 0;
                bottomColor.setVisibility(View.GONE);
                discobtn.setVisibility(View.GONE);


            }
        });
        // Same steps as the other plain colours, using the greenone resource.
        greenone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(FullScreenLight.this, R.color.greenone));

                }
                mainScreenBg.setBackgroundColor(getResources().getColor(R.color.greenone));
                colorpilot = 0;
                bottomColor.setVisibility(View.GONE);
                discobtn.setVisibility(View.GONE);

            }
        });
    }

    // Disco mode: cycles the background and status bar colours every 700 ms.
    private Runnable toggleFlash = new Runnable() {
        @Override
        public void run() {


            // From the start values (isFlashon false, count 0, count2 0) the ticks give red, blue,
            // yellow, green, blue, red, and then the six colours repeat, one full round every 4.2
            // s.
            if (isFlashon) {
                if (count == 0) {
                    count = 1;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(ContextCompat.getColor(FullScreenLight.this, R.color.blue));

                    }
                    mainScreenBg.setBackgroundColor(getResources().getColor(R.color.blue));
                    // Flipping the flag sends the next tick to the count2 sequence, so the two
                    // sequences take turns.
                    isFlashon = false;

                } else if (count == 1) {
                    count = 2;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(ContextCompat.getColor(FullScreenLight.this, R.color.green));

                    }
                    mainScreenBg.setBackgroundColor(getResources().getColor(R.color.green));
                    isFlashon = false;

                } else if (count == 2) {
                    count = 0;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(ContextCompat.getColor(FullScreenLight.this, R.color.red));

                    }
                    mainScreenBg.setBackgroundColor(getResources().getColor(R.color.red));
                    isFlashon = false;
                }

            } else {

                if (count2 == 0) {
                    count2 = 1;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(ContextCompat.getColor(FullScreenLight.this, R.color.red));

                    }
                    mainScreenBg.setBackgroundColor(getResources().getColor(R.color.red));
                    // Setting the flag sends the next tick to the count sequence.
                    isFlashon = true;

                } else if (count2 == 1) {
                    count2 = 2;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(ContextCompat.getColor(FullScreenLight.this, R.color.yellow));

                    }
                    mainScreenBg.setBackgroundColor(getResources().getColor(R.color.yellow));
                    isFlashon = true;

                } else if (count2 == 2) {
                    count2 = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(ContextCompat.getColor(FullScreenLight.this, R.color.blue));

                    }
                    mainScreenBg.setBackgroundColor(getResources().getColor(R.color.blue));
                    isFlashon = true;
                }

            }
            // The runnable reposts itself through the handler field, so it keeps running every 700
            // ms until removeCallbacks is called on that same handler.
            handler.postDelayed(this, 700);


        }
    };


    @Override
    public void onBackPressed() {
        // A null handler means disco was never started here, so no tick is queued; in both
        // branches the cycle is cancelled before the screen closes.
        if (handler == null) {
            handler = new Handler();
            handler.removeCallbacks(toggleFlash);
        } else {
            handler.removeCallbacks(toggleFlash);


        }

        // finish() closes the activity directly instead of calling super.onBackPressed().
        FullScreenLight.this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the disco cycle also when the screen goes away other than by back, e.g. on
        // rotation.
        if (handler != null) {
            // Reached only once disco has been started; it removes the queued tick so the runnable
            // stops repainting views after the activity is destroyed.
            handler.removeCallbacks(toggleFlash);
        }
    }


}
