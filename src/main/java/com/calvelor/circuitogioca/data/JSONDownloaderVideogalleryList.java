package com.calvelor.circuitogioca.data;

import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.calvelor.circuitogioca.DownloaderInterface;
import com.calvelor.circuitogioca.Launcher;
import com.calvelor.circuitogioca.POJO.Video;
import com.calvelor.circuitogioca.POJO.VideogalleryListData;
import com.calvelor.circuitogioca.PreloaderInterface;

import java.net.URL;
import java.util.List;

//task in background che scarica e restituisce la lista dei video
public class JSONDownloaderVideogalleryList extends AsyncTask<URL,Integer,Long>
{
	/**
	 * Set through setListener; onPostExecute logs and carries on if it was never set.
	 */
	private DownloaderInterface downloadListener; 
	PreloaderInterface source;
	private List<Video> lista;
	
	private VideogalleryListData temp;
	
	public void setListener(DownloaderInterface listener)
	{
		downloadListener = listener;
	}
	
	public JSONDownloaderVideogalleryList(PreloaderInterface _source)
	{
		source = _source;
	}
	
	/**
	 * Stays null until doInBackground has parsed a response, so read it only after
	 * downloadFinished.
	 */
	public List<Video> getLista()
	{
		return lista;
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		source.openPreloader();
	}
	
	@Override
	protected void onPostExecute(Long result)
	{
		super.onPostExecute(result);
		try
		{
			// onPostExecute also runs after a failed download, and then the listener gets
			// downloadError instead of downloadFinished.
			if (result < 0)
				downloadListener.downloadError(true);
			else
				downloadListener.downloadFinished(true);
		}
		catch (Exception e)//il fragment potrebbe non aver impostato il listener
		{
			Log.e("JSONDownloader","prob. il fragment non ha impostato il listener");
		}
		source.closePreloader();
	}
	
	@Override
	protected Long doInBackground(URL... params)
	{
		Log.i("JSONDownloaderVideogalleryList", params[0].toString());
		try
		{
			URL url = params[0];
			// Fetches and parses in one call on the worker thread; any network or mapping error
			// ends in the catch below.
			temp= Launcher.mapper.readValue(url, new TypeReference<VideogalleryListData>(){});
			lista = temp.getData();
		}
		catch (Exception e)//In caso di errore nel download o nella conversione JSON->POJO
		{
		    e.printStackTrace();
		    return new Long(-1);
		}
		
        return new Long(0);
	}

	
	
}
