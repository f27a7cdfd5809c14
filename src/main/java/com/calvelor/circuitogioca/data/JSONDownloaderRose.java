package com.calvelor.circuitogioca.data;

import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.calvelor.circuitogioca.DownloaderInterface;
import com.calvelor.circuitogioca.Launcher;
import com.calvelor.circuitogioca.POJO.PersoneCategorie;
import com.calvelor.circuitogioca.POJO.PersoneList;
import com.calvelor.circuitogioca.PreloaderInterface;

import java.net.URL;

/**
 * As in the other downloaders, errors reach the listener from onPostExecute on the UI thread, not
 * from doInBackground.
 */
public class JSONDownloaderRose extends AsyncTask<URL, Integer, Long> {

	private PersoneList temp;
	private PersoneCategorie data;

	PreloaderInterface source;
	private DownloaderInterface downloadListener;

	public JSONDownloaderRose(PreloaderInterface _source) {
		this.source = _source;
	}

	public void setListener(DownloaderInterface listener) {
		this.downloadListener = listener;
	}

	/**
	 * Null until a download succeeds.
	 */
	public PersoneCategorie getData() {
		return data;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// chiamo quest'interfaccia per indicare di aprire il preloader
		source.openPreloader();

	}

	// nella post dico di chiudere
	@Override
	protected void onPostExecute(Long result) {
		super.onPostExecute(result);
		// A result below 0 means doInBackground caught an exception.
		if (result < 0) {
			// indico l'errore di download
			downloadListener.downloadError(true);
			source.closePreloader();
		} else {

			try {

				// The preloader closes before the listener is told the download finished.
				source.closePreloader();
				// indico nel caso di finito il download
				downloadListener.downloadFinished(true);
			} catch (Exception e) {
				// If downloadFinished throws, the listener is sent downloadError instead.
				downloadListener.downloadError(true);
				source.closePreloader();
				e.printStackTrace();
				Log.e("JSONDownloader",
						"prob. il fragment non ha impostato il listener");
			}
		}

	}

	@Override
	protected Long doInBackground(URL... urls) {

		Log.i("JSONDownloader", urls[0].toString());

		try {
			URL url = urls[0];
			temp = Launcher.mapper.readValue(url,
					new TypeReference<PersoneList>() {
					});

			data = temp.getData();
		} catch (Exception e) {
			// No listener call here; the -1 is handled in onPostExecute.
			e.printStackTrace();
			return (long) -1;
		}

		return (long) 0;
	}
}
