/*
 * Two steps: invia performs the POST and returns the reply stream, and doInBackground binds that
 * stream to LoginResponse; any exception in either, including an HTTP error status thrown by
 * getInputStream, is logged and becomes null.
 */
package com.calvelor.circuitogioca.data;

import android.os.AsyncTask;
import android.util.Log;

import com.calvelor.circuitogioca.Launcher;
import com.calvelor.circuitogioca.POJO.ConnectionData;
import com.calvelor.circuitogioca.POJO.LoginResponse;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Sends the JSON text of a ConnectionData to its URL with a POST and maps the answer to a
 * LoginResponse; null when the request fails.
 */
public class SocialLoginRequest extends AsyncTask<ConnectionData, Integer, LoginResponse> {

	/**
	 * POSTs the request text as JSON and returns the answer's stream; CommentSender uses it too.
	 */
	static InputStream invia(ConnectionData _data) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) _data.url.openConnection();
		conn.setRequestMethod("POST");
		// setDoOutput must come before getOutputStream, or the connection refuses to write a body.
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		// Encoded as UTF-8 to match the charset declared in the Content-Type header.
		out.write(_data.request.getBytes("UTF-8"));
		out.close();
		return conn.getInputStream();
	}

	@Override
	protected LoginResponse doInBackground(ConnectionData... data) {
		try {
			return Launcher.mapper.readValue(invia(data[0]), LoginResponse.class);
		} catch (Exception e) {
			Log.e("SocialLoginRequest", "login non riuscito: " + e.getMessage());
			return null;
		}
	}
}
