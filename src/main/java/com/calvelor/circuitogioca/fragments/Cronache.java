/*
 * Shows the list of sports chronicles. When the view is created, it builds the "chronicles" URL
 * for the company code and starts a JSONDownloader, with the hosting activity as preloader and
 * this fragment as listener. When the download ends, downloadFinished binds the list to the
 * ListView through a CronacheAdapter and shows a toast if the list is empty. A tapped row opens
 * the "cronache sportive" detail with that element. Errors while building the list, for example a
 * missing view, are caught and logged.
 */
package com.calvelor.circuitogioca.fragments;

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
import com.calvelor.circuitogioca.SelettorePortali;
import com.calvelor.circuitogioca.adapters.CronacheAdapter;
import com.calvelor.circuitogioca.data.JSONDownloader;

import java.net.URL;
import java.util.List;

public class Cronache extends FragmentCircuitogioca implements DownloaderInterface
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
		try
		{

			// Only the section name differs from the other lists; SelettorePortali combines it
			// with the base JSON URL and the company code.
			URL url = SelettorePortali.calcolaURL(getResources().getString(R.string.base_url_json),"chronicles", getResources().getString(R.string.codice_societa));
			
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
			
		final List<GenericCircuitoGiocaPOJO> lista = downloader.getLista();

		// An empty list still reaches the adapter, leaving the list blank alongside the toast; a
		// null list throws here and is logged by the catch below.
		if (lista.size() == 0)
		{
			Toast.makeText(this.getView().getContext(), getResources().getString(R.string.nessuna_cronaca), Toast.LENGTH_LONG).show();
		}

		final ListView listView = (ListView) this.getView().findViewById(R.id.lista);

		CronacheAdapter adapter = new CronacheAdapter(this.getActivity().getApplicationContext(), R.layout.row_listaconimmagini, lista);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id)
			{
				Log.i("Cronache", "item tap "+position);
				// The position indexes lista directly, since the adapter shows the same list in
				// the same order.
				commInterface.openDetail("cronache sportive", position, lista.get(position));
			}
		});	
		}
		catch (Exception e)//se l'utente cambia frammento durante il download
		{
			Log.e("Cronache", "Errore nel visualizzare i dati, probabilmente l'utente ha cambiato sezione durante il download.");
		}
	}


}
