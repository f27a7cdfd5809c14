package com.calvelor.circuitogioca.data;

import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.calvelor.circuitogioca.DownloaderInterface;
import com.calvelor.circuitogioca.Launcher;
import com.calvelor.circuitogioca.POJO.Album;
import com.calvelor.circuitogioca.POJO.FotogalleryListData;
import com.calvelor.circuitogioca.PreloaderInterface;

import java.net.URL;
import java.util.List;

/**
 * Downloads a FotogalleryListData and keeps its Album list for getLista.
 */
public class JSONDownloaderFotogalleryList extends AsyncTask<URL, Integer, Long>{


	private FotogalleryListData temp;
	private List<Album> lista;

	PreloaderInterface source;
	
	private DownloaderInterface downloadListener;

	public JSONDownloaderFotogalleryList(PreloaderInterface _source) {
		this.source = _source;
	}

	public void setListener(DownloaderInterface listener) {
		this.downloadListener = listener;
	}
	
	public List<Album> getLista()
	{
		// Null until doInBackground succeeds.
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
			Log.e("JSONDownloaderFotogallery",
					"prob. il fragment non ha impostato il listener");
		}
		// Outside the try, so the preloader closes even without a listener.
		source.closePreloader();
	}

	@Override
	protected Long doInBackground(URL... urls) {

		Log.i("JSONDownloaderFotogallery", urls[0].toString());

		try {
			URL url = urls[0];
			temp = Launcher.mapper.readValue(url, new TypeReference<FotogalleryListData>() {});
			lista = temp.getData();
		} catch (Exception e) {
			// The stack trace is printed; onPostExecute sends the failure to the listener.
			e.printStackTrace();
			// -1 for failure, 0 for success; onPostExecute tells the listener which.
			return (long) -1;
		}

		return (long) 0;
	}
}
