// Stand-in for the Facebook SDK 3 Session: one static active session, opened or closed by a tap
// on com.facebook.widget.LoginButton. There is no login UI and no cached session: a tap signs in
// only the user a test gave with setTestUser, and fails with CLOSED_LOGIN_FAILED otherwise.
package com.facebook;

import android.app.Activity;

import com.facebook.model.GraphUser;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static Session activeSession;
	private static GraphUser testUser;

	private final GraphUser user;
	private SessionState state;

	private Session(GraphUser user, SessionState state) {
		this.user = user;
		this.state = state;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	/**
	 * Nothing is ever cached and the app asks without the login UI, so this opens nothing: it
	 * returns null and calls no callback.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		return null;
	}

	/** Test hook: the user the next sign-in gives; null makes sign-ins fail. */
	public static void setTestUser(GraphUser user) {
		testUser = user;
	}

	/** Test hook: forgets the test user and the active session without calling any callback. */
	public static void resetForTest() {
		testUser = null;
		activeSession = null;
	}

	/**
	 * Called by LoginButton on a tap: closes the open active session (CLOSED), or else signs in
	 * the test user (OPENED) or fails (CLOSED_LOGIN_FAILED). The callback is the one of the
	 * UiLifecycleHelper made for the activity, if any.
	 */
	public static void toggleFromLoginButton(Activity activity) {
		StatusCallback callback = UiLifecycleHelper.callbackFor(activity);
		Session session = activeSession;
		// A tap here closes the session at once, while the SDK's button first asks the user to
		// confirm logging out.
		if (session != null && session.state == SessionState.OPENED) {
			session.state = SessionState.CLOSED;
			activeSession = null;
			if (callback != null) {
				callback.call(session, SessionState.CLOSED, null);
			}
		} else {
			logIn(callback);
		}
	}

	private static void logIn(StatusCallback callback) {
		if (testUser == null) {
			activeSession = null;
			Session failed = new Session(null, SessionState.CLOSED_LOGIN_FAILED);
			if (callback != null) {
				callback.call(failed, SessionState.CLOSED_LOGIN_FAILED, new Exception("Facebook login failed: no test user"));
			}
			return;
		}
		Session session = new Session(testUser, SessionState.OPENED);
		activeSession = session;
		if (callback != null) {
			callback.call(session, SessionState.OPENED, null);
		}
	}

	GraphUser getUser() {
		return user;
	}
}
