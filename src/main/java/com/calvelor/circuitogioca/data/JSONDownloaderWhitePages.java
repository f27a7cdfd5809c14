/*
 * Downloads a JSON list of white-page entries on a background thread and reports the outcome to a
 * listener. onPreExecute opens the source's preloader. doInBackground reads the first URL through
 * the shared Launcher mapper into a WhitePagesList and keeps its data list. onPostExecute then
 * calls downloadError or downloadFinished and closes the preloader. getData is read from inside
 * the listener callback, once the list has been stored.
 */
package com.calvelor.circuitogioca.data;

import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.calvelor.circuitogioca.DownloaderInterface;
import com.calvelor.circuitogioca.Launcher;
import com.calvelor.circuitogioca.POJO.whitepages.WhitePage;
import com.calvelor.circuitogioca.POJO.whitepages.WhitePagesList;
import com.calvelor.circuitogioca.PreloaderInterface;

import java.net.URL;
import java.util.List;

public class JSONDownloaderWhitePages extends AsyncTask<URL, Integer, Long> 
{

	private DownloaderInterface downloadListener;
	PreloaderInterface source;
	
	
	public void setListener(DownloaderInterface listener)
	{
		downloadListener = listener;
	}
	
	public JSONDownloaderWhitePages(PreloaderInterface _source)
	{
		source = _source;
	}
	
	
	private List<WhitePage> data;
	private WhitePagesList temp;
	
	public List<WhitePage> getData()
	{
		return data;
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
			// A negative result means doInBackground caught an exception, so the listener gets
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
		Log.i("JSONDownloader", params[0].toString());
		try
		{
			URL url = params[0];
			temp = Launcher.mapper.readValue(url, new TypeReference<WhitePagesList>(){});
			data = temp.getData();
			
		}
		catch (Exception e)//In caso di errore nel download o nella conversione JSON->POJO
		{
		    // Both network and JSON-mapping failures end here, and data keeps whatever value it
		    // had before.
		    return new Long(-1);
		}
		
        return new Long(0);
	}
	
	
	

}
