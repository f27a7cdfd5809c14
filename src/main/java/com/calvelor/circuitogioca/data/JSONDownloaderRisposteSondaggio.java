/*
 * Downloads a RisposteSondaggioList as JSON from one URL on a background thread, parses it with
 * the mapper on Launcher and keeps its list of RispostaSondaggio. The task opens the preloader
 * before the fetch and closes it after telling the listener. The 0 or -1 returned by
 * doInBackground chooses between downloadFinished and downloadError.
 */
package com.calvelor.circuitogioca.data;

import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.calvelor.circuitogioca.DownloaderInterface;
import com.calvelor.circuitogioca.Launcher;
import com.calvelor.circuitogioca.POJO.RispostaSondaggio;
import com.calvelor.circuitogioca.POJO.RisposteSondaggioList;
import com.calvelor.circuitogioca.PreloaderInterface;

import java.net.URL;
import java.util.List;

public class JSONDownloaderRisposteSondaggio extends AsyncTask<URL, Integer, Long>{


	private RisposteSondaggioList temp;
	/**
	 * Null until a successful parse; getLista reads it.
	 */
	private List<RispostaSondaggio> lista;

	PreloaderInterface source;
	
	private DownloaderInterface downloadListener;

	public JSONDownloaderRisposteSondaggio(PreloaderInterface _source) {
		this.source = _source;
	}

	/**
	 * Call before execute(); onPostExecute calls the listener.
	 */
	public void setListener(DownloaderInterface listener) {
		this.downloadListener = listener;
	}
	
	public List<RispostaSondaggio> getLista()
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
			// A null listener throws here; the exception is logged and swallowed so closePreloader
			// still runs.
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
			// Any exception here, network or JSON, goes to the catch below and becomes -1.
			temp = Launcher.mapper.readValue(url, new TypeReference<RisposteSondaggioList>() {});
			lista = temp.getData();
		} catch (Exception e) {
			return (long) -1;
		}

		return (long) 0;
	}
}
