/*
 * Shows one legal or info page in a WebView, chosen by a policy type string passed through the
 * fragment arguments. newInstance stores the type, onCreateView reads it back, and onViewCreated
 * sets up the WebView and progress bar before calling loadAgreement. For the privacy and license
 * types, when a network is up, it first asks DocumentHandler to refresh a copy in the app's
 * files/legal folder. It then shows that copy, or falls back to the bundled asset of the same
 * name. The progress bar is shown when a load starts and hidden when the WebView reports the page
 * finished.
 */
package com.synemex.pumpCable.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.synemex.pumpCable.R;
import com.synemex.pumpCable.util.DocumentHandler;
import com.synemex.pumpCable.util.DocumentHandlerResult;
import com.synemex.pumpCable.util.PumpCableHelper;

import java.io.File;

public class PolicyFragment extends SynemexFragment {

    public static final String POLICY_TYPE_KEY = "policy_show_type";
    private String policyType;
    private WebView webView;
    private ProgressBar progressBar;

    public PolicyFragment() {
        super();
        // Required empty public constructor
        setScreenName("Policy Screen");
    }

    /**
     * True only when there is an active network whose capabilities report Wi-Fi, cellular,
     * Ethernet or Bluetooth transport; a null network or null capabilities gives false. It checks
     * the transport type, not whether a server can actually be reached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = connectivityManager.getActiveNetwork();
        if (network == null) {
            return false;
        }

        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
        return networkCapabilities != null &&
                (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
    }

    /**
     * Use this to create the fragment: onCreateView throws AssertionError when no arguments were
     * set, so a bare constructor call fails once the view is built.
     */
    public static PolicyFragment newInstance(String policyType) {
        PolicyFragment fragment = new PolicyFragment();
        Bundle args = new Bundle();
        args.putString(POLICY_TYPE_KEY, policyType);
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnFragmentInteractionListener {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Looks for fileName in files/legal, the folder DocumentHandler downloads into; it goes
     * through getActivity(), so the fragment must be attached.
     */
    public boolean isFilePresentInFilesDirectory(String fileName) {

        String folderPath = getActivity().getApplication().getFilesDir().getAbsolutePath() + "/legal/";
        String fullPath = folderPath + fileName;

        File file = new File(fullPath);
        return file.exists();
    }

    /**
     * Needs webView and progressBar from onViewCreated and policyType from the arguments; called
     * before those are set, it dereferences null fields.
     */
    public void loadAgreement() {
        progressBar.setVisibility(View.VISIBLE);

        switch (policyType) {
            case PumpCableHelper.POLICY_TYPE_PRIVACY:
            case PumpCableHelper.POLICY_TYPE_LICENSE:
                // Only the downloadable types try the network; offline they go straight to the
                // bundled asset, so a page still shows.
                if (isNetworkAvailable()) {
                    DocumentHandler documentHandler = new DocumentHandler(getContext());
                    // DocumentHandler calls back after a download and also after its sign-in,
                    // metadata or download failures, so the asset fallback below covers a failed
                    // refresh too.
                    documentHandler.loadHTMLFile(policyType, new DocumentHandlerResult() {
                        @Override
                        public void onCompletion() {

                            // The fragment may have left its activity while the file downloaded.
                            if (!PolicyFragment.this.isAdded()) {
                                return;
                            }
                            if (PolicyFragment.this.isFilePresentInFilesDirectory(PolicyFragment.this.policyType)) {

                                // Builds the same files/legal path that
                                // isFilePresentInFilesDirectory checks; the absolute path already
                                // begins with a slash, so the URL has four slashes after "file:".
                                String folderPath = requireActivity().getApplication().getFilesDir().getAbsolutePath()
                                        + File.separator + "legal" + File.separator;

                                String fileUrl = "file:///" + folderPath + PolicyFragment.this.policyType;
                                PolicyFragment.this.webView.loadUrl(fileUrl);
                            } else {

                                // No downloaded copy, so the version bundled in the app assets is
                                // shown.
                                PolicyFragment.this.webView.loadUrl("file:///android_asset/" + PolicyFragment.this.policyType);
                            }
                        }
                    });

                } else {
                    webView.loadUrl("file:///android_asset/" + this.policyType);
                }
                break;
            case PumpCableHelper.POLICY_TYPE_ABOUT:
                webView.loadUrl("file:///android_asset/" + this.policyType);
                break;
            // Contact and learn-more load remote pages directly, with no offline fallback.
            case PumpCableHelper.POLICY_TYPE_CONTACT_US:
                webView.loadUrl("https://www.acme.example/contact-us");
                break;
            case PumpCableHelper.POLICY_TYPE_LEARNMORE:
                webView.loadUrl("https://www.acme.example/learn-more");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        // get args
        Bundle args = getArguments();
        // Reads the type on every view creation, which overwrites any value passed to
        // setPolicyType before this point.
        if (args != null){
            this.policyType = args.getString(POLICY_TYPE_KEY);
        } else {
            throw new AssertionError();
        }

        return inflater.inflate(R.layout.fragment_policy, container, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        webView = view.findViewById(R.id.policy);
        progressBar = view.findViewById(R.id.progressBar);

        // onPageFinished hides the spinner that loadAgreement showed; it handles asset, local file
        // and remote pages alike.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });

        // File access lets the WebView open the downloaded files/legal copies through file URLs.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);

        // Runs last, so the client and settings are in place before any URL loads.
        loadAgreement();
    }

    /**
     * A value set here lasts only until the next onCreateView, which reads policyType from the
     * arguments again; a later loadAgreement call uses whichever value is current.
     */
    public void setPolicyType(String policyType) {
        this.policyType = policyType;
    }
}
