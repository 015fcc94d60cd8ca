/*
 * Activity that only shows the privacy policy layout; it has no state or logic of its own.
 */
package com.zenvidex.mame4droid;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the app's privacy policy.
 */
public class Privacyultimate extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacyultimate);
    }
}
