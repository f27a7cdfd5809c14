package com.calvelor.circuitogioca.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvelor.circuitogioca.CommunicationInterface;
import com.calvelor.circuitogioca.DownloaderInterface;
import com.calvelor.circuitogioca.Launcher;
import com.calvelor.circuitogioca.POJO.Image;
import com.calvelor.circuitogioca.POJO.whitepages.ImageWhitePages;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.data.SocialLinkRequest;
import com.calvelor.circuitogioca.utilities.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for every section. It keeps the activity as commInterface and the section name from
 * the arguments. It also holds the helpers that fill the shared detail layout. The downloader
 * callbacks here are defaults: a finished download does nothing, and an error shows a toast.
 */
public class FragmentCircuitogioca extends Fragment implements DownloaderInterface {
	
	protected CommunicationInterface commInterface;
	protected String sectionName;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Throws if the fragment has no arguments. Subclasses that override onCreateView without
		// calling super rely on onAttach for the name.
		this.setSectionName(getArguments().getString("sectionName"));
    	return super.onCreateView(inflater, container, savedInstanceState);
        
    }
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
		// imposta il titolo della pagina con il nome della sezione
		super.onViewCreated(view, savedInstanceState);
		// onAttach runs before this, so commInterface is set. sectionName is null when no
		// "sectionName" argument was given.
		commInterface.setPageTitle(this.sectionName);
        
	}
	
	@Override
	public void onAttach(Activity activity) {
		
		// prima di qualsiasi operazione, 
		// scambia gli oggetti interfaccia necessari con l'activity chiamante
		super.onAttach(activity);
		
		// legge il sectionName dagli argomenti;
		// se non è disponibile lo registra nel log
		try {
			// The catch also covers a fragment with no arguments, leaving sectionName unchanged.
			this.setSectionName(getArguments().getString("sectionName"));
		} catch (Exception e) {
			Log.i("FragmentCircuitoGioca", "la sezione corrente non ha ricevuto un nome sezione");
		}
		
		try {
			
			// The fragment cannot work without this interface, so a wrong activity fails at once
			// with a message that names it.
			commInterface = (CommunicationInterface) activity;
			
		}
		catch (ClassCastException e) {
			
			throw new ClassCastException(activity.toString()
					+ " must implement CommunicationInterface");
			
		}
		
	}
	
	/**
	 * @return the sectionName
	 */
	public String getSectionName() {
		return sectionName;
	}

	/**
	 * @param sectionName the sectionName to set
	 */
	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}
	
	protected void hidePreloader() {
		// Any failure is swallowed, so this can be called whenever the preloader should be closed.
		// openPreloader, by contrast, lets errors through.
		try {
        	commInterface.closePreloader();
        }  catch (Exception e) {
        	
        }
	}
	
	protected void openPreloader() {
		commInterface.openPreloader();
	}
	
	// metodo per settare e visualizzare il contenuto nel fragment "detail"
	protected void setContent(String _title, String _dataInizio, String _dataFine, String _text) {
		
		// setta il titolo
        if (_title != null) {
        	
        	// A null argument leaves its view as the layout has it. A non-null one needs getView()
        	// and the matching id, so call this from onViewCreated on.
        	TextView txt_titolo = (TextView) getView().findViewById(R.id.titolo);
        	txt_titolo.setText(_title);
        	
        }
        
        // setta la data d'inizio
        if (_dataInizio != null) {
        	
        	TextView txt_dataInizio = (TextView) getView().findViewById(R.id.data_inizio);
        	txt_dataInizio.setText(_dataInizio);
        	
        }
        
        // setta la data di fine
        if (_dataFine != null) {
        	
        	TextView txt_dataFine = (TextView) getView().findViewById(R.id.data_fine);
        	txt_dataFine.setText(_dataFine);
        	
        }
        
        // setta il testo
        if (_text != null) {
        	
        	WebView webView_contenuto = (WebView) getView().findViewById(R.id.contenuto);
    		// Backslashes are stripped before loading; for example <p class=\"x\"> becomes <p
    		// class="x">.
    		webView_contenuto.loadDataWithBaseURL("", _text.replace("\\", ""), "text/html", "UTF-8", "");
    		// Alpha 1 of 255 leaves the background almost fully transparent, so the layout behind
    		// shows through.
    		webView_contenuto.setBackgroundColor(Color.argb(1, 0, 0, 0));
    		webView_contenuto.setOnTouchListener(new View.OnTouchListener() {
    			@Override
    			public boolean onTouch(View v, MotionEvent event) {
    				
    				// se il dito si muove sullo schermo consuma l'evento,
    				// altrimenti lo passa alla web view
    				return (event.getAction() == MotionEvent.ACTION_MOVE) ? true : v.onTouchEvent(event);
    				
    			}
    		});
    		webView_contenuto.setHorizontalScrollBarEnabled(false);
    		webView_contenuto.setVerticalScrollBarEnabled(false);
        	
        }
        
	}
	
	protected void setMainImage(String _url) {
		
		try {
		
			// setta l'immagine principale quella in alto nel fragment
	        ImageView img = (ImageView) getView().findViewById(R.id.img);
	        ImageDownloader.loadImage(getView().getContext(), img, _url, R.drawable.default_bigimage);
		
	        
		} catch(Exception e) {
			
			// Failures, such as a missing view or image id, are only logged, and the detail page
			// stays usable.
			e.printStackTrace();
			Log.i("FragmentCircuitoGioca", "can't load main image...");
			
		}
	        
	}
	
	// mostra l'apposito bottone nel fragment per far partire la gallery
	protected void setGallery(final List<Image> images, final String _baseURL, final String _title) {
		
		try {
			
			// attiva e prepara il bottone per iniziare la galleria
	        ImageButton btn_gallery = (ImageButton) getView().findViewById(R.id.btn_gallery);
	        btn_gallery.setVisibility(View.VISIBLE);
	        btn_gallery.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					// Fires on the finger lift only. Returning false leaves the event to the
					// button's own handling.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						
						Log.i("FragmentCircuitoGioca", "gallery tap");
						
						// URLs are built at tap time. For example, with _baseURL
						// ".../eventi/images/", the path "x.jpg" gives ".../eventi/images/x.jpg".
						ArrayList<String> imageURLs = new ArrayList<String>();
				        
				        for(Image img: images) {
				        	imageURLs.add(_baseURL + img.getPath_image());
				        }
				        
				        // Detail galleries have no album id, so null is passed.
				        commInterface.openGallery(imageURLs, _title, null);
				        
				        return false;
				    }
					
					return false;
					
				}
			});
	        
		} catch (Exception e) {
			
			Log.i("FragmentCircuitoGioca", "problema con la gallery");
			
		}
        
	}
	
	/**
	 * Same as setGallery, for ImageWhitePages, whose relative path comes from getPath.
	 */
	protected void setGalleryWP(final List<ImageWhitePages> images, final String _baseURL, final String _title) {
		
		try {
			
			// attiva e prepara il bottone per iniziare la galleria
	        ImageButton btn_gallery = (ImageButton) getView().findViewById(R.id.btn_gallery);
	        btn_gallery.setVisibility(View.VISIBLE);
	        btn_gallery.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					if (event.getAction() == MotionEvent.ACTION_UP) {
						
						Log.i("FragmentCircuitoGioca", "gallery tap");
						
						ArrayList<String> imageURLs = new ArrayList<String>();
				        
				        for(ImageWhitePages img: images) {
				        	imageURLs.add(_baseURL + img.getPath());
				        }
				        
				        commInterface.openGallery(imageURLs, _title, null);
				        
				        return false;
				    }
					
					return false;
					
				}
			});
	        
		} catch (Exception e) {
			
			Log.i("FragmentCircuitoGioca", "problema con la gallery");
			
		}
        
	}
	
	// decide se va visualizzato un link in questo fragment
	// e lo imposta se necessario
	protected void requestShareLink(String _id, String _type, String _extra) {
		
		// For example, _id "12" with _type "eventi" gives base_url_json +
		// "urlsharing?pk=12&type=eventi", plus "&extra=..." when _extra is not null.
		String url = this.getResources().getString(R.string.base_url_json)
				+ "urlsharing?pk=" + _id + "&type=" + _type;
		
		if (_extra != null) {
			url = url + "&extra=" + _extra;
		}
		
		// The answer comes back on the UI thread, so the page is not held while the server answers.
		new SocialLinkRequest() {
			
			@Override
			protected void onPostExecute(String data) {
				
				try {
					
					// An empty reply means no link, and the share button is left untouched. A null
					// reply, or a page the user has already left, throws and is only logged.
					if (data.compareTo("") != 0) {
						String defUrl = "http://" + Launcher.sitoSocieta + "/" + data;
						setShareButton(defUrl);
					}
					
				} catch (Exception e) {
					Log.e("FragmentCircuitoGioca", "errore nel recuperare l'URL social");
				}
				
			}
		}.execute(url);
		
	}
	
	// setta le istruzioni per mostrare la possibilità di condividere
	// un link esterno
	protected void setShareButton(final String _url) {
		
		Log.i("share url", _url);
		
		// attiva e prepara il bottone per condividere un link
        ImageButton btn_share = (ImageButton) getView().findViewById(R.id.btn_share);
        
        btn_share.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if (event.getAction() == MotionEvent.ACTION_UP) {
					
					commInterface.share(_url);
			    }
				
				return false;
				
			}
		});
        
        // The button becomes visible only after its listener is set.
        btn_share.setVisibility(View.VISIBLE);
		
	}
	
	protected void setCommenti(final String nomeVar, final String _id) {
		
		// attiva e prepara il bottone per i commenti
        ImageButton btn_commenti = (ImageButton) getView().findViewById(R.id.btn_commenti);
        
        btn_commenti.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if (event.getAction() == MotionEvent.ACTION_UP) {
					
					commInterface.commenti(nomeVar, _id);
			    }
				
				return false;
				
			}
		});
		
        btn_commenti.setVisibility(View.VISIBLE);
		
	}
	
	protected void setAllegati(final String nomeVar, final String _id) {
		
		// attiva e prepara il bottone per gli allegati
        ImageButton btn_allegati = (ImageButton) getView().findViewById(R.id.btn_allegati);
        
        btn_allegati.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if (event.getAction() == MotionEvent.ACTION_UP) {
					
					commInterface.allegati(nomeVar, _id);
			    }
				
				return false;
				
			}
		});
		
        btn_allegati.setVisibility(View.VISIBLE);
		
	}
	
	// implementa l'interfaccia
	@Override
	public void downloadFinished(boolean blnProcessIsFinished) {
		
	}
	
	@Override
	public void downloadError(boolean blnProcessIsFinished) {
		
		// sotto forma di Toast appare l'errore nella finestra base,
		// se l'utente non ha già lasciato la sezione
		if (getActivity() == null)
			return;
		getActivity().runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
		    	Toast.makeText(getActivity(), 
		    			getResources().getString(R.string.connection_error),
		    			Toast.LENGTH_LONG).show();
		    }
		});
		
	}

}
