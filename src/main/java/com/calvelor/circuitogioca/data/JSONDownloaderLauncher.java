/*
 * Downloads JSON on a worker thread, parses a MainDataList with the mapper on Launcher and keeps
 * its MainData. onPreExecute opens the preloader via source, and doInBackground returns 0 on
 * success or -1 on any exception. onPostExecute maps that code to downloadFinished or
 * downloadError and then closes the preloader.
 */
package com.calvelor.circuitogioca.data;

import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.calvelor.circuitogioca.DownloaderInterface;
import com.calvelor.circuitogioca.Launcher;
import com.calvelor.circuitogioca.POJO.MainData;
import com.calvelor.circuitogioca.POJO.MainDataList;
import com.calvelor.circuitogioca.PreloaderInterface;

import java.net.URL;

public class JSONDownloaderLauncher extends AsyncTask<URL, Integer, Long>{


	private MainDataList temp;
	/**
	 * Set only on success; getData returns null otherwise.
	 */
	private MainData data;

	PreloaderInterface source;
	
	private DownloaderInterface downloadListener;

	public JSONDownloaderLauncher(PreloaderInterface _source) {
		this.source = _source;
	}

	public void setListener(DownloaderInterface listener) {
		this.downloadListener = listener;
	}
	
	public MainData getData()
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
			// Logged under its own tag; the preloader still closes after this.
			Log.e("JSONDownloaderLauncher",
					"prob. il fragment non ha impostato il listener");
		}
		source.closePreloader();
	}

	@Override
	protected Long doInBackground(URL... urls) {

		Log.i("JSONDownloader", urls[0].toString());

		try {
			URL url = urls[0];
			// Blocks on the network and on parsing, which is why it runs here and not on the UI
			// thread.
			temp = Launcher.mapper.readValue(url, new TypeReference<MainDataList>() {});
			data = temp.getData();
		} catch (Exception e) {
			return (long) -1;
		}

		return (long) 0;
	}
}
