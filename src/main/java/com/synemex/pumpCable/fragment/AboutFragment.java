/*
 * Shows an About screen made of three stacked lists: support actions, information pages and
 * version details. onAttach stores the host activity as the listener, and the store, paging and
 * analytics actions run only while that listener is set, between onAttach and onDetach. Tapping a
 * row either launches another app through an Intent (an email chooser or an app store) or swaps
 * this fragment for a PolicyFragment in R.id.root_frame with a back-stack entry. After each of the
 * first two lists gets its adapter, it is resized to the full height of its rows so that every row
 * shows at once.
 */
package com.synemex.pumpCable.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.synemex.pumpCable.BuildConfig;
import com.synemex.pumpCable.R;
import com.synemex.pumpCable.util.AboutOptionRowAdapter;
import com.synemex.pumpCable.util.AboutRowAdapter;
import com.synemex.pumpCable.util.PumpCableHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AboutFragment extends SynemexFragment {


    /**
     * Set in onAttach to the host activity and cleared in onDetach; rateUs, the store search and
     * replaceFragment do nothing while it is null.
     */
    private OnFragmentInteractionListener mListener;

    ListView optionsListView;

    ListView infoListView;

    ListView versionListView;

    /**
     * setScreenName comes from SynemexFragment, so the screen label is fixed when the fragment is
     * constructed, before any lifecycle callback runs.
     */
    public AboutFragment() {
        setScreenName("About Screen");
        // Required public no-argument constructor
    }

    /**
     * Builds a feedback email with a fixed recipient and subject and a body header of diagnostics
     * (time, package, version name and code, device model, OS release), followed by a separator
     * line and blank space where the user writes.
     */
    private void appSupport(View view) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"app_support@company.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Pump Cable Calculator - Feedback");
        String emailMessage = "";
        // Locale.US keeps the timestamp digits and layout the same on every device locale, so the
        // reports read alike.
        emailMessage += "Time: " + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date()) + "\n";
        emailMessage += "Application: " + this.getContext().getApplicationContext().getPackageName() + "\n";
        emailMessage += "Version: " + BuildConfig.VERSION_NAME + "\n";
        emailMessage += "Build: " + BuildConfig.VERSION_CODE + "\n";
        emailMessage += "Device: " + android.os.Build.MODEL+"\n";
        emailMessage += "OS: " + android.os.Build.VERSION.RELEASE+"\n";
        emailMessage +="----------------------------------------------------------------\n\n";
        emailIntent.putExtra(Intent.EXTRA_TEXT,emailMessage);
        // If starting the chooser throws ActivityNotFoundException, a dialog tells the user that
        // no email client was found; its OK button has an empty handler, so pressing it only
        // closes the dialog.
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        }
        catch (android.content.ActivityNotFoundException ex) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Email client was not detected.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            // Create the AlertDialog object and show it
            builder.create().show();



        }
    }


    /**
     * Each display method hands a page name to replaceFragment unchanged; some names end in .html
     * and some do not, and PolicyFragment.newInstance receives them as given.
     */
    private void displayAbout() {
        replaceFragment("about.html");
    }

    private void displayContactUs() {
        replaceFragment("contact-us");
    }


    private void displayLearnMore() {
        replaceFragment("learnMore");
    }

    private void displayLicenseAgreement() {
        replaceFragment("license.html");
    }

    private void displayPrivacyPolicy() {
        replaceFragment("privacypolicy.html");
    }

    /**
     * Opens an app-store search for the publisher's apps; the market: URI goes to an installed
     * store app, and if none can handle it the same search opens as a web URL instead.
     */
    private void findMoreSynemexApps(View view) {
        if (mListener != null) {
            Uri uri = Uri.parse("market://search?q=pub:" + "Sample Publisher");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store screen out of the back stack once the user leaves it, and
            // NEW_DOCUMENT with MULTIPLE_TASK opens it in its own task rather than inside this
            // app's task.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/search?q=" + "Sample Publisher")));
            }

        }
    }

    /**
     * Returns true only when there is an active network whose capabilities report cellular, Wi-Fi,
     * Ethernet or Bluetooth transport; a missing network or null capabilities gives false.
     */
    private boolean isNetworkAvailable(FragmentActivity fragmentActivity) {
        ConnectivityManager cm = (ConnectivityManager) requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm.getActiveNetwork();
        boolean connected = false;
        if (network == null) return false;
        NetworkCapabilities nwc = cm.getNetworkCapabilities(network);
        if (nwc == null) {
            connected = false;
        } else if (nwc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                nwc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                nwc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                nwc.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            connected = true;
        }
        return connected;
    }


    /**
     * Opens this app's own store page, using the package name from the tapped row's context, with
     * the same market: first, web URL second fallback as the store search.
     */
    private void rateUs(View view) {

        if (mListener != null) {
            Uri uri = Uri.parse("market://details?id=" + view.getContext().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + view.getContext().getPackageName())));
            }

        }

    }

    /**
     * Replaces whatever is in R.id.root_frame with a PolicyFragment for the given page name.
     */
    private void replaceFragment(String url) {
        if (mListener != null) {
            // An analytics event is sent before every page transition, whichever page is opened.
            sendEvent(PumpCableHelper.APP_EVENT, PumpCableHelper.APP_VIEW_ABOUT_ACTION);
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment newFragment = PolicyFragment.newInstance(url);

            fragmentTransaction.replace(R.id.root_frame, newFragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // The back-stack entry makes Back undo the replace and return to this About screen.
            fragmentTransaction.addToBackStack("POLICY");
            fragmentTransaction.commit();
        }
    }

    /**
     * Sizes a ListView to show all its rows by measuring each adapter view and adding divider
     * gaps; for example 3 rows of 48 px with 1 px dividers give 144 + 2 = 146 px. Returns false
     * and changes nothing when the list has no adapter.
     */
    private static boolean setListViewHeightBasedOnItems(ListView listView) {

        Adapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = listAdapter.getView(itemPos, null, listView);
                // measure(0, 0) passes an UNSPECIFIED spec, so each row reports its natural
                // height, not one limited by the list's current size.
                item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }

            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() *
                    (numberOfItems - 1);

            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalItemsHeight + totalDividersHeight;
            listView.setLayoutParams(params);
            listView.requestLayout();

            return true;

        } else {
            return false;
        }

    }

    /**
     * The host context must implement OnFragmentInteractionListener; any other context makes
     * attachment fail with a RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        optionsListView = view.findViewById(R.id.aboutListView1);

        String[] values = new String[]{"App Support", "Rate Us", "Find More Sample Publisher Apps"};

        // Icons pair with the labels by index: feedback for App Support, star for Rate Us and
        // download for the store search.
        final AboutOptionRowAdapter adapter1 = new AboutOptionRowAdapter(this.getContext(),
                new int[]{ R.drawable.ic_feedback_black_24dp, R.drawable.ic_grade_black_24dp,
                        R.drawable.ic_get_app_black_24dp},  values);

        optionsListView.setAdapter(adapter1);
        optionsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Row positions 0, 1 and 2 map to support email, rating and store search in the
                // same order as the labels above.
                if (position == 0) {
                    appSupport(view);
                } else if (position == 1) {
                    rateUs(view);
                }else if (position == 2) {
                    findMoreSynemexApps(view);
                }

            }
        });
        setListViewHeightBasedOnItems(optionsListView);

        infoListView = view.findViewById(R.id.aboutListView2);

        // Labels come from a string array resource; positions 0 to 4 open about, license, privacy,
        // contact and learn-more pages, and rows past 4 have no action.
        String[] values2 = this.getResources().getStringArray(R.array.aboutList2);
        final ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this.getContext(),
                android.R.layout.simple_list_item_1, values2);

        infoListView.setAdapter(adapter2);
        infoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {
                    displayAbout();
                } else if (position == 1) {
                    displayLicenseAgreement();
                } else if (position == 2) {
                    displayPrivacyPolicy();
                } else if (position == 3) {
                    displayContactUs();
                }else if (position == 4) {
                    displayLearnMore();
                }

            }
        });
        setListViewHeightBasedOnItems(infoListView);

        versionListView = view.findViewById(R.id.aboutListView3);
        // Two rows read "label:value" for version name and version code; this list has no click
        // listener and is not resized.
        String[] values3 = new String[]{this.getResources().getString(R.string.version) + ":" + BuildConfig.VERSION_NAME,
        this.getResources().getString(R.string.build) + ":" + BuildConfig.VERSION_CODE
        };
        final AboutRowAdapter adapter3 = new AboutRowAdapter(this.getContext(), values3);
        versionListView.setAdapter(adapter3);
    }

    /**
     * The host activity must implement this; onAttach rejects any context that does not.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(String msg);

    }
}
