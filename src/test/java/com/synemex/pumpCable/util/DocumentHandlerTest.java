/*
 * Checks DocumentHandler.loadHTMLFile's caching. It copies a file from the storage bucket to
 * legal/ only when the remote last-modified time differs from the time stored under the file's
 * name in "MyPreferences". Its completion callback runs on each of the four loads, whether the
 * file was downloaded, kept or missing remotely.
 */
package com.synemex.pumpCable.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.firebase.storage.FirebaseStorage;
import com.synemex.pumpCable.AppDriver;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DocumentHandlerTest {

    @Rule
    public TemporaryFolder bucket = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private final File copy = new File(context.getFilesDir(), "legal/license.html");
    /**
     * Counts completion callbacks across all loads in a test.
     */
    private int completions;

    @After
    public void forgetBucket() {
        System.clearProperty(FirebaseStorage.FOLDER_PROPERTY);
    }

    private String load() throws Exception {
        // idle() runs the posted completion before the copy is read back.
        new DocumentHandler(context).loadHTMLFile("license.html", () -> completions++);
        AppDriver.idle();
        return new String(Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void downloadsOnlyWhenTheRemoteTimeChanged() throws Exception {
        File remote = bucket.newFile("license.html");
        Files.write(remote.toPath(), "v1".getBytes());
        remote.setLastModified(1_000_000L);
        System.setProperty(FirebaseStorage.FOLDER_PROPERTY, bucket.getRoot().getPath());

        assertEquals("v1", load());
        assertEquals(1_000_000L, context.getSharedPreferences("MyPreferences", 0).getLong("license.html", 0));
        // The local copy is overwritten, but the remote time is unchanged, so the next load
        // downloads nothing and "kept" stays.
        Files.write(copy.toPath(), "kept".getBytes());
        assertEquals("kept", load());
        remote.setLastModified(2_000_000L);
        // A new remote time makes the load download again, replacing "kept" with v1.
        assertEquals("v1", load());
        remote.delete();
        // With the remote file gone, the local copy is left as it was.
        assertEquals("v1", load());
        // One completion per load, including the skipped and the missing downloads.
        assertEquals(4, completions);
    }
}
