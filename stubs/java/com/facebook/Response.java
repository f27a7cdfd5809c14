// Stand-in for the Facebook SDK 3 Response: the answer of a Request; this stand-in never fails,
// so getError() is always null.
package com.facebook;

public class Response {

	Response() {
	}

	public Exception getError() {
		return null;
	}
}
