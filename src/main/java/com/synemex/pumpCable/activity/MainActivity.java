/*
 * Hosts three swipeable pages (inputs, calculations and more) in a ViewPager linked to a
 * TabLayout, and receives the user's choices from the inputs and about fragments through their
 * listener interfaces. Each reported key and value is stored in a field that fragments can read
 * back through the getters. When the portrait resource flag is false, the change is also passed to
 * the calculation fragment and its calculation is run again. Results from started activities are
 * recorded as events, and back navigation steps through the pages before leaving.
 */
package com.synemex.pumpCable.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.synemex.pumpCable.R;
import com.synemex.pumpCable.fragment.AboutFragment;
import com.synemex.pumpCable.fragment.ButtonsFragment;
import com.synemex.pumpCable.fragment.CalculationFragment;
import com.synemex.pumpCable.fragment.RootFragment;
import com.synemex.pumpCable.util.DocumentWriter;
import com.synemex.pumpCable.util.PumpCableHelper;
import com.synemex.pumpCable.util.ViewPagerAdapter;

import java.io.File;

/**
 * This activity is responsible for displaying the tabs and three fragments:
 * Inputs, Calculations, and More
 */
public class MainActivity extends SynemexActivity implements
        ButtonsFragment.OnFragmentInteractionListener,
        AboutFragment.OnFragmentInteractionListener {

    /**
     * Assigned in onCreate and read by onBackPressed and the tab listener, so it is null before
     * onCreate runs.
     */
    public ViewPager viewPager; //displays pages that can be swiped like tabs

    /**
     * These defaults stand until a fragment reports a different choice, and getInstallationMethod
     * and getMeasurementMethod return them until then.
     */
    String installationMethod = PumpCableHelper.DIRECT_BURIED_STRING;   //given default value
    String measurementMethod = PumpCableHelper.SIZE_WIRE_STRING;    //given default value
    /**
     * This stays empty until an installation option is reported, and no getter returns it.
     */
    String installationOption = "";
    CalculationFragment calculationFragment;

    @Override
    public void onFragmentInteraction(String msg) {
        //not really used for anything right now
    }

    @Override
    public void onFragmentInteraction(String key, String value) {
        // Keys are matched without regard to case. An unrecognised key changes no field but still
        // reaches the recalculation below.
        if (key.equalsIgnoreCase(PumpCableHelper.INSTALLATION_STRING)) {
            installationMethod = value;
            PumpCableHelper.INSTALLATION_STRING = value;
        } else if (key.equalsIgnoreCase(PumpCableHelper.INSTALLATION_OPTION_STRING)) {
            installationOption = value;
        } else {
            if (key.equalsIgnoreCase(PumpCableHelper.MEASUREMENT_METHOD_STRING))
                measurementMethod = value;
        }

        // The push to the calculation fragment happens only when the portrait resource flag is
        // false. Otherwise the fields above are the only record of the change.
        if (!getResources().getBoolean(R.bool.portrait)) {
            //get the calculation fragment, if it is shown
            CalculationFragment calculationFragment = (CalculationFragment) getSupportFragmentManager()
                    .findFragmentByTag(CalculationFragment.class.getName());
            // The lookup returns null when no fragment was added under the class-name tag, and
            // then nothing is recalculated.
            if(calculationFragment != null) {
                //Tell the results fragment what method to use
                if(key.equalsIgnoreCase(PumpCableHelper.INSTALLATION_STRING)) {
                    calculationFragment.setInstallationMethod(value);
                } else if(key.equalsIgnoreCase(PumpCableHelper.MEASUREMENT_METHOD_STRING)) {
                    calculationFragment.setMeasurementMethod(value);
                }
                // This runs for every key, including an installation option change, which passes
                // no value to the fragment.
                calculationFragment.doCalculation();
            }

        }

    }

    public interface OnDataPass {
    }

    //sets up the 3 fragments
    private void setupViewPager(ViewPager viewPager) {
        // The order of the pages sets the tab positions: 0 is Inputs, 1 is Calculations and 2 is
        // More. The tab listener in onCreate switches on these positions.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new ButtonsFragment(), "Inputs");
        adapter.addFrag(new CalculationFragment(), "Calculations");
        adapter.addFrag(new RootFragment(), "More");
        viewPager.setAdapter(adapter);
    }

    public String getInstallationMethod() {
        return installationMethod;
    }

    public String getMeasurementMethod() {
        return measurementMethod;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes are checked in turn, and any other code gets only the super call above.
        if(requestCode == PumpCableHelper.SUPPORT_MESSAGE_REQUEST_CODE) {
            trackEvent(PumpCableHelper.MENU_EVENT, PumpCableHelper.MENU_SUPPORT_CENTER_MESSAGE_ACTION);
            // After the support message returns, the debug file is deleted from both internal and
            // external storage. The boolean result of delete is ignored, so a file that is already
            // missing causes no error.
            File internalDebug = DocumentWriter.getInternalFile("DebugInfo.txt", this);
            internalDebug.delete();
            File externalDebug = DocumentWriter.getExternalFile("DebugInfo.txt");
            externalDebug.delete();
        } else if(requestCode == PumpCableHelper.SUBSCRIBE_REQUEST_CODE) {
            trackEvent(PumpCableHelper.MENU_EVENT, PumpCableHelper.MENU_SUBSCRIBE_ACTION);
        } else if(requestCode == PumpCableHelper.SEND_RESULTS_REQUEST_CODE) {
            trackEvent(PumpCableHelper.APP_EVENT, PumpCableHelper.APP_SEND_RESULT_ACTION);
        }
    }

    @Override
    public void onBackPressed() {
        // With an empty fragment back stack and a page past the first, back moves one page left,
        // for example from page 2 to page 1. On page 0, or with entries on the back stack, the
        // default handling runs instead.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 && viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        //set the screen orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        calculationFragment = new CalculationFragment();

        //set the toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);

        //set up the tabs and swipable views
        viewPager = findViewById(R.id.tabanim_viewpager);
        // The adapter is set up first, so the pager already holds its pages when the tabs are
        // linked to it.
        setupViewPager(viewPager);

        TabLayout tabLayout = findViewById(R.id.tabanim_tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            // One editor is kept for the life of the listener, and its puts are committed by apply
            // at the end of onTabSelected.
            SharedPreferences.Editor preferencesEditor;
            SharedPreferences preferences;

            {
                // This is opened once per listener.
                preferences = getSharedPreferences("myPrefs", MODE_PRIVATE);
                preferencesEditor = preferences.edit();
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());

                // Pages 0 and 2 store their own index under "status" and reach apply. Page 1 and
                // any other position return early, so the stored status keeps its last value.
                switch (tab.getPosition()) {
                    case 2:
                        Toast.makeText(getApplicationContext(), "Three" , Toast.LENGTH_LONG);
                        preferencesEditor.putInt("status",2);
                        break;
                    case 1:
                        Toast.makeText(getApplicationContext(), "Two" , Toast.LENGTH_LONG);
                        return;
                    case 0:
                        Toast.makeText(getApplicationContext(), "One" , Toast.LENGTH_LONG);
                        preferencesEditor.putInt("status",0);
                        break;
                    default:
                        return;
                }
                preferencesEditor.apply();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }
}
