/*
 * Shows the list of surveys. onViewCreated gets the "surveys" endpoint from
 * SelettorePortali.calcolaURL and starts a JSONDownloader that calls back downloadFinished. That
 * method fills a ListView through SondaggiAdapter, shows a toast when there are no surveys, and
 * opens a tapped survey through commInterface.openDetail with section "sondaggi".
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
import com.calvelor.circuitogioca.adapters.SondaggiAdapter;
import com.calvelor.circuitogioca.data.JSONDownloader;

import java.net.URL;
import java.util.List;

public class Sondaggi 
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
		super.onViewCreated(view, savedInstanceState);
		
		try
		{		
			URL url = SelettorePortali.calcolaURL(
					getResources().getString(R.string.base_url_json),
					"surveys",
					getResources().getString(R.string.codice_societa));

			// The cast requires the host activity to implement PreloaderInterface; the downloader
			// is kept so that downloadFinished can read its list.
			downloader = new JSONDownloader((PreloaderInterface) getActivity());
			downloader.setListener(this);
			downloader.execute(url);
		}
		catch(Exception e)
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
			
			// An empty result still sets an adapter, so the list shows nothing and the toast
			// explains why.
			if(lista.size()==0)
				Toast.makeText(
						getView().getContext(),
						getResources().getString(R.string.nessun_sondaggio), Toast.LENGTH_LONG).show();
			
			ListView listView = (ListView) getView().findViewById(R.id.lista);
			SondaggiAdapter adapter = new SondaggiAdapter(getActivity().getApplicationContext(), R.layout.row, lista);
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
							Log.i("Sondaggi", "item tap "+position);
							// lista is final so the listener can capture it, and taps index the
							// same list the adapter shows.
							commInterface.openDetail("sondaggi", position, lista.get(position));
						}
					});
		}
		catch(Exception e)
		{
			// Any failure, such as getView() being null after the user left mid-download, is
			// logged, and nothing is shown.
			Log.e("Sondaggi", "Errore nel visualizzare ii dati, probabilmente l'utente ha cambiato sezione durante il download.");
		}
	}
}
