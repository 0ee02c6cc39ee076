/*
 * Opens rows of the second About list. Each row replaces the list with a PolicyFragment whose
 * WebView loads a bundled asset, a downloaded copy or a web address. The storage bucket is a
 * TemporaryFolder whose path is passed in FirebaseStorage.FOLDER_PROPERTY and cleared after each
 * test, so no test sees another's files.
 */
package com.synemex.pumpCable.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.firebase.storage.FirebaseStorage;
import com.synemex.pumpCable.AppDriver;
import com.synemex.pumpCable.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PolicyFragmentTest {

    @Rule
    public TemporaryFolder bucket = new TemporaryFolder();

    private final AppDriver app = new AppDriver();

    @After
    public void forgetBucket() {
        System.clearProperty(FirebaseStorage.FOLDER_PROPERTY);
    }

    /** Taps an info row and gives the address that the page shown loaded. */
    private String open(int position) {
        app.tab(2);
        ListView list = app.view(R.id.aboutListView2);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppDriver.idle();
        // The page is read from the WebView with id policy, which exists only while PolicyFragment
        // is shown.
        return shadowOf((WebView) app.view(R.id.policy)).getLastLoadedUrl();
    }

    @Test
    public void aboutShowsTheAssetAndBackReturnsToTheList() {
        assertEquals("file:///android_asset/about.html", open(0));
        app.main.onBackPressed();
        AppDriver.idle();
        // Back pops the page's transaction, so the WebView is gone and the list is shown again.
        assertNull(app.view(R.id.policy));
        assertNotNull(app.view(R.id.aboutListView2));
    }

    @Test
    public void licenseOnlineShowsTheDownloadedCopy() throws Exception {
        Files.write(bucket.newFile("license.html").toPath(), "<p>licence 2</p>".getBytes());
        System.setProperty(FirebaseStorage.FOLDER_PROPERTY, bucket.getRoot().getPath());
        // The downloaded copy goes to legal/ under the files directory, with the same name as in
        // the bucket.
        File copy = new File(app.main.getFilesDir(), "legal/license.html");
        assertEquals("file:///" + copy.getPath(), open(1));
        assertEquals("<p>licence 2</p>", new String(Files.readAllBytes(copy.toPath())));
    }

    @Test
    public void screenTurnedWhileTheLicenceDownloads() throws Exception {
        Files.write(bucket.newFile("license.html").toPath(), "<p>licence 2</p>".getBytes());
        System.setProperty(FirebaseStorage.FOLDER_PROPERTY, bucket.getRoot().getPath());
        app.tab(2);
        ListView list = app.view(R.id.aboutListView2);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // Running the pending transactions starts PolicyFragment and its download before
        // recreate() tears the activity down. The file must still be written after the rebuild.
        app.main.getSupportFragmentManager().executePendingTransactions();
        app.main.recreate();
        AppDriver.idle();
        assertTrue(new File(app.main.getFilesDir(), "legal/license.html").exists());
    }

    @Test
    public void licenseOfflineShowsTheAsset() {
        ConnectivityManager connectivity = (ConnectivityManager) app.main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the default network inactive, the license row shows the bundled asset and skips the
        // download.
        shadowOf(connectivity).setDefaultNetworkActive(false);
        assertEquals("file:///android_asset/license.html", open(1));
    }

    @Test
    public void contactUsAndLearnMoreLoadTheirWebAddresses() {
        assertEquals("https://www.acme.example/contact-us", open(3));
        // Back returns to the list so that open() can find aboutListView2 again.
        app.main.onBackPressed();
        assertEquals("https://www.acme.example/learn-more", open(4));
    }
}
