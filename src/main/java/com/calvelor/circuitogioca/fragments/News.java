/*
 * Shows the news list. onViewCreated asks SelettorePortali.calcolaURL for the "news" endpoint with
 * the company code and starts a JSONDownloader that reports back to this fragment.
 * downloadFinished binds the items to a ListView through NewsAdapter and sends a tapped item to
 * commInterface.openDetail. The downloader field links the two steps.
 */
package com.calvelor.circuitogioca.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calvelor.circuitogioca.DownloaderInterface;
import com.calvelor.circuitogioca.POJO.GenericCircuitoGiocaPOJO;
import com.calvelor.circuitogioca.PreloaderInterface;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.SelettorePortali;
import com.calvelor.circuitogioca.adapters.NewsAdapter;
import com.calvelor.circuitogioca.data.JSONDownloader;

import java.net.URL;
import java.util.List;

public class News
       extends FragmentCircuitogioca
       implements DownloaderInterface
{
	JSONDownloader downloader;
	
	@Override
	public View onCreateView(
			LayoutInflater 	inflater, 
			ViewGroup 		container, 
			Bundle 			savedInstanceState) 
	{
		return inflater.inflate(R.layout.lista, container, false);
	}

	@Override
	public void onViewCreated(
			View 	view, 
			Bundle 	savedInstanceState) 
	{
		Log.i("test", "in news");

		super.onViewCreated(view, savedInstanceState);
		
		try
		{
			// The URL comes from SelettorePortali, not from a literal query string; any exception
			// here is only printed, and no download starts.
			URL url = SelettorePortali.calcolaURL(
					getResources().getString(R.string.base_url_json),
					"news",
					getResources().getString(R.string.codice_societa));

			downloader = new JSONDownloader((PreloaderInterface) getActivity());
			downloader.setListener(this);
			downloader.execute(url);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public void downloadFinished(boolean blnProcessIsFinished) 
	{
		try
		{
			// There is no empty-list toast in this fragment; an empty result just gives an empty
			// ListView.
			final List<GenericCircuitoGiocaPOJO> lista = downloader.getLista();
			ListView listView = (ListView) getView().findViewById(R.id.lista);
			NewsAdapter adapter = new NewsAdapter(getActivity().getApplicationContext(), R.layout.row_listaconimmagini, lista);
			listView.setAdapter(adapter);

			listView.setOnItemClickListener(
					new AdapterView.OnItemClickListener() 
					{
						public void onItemClick(
								AdapterView<?> 	parent, 
								View 			view, 
								int 			position,
								long 			id) 
						{
							Log.i("News", "item tap "+position);
							// lista is final and captured by the listener, so taps index the same
							// list that filled the adapter; the item goes on with its position and
							// the "news" section name.
							commInterface.openDetail("news", position, lista.get(position));
						}
					});
		}
		catch(Exception e)
		{
			// getView() is null once the user leaves the section mid-download, and that lands here
			// instead of crashing.
			Log.e("News", 
					"Errore nel visualizzare ii dati, probabilmente l'utente ha cambiato sezione durante il download.");
		}
	}
}
