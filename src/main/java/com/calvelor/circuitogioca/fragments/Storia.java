/*
 * Shows the company history page. onViewCreated requests the history for the company code.
 * downloadFinished passes the title and text to the parent's setContent, sets the first image as
 * the main image, and adds a gallery only when there is more than one image. Image paths are
 * resolved against Launcher.baseURLImg plus "storia/images/".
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
import com.calvelor.circuitogioca.POJO.GenericCircuitoGiocaPOJO;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.data.JSONDownloaderStoria;

import java.net.URL;

public class Storia extends FragmentCircuitogioca implements DownloaderInterface {
	JSONDownloaderStoria downloader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.detail, container, false);
	}
	
	@Override
	public void onViewCreated (View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		try {
			// With company code 3 this requests base_url_json + "history?idcompany=3". Errors are
			// only printed, so nothing is shown.
			URL url = new URL(getResources().getString(R.string.base_url_json)+"history?idcompany="+getResources().getString(R.string.codice_societa));
			// Unlike Sponsor, this downloader takes the activity as a CommunicationInterface, so
			// the activity must implement that interface.
			downloader = new JSONDownloaderStoria((CommunicationInterface) getActivity());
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
			GenericCircuitoGiocaPOJO data = downloader.getData();
			// Only the title and the text are supplied; the two middle arguments are passed as
			// null.
			super.setContent(data.getTitle(), null, null, data.getText());
			
			//impostare main image
			if(data.getImages().size()>0){
				// Image paths are resolved under storia/images/ of the image base URL.
				super.setMainImage(Launcher.baseURLImg+"storia/images/"+data.getImages().get(0).getPath_image());
			}
			//gallery
			if(data.getImages().size()>1){
				// The gallery gets the whole image list, including the first image already used as
				// the main image, along with the shared base path.
				super.setGallery(data.getImages(), Launcher.baseURLImg+"storia/images/", data.getTitle());
			}
		} catch (Exception e ){
			Log.e("Storia", "Errore nel visualizzare ii dati, probabilmente l'utente ha cambiato sezione durante il download.");
		}
	}

}
