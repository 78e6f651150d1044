/*
 * Screen that only shows the activity_white_light layout and has no logic or state of its own.
 */
package com.torreza.ledflashlight.flashlightandroiddev;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class WhiteLight extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_white_light);
    }
}
