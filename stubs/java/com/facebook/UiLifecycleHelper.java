// Stand-in for the Facebook SDK 3 UiLifecycleHelper: remembers, per activity, the StatusCallback
// that a LoginButton in that activity reports to. The lifecycle calls do nothing else.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;
import java.util.WeakHashMap;

public class UiLifecycleHelper {

	private static final Map<Activity, Session.StatusCallback> CALLBACKS = new WeakHashMap<Activity, Session.StatusCallback>();

	private final Activity activity;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.activity = activity;
		CALLBACKS.put(activity, callback);
	}

	static Session.StatusCallback callbackFor(Activity activity) {
		return CALLBACKS.get(activity);
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		CALLBACKS.remove(activity);
	}

	/**
	 * Empty; the SDK's helper passes the result to the active session to finish a login.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}
}
