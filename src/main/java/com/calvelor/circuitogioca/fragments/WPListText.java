/*
 * Fetches one white page's entries from the server and lists them, opening a detail view on tap.
 * onCreateView stores the id argument. onViewCreated builds the request URL and starts a
 * JSONDownloaderWhitePages with this fragment as listener. The downloader later calls
 * downloadFinished, which reads the result from the same downloader field and binds it to the
 * list.
 */
package com.calvelor.circuitogioca.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calvelor.circuitogioca.CommunicationInterface;
import com.calvelor.circuitogioca.DownloaderInterface;
import com.calvelor.circuitogioca.POJO.whitepages.WhitePage;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.adapters.WPListTextAdapter;
import com.calvelor.circuitogioca.data.JSONDownloaderWhitePages;

import java.net.URL;
import java.util.List;

/**
 * Sezione dove vengono recuperati i dati della white page dal server e poi vengono mostrati
 * in una lista. 
 */
public class WPListText extends FragmentCircuitogioca implements DownloaderInterface{
	JSONDownloaderWhitePages downloader;
	String id;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		id = getArguments().getString("id");
		
		// The last two arguments ensure LayoutParams are inflated
		// properly.
		View result = inflater.inflate(R.layout.lista, container, false);
		
		return result;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		try {

			// Settaggio link di download 
			URL url = new URL(getResources().getString(R.string.base_url_json) + "whitepage/data?idwhitepage=" + id); 

			// Scaricamento dati da server in background
			downloader = new JSONDownloaderWhitePages((CommunicationInterface)getActivity());
			downloader.setListener(this);
			downloader.execute(url);

		} catch (Exception e) {
			e.printStackTrace();

		}

	}
	
	@Override
	public void downloadFinished(boolean blnProcessIsFinished) {
		try {
			// The boolean argument is not read; the list always comes from the downloader.
			final List<WhitePage> lista = downloader.getData();
			// If the view is already gone, getView() returns null, this line throws, and the catch
			// only logs.
			ListView listView = (ListView) getView().findViewById(R.id.lista);
			WPListTextAdapter adapter = new WPListTextAdapter(getActivity().getApplicationContext(),
					R.layout.row, lista);
			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
					
					Log.i("WPList", "item tap " + position);
					commInterface.openDetail("white page", position, lista.get(position));
				}

			});


		} catch (Exception e) {	Log.e("WPList", "Errore nel visualizzare i dati, probabilmente l'utente ha cambiato sezione durante il download."); }
		
		
	}

}
