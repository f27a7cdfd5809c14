/*
 * Shows one white page. The entry comes straight from a "data" argument or, when none is given, is
 * downloaded by the "id" argument, and only the first entry of the result is kept. Both paths end
 * in visualizzaDati, which sets title and text, uses the first image as the main image, and passes
 * every image to the white-page gallery.
 */
package com.calvelor.circuitogioca.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvelor.circuitogioca.CommunicationInterface;
import com.calvelor.circuitogioca.DownloaderInterface;
import com.calvelor.circuitogioca.Launcher;
import com.calvelor.circuitogioca.POJO.whitepages.WhitePage;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.data.JSONDownloaderWhitePages;

import java.net.URL;

public class WPDetail extends FragmentCircuitogioca implements DownloaderInterface {
	/**
	 * Used only when no entry was passed in; it selects the entry to download.
	 */
	String id;
	/**
	 * Set either from the arguments or from the first downloaded entry; visualizzaDati needs it to
	 * be non-null.
	 */
	WhitePage data;
	JSONDownloaderWhitePages downloader;
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		Bundle args = getArguments();
		// Both arguments are optional, and either one is enough to show the page.
		if(args.containsKey("id"))
			id = args.getString("id");
		if(args.containsKey("data"))
			data = (WhitePage)args.getSerializable("data");
		
		return inflater.inflate(R.layout.detail, container, false);
	}

	@Override
	public void onViewCreated (View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		// A passed-in entry is shown at once with no network request.
		if(data==null){
			try {
				URL url = new URL(getResources().getString(R.string.base_url_json)+"whitepage/data?idwhitepage="+id);
				downloader = new JSONDownloaderWhitePages((CommunicationInterface) getActivity());
				downloader.setListener(this);
				downloader.execute(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			visualizzaDati();
		}
	}
	
	//chiamata quando il downloader è finito
	@Override
	public void downloadFinished(boolean blnProcessIsFinished) {
		try {
			// The download may hold several entries; only the first one is shown.
			data = downloader.getData().get(0);
			visualizzaDati();
		} catch (Exception e ) {
			Log.e("WPGallery", "Errore nel visualizzare i dati, probabilmente l'utente ha cambiato sezione durante il download.");
		}
	}

	private void visualizzaDati(){
		super.setContent(data.getTitle(), null, null, data.getText());
		
		//impostare main image
		if(data.getImages().size()>0){
			// Image paths are resolved under "whitepage/" of the image base URL.
			super.setMainImage(Launcher.baseURLImg+"whitepage/"+data.getImages().get(0).getPath());
		}
		
		//gallery
		if(data.getImages().size()>0){
			// Unlike Storia, the gallery is set whenever there is at least one image, using the
			// same list that supplied the main image.
			super.setGalleryWP(data.getImages(), Launcher.baseURLImg+"whitepage/", data.getTitle());
		}
	}
}
