/*
 * Downloads a StoriaList from one URL in the background with the mapper on Launcher and keeps the
 * single GenericCircuitoGiocaPOJO it wraps. The title is logged right after parsing, so an empty
 * data field throws and is reported as a failure. The preloader opens before the fetch and closes
 * in onPostExecute after the listener is told.
 */
package com.calvelor.circuitogioca.data;

import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.calvelor.circuitogioca.DownloaderInterface;
import com.calvelor.circuitogioca.Launcher;
import com.calvelor.circuitogioca.POJO.GenericCircuitoGiocaPOJO;
import com.calvelor.circuitogioca.POJO.StoriaList;
import com.calvelor.circuitogioca.PreloaderInterface;

import java.net.URL;

public class JSONDownloaderStoria extends AsyncTask<URL, Integer, Long>{


	private StoriaList temp;
	private GenericCircuitoGiocaPOJO data;

	PreloaderInterface source;
	
	private DownloaderInterface downloadListener;

	public JSONDownloaderStoria(PreloaderInterface _source) {
		this.source = _source;
	}

	public void setListener(DownloaderInterface listener) {
		this.downloadListener = listener;
	}
	
	public GenericCircuitoGiocaPOJO getData()
	{
		// Null unless the download finished without exception.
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
			// Reached when no listener was set or it throws; the error is only logged.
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
			temp = Launcher.mapper.readValue(url, new TypeReference<StoriaList>() {});
			data = temp.getData();
			Log.i("JSONDownloaderData test", data.getTitle());
		} catch (Exception e) {
			// Covers network, parse and null-data failures alike.
			return (long) -1;
		}

		return (long) 0;
	}
}
