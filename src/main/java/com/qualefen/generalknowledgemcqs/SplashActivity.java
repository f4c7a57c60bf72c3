/*
 * Shows the title in a custom font loaded from assets for 2.5 seconds, then replaces itself with
 * MainActivity.
 */
package com.qualefen.generalknowledgemcqs;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    Typeface typeface;
    TextView titleView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        titleView = findViewById(R.id.txt);
        // The font's asset path comes from the fontrale resource.
        typeface = Typeface.createFromAsset(getAssets(), getString(R.string.fontrale));
        titleView.setTypeface(typeface);


        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            public void run() {
                // finish runs before the new screen starts, so Back from MainActivity does not
                // return to the splash.
                finish();
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            }
        }, 2500);

    }
}
