// Stand-in for the Facebook SDK 3 Request: only the "me" request, answered with the session's
// signed-in user on the main thread.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private final Session session;
	private final GraphUserCallback callback;

	private Request(Session session, GraphUserCallback callback) {
		this.session = session;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(session, callback);
	}

	/** Posts the answer (the session's user, or null without one) to the main Looper. */
	public void executeAsync() {
		// Unlike the SDK, no Graph API call is made; the user comes straight from the session.
		final GraphUser user = session == null ? null : session.getUser();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onCompleted(user, new Response());
				}
			}
		});
	}
}
