/*
 * The start screen's one button opens MainActivityButtons. This screen does not finish, so it
 * stays on the back stack and pressing back there returns here.
 */
package com.torreza.ledflashlight.flashlightandroiddev;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Start screen: its one button opens the home screen.
 */
public class Start extends AppCompatActivity {

    Button start_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        start_btn = findViewById(R.id.start_btn);
        start_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Start.this, MainActivityButtons.class));
            }
        });
    }
}
