/*
 * Starts MainActivity through its full Robolectric lifecycle and gives the tests small user steps:
 * select a tab, click, pick a spinner item, type, read a text and take the next started intent.
 * Each step that changes the UI then runs the main looper, so posted work and listeners have
 * finished before a test asserts. The static idle and settle are also used by tests that act on
 * views directly.
 */
package com.synemex.pumpCable;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.synemex.pumpCable.activity.MainActivity;
import com.synemex.pumpCable.util.PumpCableHelper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Runs MainActivity as the app starts it and drives it as a user would. */
public class AppDriver {

    public final MainActivity main;

    /**
     * The static is reset before setup(), because setup() runs onCreate, onStart and onResume, and
     * the activity must start from the same choice in every test.
     */
    public AppDriver() {
        // the installation buttons leave their choice in this static, which outlives an activity
        PumpCableHelper.INSTALLATION_STRING = "installation";
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Lets a second of main looper time pass, so that animations end. */
    public static void settle() {
        // Unlike idle(), this moves the looper clock one second ahead and runs the tasks scheduled
        // within it, so delayed animation steps run as well.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    public void tab(int position) {
        ((TabLayout) main.findViewById(R.id.tabanim_tabs)).getTabAt(position).select();
        idle();
    }

    /**
     * The caller's declared type picks the view class. A wrong type fails with ClassCastException
     * where the result is assigned, not here.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(int id) {
        return (T) main.findViewById(id);
    }

    public void click(int id) {
        view(id).performClick();
        idle();
    }

    /**
     * Items are matched with equals(), so the text must be exactly the String the adapter holds.
     * idle() lets the selection reach the spinner's listener. An item that is not found fails the
     * test and names the item.
     */
    public void pick(int spinnerId, String item) {
        Spinner spinner = view(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    public void type(int editTextId, String text) {
        ((TextView) view(editTextId)).setText(text);
        idle();
    }

    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Each call takes the next intent that has not been returned yet, so a second call for the
     * same start gives null.
     */
    public Intent started() {
        return shadowOf(main).getNextStartedActivity();
    }
}
