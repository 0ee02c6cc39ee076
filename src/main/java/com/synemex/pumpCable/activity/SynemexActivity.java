package com.synemex.pumpCable.activity;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;

/**
 * This class serves as the base object for all activities and holds the event tracking calls,
 * so that all activities handle them the same way.
 */
abstract public class SynemexActivity extends AppCompatActivity {

	private String screenName;

	/**
	 * This function is used for a simple event like touch or swipe
	 * @param event the event that generated the call
	 * @param action the action that occurred to the event
	 */
	protected void trackEvent(String event, String action) {
		// A simple event is a labelled event with a null label.
		trackEventWithLabel(event, action, null);
	}

	/**
	 * This function is used for a event with more information that needs to be stored
	 * @param event the event that generated the call
	 * @param action the action that occurred to the event
	 * @param label this is the free text field for any other information that should be stored
	 */
	protected void trackEventWithLabel(String event, String action, String label) {
		// no tracking is done
	}

	/**
	 * Subclasses overriding onStart must call super.onStart.
	 */
	@Override
	@CallSuper
	public void onStart() {
		super.onStart();
	}

	/**
	 * This sets the name of the screen
	 * @param pScreenName name of this screen
	 */
	public void setScreenName(String pScreenName) { screenName = pScreenName; }
}
