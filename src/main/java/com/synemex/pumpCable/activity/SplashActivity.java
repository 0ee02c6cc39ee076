/*
 * Shows the splash layout while a background thread waits up to splashDuration in 100 ms steps. It
 * then opens the user agreement screen if the agreement key is missing from preferences, and the
 * main activity if it is present, finishing the splash either way.
 */
package com.synemex.pumpCable.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.synemex.pumpCable.R;
import com.synemex.pumpCable.util.PumpCableHelper;

/**
 * Screen displayed briefly when the user opens the app before the main activity opens.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Holds this activity so the anonymous thread can use it as the context for its Intents.
     */
    SplashActivity splashActivity;
    int counter = 0;

    /**
     * While this is false, waited stops growing and the loop ends at its next check.
     */
    protected boolean waiting = true;
    protected int splashDuration = 2000; // 2 seconds
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        splashActivity = this;

        setContentView(R.layout.activity_splash);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Thread splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    // With the 2000 ms default and 100 ms sleeps, the loop runs 20 times before it
                    // stops.
                    while(waiting && waited < splashDuration) {
                        Thread.sleep(100);
                        if(waiting) {
                            waited += 100;
                        }
                    }
                } catch(InterruptedException e) {
                    // do nothing
                } catch(Exception e) {
                    e.printStackTrace();
                } finally {
                    // first time running
                    if(!getSharedPreferences(PumpCableHelper.PREFERENCES_NAME, MODE_PRIVATE).contains(PumpCableHelper.USER_AGREEMENT_KEY)) {
                        // This sits in finally, so the next screen opens even after an interrupt
                        // or another exception. Only the presence of the key is checked, not its
                        // stored value.
                        Intent i = new Intent(splashActivity, UserAgreementActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        Intent i = new Intent(splashActivity, MainActivity.class);
                        startActivity(i);
                        finish();
                    }
                }
            }
        };
        splashThread.start();
    }
}
