/*
 * Lists the company's partners. onViewCreated requests the partner list for the company code from
 * string resources. downloadFinished binds the result to a ListView through SponsorAdapter, and
 * tapping a row opens that partner's website with an ACTION_VIEW intent. The downloader field
 * carries the request from onViewCreated to downloadFinished.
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

import com.calvelor.circuitogioca.DownloaderInterface;
import com.calvelor.circuitogioca.POJO.GenericCircuitoGiocaPOJO;
import com.calvelor.circuitogioca.PreloaderInterface;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.adapters.SponsorAdapter;
import com.calvelor.circuitogioca.data.JSONDownloader;

import java.net.URL;
import java.util.List;

public class Sponsor extends FragmentCircuitogioca implements DownloaderInterface {
	JSONDownloader downloader;
			
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lista_organigramma, container, false);
	}
	
	@Override
	public void onViewCreated (View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		try {
			// With company code 3 this requests base_url_json + "partners?idcompany=3". A failure
			// here is only printed, so the list stays empty.
			URL url = new URL(getResources().getString(R.string.base_url_json)+"partners?idcompany="+getResources().getString(R.string.codice_societa));
			// The hosting activity must implement PreloaderInterface for this cast to succeed.
			downloader = new JSONDownloader((PreloaderInterface) getActivity());
			downloader.setListener(this);
			downloader.execute(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//chiamata quando il downloader è finito
	@Override
	public void downloadFinished(boolean blnProcessIsFinished) {
		try {
			// Final so the click listener can read it. A row's position is used directly as the
			// index into this list.
			final List<GenericCircuitoGiocaPOJO> lista=downloader.getLista();
			
			ListView listView = (ListView) getView().findViewById(R.id.lista);
			SponsorAdapter adapter = new SponsorAdapter(getActivity().getApplicationContext(), R.layout.row_organigramma, lista);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			    @Override
			    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			       try {
			    	   // The row's website string is opened as a URI. If no activity can handle
			    	   // it, startActivity throws, and the catch prints the error so the tap does
			    	   // nothing.
			    	   Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(lista.get(position).getWebsite()));
					   startActivity(browserIntent);
			       }catch (Exception e) {
			    	   e.printStackTrace();
			         }
				}
			});
		} catch (Exception e ){
			Log.e("Sponsor", "Errore nel visualizzare i dati, probabilmente l'utente ha cambiato sezione durante il download.");
		}
	}
}
