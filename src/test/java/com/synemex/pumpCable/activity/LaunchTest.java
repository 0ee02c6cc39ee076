/*
 * Checks the start-up path. SplashActivity waits about two seconds on its own thread and then
 * opens the user agreement on a first run, or the main screen once "userAgreementKey" is stored in
 * "vdPrefs". The agreement screen stores that key on Agree and exits the process with status 0 on
 * Disagree. The splash tests poll the real clock because the wait runs on a thread, not on the
 * looper.
 */
package com.synemex.pumpCable.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.synemex.pumpCable.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * This is the same preferences file the app reads. Robolectric resets application state
     * between tests, so a test sees the key only if it writes it.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("vdPrefs", Context.MODE_PRIVATE);

    /** Waits for the splash thread, as Android would, and gives what it started. */
    private static Intent splash() throws InterruptedException {
        long start = System.currentTimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next;
        // Polls every 50 ms for up to 5 s. If nothing is started in that time, next is null and
        // the caller's getComponent() throws.
        while ((next = shadowOf(splash).getNextStartedActivity()) == null && System.currentTimeMillis() - start < 5000) {
            Thread.sleep(50);
        }
        // The 1900 ms bound leaves a margin below the two-second wait for timer granularity.
        assertTrue("waits about 2 s", System.currentTimeMillis() - start >= 1900);
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void firstRunOpensTheUserAgreement() throws InterruptedException {
        assertEquals(UserAgreementActivity.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void laterRunsOpenTheMainScreen() throws InterruptedException {
        // commit() writes synchronously, so the value is stored before the splash reads it.
        prefs.edit().putBoolean("userAgreementKey", true).commit();
        assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void agreeStoresTheKeyAndOpensTheMainScreen() {
        UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        assertEquals("file:///android_asset/useragreement.html",
                shadowOf((WebView) agreement.findViewById(R.id.userAgreementWebView)).getLastLoadedUrl());
        agreement.findViewById(R.id.agreeButton).performClick();
        assertTrue(prefs.getBoolean("userAgreementKey", false));
        assertEquals(MainActivity.class.getName(),
                shadowOf(agreement).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeEndsTheAppAndStoresNothing() {
        Activity agreement = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        // This manager turns System.exit into a SecurityException carrying the status, so the exit
        // code can be checked without ending the JVM. checkPermission is empty so that every other
        // check passes, including clearing the manager in the finally block.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            SecurityException exit = assertThrows(SecurityException.class,
                    () -> agreement.findViewById(R.id.disagreeButton).performClick());
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // Disagree must leave the key unset, so the next run opens the agreement again.
        assertFalse(prefs.contains("userAgreementKey"));
    }
}
