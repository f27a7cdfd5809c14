/*
 * Shows the company's organisation chart. onViewCreated builds the "chart" JSON URL from string
 * resources and starts a JSONDownloader with this fragment as its listener. downloadFinished fills
 * a ListView with OrganigrammaAdapter rows. No click handler is set, so the rows are display-only.
 */
package com.calvelor.circuitogioca.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calvelor.circuitogioca.DownloaderInterface;
import com.calvelor.circuitogioca.POJO.GenericCircuitoGiocaPOJO;
import com.calvelor.circuitogioca.PreloaderInterface;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.adapters.OrganigrammaAdapter;
import com.calvelor.circuitogioca.data.JSONDownloader;

import java.net.URL;
import java.util.List;

public class Organigramma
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
		return inflater.inflate(R.layout.lista_organigramma, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);
		
		try
		{		
			// For example, a company code of 7 gives base_url_json followed by chart?idcompany=7.
			URL url = new URL(
					getResources().getString(R.string.base_url_json)+
					"chart?idcompany="+
					getResources().getString(R.string.codice_societa));

			// The host activity must implement PreloaderInterface; the downloader is kept in a
			// field so that downloadFinished can read its list.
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
			// If the fragment's view or activity is gone when the download ends, the exception is
			// logged instead of crashing.
			final List<GenericCircuitoGiocaPOJO> lista = downloader.getLista();
			ListView listView = (ListView) getView().findViewById(R.id.lista);
			OrganigrammaAdapter adapter = new OrganigrammaAdapter(getActivity().getApplicationContext(), R.layout.row_organigramma, lista);
			listView.setAdapter(adapter);
		}
		catch(Exception e)
		{
			Log.e("Organigramma", "Errore nel visualizzare ii dati, probabilmente l'utente ha cambiato sezione durante il download.");
		}
	}
}
