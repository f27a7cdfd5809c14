/*
 * Reads the reply as a JSON tree and keeps only the data key as text; any exception is logged and
 * gives the same empty result as a missing key.
 */
package com.calvelor.circuitogioca.data;

import android.os.AsyncTask;
import android.util.Log;

import com.calvelor.circuitogioca.Launcher;

import java.net.URL;

/**
 * GETs the urlsharing address of an item and answers the share path the server gives, "" when it
 * has none.
 */
public class SocialLinkRequest extends AsyncTask<String, Integer, String> {

	@Override
	protected String doInBackground(String... urls) {
		try {
			return Launcher.mapper.readTree(new URL(urls[0])).path("data").asText("");
		} catch (Exception e) {
			Log.e("SocialLinkRequest", "nessun link: " + e.getMessage());
			return "";
		}
	}
}
