/*
 * Lists the white pages returned for the "id" argument. Unlike WPDetail and WPGallery, which use
 * only the first entry, it shows every entry in a ListView through WPListAdapter. Tapping a row
 * passes "white page", the row position and that entry to openDetail on the inherited
 * commInterface.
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
import com.calvelor.circuitogioca.adapters.WPListAdapter;
import com.calvelor.circuitogioca.data.JSONDownloaderWhitePages;

import java.net.URL;
import java.util.List;

public class WPList extends FragmentCircuitogioca implements DownloaderInterface {
	String id;
	JSONDownloaderWhitePages downloader;
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		Bundle args = getArguments();
		// getString returns null when "id" is missing, and that null is then put into the request
		// URL.
		id = args.getString("id");
		
		return inflater.inflate(R.layout.lista, container, false);
	}
	
	@Override
	public void onViewCreated (View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		try {
			URL url = new URL(getResources().getString(R.string.base_url_json)+"whitepage/data?idwhitepage="+id);
			downloader = new JSONDownloaderWhitePages((CommunicationInterface) getActivity());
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
			// Final so the click listener can read it. Row positions index straight into this
			// list.
			final List<WhitePage> lista=downloader.getData(); 
			
			ListView listView = (ListView) getView().findViewById(R.id.lista);
		
			// The adapter is given the application context, not the activity.
			WPListAdapter adapter = new WPListAdapter(getActivity().getApplicationContext(), R.layout.row_listaconimmagini, lista);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			   @Override
			    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				   Log.i("WPList", "item tap "+position);
					// commInterface is not declared here, so it comes from the parent class.
					// Passing the entry itself lets the detail screen show it without a second
					// download.
					commInterface.openDetail("white page", position ,lista.get(position));
			    }
			});
		}catch (Exception e ){
			Log.e("WPList", "Errore nel visualizzare i dati, probabilmente l'utente ha cambiato sezione durante il download.");
		}
	}

}
