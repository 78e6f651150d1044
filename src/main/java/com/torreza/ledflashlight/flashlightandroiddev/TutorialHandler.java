/*
 * Stores whether the tutorial is done as the TutorialState boolean in the MY_PREFS_NAME
 * preferences. These are the same preferences that hold FlashOnCall, under a different key.
 */
package com.torreza.ledflashlight.flashlightandroiddev;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers, across launches, whether the first-run tutorial has been finished.
 */
public class TutorialHandler {

    SharedPreferences prefs;

    public TutorialHandler(Context context) {
        prefs = context.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
    }

    public boolean getTutorialState() {
        // Stays false until setTutorialState(true) has been stored.
        return prefs.getBoolean("TutorialState", false);
    }

    public void setTutorialState(boolean tutorialState) {
        prefs.edit().putBoolean("TutorialState", tutorialState).apply();
    }
}
