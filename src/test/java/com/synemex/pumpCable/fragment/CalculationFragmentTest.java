/*
 * Drives the Calculations tab: it enters length, phase, voltage and horsepower, then checks the
 * recommended wire size and maximum cable length shown, in both size-wire and verify-length modes.
 * The worked numbers above the tests follow the formula: allowed drop (volts × 3 %, divided by √3
 * on three phase) over current × 1.25 times the wire's resistance and reactance weighted by 0.85
 * and sin(arccos 0.85) = 0.52678, doubled on single phase. Results are in thousands of feet, shown
 * × 1000. A missing or zero field shows "--", and a length that no size can carry shows the error
 * dialog. The card expansion and the PDF email are checked too.
 */
package com.synemex.pumpCable.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.synemex.pumpCable.AppDriver;
import com.synemex.pumpCable.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalculationFragmentTest {

    private final AppDriver app = new AppDriver();

    /**
     * The tab is selected first so the fragment's views exist. A null horsepower leaves that
     * spinner untouched.
     */
    private void enter(String length, String phase, String volts, String horsepower) {
        app.tab(1);
        app.type(R.id.installedCableLengthEditText, length);
        app.pick(R.id.phasesSpinner, phase);
        app.pick(R.id.voltageSpinner, volts);
        if (horsepower != null) {
            app.pick(R.id.horsepowerSpinner, horsepower);
        }
    }

    private void assertResults(String wireSize, String maxCableLength) {
        assertEquals(wireSize, app.text(R.id.recommmendedWireSizeResultTextView));
        assertEquals(maxCableLength, app.text(R.id.maxCableLengthResultTextView));
    }

    /**
     * Moving focus in and out fires the field's focus listener, then idle() runs what that
     * listener posts.
     */
    private void leave(int editTextId) {
        View field = app.view(editTextId);
        field.requestFocus();
        field.clearFocus();
        AppDriver.idle();
    }

    // 230 V single phase, 1 hp: 8 A, so 10 A; #14 direct buried: 230*0.03 / (10*2*(0.85*3.1+0.52678*0.058)) = 0.129
    @Test
    public void sizesTheWire() {
        // With 100 ft typed, #14 is the smallest size, and its 0.129 gives 129 ft, which is
        // enough.
        enter("100", "Single Phase", "230", "1");
        assertResults("14", "129");
    }

    // 460 V three phase, 10 hp: 14 A, so 17.5 A and #12 up; steel conduit #12 carries
    // 460*0.03/1.7321 / (17.5*(0.85*2.0+0.52678*0.068)) = 0.262, #10 (1.2, 0.063) 0.432
    @Test
    public void sizesTheWireOnSteelConduitByThreePhaseRule() {
        // The installation method is clicked before any value is entered.
        app.click(R.id.steelConduitButton);
        enter("300", "Three Phase", "460", "10");
        // 300 ft exceeds #12's 262, so #10 with 432 is recommended.
        assertResults("10", "432");
    }

    // #10 direct buried: 6.9 / (10*2*(0.85*1.2+0.52678*0.050)) = 0.330
    @Test
    public void verifiesAnInstalledLength() {
        app.click(R.id.installLengthButton);
        // The length is left empty because verify mode hides the length field and shows the
        // wire-size spinner instead.
        enter("", "Single Phase", "230", "1");
        assertEquals(View.GONE, app.view(R.id.installedCableLengthEditText).getVisibility());
        assertEquals(View.VISIBLE, app.view(R.id.wireSizeSpinner).getVisibility());
        // #10 on a 230 V single-phase 1 hp motor gives 0.330, shown as 330.
        app.pick(R.id.wireSizeSpinner, "10");
        assertResults("10", "330");
        // a new horsepower clears the chosen wire
        List<String> shown = new ArrayList<>();
        ((TextView) app.view(R.id.maxCableLengthResultTextView)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) { shown.add(s.toString()); }
        });
        app.pick(R.id.horsepowerSpinner, "2");
        assertFalse(shown.toString(), shown.contains("Infinity"));
        assertResults("--", "--");
    }

    @Test
    public void missingFieldLeavesResultsEmpty() {
        enter("100", "Single Phase", "230", null);
        assertResults("--", "--");
        // "000" parses as zero volts of drop, which counts as missing, so even a full set of
        // choices gives no result.
        app.type(R.id.voltageDropEditText, "000");
        app.pick(R.id.horsepowerSpinner, "1");
        assertResults("--", "--");
        // text that is no number counts as missing
        app.type(R.id.voltageDropEditText, ".");
        leave(R.id.voltageDropEditText);
        assertResults("--", "--");
        app.type(R.id.voltageDropEditText, "3");
        app.type(R.id.installedCableLengthEditText, ".");
        leave(R.id.installedCableLengthEditText);
        assertResults("--", "--");
    }

    @Test
    public void lengthNoWireCarriesShowsTheError() {
        // 100000 ft is beyond every size's maximum length.
        enter("100000", "Single Phase", "230", "1");
        assertResults("--", "--");
        // getLatestDialog gives the last dialog shown, which here is the error alert.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(app.main.getString(R.string.error),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void expandButtonGrowsAndShrinksTheCard() {
        enter("100", "Single Phase", "230", "1");
        View card = app.view(R.id.expandableCardView);
        app.click(R.id.expandButton);
        // settle() lets the height animation finish before the layout height is read.
        AppDriver.settle();
        assertEquals(app.main.getResources().getDimensionPixelSize(R.dimen.result_card_height_expanded),
                card.getLayoutParams().height);
        app.click(R.id.expandButton);
        AppDriver.settle();
        assertEquals(app.main.getResources().getDimensionPixelSize(R.dimen.result_card_height),
                card.getLayoutParams().height);
    }

    @Test
    public void emailButtonSharesThePdfOnlyAfterAResult() throws Exception {
        app.tab(1);
        // With no result yet, the email button starts nothing.
        app.click(R.id.emailButton);
        assertNull(app.started());
        enter("100", "Single Phase", "230", "1");
        app.click(R.id.emailButton);
        Intent email = app.started();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        Uri pdf = email.getParcelableExtra(Intent.EXTRA_STREAM);
        // The PDF is shared through the app's FileProvider, and its bytes are read back through
        // the content resolver.
        assertEquals("content://com.synemex.pumpCable.fileprovider/pdfFiles/PumpCableCalculations.pdf", pdf.toString());
        String content;
        try (InputStream in = app.main.getContentResolver().openInputStream(pdf)) {
            // ISO-8859-1 maps each byte to one char, so the binary PDF can be searched as text.
            content = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        assertTrue(content.startsWith("%PDF-"));
        // PDF text strings are written in parentheses. These are the results, the choices made and
        // the 3 % default drop.
        for (String text : new String[]{"(14)", "(129)", "(Single Phase)", "(230)", "(1)", "(3)", "(100)"}) {
            assertTrue(text, content.contains(text));
        }
    }
}
