/*
 * Downloads one JSON document on a worker thread and parses it with the mapper on Launcher into an
 * AllegatoList, keeping its list of Allegato for getLista. The preloader opened in onPreExecute is
 * closed at the end of onPostExecute on both paths. Before that, the listener hears
 * downloadFinished or downloadError, chosen from the 0 or -1 that doInBackground returns.
 */
package com.calvelor.circuitogioca.data;

import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.calvelor.circuitogioca.DownloaderInterface;
import com.calvelor.circuitogioca.Launcher;
import com.calvelor.circuitogioca.POJO.Allegato;
import com.calvelor.circuitogioca.POJO.AllegatoList;
import com.calvelor.circuitogioca.PreloaderInterface;

import java.net.URL;
import java.util.List;

public class JSONDownloaderAllegati extends AsyncTask<URL, Integer, Long>{


	private AllegatoList temp;
	private List<Allegato> lista;

	PreloaderInterface source;
	
	private DownloaderInterface downloadListener;

	public JSONDownloaderAllegati(PreloaderInterface _source) {
		this.source = _source;
	}

	/**
	 * Call before execute(); onPostExecute calls the listener.
	 */
	public void setListener(DownloaderInterface listener) {
		this.downloadListener = listener;
	}
	
	public List<Allegato> getLista()
	{
		// Stays null after a failed download, since the assignment in doInBackground never runs.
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
			// A missing listener lands here; the error is only logged and the preloader still
			// closes.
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
			temp = Launcher.mapper.readValue(url, new TypeReference<AllegatoList>() {});
			lista = temp.getData();
		} catch (Exception e) {
			// Any I/O or parse failure ends here and becomes downloadError in onPostExecute.
			return (long) -1;
		}

		return (long) 0;
	}
}
