/*
 * Shows and flips one stored boolean, FlashOnCall, in the MY_PREFS_NAME preferences. The screen
 * reads the stored value when it opens. Each tap inverts that value, saves it and redraws the
 * button and label from the new value.
 */
package com.torreza.ledflashlight.flashlightandroiddev;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Switch for "flash on incoming call". The choice is kept in the prefs, where CallReciver reads it.
 */
public class Flash_On_Call extends AppCompatActivity {

    ImageButton call_On_Off_btn;
    TextView callState_txt;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_on_call);

        call_On_Off_btn = findViewById(R.id.call_On_Off_btn);
        callState_txt = findViewById(R.id.callState_txt);
        prefs = getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);

        // A value never stored reads as false, so a fresh install shows OFF.
        showState(prefs.getBoolean("FlashOnCall", false));

        call_On_Off_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is read from the prefs on every tap, not from the button image, so the
                // prefs stay the only source of truth.
                boolean flashOnCall = !prefs.getBoolean("FlashOnCall", false);
                // apply() makes the new value visible to later reads in this process at once, even
                // before the disk write finishes.
                prefs.edit().putBoolean("FlashOnCall", flashOnCall).apply();
                showState(flashOnCall);
            }
        });
    }

    /**
     * Only updates the views. Storing the value is left to the caller.
     */
    private void showState(boolean flashOnCall) {
        if (flashOnCall) {
            call_On_Off_btn.setImageResource(R.drawable.on_btn);
            callState_txt.setText("Flash on incoming call is ON");
        } else {
            call_On_Off_btn.setImageResource(R.drawable.off_btn);
            callState_txt.setText("Flash on incoming call is OFF");
        }
    }
}
