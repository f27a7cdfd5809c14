/*
 * Reads a CampionatoList from a URL in the background with the mapper on Launcher and keeps the
 * single Campionato it wraps, rather than a list. Control runs through onPreExecute, which opens
 * the preloader, then doInBackground, which fetches, parses and returns 0 or -1. onPostExecute
 * then tells the listener set by setListener and closes the preloader.
 */
package com.calvelor.circuitogioca.data;

import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.calvelor.circuitogioca.DownloaderInterface;
import com.calvelor.circuitogioca.Launcher;
import com.calvelor.circuitogioca.POJO.campionato.Campionato;
import com.calvelor.circuitogioca.POJO.campionato.CampionatoList;
import com.calvelor.circuitogioca.PreloaderInterface;

import java.net.URL;

public class JSONDownloaderCampionati extends AsyncTask<URL, Integer, Long>{


	private CampionatoList temp;
	/**
	 * Filled from temp.getData() only when parsing succeeds; getData returns it.
	 */
	private Campionato data;

	PreloaderInterface source;
	
	private DownloaderInterface downloadListener;

	public JSONDownloaderCampionati(PreloaderInterface _source) {
		this.source = _source;
	}

	public void setListener(DownloaderInterface listener) {
		this.downloadListener = listener;
	}
	
	public Campionato getData()
	{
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
		try {

			// indico nel caso di finito il download, o l'errore (-1 da doInBackground)
			if (result < 0)
				downloadListener.downloadError(true);
			else
				downloadListener.downloadFinished(true);
		} catch (Exception e) {
			// Logged and swallowed so closePreloader below is reached even without a listener.
			Log.e("JSONDownloader",
					"prob. il fragment non ha impostato il listener");
		}
		source.closePreloader();
	}

	@Override
	protected Long doInBackground(URL... urls) {

		Log.i("JSONDownloader", urls[0].toString());

		try {
			URL url = urls[0];
			temp = Launcher.mapper.readValue(url, new TypeReference<CampionatoList>() {});
			data = temp.getData();
		} catch (Exception e) {
			// Any exception, network or JSON, is folded into -1; the cause is not kept.
			return (long) -1;
		}

		return (long) 0;
	}
}
