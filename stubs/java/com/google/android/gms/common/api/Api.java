// Stand-in for the Google Play services Api: a marker for an API added to a GoogleApiClient.
package com.google.android.gms.common.api;

public final class Api {
}
