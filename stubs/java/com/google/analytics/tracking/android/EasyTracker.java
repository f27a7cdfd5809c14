// Stand-in for the Google Analytics v3 EasyTracker: sends nothing anywhere; it logs each hit and
// keeps it in a list that tests read with getSentEvents().
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EasyTracker {

	private static final String TAG = "EasyTracker";
	private static final EasyTracker INSTANCE = new EasyTracker();
	private static final List<Map<String, String>> SENT = new ArrayList<Map<String, String>>();

	private EasyTracker() {
	}

	/**
	 * The context is ignored; the SDK reads its tracking settings through it.
	 */
	public static EasyTracker getInstance(Context context) {
		return INSTANCE;
	}

	public void send(Map<String, String> params) {
		synchronized (SENT) {
			SENT.add(Collections.unmodifiableMap(new HashMap<String, String>(params)));
		}
		Log.i(TAG, "send " + params);
	}

	/** Test hook: the hits sent so far, oldest first. */
	public static List<Map<String, String>> getSentEvents() {
		synchronized (SENT) {
			return Collections.unmodifiableList(new ArrayList<Map<String, String>>(SENT));
		}
	}

	/** Test hook: forgets the hits sent so far. */
	public static void clearSentEvents() {
		synchronized (SENT) {
			SENT.clear();
		}
	}
}
