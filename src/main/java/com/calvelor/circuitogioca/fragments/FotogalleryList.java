package com.calvelor.circuitogioca.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.calvelor.circuitogioca.CommunicationInterface;
import com.calvelor.circuitogioca.DownloaderInterface;
import com.calvelor.circuitogioca.Launcher;
import com.calvelor.circuitogioca.POJO.Album;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.SelettorePortali;
import com.calvelor.circuitogioca.adapters.FotogalleryListAdapter;
import com.calvelor.circuitogioca.data.JSONDownloaderFotogalleryList;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the photo albums; tapping a row opens the album's images in the gallery through
 * commInterface.
 */
public class FotogalleryList extends FragmentCircuitogioca implements DownloaderInterface {
	
	// data downloader, accessible from both methods
	JSONDownloaderFotogalleryList downloader;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	// set the layout
    	View layout = inflater.inflate(R.layout.lista, container, false);
    	return layout;
        
    }
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
		// Must run first: the base class sets the page title through commInterface.
		super.onViewCreated(view, savedInstanceState);
		
		// ora chiede il dato JSON
        try {
        	
        	// contiene l'indirizzo URL a cui ci si deve connettere
        	URL url = SelettorePortali.calcolaURL
        			(this.getResources().getString(R.string.base_url_json),
        			 "fotogallery/albums",
        			 this.getResources().getString(R.string.codice_societa));
        	
        	// istanzia il downloader passando l'activity;
        	// da ora avverrà un'esecuzione separata
        	downloader = new JSONDownloaderFotogalleryList((CommunicationInterface)getActivity());
        	// The listener is set before execute so that downloadFinished reaches this fragment.
        	downloader.setListener(this);
        	
        	// poi di questo si occupa la funzione DownloadFinished
			downloader.execute(url);
			
		} catch (Exception e) {
			
        	// A failure here is only printed: no download starts and no list or message appears.
        	e.printStackTrace();
        	
		}
        
	}
	
	@Override
	public void downloadFinished(boolean blnProcessIsFinished) {
		
		// visualizza la lista di album ricevuta
		// se l'utente ha cambiato sezione mentre il download era attivo
		// l'accesso alla view fallisce e l'errore viene solo registrato
		try {
			
			final List<Album> lista = downloader.getLista();
			
			// An empty list still gets an adapter, so the ListView is reset; the toast only
			// informs.
			if (lista.size() == 0) {
				Toast.makeText
				(this.getView().getContext(), this.getResources().getString(R.string.nessuna_gallery), Toast.LENGTH_LONG).show();
			}
			
			// crea la ListView
			ListView listView = (ListView) getView().findViewById(R.id.lista);
			
			// crea l'adapter
			FotogalleryListAdapter adapter = new FotogalleryListAdapter
					(getActivity().getApplicationContext(), R.layout.row_listaconimmagini, lista);
			listView.setAdapter(adapter);
			
			// setta un listener che apre la gallery dell'album tramite commInterface
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			    @Override
			    public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			    	
			    	Log.i("FotogalleryList", "item tap " + position);
			    	
			    	// Image paths are relative. For example, "a.jpg" becomes Launcher.baseURLImg +
			    	// "fotogallery/a.jpg". The list is built at tap time from the downloaded
			    	// album.
			    	ArrayList<String> imageURLs = new ArrayList<String>();
			    	
			    	for(String img: lista.get(position).getImages()) {
			        	imageURLs.add(Launcher.baseURLImg + "fotogallery/" + img);
			        }
			    	
					// The album id goes as the third argument; galleries opened from a detail page
					// pass null there.
					commInterface.openGallery(imageURLs, lista.get(position).getTitle(), lista.get(position).getId());
			    	
			    }
	
			});
			
		} catch(Exception e) {
			
			// Any failure, including a missing view or a null list, is only logged.
			Log.e("FotogalleryList", "Errore nel visualizzare i dati, probabilmente l'utente ha cambiato sezione durante il download.");
			
		}
		
	}

}
