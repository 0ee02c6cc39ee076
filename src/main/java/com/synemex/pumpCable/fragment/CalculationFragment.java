/*
 * Runs a pump cable calculator screen: it gathers phase, voltage, horsepower, voltage drop and
 * either an installed cable length or a wire size, then shows a wire size and a maximum cable
 * length. Spinner selections and text edits are stored in string fields, and each change ends in
 * doCalculation, which checks the inputs through areRequiredFieldsEntered and runs the length
 * formula with values from WireData. The measurement method read from MainActivity picks the mode:
 * in size-wire mode it finds the first listed wire that fits the installed length, and in verify
 * mode it gives the maximum length for the chosen wire. A valid result shows the expand and email
 * buttons, and the email button builds a PDF and passes it to a send intent.
 */
package com.synemex.pumpCable.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.synemex.pumpCable.R;
import com.synemex.pumpCable.activity.MainActivity;
import com.synemex.pumpCable.animation.ResizeAnimation;
import com.synemex.pumpCable.data.WireData;
import com.synemex.pumpCable.util.PDF;
import com.synemex.pumpCable.util.PumpCableHelper;

import java.util.List;

// CalculationFragment is the class that manages the Calculation Screen
public class CalculationFragment extends SynemexFragment implements AdapterView.OnItemSelectedListener, MainActivity.OnDataPass
{
    /**
     * Result card that animateCard resizes between its collapsed and expanded dimension resources.
     */
    CardView expandableCardView;
    ImageButton expandButton;
    Button emailButton;
    /**
     * True while the card is expanded. animateCard is the only method that changes it, and it
     * inverts the flag on each call.
     */
    boolean cardExpanded;
    boolean cardInitialized;

    ScrollView scrollView;

    LinearLayout inputsContainer;

    TextView recommendedWireSizeLabel;
    TextView maxCableLengthLabel;
    TextView recommendedWireSizeResult;
    TextView maxCableLengthResult;
    TextView warningTextView;

    /**
     * Holds the "status" integer read from shared preferences in setUserVisibleHint. The screen
     * refreshes only when it is 0.
     */
    private int _position;

    TextView paragraphTextView;

    Spinner phasesSpinner;
    Spinner voltageSpinner;
    Spinner wireSizeSpinner;
    Spinner horsepowerSpinner;

    EditText voltageDropEditText;
    EditText installedCableLengthEditText;

    /**
     * Context saved in onAttach and used to build the spinner adapters.
     */
    Context context;

    // Field variables
    String installationMethod = PumpCableHelper.DIRECT_BURIED_STRING;
    /**
     * Starts in size-wire mode. onCreateView may replace it from the arguments, and doCalculation
     * replaces it with the activity's current value.
     */
    String measurementMethod = PumpCableHelper.SIZE_WIRE_STRING;

    String phase = "";
    String voltage = "";
    String wireSize = "";
    String horsepower = "";
    /**
     * Voltage drop percent as the user typed it, starting at "3". It follows the edit text after
     * each change, and doCalculation divides it by 100.
     */
    String voltageDropPercent = "3";
    String installedCableLength = "";

    /**
     * Set only when doCalculation finishes with a shown result. The email button does nothing
     * while it is false.
     */
    boolean resultValid = false;

    /**
     * Sets the name the base class reports for this screen.
     */
    public CalculationFragment()
    {
        // constructor
        setScreenName("Result Screen");
    }

    /* ===================================================
                        GENERAL METHODS
       ===================================================
    */
    // This method is used to animate the expandable result card.
    private void animateCard(String direction)
    {
        // Starts from the collapsed height and switches to the expanded height only for GROW. Any
        // other direction collapses the card.
        int end = (int) getResources().getDimension(R.dimen.result_card_height);

        if(direction.equalsIgnoreCase(PumpCableHelper.GROW))
        {
            end = (int) getResources().getDimension(R.dimen.result_card_height_expanded);
        }

        Animation cardAnimation = new ResizeAnimation(expandableCardView, end);
        cardAnimation.setDuration(300);
        expandableCardView.startAnimation(cardAnimation);

        // A vertical scale of -1 mirrors the expand icon while the card is open, and 1 restores it
        // when the card closes.
        if(!cardExpanded)
        {
            expandButton.setScaleY(-1f); // card is expanded
        }
        else
        {
            expandButton.setScaleY(1f);
        }

        // The flag flips whatever direction was passed, so callers must pick the direction from
        // cardExpanded. The click handler in setUpButtons and the shrink calls guarded by
        // cardExpanded do so.
        cardExpanded = !cardExpanded;
    }

    // This method is used to animate the send button
    private void animateEmailButtonAppearance(String direction, int duration)
    {
        ScaleAnimation animation;

        // Scales about the centre, from full size to zero for SHRINK and from zero to full size
        // for any other direction.
        if(direction.equalsIgnoreCase(PumpCableHelper.SHRINK))
        {
            animation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        else // grow the button
        {
            animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setDuration(duration);
        // Fill-after keeps the last frame, so a shrunk button stays drawn at zero size until it is
        // grown again.
        animation.setFillAfter(true);

        emailButton.startAnimation(animation);
    }

    // This method is used to animate the expand button
    private void animateExpandButtonAppearance(String direction, int duration)
    {
        ScaleAnimation animation;

        // Same scale-about-centre animation as the email button, applied to the expand button.
        if(direction.equalsIgnoreCase(PumpCableHelper.SHRINK))
        {
            animation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        else // grow the button
        {
            animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setDuration(duration);
        animation.setFillAfter(true);

        expandButton.startAnimation(animation);
    }

    // This method is used to check if the required fields are all entered.
    private boolean areRequiredFieldsEntered()
    {
        // Read on every check because the measurement method lives in MainActivity. The fields
        // below are judged against that mode.
        MainActivity mainActivity = (MainActivity) getActivity();

        // Each spinner field fails when it is empty or equals, ignoring case, the matching
        // PumpCableHelper value. The first failing field returns false at once.
        if(phase.equalsIgnoreCase(PumpCableHelper.phase) || phase.isEmpty())
        {
            return false;
        }
        if(voltage.equalsIgnoreCase(PumpCableHelper.voltage) || voltage.isEmpty())
        {
            return false;
        }
        // The wire size is required only in verify mode. In size-wire mode the wire is picked by
        // doCalculation instead.
        if(PumpCableHelper.VERIFY_INSTALL_LENGTH_STRING.equalsIgnoreCase(mainActivity.getMeasurementMethod()) && (wireSize.equalsIgnoreCase(PumpCableHelper.wireSize) || wireSize.isEmpty()))
        {
            return false;
        }
        if(horsepower.equalsIgnoreCase(PumpCableHelper.horsepower) || horsepower.isEmpty())
        {
            return false;
        }
        // The drop percent must be non-empty, not all zeros and parseable. This lets doCalculation
        // parse it without a try block.
        if(voltageDropPercent.isEmpty() ||  isAllZeros(voltageDropPercent) || !isNumber(voltageDropPercent))
        {
            return false;
        }
        // The installed length is required only in size-wire mode. Zero, empty or unreadable text
        // blocks the calculation.
        if(PumpCableHelper.SIZE_WIRE_STRING.equalsIgnoreCase(mainActivity.getMeasurementMethod()) && ((installedCableLength.isEmpty() ||  isAllZeros(installedCableLength) || !isNumber(installedCableLength))))
        {
            return false;
        }
        return true;
    }

    // This method is used to verify if the string value is zero.
    private boolean isAllZeros(String value)
    {
        // Returns true for "00" and false for "05", which stops at its first character. An empty
        // string also returns true because the loop never runs.
        boolean allZeros = true;

        for(int i = 0; i < value.length(); i++)
        {
            if(value.charAt(i) != '0')
            {
                allZeros = false;
                break;
            }
        }
        return allZeros;
    }

    // This method is used to verify if the string value reads as a number, such as "3" or "2.5"
    // but not ".".
    private boolean isNumber(String value)
    {
        try
        {
            // Only the success of the parse matters, so the parsed value is discarded.
            Double.parseDouble(value);
            return true;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }

    // This method is used to populate the horsepower spinner when a voltage is selected.
    private void populateSpinnerOnVolts()
    {
        // Builds the horsepower choices from the current phase and voltage. The adapter replaces
        // any earlier list.
        WireData wireData = new WireData();
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, wireData.getHorsepowers(phase, voltage));
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        horsepowerSpinner.setAdapter(dataAdapter);
        // The old horsepower may not exist in the new list, so it is cleared until the horsepower
        // spinner reports a selection.
        horsepower = "";
    }

    // This method is used to populate the voltage spinner when a phase is selected.
    private void populateSpinnersOnPhases()
    {
        WireData wireData = new WireData();
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, wireData.getVolts(phase));
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        voltageSpinner.setAdapter(dataAdapter);
        // A new phase invalidates both the voltage and the horsepower picked under the old phase.
        voltage = "";
        horsepower = "";
    }

    // This method is used to populate the wire size spinner based on the horsepower.
    private void populateWireSizeSpinner()
    {
        WireData wireData = new WireData();
        // The wire sizes depend on all three of phase, voltage and horsepower, so this runs after
        // a horsepower change.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, wireData.getWireSizes(phase, voltage, horsepower));
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        wireSizeSpinner.setAdapter(dataAdapter);
        wireSize = "";
    }

    // This method is used to show an error alert with the given message.
    private void sendAlert(String message)
    {
        // Builds a cancelable dialog titled "Error" whose single OK button only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Error");
        builder.setMessage(message)
                .setCancelable(true)
                .setNegativeButton("OK", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // Cancel closes the dialog, and nothing else reacts to it.
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }

    private void setUpButtons(View rootView)
    {
        expandButton = rootView.findViewById(R.id.expandButton);
        emailButton = rootView.findViewById(R.id.emailButton);

        // Both buttons start disabled and shrunk with a zero-length animation, so they are hidden
        // at once. doCalculation grows them when a result appears.
        expandButton.setEnabled(false);
        animateExpandButtonAppearance(PumpCableHelper.SHRINK, 0);
        expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The direction follows the current card state, which keeps cardExpanded in step
                // with the card.
                if(cardExpanded) // Card is already expanded... shrink it
                {
                    animateCard(PumpCableHelper.SHRINK);
                }
                else // grow the card
                {
                    animateCard(PumpCableHelper.GROW);
                }
            }
        });

        emailButton.setEnabled(false);
        animateEmailButtonAppearance(PumpCableHelper.SHRINK, 0);
        emailButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Ignores taps unless the last doCalculation produced a result, so the PDF never
                // holds stale empty values.
                if(resultValid)
                {
                    sendEvent(PumpCableHelper.APP_EVENT, PumpCableHelper.APP_SEND_RESULT_ACTION);
                    PDF pdfWriter = new PDF(getContext());

                    // Page settings come before any writeLine, so the heading and all rows use
                    // this line size, spacing, offset, margin and text size.
                    pdfWriter.drawHeading("");
                    pdfWriter.setMaxLineSize(95);
                    pdfWriter.setLineHeight(16);
                    pdfWriter.setLineOffset(110);
                    pdfWriter.setMargin(33);
                    pdfWriter.setTextSize(10);
                    pdfWriter.setBoldFont();

                    pdfWriter.writeLine("Results:");

                    pdfWriter.setItalicFont();

                    // The warning line goes into the PDF only while the warning view is visible.
                    // doCalculation sets it invisible on each valid run.
                    if(warningTextView.getVisibility() == View.VISIBLE)
                    {
                        pdfWriter.writeLine(warningTextView.getText().toString());
                    }

                    pdfWriter.setNormalFont();

                    // Each row writes its label at margin 33, then its value at margin 160, and
                    // the margin returns to 33 before the next label.
                    pdfWriter.writeLine("Wire Size", true);
                    pdfWriter.setMargin(160);
                    pdfWriter.writeLine(recommendedWireSizeResult.getText().toString(), false);
                    pdfWriter.setMargin(33);
                    pdfWriter.writeLine("Max Cable Length", true);
                    pdfWriter.setMargin(160);
                    pdfWriter.writeLine(maxCableLengthResult.getText().toString(), false);

                    pdfWriter.setMargin(33);
                    pdfWriter.writeLine("Phase", true);
                    pdfWriter.setMargin(160);
                    pdfWriter.writeLine(phase, false);

                    pdfWriter.setMargin(33);
                    pdfWriter.writeLine("Voltage", true);
                    pdfWriter.setMargin(160);
                    pdfWriter.writeLine(voltage, false);

                    pdfWriter.setMargin(33);
                    pdfWriter.writeLine("Voltage Drop", true);
                    pdfWriter.setMargin(160);
                    pdfWriter.writeLine(voltageDropPercent, false);

                    pdfWriter.setMargin(33);
                    pdfWriter.writeLine("Horsepower", true);
                    pdfWriter.setMargin(160);
                    pdfWriter.writeLine(horsepower, false);

                    // A non-empty installed length is written. Otherwise the chosen wire size is
                    // written. visibilitySwitch clears the length text in verify mode, which
                    // empties this field through the text watcher.
                    if((installedCableLength != null) && !installedCableLength.isEmpty())
                    {
                        pdfWriter.setMargin(33);
                        pdfWriter.writeLine("Installed Cable Length", true);
                        pdfWriter.setMargin(160);
                        pdfWriter.writeLine(installedCableLength, false);
                    }
                    else if (wireSize != null)
                    {
                        pdfWriter.setMargin(33);
                        pdfWriter.writeLine("Wire Size", true);
                        pdfWriter.setMargin(160);
                        pdfWriter.writeLine(wireSize, false);
                    }
                    pdfWriter.setMargin(33);
                    pdfWriter.writeLine("", true);
                    pdfWriter.writeLine("", true);
                    // statement of facts
                    pdfWriter.writeLine("**Disclaimer: This voltage drop calculator utilizes information taken from the 2014 National Electrical Code (NEC). The calculated voltage drop defaults to 3% per recommendations found in the National Electrical Code (NEC) Article 210.19(A) informational note 4 for sizing all branch circuit conductors; however, a 5% total voltage drop is permitted on both feeder and branch circuit combined.", true);
                    pdfWriter.writeLine("", true);
                    pdfWriter.writeLine("The motor characteristics are based on values found in NEC Tables 430.248 & 430.250 as well as section 210.19(A). The recommended maximum length of cable is determined by NEC ampacities and is not specific to motor nameplate data.", true);
                    pdfWriter.writeLine("", true);
                    pdfWriter.writeLine("The recommended conductor sizes are based on conductor characteristics and ampacity values taken from the NEC Table 9 and Table 310.15(B)(16) for 75°C conductors, adjusted to accommodate overcurrent protection required for sizes 14-10 AWG in accordance with section 240.4(D). This calculation conforms to the NEC guidelines for general wiring; it does not optimize cable sizes nor take into account temperature correction factor or conductor de-rating.", true);
                    pdfWriter.writeLine("", true);
                    pdfWriter.writeLine("Note that these calculations are based on values from the NEC to maintain the safety and reliability of the connected equipment.", true);

                    // A send intent with plain-text type and a subject and body, so the user picks
                    // the app that sends it.
                    Intent email = new Intent(Intent.ACTION_SEND);

                    Uri pdfURI = pdfWriter.writePDF("PumpCableCalculations.pdf");

                    // If writePDF returns null, the intent is still sent without an attachment.
                    if(pdfURI != null)
                    {
                        email.putExtra(Intent.EXTRA_STREAM, pdfURI);
                    }
                    email.putExtra(Intent.EXTRA_SUBJECT, "Acme Pump Cable Calculations");
                    email.putExtra(Intent.EXTRA_TEXT, "Details from the calculations are included in the attached PDF.");
                    email.setType("text/plain");
                    // The request code lets a result handler match this send when it returns.
                    startActivityForResult(email, PumpCableHelper.SEND_RESULTS_REQUEST_CODE, null);
                }
            }
        });
    }

    // This method is used to set-up the labels.
    private void setUpLabels(View rootView)
    {
        recommendedWireSizeLabel = rootView.findViewById(R.id.recommendedWireSizeTextView);
        maxCableLengthLabel = rootView.findViewById(R.id.maxCableLengthTextView);
        recommendedWireSizeResult = rootView.findViewById(R.id.recommmendedWireSizeResultTextView);
        maxCableLengthResult = rootView.findViewById(R.id.maxCableLengthResultTextView);

        // Show empty results until a calculation is done
        recommendedWireSizeResult.setText(R.string.emptyResult);
        maxCableLengthResult.setText(R.string.emptyResult);
    }

    // This method is used to set-up the drop down menus.
    private void setUpSpinners(View rootView)
    {
        phasesSpinner = rootView.findViewById(R.id.phasesSpinner);
        voltageSpinner = rootView.findViewById(R.id.voltageSpinner);
        horsepowerSpinner = rootView.findViewById(R.id.horsepowerSpinner);
        wireSizeSpinner = rootView.findViewById(R.id.wireSizeSpinner);

        ArrayAdapter<CharSequence> phasesAdapter;

        // must explicitly check if installation method is null
        if (installationMethod != null)
        {
            // The phase list comes from the phases array resource unless installationMethod is
            // null. In that case the spinner gets an empty adapter and no phase can be chosen.
            phasesAdapter = ArrayAdapter.createFromResource(context, R.array.phases, android.R.layout.simple_spinner_item);
        } else
        {
            phasesAdapter = new ArrayAdapter<CharSequence>(rootView.getContext(), android.R.layout.simple_spinner_item);
        }

        phasesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        phasesSpinner.setAdapter(phasesAdapter);
        // One listener serves all four spinners. onItemSelected tells them apart by view id.
        phasesSpinner.setOnItemSelectedListener(this);
        voltageSpinner.setOnItemSelectedListener(this);
        horsepowerSpinner.setOnItemSelectedListener(this);
        wireSizeSpinner.setOnItemSelectedListener(this);

        // This needs installedCableLengthEditText and wireSizeSpinner already found, so
        // setUpTextFields and this method's findViewById calls must run first.
        visibilitySwitch(measurementMethod);
    }

    // This method is used to set-up the required text fields.
    private void setUpTextFields(View rootView)
    {
        voltageDropEditText = rootView.findViewById(R.id.voltageDropEditText);
        installedCableLengthEditText = rootView.findViewById(R.id.installedCableLengthEditText);
        warningTextView = rootView.findViewById(R.id.warningTextView);
        paragraphTextView = rootView.findViewById(R.id.paragraphTextView);

        voltageDropEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                // collapse card since the previous result no longer applies
                shrinkExpandableCard();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // Stores the raw text, so an empty or partial entry is kept as typed and judged
                // later by areRequiredFieldsEntered.
                voltageDropPercent = editable.toString();
            }
        });

        voltageDropEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, boolean hasFocus)
            {
                if (!hasFocus)
                {
                    // Leaving the field is what triggers a recalculation. Typing alone only stores
                    // the text and collapses the card.
                    doCalculation();
                }
            }
        });

        voltageDropEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Done clears focus, which fires the focus listener above and so recalculates,
                // then hides the soft keyboard.
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    v.clearFocus();
                    InputMethodManager in = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // Returning true marks every editor action as handled, not only Done.
                return true;
            }
        });

        installedCableLengthEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                // collapse card since the previous result no longer applies
                shrinkExpandableCard();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // Stores the raw length text for areRequiredFieldsEntered and doCalculation to
                // read.
                installedCableLength = editable.toString();
            }
        });

        installedCableLengthEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, boolean hasFocus)
            {
                if (!hasFocus)
                {
                    doCalculation();
                }
            }
        });

        installedCableLengthEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    v.clearFocus();
                    InputMethodManager in = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return true;
            }
        });
    }

    // This method is used to shrink a card.
    private void shrinkExpandableCard()
    {
        // Collapses only when a result is showing and the card is open, so it is harmless to call
        // on every input change.
        if ((expandButton.isEnabled() && (cardExpanded)))
        {
            animateCard(PumpCableHelper.SHRINK);
        }
    }

    // This method is used to switch the visibility of the inputs for the measurement method.
    private void visibilitySwitch(String measurementMethod)
    {
        // Wire size is flagged for view visibility handling
        if (measurementMethod.equalsIgnoreCase(PumpCableHelper.SIZE_WIRE_STRING))
        {
            // Size-wire mode shows the length field and hides the wire spinner. The stored wire
            // size is cleared so the PDF does not write an old selection.
            installedCableLengthEditText.setVisibility(View.VISIBLE);
            wireSizeSpinner.setVisibility(View.GONE);
            wireSize = "";
        }
        // Cable Length is flagged for view visibility handling
        else if (measurementMethod.equalsIgnoreCase(PumpCableHelper.VERIFY_INSTALL_LENGTH_STRING))
        {
            // Clearing the text fires the text watcher, which sets installedCableLength to "". The
            // hidden length is then no longer required or written to the PDF.
            clearInstalledCableLengthEditText();
            wireSizeSpinner.setVisibility(View.VISIBLE);
            installedCableLengthEditText.setVisibility(View.GONE);
        }
    }

    // This method is used to clear the EditText installedCableLengthEditText
    public void clearInstalledCableLengthEditText()
    {
        // Setting empty text also runs the field's text watcher, which resets installedCableLength
        // and collapses an open card.
        installedCableLengthEditText.setText("");
    }

    // This method is used to carry out the calculation.
    public void doCalculation()
    {
        // Cleared first so that any early return leaves the email button without a result to send.
        resultValid = false;
        MainActivity mainActivity = (MainActivity) getActivity();

        // Missing inputs blank both results and hide the buttons. The card is collapsed before the
        // expand button is disabled, because shrinkExpandableCard ignores a disabled button.
        if(areRequiredFieldsEntered() == false) // leave applicable fields empty
        {
            recommendedWireSizeResult.setText(R.string.emptyResult);
            maxCableLengthResult.setText(R.string.emptyResult);

            if(expandButton.isEnabled())
            {
                if(cardExpanded)
                {
                    animateCard(PumpCableHelper.SHRINK);
                }
                animateExpandButtonAppearance(PumpCableHelper.SHRINK, 500);
                expandButton.setEnabled(false);
            }

            if(emailButton.isEnabled())
            {
                animateEmailButtonAppearance(PumpCableHelper.SHRINK, 500);
                emailButton.setEnabled(false);
            }
            return;
        }
        // The calculation needs MainActivity for the current methods. With no activity the method
        // returns without changing anything.
        if(mainActivity != null)
        {
            // Copies the activity's current methods into the fields, so the setters' values last
            // only until the next calculation.
            measurementMethod = mainActivity.getMeasurementMethod();
            installationMethod = mainActivity.getInstallationMethod();
            warningTextView.setVisibility(View.INVISIBLE);
            WireData wireData = new WireData();
            // The percentage text becomes a fraction, so "3" gives 0.03. The required-fields check
            // has already ruled out text that does not parse as a number.
            double maxRecommendedVoltageDrop = Double.parseDouble(voltageDropPercent) / 100.0;

            // In verify mode the shown wire is the one the user chose. Size-wire mode replaces it
            // with the first fitting wire.
            String naturalWire = wireSize;
            boolean suitableWire = false;
            double resistance = 0;

            double maxCableLength = 0;
            double voltageFactor = 0;

            if (PumpCableHelper.SIZE_WIRE_STRING.equalsIgnoreCase(mainActivity.getMeasurementMethod())) // In here we have to find the wire size recommendation with the FOR LOOP.
            {
                // Candidates come from WireData in the order it returns them, and null entries are
                // skipped.
                List<String> wireSizes = wireData.getWireSizes(phase, voltage, horsepower);

                for (String wire : wireSizes)
                {
                    if (wire == null)
                    {
                        continue;
                    }
                    double acRes = wireData.getAcRes(wire);
                    double reactance = wireData.getReactance(wire);

                    if (phase.equalsIgnoreCase(PumpCableHelper.SINGLE_STRING))
                    {
                        // Single phase allows voltage times drop fraction, for example 230 × 0.03
                        // = 6.9. It divides that by NEC_AMPS × 2 × (0.85 × acRes + 0.52678 ×
                        // reactance).
                        voltageFactor = Double.parseDouble(voltage) * maxRecommendedVoltageDrop;
                        resistance = voltageFactor / (PumpCableHelper.NEC_AMPS * 2.0 * ((0.85 * acRes) + (0.52678 * reactance)));
                    }
                    else
                    {
                        // Three phase divides the allowed drop by 1.7321, for example 230 × 0.03 /
                        // 1.7321 ≈ 3.98. The divisor has no factor of 2.
                        voltageFactor = (Double.parseDouble(voltage) * maxRecommendedVoltageDrop) / 1.7321;
                        resistance = voltageFactor / (PumpCableHelper.NEC_AMPS * ((0.85 * acRes) + (0.52678 * reactance)));
                    }

                    // The quotient is multiplied by 1000 to give the length. If the divisor were
                    // 23 with 6.9 allowed, the result would be 0.3 × 1000 = 300.
                    resistance = resistance * 1000.0;
                    maxCableLength = resistance;

                    // In size-wire mode the required-fields check has already ruled out empty,
                    // all-zero and unreadable text.
                    if (Double.parseDouble(installedCableLength) <= maxCableLength)
                    {
                        naturalWire = wire;
                        suitableWire = true;
                        // Stopping at the first fit keeps maxCableLength and naturalWire from the
                        // same wire. Without the break, later wires would overwrite the shown
                        // length.
                        break;
                    }

                }

                // If the for loop did not find any wire that can support the cable then send alert and do not out to anything to the labels.
                if(suitableWire == false)
                {
                    // No listed wire reaches the installed length, so both results are blanked and
                    // the buttons hidden, as when inputs are missing.
                    recommendedWireSizeResult.setText(R.string.emptyResult);
                    maxCableLengthResult.setText(R.string.emptyResult);

                    if(expandButton.isEnabled())
                    {
                        if(cardExpanded)
                        {
                            animateCard(PumpCableHelper.SHRINK);
                        }

                        animateExpandButtonAppearance(PumpCableHelper.SHRINK, 500);
                        expandButton.setEnabled(false);
                    }

                    if(emailButton.isEnabled())
                    {
                        animateEmailButtonAppearance(PumpCableHelper.SHRINK, 500);
                        emailButton.setEnabled(false);
                    }

                    // scroll up so that the error is visible
                    scrollView.scrollTo(0, scrollView.getTop());

                    // The error string is shown in a dialog and the method returns, so resultValid
                    // stays false.
                    sendAlert(getString(R.string.error));
                    return;
                }

            }

            else // Here the wire has already been found. We just plug it in the formula and find the needed length so that you know how long your wire can be without affecting your electrical system.
            {
                wireData.getWireSizes(phase, voltage, horsepower);
                // The selected wire's AC resistance and reactance go into the same formulas as
                // above to give its maximum length.
                double acRes = wireData.getAcRes(wireSize);
                double reactance = wireData.getReactance(wireSize);

                if (phase.equalsIgnoreCase(PumpCableHelper.SINGLE_STRING))
                {
                    resistance = (maxRecommendedVoltageDrop * Double.parseDouble(voltage)) / (PumpCableHelper.NEC_AMPS * 2.0 * ((0.85 * acRes) + (0.52678 * reactance)));
                }
                else
                {
                    resistance = ((maxRecommendedVoltageDrop * Double.parseDouble(voltage)) / 1.7321) / (PumpCableHelper.NEC_AMPS * ((0.85 * acRes) + (0.52678 * reactance)));
                }

                resistance = resistance * 1000.0;
                maxCableLength = resistance;
            }

            // Reached only on success in either mode, and it enables the email button's PDF path.
            resultValid = true;

            recommendedWireSizeResult.setText(naturalWire);

            // "%.0f" rounds to a whole number, so 312.6 is shown as 313.
            maxCableLengthResult.setText(String.format("%.0f", maxCableLength));
            paragraphTextView.setText(getString(R.string.disclaimer));

            // Buttons grow only when they were disabled, so repeated valid results do not replay
            // the animation.
            if(expandButton.isEnabled() == false)
            {
                expandButton.setEnabled(true);
                animateExpandButtonAppearance(PumpCableHelper.GROW, 500);
            }

            if(emailButton.isEnabled() == false)
            {
                emailButton.setEnabled(true);
                animateEmailButtonAppearance(PumpCableHelper.GROW, 500);
            }

            // scroll up so that the results are displayed
            scrollView.scrollTo(0, scrollView.getTop());
        }
    }

    /* ===================================================
                        ACTIVITY METHODS
       ===================================================
    */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Kept for adapter creation, which runs before getContext is needed elsewhere.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_calculation, container, false);
        // Arguments, when present and non-empty, override the default measurement and installation
        // methods before the spinners use them.
        if(getArguments() != null && !getArguments().isEmpty())
        {
            measurementMethod = this.getArguments().getString(PumpCableHelper.MEASUREMENT_METHOD_STRING);
            installationMethod = this.getArguments().getString(PumpCableHelper.INSTALLATION_STRING);
        }
        scrollView = rootView.findViewById(R.id.scrollView);
        inputsContainer = rootView.findViewById(R.id.calculatorInputsContainer);

        expandableCardView = rootView.findViewById(R.id.expandableCardView);
        cardExpanded = false;
        cardInitialized = false;

        // Labels and text fields are set up before the spinners, because setUpSpinners calls
        // visibilitySwitch on views that setUpTextFields finds.
        setUpLabels(rootView);
        setUpTextFields(rootView);
        setUpSpinners(rootView);
        setUpButtons(rootView);

        return rootView;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l)
    {
        // All four spinners share this listener, so the view id picks which field to update.
        int updateSpinnerid = adapterView.getId();

        if (updateSpinnerid == R.id.phasesSpinner)
        {
            // A new phase rebuilds the voltage list and clears voltage and horsepower. The
            // dependent spinners refill in the order phase, voltage, horsepower, wire size.
            phase = (String) adapterView.getItemAtPosition(position);
            populateSpinnersOnPhases();
            shrinkExpandableCard();
        }
        else if (updateSpinnerid == R.id.voltageSpinner)
        {
            voltage = (String) adapterView.getItemAtPosition(position);
            populateSpinnerOnVolts();
            shrinkExpandableCard();
        }
        else if (updateSpinnerid == R.id.horsepowerSpinner)
        {
            horsepower = (String) adapterView.getItemAtPosition(position);
            populateWireSizeSpinner();
            shrinkExpandableCard();
        }
        else if (updateSpinnerid == R.id.wireSizeSpinner)
        {
            wireSize = (String) adapterView.getItemAtPosition(position);
            shrinkExpandableCard();
        }

        // Every selection recalculates. It returns early while later fields in the chain are still
        // empty.
        doCalculation();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView)
    {

    }

    // This method is used to refresh the wireSizeSpinner upon measurement method changes
    public void refreshWireSizeSpinner()
    {
        WireData wireData = new WireData();
        // Rebuilds the wire list from the current phase, voltage and horsepower without clearing
        // wireSize, unlike populateWireSizeSpinner.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, wireData.getWireSizes(phase, voltage, horsepower));
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        wireSizeSpinner.setAdapter(dataAdapter);
        // Sets the shared listener again so a new selection updates wireSize and recalculates.
        wireSizeSpinner.setOnItemSelectedListener(this);
    }

    public void setInstallationMethod(String method)
    {
        installationMethod = method;
    }

    public void setMeasurementMethod(String method)
    {
        // Used until doCalculation reads the activity's value. visibilitySwitch in
        // setUserVisibleHint also uses the activity's method.
        measurementMethod = method;
    }

    // Update the measurement method when it is changed
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

        // Runs only when the fragment is both shown and reported visible to the user.
        if (isVisible() && isVisibleToUser)
        {
            MainActivity mainActivity = (MainActivity) getActivity();

            if (mainActivity != null)
            {
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
                // A missing "status" key reads as 0, which allows the refresh below.
                _position = sharedPreferences.getInt("status", 0);

                if (_position == 0)
                {
                    shrinkExpandableCard();
                    visibilitySwitch(mainActivity.getMeasurementMethod());
                    // The wire list is rebuilt only when no wire is stored, for example after
                    // visibilitySwitch cleared it in size-wire mode.
                    if (wireSize.isEmpty())
                    {
                        refreshWireSizeSpinner();
                    }
                    // Recalculates with the possibly changed measurement method, which may blank
                    // the results or produce new ones.
                    doCalculation();
                }
            }
        }
    }
}
