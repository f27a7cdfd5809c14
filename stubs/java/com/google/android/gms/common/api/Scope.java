// Stand-in for the Google Play services Scope: an OAuth scope asked for by a GoogleApiClient;
// the stand-in client grants everything, so the name is not kept.
package com.google.android.gms.common.api;

public final class Scope {

	public Scope(String name) {
	}
}
