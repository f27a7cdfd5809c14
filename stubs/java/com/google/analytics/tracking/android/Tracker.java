// Stand-in for the Google Analytics v3 Tracker: returned by GoogleAnalytics.getTracker and
// otherwise unused by the app; events go through EasyTracker.
package com.google.analytics.tracking.android;

/**
 * Has none of the SDK's send and set methods.
 */
public class Tracker {

	Tracker() {
	}
}
