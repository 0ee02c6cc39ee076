/*
 * Checks the About lists on the More tab: the version and build rows, the support row that mails
 * the device details, and the store rows that open the market app or its web page.
 * checkActivities(true) makes Robolectric refuse intents that no registered activity resolves,
 * which is how the tests reach the no-email-app and web fallbacks.
 */
package com.synemex.pumpCable.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synemex.pumpCable.AppDriver;
import com.synemex.pumpCable.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    private final AppDriver app = new AppDriver();

    /**
     * The More tab is selected first so the list exists. The row is built straight from the
     * adapter, so position must be below the adapter's count, but no scrolling is needed.
     */
    private View row(int listId, int position) {
        app.tab(2);
        ListView list = app.view(listId);
        return list.getAdapter().getView(position, null, list);
    }

    private void tap(int position) {
        View row = row(R.id.aboutListView1, position);
        ((ListView) app.view(R.id.aboutListView1)).performItemClick(row, position, position);
        AppDriver.idle();
    }

    private void checkActivities() {
        // From here on, startActivity throws ActivityNotFoundException for an intent that has no
        // registered resolver.
        shadowOf(app.main.getApplication()).checkActivities(true);
    }

    @Test
    public void versionRowsShowVersionAndBuild() {
        String[][] rows = {{"Version", "2.0.8"}, {"Build", "13"}};
        for (int i = 0; i < rows.length; i++) {
            View row = row(R.id.aboutListView3, i);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.titleValue)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.textValue)).getText().toString());
        }
    }

    @Test
    public void appSupportSendsTheDeviceDetailsOrSaysNoEmailApp() {
        tap(0);
        Intent chooser = app.started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The email intent is wrapped in the chooser's EXTRA_INTENT, so the body is read from it.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        for (String line : new String[]{"Application: com.synemex.pumpCable", "Version: 2.0.8", "Build: 13",
                "Device: " + Build.MODEL, "OS: " + Build.VERSION.RELEASE}) {
            assertTrue(line, text.contains(line + "\n"));
        }
        // (?s) lets .* cover the remaining lines, so the Time field must be the first line, in
        // yyyy/MM/dd HH:mm:ss form.
        assertTrue(text.matches("(?s)Time: \\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d\n.*"));

        // With no resolvable email client, the same tap now shows the alert instead of the
        // chooser.
        checkActivities();
        tap(0);
        assertEquals("Email client was not detected.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void storeLinksOpenTheMarketOrElseTheWeb() {
        tap(1);
        // Row 1 opens the app's store page and row 2 a publisher search, each with a market:
        // address.
        assertEquals("market://details?id=com.synemex.pumpCable", app.started().getDataString());
        tap(2);
        assertEquals("market://search?q=pub:Sample Publisher", app.started().getDataString());

        checkActivities();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.synemex.pumpCable"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        // Only the web address gets a resolver, so the market: intent still fails and row 1 falls
        // back to the browser page.
        shadowOf(app.main.getPackageManager()).addResolveInfoForIntent(web, browser);
        tap(1);
        assertEquals(web.getData(), app.started().getData());
    }
}
