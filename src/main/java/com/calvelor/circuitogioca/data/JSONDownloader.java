/*
 * Fetches JSON from one URL off the UI thread, maps it to a GenericCircuitoGiocaPOJOList with the
 * mapper held by Launcher, and keeps that wrapper's data list. onPreExecute opens the preloader
 * through source, and doInBackground reads the URL and returns 0 or -1. onPostExecute turns that
 * code into downloadFinished or downloadError and then closes the preloader. setListener has to
 * run before execute().
 */
package com.calvelor.circuitogioca.data;

import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.calvelor.circuitogioca.DownloaderInterface;
import com.calvelor.circuitogioca.Launcher;
import com.calvelor.circuitogioca.POJO.GenericCircuitoGiocaPOJO;
import com.calvelor.circuitogioca.POJO.GenericCircuitoGiocaPOJOList;
import com.calvelor.circuitogioca.PreloaderInterface;

import java.net.URL;
import java.util.List;

public class JSONDownloader extends AsyncTask<URL, Integer, Long>{


	private GenericCircuitoGiocaPOJOList temp;
	private List<GenericCircuitoGiocaPOJO> lista;

	PreloaderInterface source;
	
	private DownloaderInterface downloadListener;

	public JSONDownloader(PreloaderInterface _source) {
		this.source = _source;
	}

	public void setListener(DownloaderInterface listener) {
		this.downloadListener = listener;
	}
	
	public List<GenericCircuitoGiocaPOJO> getLista()
	{
		// Null until doInBackground has parsed the response, so read it once downloadFinished
		// fires.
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
			// Reached when the listener call throws, as when no listener was set; the preloader
			// still closes below.
			Log.e("JSONDownloader",
					"prob. il fragment non ha impostato il listener");
		}
		source.closePreloader();
	}

	@Override
	protected Long doInBackground(URL... urls) {

		Log.i("JSONDownloader", urls[0].toString());

		try {
			// Only the first URL is read; any others passed to execute() are ignored.
			URL url = urls[0];
			temp = Launcher.mapper.readValue(url, new TypeReference<GenericCircuitoGiocaPOJOList>() {});
			lista = temp.getData();
		} catch (Exception e) {
			// -1 marks failure and 0 success; onPostExecute tells the listener which.
			return (long) -1;
		}

		return (long) 0;
	}
}
