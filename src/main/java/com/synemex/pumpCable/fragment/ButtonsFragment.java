/*
 * Shows two groups of toggle-style buttons, a measurement method (size wire or verify install
 * length) and an installation method (direct buried, PVC conduit or steel conduit), and reports
 * each choice to the host activity as a key/value pair. A button shows it is chosen only by its
 * colors: a click paints it with the selected colors and repaints the others in its group as
 * unselected. onCreateView inflates the layout, wires the click listeners through setUpButtons and
 * then restores the highlighted buttons from the choices MainActivity currently holds. The host
 * therefore has to be a MainActivity that also implements OnFragmentInteractionListener. Choosing
 * steel conduit also clears the installation option, resets the other two labels and, in
 * landscape, shows the calculation fragment.
 */
package com.synemex.pumpCable.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.synemex.pumpCable.R;
import com.synemex.pumpCable.activity.MainActivity;
import com.synemex.pumpCable.util.PumpCableHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class ButtonsFragment extends SynemexFragment {

    /**
     * The five button fields are bound from the inflated view in setUpButtons and read by the
     * click listeners and onCreateView.
     */
    AppCompatButton sizeWireButton;

    AppCompatButton installLengthButton;

    AppCompatButton directBuriedButton;

    AppCompatButton pvcConduitButton;

    AppCompatButton steelConduitButton;

    /**
     * Set in onAttach and cleared in onDetach; the click listeners call it with no null check,
     * relying on the fragment being attached while its buttons can be tapped.
     */
    private OnFragmentInteractionListener mListener;

    public ButtonsFragment() {
        setScreenName("Main Screen");
        // Required public no-argument constructor
    }

    /**
     * Colors are read from resources through the button's own context, so the helper needs nothing
     * from the fragment.
     */
    private void setButtonSelected(Button targetButton) {
        targetButton.setBackgroundColor(ContextCompat.getColor(targetButton.getContext(), R.color.selected_button_color));
        targetButton.setTextColor(ContextCompat.getColor(targetButton.getContext(), R.color.selected_button_text_color));
    }

    private void setButtonUnselected(Button targetButton) {
        targetButton.setBackgroundColor(ContextCompat.getColor(targetButton.getContext(), R.color.unselected_button_color));
        targetButton.setTextColor(ContextCompat.getColor(targetButton.getContext(), R.color.unselected_button_text_color));
    }

    private void setUpButtons(View view) {
        sizeWireButton = view.findViewById(R.id.sizeWireButton);
        installLengthButton = view.findViewById(R.id.installLengthButton);
        directBuriedButton = view.findViewById(R.id.directBuriedButton);
        pvcConduitButton = view.findViewById(R.id.pvcConduitButton);
        steelConduitButton = view.findViewById(R.id.steelConduitButton);

        // The two measurement buttons only deselect each other; the installation group keeps its
        // state.
        sizeWireButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setButtonSelected(sizeWireButton);
                setButtonUnselected(installLengthButton);
                mListener.onFragmentInteraction(PumpCableHelper.MEASUREMENT_METHOD_STRING, PumpCableHelper.SIZE_WIRE_STRING);
            }
        });
        installLengthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setButtonSelected(installLengthButton);
                setButtonUnselected(sizeWireButton);
                mListener.onFragmentInteraction(PumpCableHelper.MEASUREMENT_METHOD_STRING, PumpCableHelper.VERIFY_INSTALL_LENGTH_STRING);
            }
        });
        // The activity is captured once when the listeners are created; the steel conduit listener
        // later uses it for the orientation flag and the fragment manager.
        final MainActivity mainActivity = (MainActivity)this.getActivity();
        directBuriedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setButtonSelected(directBuriedButton);
                setButtonUnselected(pvcConduitButton);
                setButtonUnselected(steelConduitButton);
                mListener.onFragmentInteraction(PumpCableHelper.INSTALLATION_STRING, PumpCableHelper.DIRECT_BURIED_STRING);
            }
        });
        pvcConduitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setButtonSelected(pvcConduitButton);
                setButtonUnselected(directBuriedButton);
                setButtonUnselected(steelConduitButton);
                mListener.onFragmentInteraction(PumpCableHelper.INSTALLATION_STRING, PumpCableHelper.PVC_CONDUIT_STRING);
            }
        });
        steelConduitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setButtonSelected(steelConduitButton);
                setButtonUnselected(directBuriedButton);
                setButtonUnselected(pvcConduitButton);
                mListener.onFragmentInteraction(PumpCableHelper.INSTALLATION_STRING, PumpCableHelper.STEEL_CONDUIT_STRING);
                // An empty value under the installation-option key clears any option that was
                // chosen along with another installation type.
                mListener.onFragmentInteraction(PumpCableHelper.INSTALLATION_OPTION_STRING, "");
                // The direct-buried and PVC buttons get their default label strings back from
                // resources.
                directBuriedButton.setText(R.string.directBuried);
                pvcConduitButton.setText(R.string.pvcConduit);
                // R.bool.portrait is a resource flag; when it is false, the CalculationFragment is
                // looked up by its class-name tag and shown if it exists, and nothing happens if
                // the lookup returns null.
                Boolean isPortrait = mainActivity.getResources().getBoolean(R.bool.portrait);
                if(!isPortrait) {
                    FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                    Fragment calculationFragment = fragmentManager.findFragmentByTag(CalculationFragment.class.getName());
                    if (calculationFragment != null) {
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.show(calculationFragment);
                        fragmentTransaction.commit();
                    }
                }
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails the cast, and the ClassCastException
        // is rethrown with a message naming the context.
        try {
            mListener = (OnFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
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
        View view = inflater.inflate(R.layout.fragment_buttons, container, false);
        setUpButtons(view);

        // Restores the highlights from MainActivity's current choices; no restoring happens when
        // the fragment has no activity.
        if (this.getActivity() != null) {
            MainActivity mainActivity = (MainActivity) this.getActivity();
            // Null or any value other than size wire highlights install length; for example, a
            // null method leaves install length selected.
            if (mainActivity.getMeasurementMethod() != null &&
                    mainActivity.getMeasurementMethod().equalsIgnoreCase(PumpCableHelper.SIZE_WIRE_STRING)) {
                setButtonSelected(sizeWireButton);
                setButtonUnselected(installLengthButton);
            } else {
                setButtonUnselected(sizeWireButton);
                setButtonSelected(installLengthButton);
            }
            // Comparisons ignore case; a null or unrecognized installation method leaves all three
            // installation buttons unselected.
            if (mainActivity.getInstallationMethod() != null &&
                    mainActivity.getInstallationMethod().equalsIgnoreCase(PumpCableHelper.DIRECT_BURIED_STRING)) {
                setButtonSelected(directBuriedButton);
                setButtonUnselected(pvcConduitButton);
            } else if (mainActivity.getInstallationMethod() != null &&
                    mainActivity.getInstallationMethod().equalsIgnoreCase(PumpCableHelper.PVC_CONDUIT_STRING)) {
                setButtonUnselected(directBuriedButton);
                setButtonSelected(pvcConduitButton);
            } else if (mainActivity.getInstallationMethod() != null &&
                    mainActivity.getInstallationMethod().equalsIgnoreCase(PumpCableHelper.STEEL_CONDUIT_STRING)) {
                setButtonUnselected(directBuriedButton);
                setButtonUnselected(pvcConduitButton);
                setButtonSelected(steelConduitButton);
                // Returning here keeps steel conduit highlighted; every other branch falls through
                // to the shared call below, which unselects steel conduit.
                return view;
            } else {
                setButtonUnselected(directBuriedButton);
                setButtonUnselected(pvcConduitButton);
            }
            setButtonUnselected(steelConduitButton);
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * The key names the setting group and the value the chosen option, or an empty string to
         * clear that setting.
         */
        void onFragmentInteraction(String key, String value);
    }
}
