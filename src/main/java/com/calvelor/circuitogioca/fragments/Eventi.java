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
import com.calvelor.circuitogioca.adapters.EventiAdapter;
import com.calvelor.circuitogioca.data.JSONDownloader;

import java.net.URL;
import java.util.List;

/**
 * Lists the events of the company in R.layout.lista; tapping a row opens that event's detail
 * through commInterface.
 */
public class Eventi extends FragmentCircuitogioca implements DownloaderInterface {
	
	// data downloader, accessible from both methods
	JSONDownloader downloader;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	// set the layout
    	View layout = inflater.inflate(R.layout.lista, container, false);
    	return layout;
        
    }
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
		// Must run first: the base class sets the page title through commInterface, which onAttach
		// has already assigned.
		super.onViewCreated(view, savedInstanceState);
		
		// ora chiede il dato
        try {
        	
        	// contiene l'indirizzo URL a cui ci si deve connettere
        	URL url = SelettorePortali.calcolaURL
        			(this.getResources().getString(R.string.base_url_json),
        			 "events",
        			 this.getResources().getString(R.string.codice_societa));
        	
        	// istanzia il downloader passando l'activity come preloader;
        	// da ora avverrà un'esecuzione separata
        	downloader = new JSONDownloader((PreloaderInterface)getActivity());
        	// The listener is set before execute so that downloadFinished is called on this
        	// fragment when the download ends.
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
		
		// visualizza la lista di eventi ricevuta
		// se l'utente ha cambiato sezione mentre il download era attivo
		// l'accesso alla view fallisce e l'errore viene solo registrato
		try {
			
			final List<GenericCircuitoGiocaPOJO> lista = downloader.getLista();
			
			// An empty list still gets an adapter below, so the ListView is reset and the toast
			// only informs. A null list throws and lands in the catch.
			if (lista.size() == 0) {
				Toast.makeText
				(this.getView().getContext(), this.getResources().getString(R.string.nessun_evento), Toast.LENGTH_LONG).show();
			}
			
			// crea la ListView
			ListView listView = (ListView) getView().findViewById(R.id.lista);
			
			// crea l'adapter
			EventiAdapter adapter = new EventiAdapter
					(getActivity().getApplicationContext(), R.layout.row_listaconimmagini, lista);
			listView.setAdapter(adapter);
			
			// setta un listener che apre il dettaglio dell'elemento tramite commInterface
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			    @Override
			    public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			    	
			    	Log.i("Eventi", "item tap " + position);
			    	
			    	// The position indexes the same list given to the adapter, so the tapped row
			    	// and the opened element match.
			    	commInterface.openDetail("eventi", position, lista.get(position));		    	
			    }
	
			});
			
		} catch(Exception e) {
			
			Log.e("Eventi", "Errore nel visualizzare i dati, probabilmente l'utente ha cambiato sezione durante il download.");
			
		}
		
	}

}
