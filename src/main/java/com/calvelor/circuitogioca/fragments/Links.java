/*
 * Lists the company's links. onViewCreated builds a JSON endpoint URL from string resources and
 * starts a JSONDownloader with this fragment as its listener. When downloadFinished is called, the
 * downloaded items fill a ListView, and a tap opens the item's URL in a browser. The downloader
 * field carries the list between the two methods.
 */
package com.calvelor.circuitogioca.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.calvelor.circuitogioca.DownloaderInterface;
import com.calvelor.circuitogioca.POJO.GenericCircuitoGiocaPOJO;
import com.calvelor.circuitogioca.PreloaderInterface;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.adapters.LinksAdapter;
import com.calvelor.circuitogioca.data.JSONDownloader;

import java.net.URL;
import java.util.List;

public class Links
       extends FragmentCircuitogioca
       implements DownloaderInterface
{
	JSONDownloader downloader;
	
	@Override
	public View onCreateView(
			LayoutInflater	inflater, 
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
		super.onViewCreated(view, savedInstanceState);
		
		try
		{
			// The URL is base_url_json, then "links?idcompany=", then the codice_societa string,
			// so the company code resource picks which links come back.
			URL url = new URL(
					getResources().getString(R.string.base_url_json)+
					"links?idcompany="+
					getResources().getString(R.string.codice_societa));

			// The host activity must implement PreloaderInterface; otherwise the cast throws, and
			// the catch only prints it, so no download starts.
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
			final List<GenericCircuitoGiocaPOJO> lista = downloader.getLista();
			
			// An empty list still gets an adapter below; the toast only tells the user there are
			// no links.
			if(lista.size()==0)
				Toast.makeText(
						getView().getContext(),
						getResources().getString(R.string.nessun_link), Toast.LENGTH_LONG).show();
			
			ListView listView = (ListView) getView().findViewById(R.id.lista);
			LinksAdapter adapter = new LinksAdapter(getActivity().getApplicationContext(), R.layout.row_titolosottotitolo, lista);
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
							Log.i("links", "item tap "+position);
							
							try
							{
								// If no activity can handle the parsed URL, startActivity throws
								// and the tap is only logged.
								Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(lista.get(position).getUrl()));
								startActivity(browserIntent);
							}
							catch(Exception e)
							{
								Log.e("link", "probabile link errato, c'è l'http?");
							}		
						}
					});
		}
		catch(Exception e)
		{
			// This is reached when getView() or getActivity() is null because the fragment left
			// the screen before the download ended.
			Log.e("Links", "Errore nel visualizzare i dati, probabilmente l'utente ha cambiato sezione durante il download.");
		}
	}
}
