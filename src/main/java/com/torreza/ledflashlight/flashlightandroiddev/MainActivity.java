/*
 * Runs a single-screen flashlight: a torch button switches the camera flash on and off in steady
 * or blink mode, a blink button cycles through three blink speeds, and a timer button picks a
 * countdown of 30 seconds or one to three minutes, after which the light goes off on its own. All
 * three click handlers share the mode fields below, so a tap on the torch button uses whatever the
 * other two buttons last chose. The camera is opened by getCamera, switched by Torch_On and
 * Torch_OFF, blinked by a self-reposting toggleFlash runnable on one Handler, and released in
 * onDestroy.
 */
package com.torreza.ledflashlight.flashlightandroiddev;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity  {

    // ui
    LinearLayout mainBg;
    TextView torch_txt ,torchONOFF_txt,torchDetali_txt,numberCount_txt,sec_txt;
    ImageButton torch_On_Off_btn,blink_btn,time_btn;

    //counter
    int secCount = 1,blinkCount = 1,count = 0,
            counter= 0,blinkCount_select = 0;
    /**
     * countdownTimeer is the chosen countdown length in milliseconds, 0 when no timer is set;
     * blinkCount_selectTime is the blink delay in milliseconds between one toggle of the light and
     * the next.
     */
    long countdownTimeer = 0,blinkCount_selectTime=1000;
    /**
     * isFlashon is only the blink phase that toggleFlash flips; the real torch state is isFlashOn
     * below. checkCounter makes a running countdown show 0 instead of counting.
     */
    boolean isFlashon = false, checkCounter = false;
    //camera
    boolean hasCameraFlash;
    /**
     * Set only after Torch_On has put the flash into torch mode and cleared by Torch_OFF, so
     * repeated on or off calls do nothing and a failed camera open leaves it false.
     */
    private boolean isFlashOn;
    /**
     * Null until Camera.open succeeds; params is stored with it, but both torch methods fetch
     * fresh parameters before use.
     */
    Camera camera;
    Camera.Parameters params;
    /**
     * Created by whichever click first needs it; every post and removal of toggleFlash goes
     * through this one instance.
     */
    Handler handler;
    /**
     * The countdown last started, kept so the timer button can cancel it.
     */
    CountDownTimer countDownTimer;
    AdView adsBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mainBg = findViewById(R.id.mainBg);
        torch_txt = findViewById(R.id.torch_txt);
        torchONOFF_txt = findViewById(R.id.torchONOFF_txt);
        torchDetali_txt = findViewById(R.id.torchDetali_txt);
        numberCount_txt = findViewById(R.id.second_txt);
        sec_txt = findViewById(R.id.sec_txt);
        torch_On_Off_btn = findViewById(R.id.torch_On_Off_btn);
        blink_btn = findViewById(R.id.blink_btn);
        time_btn = findViewById(R.id.time_btn);
        adsBottom = findViewById(R.id.adsBottom);

        // The banner request carries no extra settings; if loading fails the listener hides the
        // view so it takes no space.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adsBottom.loadAd(adRequest);
        adsBottom.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                adsBottom.setVisibility(View.GONE);
            }

        });


        // setStatusBarColor exists only from API 21, hence this version check wherever the status
        // bar colour changes.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().setStatusBarColor(ContextCompat.getColor(MainActivity.this,R.color.black));
        }

        // Opening the camera here can fail while CAMERA is not yet granted; getCamera swallows
        // that and the torch button tries again.
        getCamera();
        // Read once; when false the torch button only shows a message.
        hasCameraFlash = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        mainBg.setVisibility(View.VISIBLE);



        //Blink mode button click
        blink_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // blinkCount holds the mode the next tap selects: 1 picks 300 ms, 2 picks 200 ms,
                // 3 picks 100 ms and 0 returns to steady light, so four taps from the start give
                // 300, 200, 100, then steady.
                if (blinkCount == 0)
                {
                    Torch_OFF();
                    // The phase is set so that, if blinking starts again, the first toggle calls
                    // Torch_OFF, which does nothing while the light is off, and the second one
                    // lights it.
                    isFlashon = true;
                    // Removing the pending toggle ends the loop; the light stays as Torch_OFF left
                    // it.
                    if(handler == null)
                    {
                        handler = new Handler();
                        handler.removeCallbacks(toggleFlash);
                    }
                    else{
                        handler.removeCallbacks(toggleFlash);
                    }

                    blinkCount = 1;
                    // blinkCount_select 0 makes the next torch-on use steady light.
                    blinkCount_select = 0;
                    blink_btn.setImageResource(R.drawable.blink_btn);

                }

                else if (blinkCount == 1)
                {
                    blinkCount= 2;
                    blinkCount_select = 1;
                    blinkCount_selectTime=300;
                    blink_btn.setImageResource(R.drawable.b_one);

                    // One handler for every speed, so removeCallbacks reaches the pending toggle.
                    if (handler == null) {
                        handler = new Handler();
                    }
                    handler.removeCallbacks(toggleFlash);
                    // The loop starts at the new period as soon as a speed is chosen.
                    handler.postDelayed(toggleFlash, blinkCount_selectTime);
                }
                else if (blinkCount == 2)
                {
                    blinkCount = 3;
                    blinkCount_select = 1;
                    blinkCount_selectTime=200;
                    blink_btn.setImageResource(R.drawable.b_two);

                    // One handler for every speed, so removeCallbacks reaches the pending toggle.
                    if (handler == null) {
                        handler = new Handler();
                    }
                    handler.removeCallbacks(toggleFlash);
                    handler.postDelayed(toggleFlash, blinkCount_selectTime);
                }
                else if (blinkCount == 3)
                {
                    blinkCount = 0;
                    blinkCount_select = 1;
                    // At 100 ms per toggle the light completes one on-off cycle every 200 ms.
                    blinkCount_selectTime=100;
                    blink_btn.setImageResource(R.drawable.b_three);

                    // One handler for every speed, so removeCallbacks reaches the pending toggle.
                    if (handler == null) {
                        handler = new Handler();
                    }
                    handler.removeCallbacks(toggleFlash);
                    handler.postDelayed(toggleFlash, blinkCount_selectTime);
                }
            }
        });


        //Button timer click
        time_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {

                    // secCount holds the choice the next tap selects: 1 picks 30 s, 2 one minute,
                    // 3 two minutes, 4 three minutes and 0 clears the timer; counter is kept in
                    // seconds and countdownTimeer in milliseconds, so two minutes gives 120 and
                    // 120000.
                    if (secCount == 0)
                    {
                        // A running countdown is cancelled, so it neither counts on nor switches
                        // the light off later.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        checkCounter = true;
                        secCount = 1;
                        counter = 0;
                        countdownTimeer = 0;
                        numberCount_txt.setText("0");
                        sec_txt.setText("sec");
                        // Clearing the timer re-enables the torch button that a started countdown
                        // disabled.
                        torch_On_Off_btn.setEnabled(true);
                        time_btn.setImageResource(R.drawable.time_btn);

                    }
                    else if (secCount == 1)
                    {
                        // Choosing a length only stores it; the countdown starts when the torch is
                        // next switched on.
                        checkCounter = false;
                        secCount = 2;
                        counter = 30;
                        countdownTimeer= 30000;
                        numberCount_txt.setText("30");
                        sec_txt.setText("sec");
                        time_btn.setImageResource(R.drawable.time_btn_s);
                    }
                    else if (secCount == 2)
                    {
                        checkCounter = false;
                        secCount = 3;
                        counter= 60;
                        countdownTimeer= 60000;
                        // The display shows minutes while counter keeps seconds for the per-tick
                        // count.
                        numberCount_txt.setText("1");
                        sec_txt.setText("minute");
                        time_btn.setImageResource(R.drawable.time_btn_s);
                    }
                    else if (secCount == 3)
                    {
                        checkCounter = false;
                        secCount = 4;
                        counter= 120;
                        countdownTimeer= 120000;
                        numberCount_txt.setText("2");
                        sec_txt.setText("minute");
                        time_btn.setImageResource(R.drawable.time_btn_s);
                    }
                    else if (secCount == 4)
                    {
                        checkCounter = false;
                        secCount = 0;
                        counter= 180;
                        countdownTimeer= 180000;
                        numberCount_txt.setText("3");
                        sec_txt.setText("minute");
                        time_btn.setImageResource(R.drawable.time_btn_s);

                    }

                }
        });


        // led light on or off click
        torch_On_Off_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // CAMERA must be granted before the camera can be opened; without it the tap only
                // asks for permission and the torch state is left unchanged.
                if (ContextCompat.checkSelfPermission(MainActivity.this,
                        Manifest.permission.CAMERA) !=
                        PackageManager.PERMISSION_GRANTED)
                {
                    // Permission is not granted
                    permissions();
                    Toast.makeText(MainActivity.this, "Camera Permission Require", Toast.LENGTH_SHORT).show();


                }else{

                    // Opens the camera when permission was granted after onCreate.
                    getCamera();
                    if(hasCameraFlash)
                    {
                        // count is the on or off state the screen shows: 0 means this tap switches
                        // on, 1 means it switches off.
                        if (count == 0)
                        {
                            // A chosen timer starts with the light, and the torch button stays
                            // disabled until the countdown finishes or the timer is cleared, so
                            // the light cannot be switched off by hand meanwhile.
                            if(counter != 0)
                            {
                                torch_On_Off_btn.setEnabled(false);
                                CountdownTimer();
                            }
                            // blinkCount_select is 1 only after a blink speed was chosen, and the
                            // blink button creates the handler before setting it, so handler is
                            // non-null in the else branch.
                            if(blinkCount_select != 1)
                            {
                                Torch_On();
                            }
                            else
                            {
                                // Restarts the blink loop that switching the light off removed.
                                handler.removeCallbacks(toggleFlash);
                                handler.postDelayed(toggleFlash, blinkCount_selectTime);
                            }

                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            {
                                getWindow().setStatusBarColor(ContextCompat.getColor(MainActivity.this,R.color.yellow));
                            }
                            // count changes whether or not the flash actually lit, so the screen
                            // and the next tap follow the button rather than the camera.
                            count = 1;
                            mainBg.setBackgroundColor(getResources().getColor(R.color.yellow));
                            torch_On_Off_btn.setImageResource(R.drawable.on_btn);

                            torch_txt.setTextColor(getResources().getColor(R.color.blackish));
                            torchONOFF_txt.setTextColor(getResources().getColor(R.color.blackish));
                            torchDetali_txt.setTextColor(getResources().getColor(R.color.blackish));
                            numberCount_txt.setTextColor(getResources().getColor(R.color.blackish));
                            sec_txt.setTextColor(getResources().getColor(R.color.blackish));

                            torchDetali_txt.setText("Click the ON button to turn OFF light");

                            torchONOFF_txt.setText("ON");

                        }


                        else {
                            // Steady light goes off first; removing the pending toggle below then
                            // stops a blink loop, and since both run on the main thread no toggle
                            // can relight the flash in between.
                            Torch_OFF();

                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            {
                                getWindow().setStatusBarColor(ContextCompat.getColor(MainActivity.this,R.color.black));
                            }
                            count = 0;
                            mainBg.setBackgroundColor(getResources().getColor(R.color.black));
                            torch_On_Off_btn.setImageResource(R.drawable.off_btn);

                            torch_txt.setTextColor(getResources().getColor(R.color.white));
                            torchONOFF_txt.setTextColor(getResources().getColor(R.color.white));
                            torchDetali_txt.setTextColor(getResources().getColor(R.color.white));
                            numberCount_txt.setTextColor(getResources().getColor(R.color.white));
                            sec_txt.setTextColor(getResources().getColor(R.color.white));

                            torchDetali_txt.setText("Click the OFF button to turn ON light");

                            torchONOFF_txt.setText("OFF");

                            // With no handler yet, no toggle can be pending; one is created so
                            // later blink code has it.
                            if(handler == null)
                            {
                                handler = new Handler();
                            }
                            else{
                                handler.removeCallbacks(toggleFlash);
                            }



                        }



                    }
                    else {
                        Toast.makeText(MainActivity.this, "No flash available on your device", Toast.LENGTH_SHORT).show();
                    }

                }



            }
        });


    }



    public void permissions()
    {
        // Request code 1. No result callback is handled here; the torch button opens the camera
        // on its next tap.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_PHONE_STATE},
                1);
    }




    /**
     * Does nothing if the torch is already on. When the camera or its parameters are missing it
     * logs and returns without setting isFlashOn, so a later call tries again once getCamera has
     * succeeded.
     */
    private void Torch_On() {

        if (!isFlashOn)
        {
            if (camera == null || params == null) {
                Log.e("flash", "none");
                return;
            }

            // Parameters are read again so torch mode is applied on top of the camera's current
            // settings.
            params = camera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(params);
            camera.startPreview();
            isFlashOn = true;

        }

    }


    private void getCamera()
    {
        // Opens the default camera only while the field is null, so every call after a failure
        // tries again. Camera.open throws a RuntimeException when the camera is unavailable or
        // access is refused; it is ignored, leaving camera null, and if getParameters throws
        // instead, params stays null and both torch methods return early.
        if (camera == null)
        {
            try {
                camera = Camera.open();
                params = camera.getParameters();
            } catch (RuntimeException e) {

            }
        }
    }

    private void Torch_OFF() {
        // Mirror of Torch_On: acts only while the torch is on, sets flash mode off, stops the
        // preview, then clears isFlashOn.
        if (isFlashOn)
        {
            if (camera == null || params == null) {
                return;
            }

            params = camera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(params);
            camera.stopPreview();
            isFlashOn = false;


        }
    }



    //onBackPressed click
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the blink loop and turns the torch off when leaving via back, because the camera
        // keeps the flash in torch mode otherwise.
        if (handler != null) {
            handler.removeCallbacks(toggleFlash);
        }
        Torch_OFF();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the camera so that other apps and screens can open it.
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }



    //led light blink method on or off
    private Runnable  toggleFlash = new Runnable() {
        @Override
        public void run() {

            // Each run flips isFlashon and the light with it, so at 300 ms the light is on for 300
            // ms and off for 300 ms.
            if(isFlashon)
            {
                Torch_OFF();
                isFlashon = false;
            }

            else{
                Torch_On();
                isFlashon = true;
            }

            // The runnable reposts itself, so the loop ends only through removeCallbacks; the
            // delay is read on each repost, so a new speed takes effect from the next toggle.
            handler.postDelayed(this ,blinkCount_selectTime);
        }
    };


    //timer method
    public void CountdownTimer()
    {

        // Ticks every 1000 ms for countdownTimeer ms; for 30000 the first tick shows 30, the next
        // 29 and so on, and onFinish then switches everything off.
        countDownTimer = new CountDownTimer(countdownTimeer, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            // checkCounter is true once the timer is switched off or has finished; a tick then
            // displays 0.
            if(checkCounter)
            {
                numberCount_txt.setText("0");

            }
               else
               {
                numberCount_txt.setText(String.valueOf(counter));
                // counter is decremented after it is shown, so it always holds one less than the
                // display.
                counter--;

               try {
                Thread.sleep(100);
                } catch (InterruptedException e) {
                e.printStackTrace();
                }
               }


            }

            @Override
            public void onFinish() {
                // Puts the timer back into its cleared state, as the timer button does for
                // secCount 0, then switches the light and screen off as a torch-off tap does.
                numberCount_txt.setText("0");
                sec_txt.setText("sec");
                torch_On_Off_btn.setEnabled(true);

                checkCounter = true;
                secCount = 1;
                counter = 0;
                countdownTimeer = 0;
                numberCount_txt.setText("0");
                sec_txt.setText("sec");
                time_btn.setImageResource(R.drawable.time_btn);

                // Torch_OFF alone does not end a blink loop; removing toggleFlash below does,
                // otherwise the next toggle would relight the flash.
                Torch_OFF();

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    getWindow().setStatusBarColor(ContextCompat.getColor(MainActivity.this,R.color.black));
                }
                // count 0 makes the next torch tap switch the light on again.
                count = 0;
                mainBg.setBackgroundColor(getResources().getColor(R.color.black));
                torch_On_Off_btn.setImageResource(R.drawable.off_btn);

                torch_txt.setTextColor(getResources().getColor(R.color.white));
                torchONOFF_txt.setTextColor(getResources().getColor(R.color.white));
                torchDetali_txt.setTextColor(getResources().getColor(R.color.white));
                numberCount_txt.setTextColor(getResources().getColor(R.color.white));
                sec_txt.setTextColor(getResources().getColor(R.color.white));

                torchDetali_txt.setText("Click the OFF button to turn ON light");

                torchONOFF_txt.setText("OFF");

                if(handler == null)
                {
                    handler = new Handler();
                }
                else{
                    handler.removeCallbacks(toggleFlash);
                }


            }
        }.start();

    }



}
