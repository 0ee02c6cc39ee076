/*
 * Base fragment that stores a screen name set by subclasses; sendEvent forwards to
 * sendEventDetailed with a null label, and that method's body is empty.
 */
package com.synemex.pumpCable.fragment;

import androidx.fragment.app.Fragment;

public abstract class SynemexFragment extends Fragment {

    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    protected void sendEvent(String category, String action) {
        sendEventDetailed(category, action, null);
    }

    protected void sendEventDetailed(String category, String action, String label) {
    }
}
