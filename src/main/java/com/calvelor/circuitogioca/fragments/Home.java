package com.calvelor.circuitogioca.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvelor.circuitogioca.CommunicationInterface;
import com.calvelor.circuitogioca.DownloaderInterface;
import com.calvelor.circuitogioca.Launcher;
import com.calvelor.circuitogioca.POJO.HomeData;
import com.calvelor.circuitogioca.POJO.Image;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.data.JSONDownloaderHome;
import com.calvelor.circuitogioca.utilities.ImageDownloader;

import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Home page. Depending on text_enable it shows either the server's HTML text or an image pager
 * that advances by itself.
 */
public class Home extends FragmentCircuitogioca implements DownloaderInterface {
	
	// data downloader, accessible from both methods
	JSONDownloaderHome downloader;
	
	// cursore immagine corrente
	int currentPage = 0;
	
	// scorrimento automatico delle immagini, fermato con la view
	Timer swipeTimer;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	// set the layout
    	View layout = inflater.inflate(R.layout.home, container, false);
    	return layout;
        
    }
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
		super.onViewCreated(view, savedInstanceState);
		
		// rimuove il preloader prima di richiedere i dati
		commInterface.closePreloader();
		
		// ora chiede i dati JSON
        try {
        	
        	// contiene l'indirizzo URL a cui ci si deve connettere
        	URL url = new URL
        			 (this.getResources().getString(R.string.base_url_json)
        			  + "homepage?idcompany=" + this.getResources().getString(R.string.codice_societa));
        	
        	// istanzia il downloader passando l'activity;
        	// da ora avverrà un'esecuzione separata...
        	downloader = new JSONDownloaderHome((CommunicationInterface)getActivity());
        	// The listener is set before execute so that downloadFinished reaches this fragment.
        	downloader.setListener(this);
        	
        	// ... di cui si occuperà la funzione DownloadFinished
			downloader.execute(url);
			
		} catch (Exception e) {
			
        	e.printStackTrace();
        	
		}
        
	}
	
	@Override
	public void downloadFinished(boolean blnProcessIsFinished) {
		
		// visualizza i dati della home ricevuti
		// se l'utente ha cambiato sezione mentre il download era attivo
		// l'accesso alla view fallisce e l'errore viene solo registrato
		try {
			
			// permette di accedere all'ultimo HomeData scaricato
			HomeData data = downloader.getData();
			
			// visualizza i dati della societa'
			TextView txt_nomeSocieta = (TextView) getView().findViewById(R.id.nome_societa);
			txt_nomeSocieta.setText(getView().getResources().getString(R.string.nome_societa));
			
			// punta alla webView e al viewPager e li carica con i dati provenienti dal server Circuitogioca
			WebView webView_contenuto = (WebView) getView().findViewById(R.id.contenuto);
			final ViewPager viewPager = (ViewPager) getView().findViewById(R.id.view_pager);
			// The flag is compared as a string: "0" shows the images and any other value shows the
			// text. A null value throws into the catch below.
			// se il testo è disattivato mostra le immagini a scorrimento, altrimenti il testo
			if( data.getText_enable().compareTo("0") == 0)
                    {
                    	webView_contenuto.setVisibility(WebView.GONE);
			// carica le immagini nel view pager
			ArrayList<String> imgURLs = new ArrayList<String>();
		
			for(Image immagine : data.getImages()) {
	        	// Home images come from Launcher.baseURLData + "fotogallery_homepage/" + path.
	        	imgURLs.add(Launcher.baseURLData + "fotogallery_homepage/" + immagine.getPath_image());
			}
			
	       final ImagePagerAdapter adapter = new ImagePagerAdapter(imgURLs);
	       viewPager.setAdapter(adapter);
					
		// Taken from the same images list as the adapter, so page indexes stay in its range.
		final int NUM_PAGES = data.getImages().size();
		final Handler handler = new Handler();
		final Runnable Update = new Runnable() {
		    public void run() {
			if (currentPage == NUM_PAGES) currentPage = 0;
			viewPager.setCurrentItem(currentPage++, true);
		    }
		};
		swipeTimer = new Timer();
			    
			    // The first change comes after 1000 ms, then one every 5000 ms.
			    swipeTimer.schedule(new TimerTask() {
				@Override
				public void run() {
				    // Timer runs on its own thread, so the page change is posted to the handler
				    // created here on the UI thread.
				    handler.post(Update);
				}
			    }, 1000, 5000);
		}
		else
		{
                          
                        webView_contenuto.loadDataWithBaseURL("", data.getText(), "text/html", "UTF-8", "");
			viewPager.setVisibility(ViewPager.GONE);
		}
			
			
		} catch(Exception e) {
			
			Log.e("Cronache", "Errore nel visualizzare i dati, probabilmente l'utente ha cambiato sezione durante il download.");
			
		}
		
	}
	
	@Override
	public void onDestroyView() {
		
		super.onDestroyView();
		// il pager non c'è più: ferma lo scorrimento automatico
		if (swipeTimer != null)
			swipeTimer.cancel();
		
	}
	
	/*
     * Adapter per il viewpager
     */
    private class ImagePagerAdapter extends PagerAdapter {
	

        private ArrayList<String> imgURLs;
        
        public ImagePagerAdapter(ArrayList<String> _imgURLs) {
        		super();
        		imgURLs = _imgURLs;
        }
        
	@Override
	public int getCount() {
		return imgURLs.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
	        // Each page's key object is the ImageView itself.
	        return view == ((ImageView) object);
	}
	

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		
		// Needs the fragment's view to still exist when the pager builds a page.
		final Context context = getView().getContext();
	        final ImageView imageView = new ImageView(context);
	        // setPadding takes pixels, so these are 20 px on each side.
	        int padding = 20;
	        imageView.setPadding(padding, padding, padding, padding);
	        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

	        
	        ImageDownloader.loadImage(getView().getContext(), imageView, imgURLs.get(position), R.drawable.default_bigimage);
	        
	        ((ViewPager) container).addView(imageView, 0);
	        // The returned view is the key that isViewFromObject and destroyItem receive.
	        return imageView;
	}
	

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	        ((ViewPager) container).removeView((ImageView) object);
	}
	
	
	
    }

}
