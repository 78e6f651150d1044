/*
 * The tutorial screen's one action is its button, which stores the tutorial as seen through
 * TutorialHandler, opens Start, and closes this screen.
 */
package com.torreza.ledflashlight.flashlightandroiddev;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * First-run tutorial. Its button records the tutorial as seen, so Splash goes to Start from then on.
 */
public class App_Tutorial extends AppCompatActivity {

    Button tutorial_done_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_tutorial);

        tutorial_done_btn = findViewById(R.id.tutorial_done_btn);
        tutorial_done_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before leaving. apply() stores the value in memory at once
                // and writes to disk later, so the next read of the flag already sees true.
                new TutorialHandler(App_Tutorial.this).setTutorialState(true);
                startActivity(new Intent(App_Tutorial.this, Start.class));
                // Finishing removes the tutorial from the back stack, so pressing back on Start
                // does not return to it.
                finish();
            }
        });
    }
}
