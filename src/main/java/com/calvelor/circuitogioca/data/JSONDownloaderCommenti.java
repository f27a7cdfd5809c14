/*
 * Fetches JSON from one URL on a background thread, parsing a CommentoList through the mapper on
 * Launcher and keeping its list of Commento. onPreExecute and onPostExecute run on the UI thread
 * around the download, opening and then closing the preloader. In between, the long returned by
 * doInBackground, 0 or -1, picks which listener method is called.
 */
package com.calvelor.circuitogioca.data;

import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.calvelor.circuitogioca.DownloaderInterface;
import com.calvelor.circuitogioca.Launcher;
import com.calvelor.circuitogioca.POJO.Commento;
import com.calvelor.circuitogioca.POJO.CommentoList;
import com.calvelor.circuitogioca.PreloaderInterface;

import java.net.URL;
import java.util.List;

public class JSONDownloaderCommenti extends AsyncTask<URL, Integer, Long>{


	private CommentoList temp;
	/**
	 * Null until a successful download; read it through getLista after downloadFinished.
	 */
	private List<Commento> lista;

	PreloaderInterface source;
	
	private DownloaderInterface downloadListener;

	public JSONDownloaderCommenti(PreloaderInterface _source) {
		this.source = _source;
	}

	public void setListener(DownloaderInterface listener) {
		this.downloadListener = listener;
	}
	
	public List<Commento> getLista()
	{
		return lista;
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
			// Catches a listener failure, such as none being set, so the preloader is still
			// closed.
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
			temp = Launcher.mapper.readValue(url, new TypeReference<CommentoList>() {});
			lista = temp.getData();
		} catch (Exception e) {
			// The exception is dropped; the listener only learns that a failure happened.
			return (long) -1;
		}

		return (long) 0;
	}
}
