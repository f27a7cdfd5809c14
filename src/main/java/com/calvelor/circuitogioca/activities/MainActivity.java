/*
 * Home screen that shows the content area, sets up the navigation drawer, adds a smart banner ad
 * to R.id.banner and opens the "Home" sub-section. On resume it sends the user back to Launcher
 * when the menu entries are not loaded. It pauses, resumes and destroys the ad view along with the
 * activity.
 */
package com.calvelor.circuitogioca.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.calvelor.circuitogioca.Launcher;
import com.calvelor.circuitogioca.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MainActivity extends MenuActivity {
	private AdView adView;
	private String BANNER_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);      
        
        setContentView(R.layout.activity_main);
        
        ((LinearLayout)findViewById(R.id.content)).setVisibility(View.VISIBLE);
        
        initDrawer(); // drawer
        addAds(); // aggiungiamo ad
        
        openSubSection("Home");
    }
	
	protected void addAds(){
		// The ad view is created in code and added to the banner layout, and the lifecycle methods
		// below act on this instance.
		adView = new AdView(this);
        adView.setAdUnitId(BANNER_AD_UNIT_ID);
        adView.setAdSize(AdSize.SMART_BANNER);
        LinearLayout layout = (LinearLayout) findViewById(R.id.banner);
        layout.addView(adView);
        
		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);
	}
	
    @Override
    public void onPause() {
        try {
        	adView.pause();
        } catch (Exception e) { }
        super.onPause();
    }

    @Override
    public void onResume() {
    	try {
    		// When Launcher.vociMenu is null, or reading it throws, Launcher is started and this
    		// activity finishes.
    		if (Launcher.vociMenu == null){
	            Intent i = new Intent(this, Launcher.class);
	            startActivity(i);
	            finish();
			}
    	} catch(Exception e){
            Intent i = new Intent(this, Launcher.class);
            startActivity(i);
            finish();
		}
    	
        super.onResume();
        try {
        	adView.resume();
        } catch (Exception e) { }
    }
    
    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        // The ad view is destroyed before the activity's own teardown.
        adView.destroy();
        try { super.onDestroy(); } catch (Exception e) { } 
    }
}
