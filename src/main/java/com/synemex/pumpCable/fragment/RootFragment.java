package com.synemex.pumpCable.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.synemex.pumpCable.R;

/**
 * The "More" page: a frame that shows AboutFragment, which replaces it with a PolicyFragment.
 * Both go through the activity's fragment manager, so MainActivity's Back pops an info page.
 */
public class RootFragment extends SynemexFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_root, container, false);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.root_frame, new AboutFragment());
        fragmentTransaction.commit();
        return view;
    }
}
