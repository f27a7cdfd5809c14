/*
 * Shares SocialLoginRequest.invia for the POST and reduces the reply to its status key; any
 * exception is logged and becomes false.
 */
package com.calvelor.circuitogioca.data;

import android.os.AsyncTask;
import android.util.Log;

import com.calvelor.circuitogioca.Launcher;
import com.calvelor.circuitogioca.POJO.ConnectionData;

/**
 * POSTs a comment's JSON and answers whether the server accepted it ("status" true).
 */
public class CommentSender extends AsyncTask<ConnectionData, Integer, Boolean> {

	@Override
	protected Boolean doInBackground(ConnectionData... data) {
		try {
			// path returns a missing node rather than null when status is absent, and asBoolean on
			// it gives false.
			return Launcher.mapper.readTree(SocialLoginRequest.invia(data[0])).path("status").asBoolean();
		} catch (Exception e) {
			Log.e("CommentSender", "commento non inviato: " + e.getMessage());
			return false;
		}
	}
}
