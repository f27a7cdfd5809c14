/*
 * Shows the images of one white page as a swipeable gallery. onViewCreated requests the white page
 * named by the "id" argument. downloadFinished takes the first entry, turns each image path into a
 * full URL under "whitepage/" of the image base URL, and hands the list to a GalleryAdapter on the
 * ViewPager.
 */
package com.calvelor.circuitogioca.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvelor.circuitogioca.CommunicationInterface;
import com.calvelor.circuitogioca.DownloaderInterface;
import com.calvelor.circuitogioca.Launcher;
import com.calvelor.circuitogioca.POJO.whitepages.ImageWhitePages;
import com.calvelor.circuitogioca.POJO.whitepages.WhitePage;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.adapters.GalleryAdapter;
import com.calvelor.circuitogioca.data.JSONDownloaderWhitePages;

import java.net.URL;
import java.util.ArrayList;

public class WPGallery extends FragmentCircuitogioca implements DownloaderInterface {
	JSONDownloaderWhitePages downloader;
	String id;
	ArrayList<String> imageURLs;
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		Bundle args = getArguments();
		// Without an "id" argument the field keeps its previous value, which for a new fragment is
		// null.
		if(args.containsKey("id"))
			id = args.getString("id");
		
		return inflater.inflate(R.layout.gallery, container, false) ;
	}
	
	@Override
	public void onViewCreated (View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		try {
			// Uses the same request as WPDetail and WPList; only the way the result is shown
			// differs.
			URL url = new URL(getResources().getString(R.string.base_url_json)+"whitepage/data?idwhitepage="+id);
			downloader = new JSONDownloaderWhitePages((CommunicationInterface) getActivity());
			downloader.setListener(this);
			downloader.execute(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void downloadFinished(boolean blnProcessIsFinished) {
		try {
			// Only the first entry's images are shown.
			WhitePage data = downloader.getData().get(0);
			//creare lista di URL di immagini
			ArrayList<String> imageURLs = new ArrayList<String>();
			for (ImageWhitePages img: data.getImages()){
				// For image path "x.jpg" the URL is Launcher.baseURLImg + "whitepage/x.jpg", in
				// the same order as the entry's images.
				imageURLs.add(Launcher.baseURLImg+"whitepage/"+img.getPath());
			}
			
			//inserire le immagini in un viewpager
			ViewPager viewPager = (ViewPager) getView().findViewById(R.id.view_pager);
			// An entry with no images gives an empty list, so the pager shows nothing.
			GalleryAdapter adapter = new GalleryAdapter(getView().getContext(), imageURLs);
			viewPager.setAdapter(adapter);
			Log.i("WPGallery", "end");
		} catch (Exception e ) {
			Log.e("WPGallery", "Errore nel visualizzare i dati, probabilmente l'utente ha cambiato sezione durante il download.");
		}
	}
}
