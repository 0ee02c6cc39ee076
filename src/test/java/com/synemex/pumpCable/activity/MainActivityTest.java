/*
 * Drives MainActivity's tabs, its measurement and installation toggle buttons, and its debug
 * report through AppDriver. Tab changes are followed through the ViewPager page and the "status"
 * int in "myPrefs". Back steps from page 2 to page 1 and finishes the activity from page 0. Toggle
 * state is read from the resolved background and text colours. The last test checks that both
 * copies of the debug report are deleted when the support message returns.
 */
package com.synemex.pumpCable.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.synemex.pumpCable.AppDriver;
import com.synemex.pumpCable.R;
import com.synemex.pumpCable.util.DocumentWriter;
import com.synemex.pumpCable.util.PumpCableHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own driver and a
     * freshly built MainActivity.
     */
    private final AppDriver app = new AppDriver();

    @Test
    public void tabsSwitchPagesAndBackStepsLeft() {
        TabLayout tabs = app.view(R.id.tabanim_tabs);
        ViewPager pager = app.view(R.id.tabanim_viewpager);
        SharedPreferences prefs = app.main.getSharedPreferences("myPrefs", 0);
        assertEquals("Inputs", tabs.getTabAt(0).getText());
        assertEquals("Calculations", tabs.getTabAt(1).getText());
        assertEquals("More", tabs.getTabAt(2).getText());

        app.tab(1);
        assertEquals(1, pager.getCurrentItem());
        // Selecting page 1 writes no status, while pages 2 and 0 each store their index, as the
        // asserts that follow show.
        assertFalse(prefs.contains("status"));
        app.tab(2);
        assertEquals(2, pager.getCurrentItem());
        assertNotNull(app.view(R.id.aboutListView1));
        assertEquals(2, prefs.getInt("status", -1));

        // Back from the More page steps one page left, not to the previous tab; only Back on page
        // 0 finishes the activity.
        app.main.onBackPressed();
        assertEquals(1, pager.getCurrentItem());
        app.tab(0);
        assertEquals(0, prefs.getInt("status", -1));
        app.main.onBackPressed();
        assertTrue(app.main.isFinishing());
    }

    /**
     * Compares resolved colour ints, not resource ids. The background must be a ColorDrawable or
     * the cast fails.
     */
    private void assertSelected(boolean selected, int buttonId) {
        Button button = app.view(buttonId);
        int background = selected ? R.color.selected_button_color : R.color.unselected_button_color;
        int text = selected ? R.color.selected_button_text_color : R.color.unselected_button_text_color;
        assertEquals(app.main.getColor(background), ((ColorDrawable) button.getBackground()).getColor());
        assertEquals(app.main.getColor(text), button.getCurrentTextColor());
    }

    @Test
    public void measurementButtonsSelectTheMethod() {
        // Size-wire is selected when the screen opens, before any click.
        assertSelected(true, R.id.sizeWireButton);
        app.click(R.id.installLengthButton);
        assertSelected(true, R.id.installLengthButton);
        assertSelected(false, R.id.sizeWireButton);
        assertEquals(PumpCableHelper.VERIFY_INSTALL_LENGTH_STRING, app.main.getMeasurementMethod());
        app.click(R.id.sizeWireButton);
        assertSelected(true, R.id.sizeWireButton);
        assertSelected(false, R.id.installLengthButton);
        assertEquals(PumpCableHelper.SIZE_WIRE_STRING, app.main.getMeasurementMethod());
    }

    @Test
    public void installationButtonsSelectTheMethod() {
        app.click(R.id.pvcConduitButton);
        assertSelected(true, R.id.pvcConduitButton);
        assertSelected(false, R.id.directBuriedButton);
        assertSelected(false, R.id.steelConduitButton);
        assertEquals(PumpCableHelper.PVC_CONDUIT_STRING, app.main.getInstallationMethod());

        ((Button) app.view(R.id.directBuriedButton)).setText("Direct Buried 2 ft");
        ((Button) app.view(R.id.pvcConduitButton)).setText("PVC Conduit 40");
        app.click(R.id.steelConduitButton);
        assertSelected(true, R.id.steelConduitButton);
        assertSelected(false, R.id.pvcConduitButton);
        assertEquals(PumpCableHelper.STEEL_CONDUIT_STRING, app.main.getInstallationMethod());
        assertEquals("Direct Buried", app.text(R.id.directBuriedButton));
        assertEquals("PVC Conduit", app.text(R.id.pvcConduitButton));
    }

    @Test
    public void debugReportIsCopiedOutAndDeletedAfterTheSupportMessage() throws Exception {
        DocumentWriter.createDebugTextFile(app.main);
        File external = DocumentWriter.getDebugTextFile(app.main);
        assertEquals(DocumentWriter.getExternalFile("DebugInfo.txt"), external);
        String report = new String(Files.readAllBytes(external.toPath()));
        for (String line : new String[]{"Time: ", "Application: ", "Version: 2.0.8", "Build: 13", "Device: ", "OS: android"}) {
            // Each field is looked for after a CRLF, so the report uses \r\n line ends and none of
            // these fields is on its first line.
            assertTrue(line, report.contains("\r\n" + line));
        }
        File internal = DocumentWriter.getInternalFile("DebugInfo.txt", app.main);
        assertTrue(internal.exists());

        // The cancelled result with null data still removes both files. The request code alone
        // triggers the cleanup.
        app.main.onActivityResult(PumpCableHelper.SUPPORT_MESSAGE_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertFalse(internal.exists());
        assertFalse(external.exists());
    }
}
