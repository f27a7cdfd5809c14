/*
 * Shows a swipeable gallery of the image URLs passed in the intent, with GalleryAdapter feeding a
 * ViewPager. When the intent carries a gallery id, it also wires a comments button that opens
 * CommentsActivity. It also wires a share button whose link is fetched in the background by
 * SocialLinkRequest. Without an id neither button is touched.
 */
package com.calvelor.circuitogioca.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.calvelor.circuitogioca.Launcher;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.adapters.GalleryAdapter;
import com.calvelor.circuitogioca.data.SocialLinkRequest;

import java.util.ArrayList;

public class GalleryActivity extends BackButtonActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        // The intent must include the "urls" list; an empty list shows a toast, but the pager is
        // still built with no pages.
        final ArrayList<String> imageURLs = intent.getExtras().getStringArrayList("urls");
        String title = intent.getStringExtra("title");
        String galleryId = intent.getStringExtra("id");
        
        if (imageURLs.size() == 0)
        	Toast.makeText(getApplicationContext(), getResources().getString(R.string.nessuna_immagine), Toast.LENGTH_LONG).show();
        
        setContentView(R.layout.gallery);

        // A null or empty title makes the capitalization throw; the exception is printed and the
        // default title stays.
        try{
        	title = Character.toUpperCase(title.charAt(0)) + title.substring(1);
        	setTitle(title);
        } catch (Exception e){
        	e.printStackTrace();
        }
        
    	// Commenti
        if (galleryId != null)
        	setCommenti("album", "fotogallery", galleryId);
        
		// Link social
        if (galleryId != null)
        	setShareLink(galleryId, "gallery", null);

        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        GalleryAdapter adapter = new GalleryAdapter(this, imageURLs);
        pager.setAdapter(adapter);
        Log.i("GalleryActivity", "creata gallery");
    }
    
    protected void setCommenti(String nomeVar, String nomeVar2, String _id){
    	
    	ImageButton btn_commenti = (ImageButton) findViewById(R.id.btn_commenti);
    	
    	// The anonymous listener copies the three values into its own fields through
    	// setParameters, which returns the listener itself so it can be passed straight to
    	// setOnTouchListener.
    	btn_commenti.setOnTouchListener(new View.OnTouchListener() {
    		private String nomeVar;
    		private String nomeVar2;
    		private String _id;
    		
    	    @Override
    	    public boolean onTouch(View v, MotionEvent motionEvent) {
    	    	// Acts only when the finger is lifted; returning false leaves the event
    	    	// unconsumed, so the button's normal touch handling still runs.
    	    	if (motionEvent.getAction() == MotionEvent.ACTION_UP){
    	        Intent intent = new Intent(GalleryActivity.this, CommentsActivity.class);
    	        intent.putExtra("nome_var", nomeVar);
    	        intent.putExtra("nome_var2", nomeVar2);
    	        intent.putExtra("id", _id);
    	        startActivity(intent);
    	    	}
    	        return false;
    	    }
    	    
    	    public View.OnTouchListener setParameters(String _nomeVar, String _nomeVar2, String id) 
    	    {
    	        nomeVar = _nomeVar;
    	        nomeVar2 = _nomeVar2;
    	        _id = id;
    	        return this;
    	    }
    	}.setParameters(nomeVar, nomeVar2, _id));
 	        	
    	btn_commenti.setVisibility(View.VISIBLE);
    }
    
    protected void setShareLink(String _id, String _type, String _extra){
		// The query string is built by plain concatenation and _extra is appended as given, so it
		// must carry its own separator. For example, id "42" and type "gallery" give base_url_json
		// + "urlsharing?pk=42&type=gallery".
		String url = getResources().getString(R.string.base_url_json) + "urlsharing?pk=" + _id + "&type=" + _type;
		if (_extra != null)
	    	url = url + _extra;
        // The button is set up when SocialLinkRequest answers, on the UI thread.
        new SocialLinkRequest() {
	        @Override
	        protected void onPostExecute(String s_url) {
		        try {
		        	// An empty answer leaves the share button untouched; a null answer makes
		        	// compareTo throw, which the catch below logs.
		        	if (s_url.compareTo("") != 0){
        		
		        		final String defUrl = "http://" + Launcher.sitoSocieta + "/" + s_url;
        		
		    			ImageButton btn_share = (ImageButton) findViewById(R.id.btn_share);
    			
		    			btn_share.setOnTouchListener(new View.OnTouchListener() {
		    	    	    @Override
		    	    	    public boolean onTouch(View v, MotionEvent motionEvent) {
		    	    	    	if (motionEvent.getAction() == MotionEvent.ACTION_UP){
		    	    	        Intent sendIntent = new Intent();
		    	    	        sendIntent.setAction(Intent.ACTION_SEND);
		    	    	        sendIntent.putExtra(Intent.EXTRA_TEXT, defUrl);
		    	    	        sendIntent.setType("text/plain");
		    	    	        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.share)));
		    	    	    	}
		    	    	        return false;
		    	    	    }
		    	    	}); 
		    			btn_share.setVisibility(View.VISIBLE);
		    		}        	
		        } catch (Exception e) {
		            Log.e("FragmentCircuitoGioca", "errore nel recuperare l'URL social");	            
		        }
	        }
        }.execute(url);
    }
}
