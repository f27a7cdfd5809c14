// Stand-in for the Facebook SDK 3 SessionState: the states a Session reports to its
// StatusCallback. The app only compares state.name() with "OPENED" and "CLOSED".
package com.facebook;

/**
 * Lacks the SDK's CREATED and OPENING states.
 */
public enum SessionState {
	OPENED,
	CLOSED,
	CLOSED_LOGIN_FAILED
}
