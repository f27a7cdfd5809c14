/*
 * Performs the vote as a plain GET by letting the mapper read the URL directly; a missing status
 * key, or any exception, which is logged, yields false.
 */
package com.calvelor.circuitogioca.data;

import android.os.AsyncTask;
import android.util.Log;

import com.calvelor.circuitogioca.Launcher;

import java.net.URL;

/**
 * GETs the vote URL of a survey answer and answers whether the server accepted the vote.
 */
public class SurveySender extends AsyncTask<String, Integer, Boolean> {

	@Override
	protected Boolean doInBackground(String... urls) {
		try {
			return Launcher.mapper.readTree(new URL(urls[0])).path("status").asBoolean();
		} catch (Exception e) {
			Log.e("SurveySender", "voto non inviato: " + e.getMessage());
			return false;
		}
	}
}
