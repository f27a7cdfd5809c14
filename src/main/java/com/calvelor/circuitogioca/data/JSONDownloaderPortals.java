package com.calvelor.circuitogioca.data;

import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.calvelor.circuitogioca.DownloaderInterface;
import com.calvelor.circuitogioca.Launcher;
import com.calvelor.circuitogioca.POJO.Portal;
import com.calvelor.circuitogioca.POJO.PortalList;
import com.calvelor.circuitogioca.PreloaderInterface;

import java.net.URL;
import java.util.List;

/**
 * Downloads a PortalList and keeps its Portal list for getLista.
 */
public class JSONDownloaderPortals extends AsyncTask<URL, Integer, Long>{


	private PortalList temp;
	private List<Portal> lista;

	PreloaderInterface source;
	
	private DownloaderInterface downloadListener;

	public JSONDownloaderPortals(PreloaderInterface _source) {
		this.source = _source;
	}

	/**
	 * Set before execute(); onPostExecute calls this listener.
	 */
	public void setListener(DownloaderInterface listener) {
		this.downloadListener = listener;
	}
	
	public List<Portal> getLista()
	{
		// Null until a download succeeds.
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
			Log.e("JSONDownloader",
					"prob. il fragment non ha impostato il listener");
		}
		// Outside the try, so the preloader always gets its close call.
		source.closePreloader();
	}

	@Override
	protected Long doInBackground(URL... urls) {

		Log.i("JSONDownloader", urls[0].toString());

		try {
			URL url = urls[0];
			temp = Launcher.mapper.readValue(url, new TypeReference<PortalList>() {});
			lista = temp.getData();
		} catch (Exception e) {
			// -1 marks failure and 0 success; onPostExecute tells the listener which.
			return (long) -1;
		}

		return (long) 0;
	}
}
