// Stand-in for the Google Play services ConnectionResult: a failed connection that has no
// resolution, so there is never a screen to start.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {

	public ConnectionResult() {
	}

	public boolean hasResolution() {
		return false;
	}

	/** Does nothing: there is no resolution to start. */
	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
	}
}
