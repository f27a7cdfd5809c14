package com.calvelor.circuitogioca.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvelor.circuitogioca.Launcher;
import com.calvelor.circuitogioca.POJO.GenericCircuitoGiocaPOJO;
import com.calvelor.circuitogioca.R;

/**
 * Detail page for one event, passed by the caller in the arguments under "data".
 */
public class EventiDetails extends FragmentCircuitogioca {
	
	// data from before
	GenericCircuitoGiocaPOJO data;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// "data" contiene l'elemento da visualizzare, inviato dal chiamante negli argomenti
		data = (GenericCircuitoGiocaPOJO) getArguments().getSerializable("data");
    	
    	// set the layout
    	View layout = inflater.inflate(R.layout.detail, container, false);
    	return layout;
        
    }
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
		super.onViewCreated(view, savedInstanceState);
		
		// setta il contenuto del dettaglio
		super.setContent(data.getTitle(), data.getStart_date(), data.getFinish_date(), data.getText());

		 // carica l'immagine principale e le foto per la gallery
		if (data.getImages().size() > 0) {
			// Only the first image becomes the main image; the size check keeps get(0) off an
			// empty list.
			super.setMainImage(Launcher.baseURLData + "eventi/images/" + data.getImages().get(0).getPath_image());
		}
		 // The gallery button is shown only when there is at least one image.
		 if (data.getImages().size() > 0) {
			 super.setGallery(data.getImages(), Launcher.baseURLImg + "eventi/images/", data.getTitle());
		 }  
		 
		 // richiede un link per social sharing generato sul server
		 super.requestShareLink(data.getId(), "eventi", null);
		 
		 // imposta la possibilità di commentare o visualizzare i commenti
		 super.setCommenti("event", data.getId());
		
		 // rimuove il preloader
		 hidePreloader();
		 
	}
	
}
