/*
 * Shows the list of championships. When the view is created, it builds the "competitions" URL for
 * the configured company code. It then starts a JSONDownloader, with the hosting activity as
 * preloader and this fragment as listener. When the download ends, downloadFinished binds the
 * downloaded list to the ListView through a CampionatiAdapter, and a tapped row opens the
 * "campionato" detail. The hosting activity must implement PreloaderInterface; otherwise the cast
 * throws, and the exception is only printed.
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
import com.calvelor.circuitogioca.adapters.CampionatiAdapter;
import com.calvelor.circuitogioca.data.JSONDownloader;

import java.net.URL;
import java.util.List;

public class Campionati extends FragmentCircuitogioca implements DownloaderInterface
{

	
	JSONDownloader downloader;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.lista, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// The downloader reopens the activity's preloader in onPreExecute and closes it again once
		// the result has been delivered.
		commInterface.closePreloader();
		try
		{
			URL url = SelettorePortali.calcolaURL(getResources().getString(R.string.base_url_json),"competitions", getResources().getString(R.string.codice_societa));
			downloader = new JSONDownloader((PreloaderInterface) getActivity());
			downloader.setListener(this);
			downloader.execute(url);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
		}
		
		
		
	}

	@Override
	public void downloadFinished(boolean blnProcessIsFinished)
	{
		try
		{
		// The adapter is built from this same list, so a row position is also the index of its
		// element; it is final so the click listener can capture it.
		final List<GenericCircuitoGiocaPOJO> lista = downloader.getLista();

		final ListView listView = (ListView) this.getView().findViewById(R.id.lista);

		CampionatiAdapter adapter = new CampionatiAdapter(this.getActivity().getApplicationContext(), R.layout.row_listaconimmagini, lista);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id)
			{
				Log.i("Campionati", "item tap "+position);
				// Passes the tapped element itself to the detail screen, together with its
				// position.
				commInterface.openDetail("campionato", position, lista.get(position));
			}
		});
		
		}
		catch (Exception e)//se l'utente cambia frammento durante il download
		{
			Log.e("Campionati", "Errore nel visualizzare i dati, probabilmente l'utente ha cambiato sezione durante il download.");
		}
	}


}
