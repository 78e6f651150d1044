package com.torreza.ledflashlight.flashlightandroiddev;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.telephony.TelephonyManager;

/**
 * Blinks the torch while the phone rings, when Flash_On_Call's setting is on. Registered at run time
 * by Splash and Register_Notification, so one instance sees the whole call: RINGING starts the
 * blinking, OFFHOOK or IDLE stops it and releases the camera.
 */
public class CallReciver extends BroadcastReceiver {

    /**
     * Milliseconds between torch flips, so one on-off cycle takes 600 ms.
     */
    static final long BLINK_TIME = 300;

    /** The application context that a CallReciver is registered on, so each registers one. */
    private static Context registeredOn;

    /**
     * Registers a CallReciver for phone-state broadcasts on the application context, with a handler
     * on its own thread, so they reach it off the main thread. Used by Splash and at boot; once for
     * the application, so a later call adds no second receiver and thread.
     */
    static void register(Context context) {
        // The application context is one object for the whole process, so only the first call
        // passes this identity check and registers.
        if (registeredOn != context.getApplicationContext()) {
            registeredOn = context.getApplicationContext();
            CallReciver callReciver = new CallReciver();
            // Broadcasts are delivered on this thread's looper, so onReceive, the Handler it
            // creates and toggleFlash all run on this one thread.
            HandlerThread handlerThread = new HandlerThread("threadName");
            handlerThread.start();
            Looper looper = handlerThread.getLooper();
            Handler handler = new Handler(looper);
            IntentFilter intentFilter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            context.getApplicationContext().registerReceiver(callReciver, intentFilter, null, handler);
        }
    }

    Camera camera;
    Handler handler;
    boolean isFlashOn = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            // Read on each ring, so a change made in Flash_On_Call applies to the next call
            // without registering again.
            boolean flashOnCall = context.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).getBoolean("FlashOnCall", false);
            // The camera == null check keeps a repeated RINGING from opening a second camera and
            // starting a second blink loop.
            if (flashOnCall && camera == null) {
                // Camera.open throws RuntimeException when the camera is in use or unavailable.
                try {
                    camera = Camera.open();
                } catch (RuntimeException e) {
                    return;
                }
                // A Handler made with no looper uses the current thread's looper, so the blinking
                // runs on the receiver's thread.
                handler = new Handler();
                handler.post(toggleFlash);
            }
        } else if (camera != null) {
            // Removed before the torch is switched off, so no pending toggle turns it back on or
            // touches the released camera.
            handler.removeCallbacks(toggleFlash);
            setTorch(false);
            camera.release();
            camera = null;
        }
    }

    private void setTorch(boolean on) {
        Camera.Parameters params = camera.getParameters();
        params.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(params);
        isFlashOn = on;
    }

    /**
     * Each run flips the torch and posts itself again, so the torch is on for 300 ms and off for
     * 300 ms until removeCallbacks.
     */
    private Runnable toggleFlash = new Runnable() {
        @Override
        public void run() {
            setTorch(!isFlashOn);
            handler.postDelayed(this, BLINK_TIME);
        }
    };
}
