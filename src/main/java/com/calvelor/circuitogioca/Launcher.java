/*
 * Splash activity that loads the app's start-up data as a chain of three downloads: company data,
 * then portals, then menu sections. Each downloader reports back through downloadFinished, and the
 * step field tells it which stage just ended, so it stores that result in static fields and starts
 * the next download. After the third stage it logs an install or launch event, opens MainActivity
 * and closes itself. Any failure shows a dialog whose retry button restarts the whole chain from
 * the first download. The public static fields hold the loaded data after the splash screen is
 * gone.
 */
package com.calvelor.circuitogioca;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.calvelor.circuitogioca.POJO.MainData;
import com.calvelor.circuitogioca.POJO.Portal;
import com.calvelor.circuitogioca.POJO.Section;
import com.calvelor.circuitogioca.POJO.whitepages.WhitePageData;
import com.calvelor.circuitogioca.activities.MainActivity;
import com.calvelor.circuitogioca.data.JSONDownloaderLauncher;
import com.calvelor.circuitogioca.data.JSONDownloaderPortals;
import com.calvelor.circuitogioca.data.JSONDownloaderSections;
import com.calvelor.circuitogioca.utilities.ImageDownloader;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;

import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Launcher extends Activity implements PreloaderInterface, DownloaderInterface
{
	/**
	 * Public and static, and replaced with a new instance on every init call.
	 */
	public static ObjectMapper mapper;
	private JSONDownloaderLauncher downloader;
	private JSONDownloaderPortals downloaderPortali;
	private JSONDownloaderSections downloaderSezioni;
	private ProgressBar bar;		
	/**
	 * Stays null and the URLs below stay "test" until the first download completes in step 0.
	 */
	public static MainData datiSocietari = null;
	public static String sitoSocieta = "test";
		public static String baseURLData = "test";
		public static String baseURLImg = "test";
	/**
	 * False when there are no portals, or exactly one portal with exactly one subportal; true
	 * otherwise.
	 */
	public static boolean portaliAttivi;
	/**
	 * Parallel lists: the key at index j belongs with the label at index j. vociMenu starts null
	 * and is filled in step 2, so getCustomName needs that step to have run.
	 */
	public static ArrayList<String> vociMenu_key = new ArrayList<String>();
	public static ArrayList<String> vociMenu;
	public static List<WhitePageData> whitePages = new ArrayList<WhitePageData>();
	/**
	 * Overwritten in start from the stored preference.
	 */
	public static boolean alreadyInstalled = true;
	public static List<Portal> listaPortali;	
	public static boolean unaSolaSquadra = false;
	
	/**
	 * Download stage: 0 company, 1 portals, 2 menu, 3 finished.
	 */
	private int step = 0;
	
	public static class NotFoundException extends Exception
	{
		private static final long	serialVersionUID	= 1L;

		public NotFoundException(String message)
		{
			super(message);
		}
	}
	
	/**
	 * Case-insensitive match on the custom name; returns the first match, or throws if none
	 * matches.
	 */
	public static WhitePageData getWhitePage(String _customname) throws NotFoundException
	{
		for(WhitePageData whitePage:whitePages)
		{
			if (whitePage.getCustom_name().compareToIgnoreCase(_customname) == 0)
				return whitePage;
		}
		throw new NotFoundException("valore non trovato");
	}
	
	/**
	 * Exact, case-sensitive match on the key; returns the label at the same index.
	 */
	public static String getCustomName(String _name) throws NotFoundException
	{
		for (int j=0; j<vociMenu.size(); j++)
		{
			if (vociMenu_key.get(j).compareTo(_name) == 0)
			{
				return vociMenu.get(j);
			}	
		}
		throw new NotFoundException("valore non trovato");
	}
	
	/**
	 * Reorders a year-month-day string into day-month-year with dashes; throws ParseException if
	 * the input does not parse.
	 */
	public static String convertiInDataItaliana(String _data) throws ParseException
	{
		Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.ITALY).parse(_data);
		return new SimpleDateFormat("dd-MM-yyyy", Locale.ITALY).format(date);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{	
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);//deve essere prima del set content view
		// The splash screen is shown without its action bar.
		getActionBar().hide();
		setContentView(R.layout.splash);	
		bar = (ProgressBar)findViewById(R.id.progressBar);	
		init();
	}
	
	private void init()
	{
		// Resetting to 0 makes a retry start again from the company download, whatever stage
		// failed.
		step = 0;
		showFbKey();				
		mapper = new ObjectMapper();
		try
		{			
			// If the URL cannot be built, the catch shows the retry dialog.
			URL url = new URL(getResources().getString(R.string.base_url_json) + "company/" + getResources().getString(R.string.codice_societa));
			downloader = new JSONDownloaderLauncher(this);
			// Registering this activity routes success to downloadFinished and failure to
			// downloadError.
			downloader.setListener(this);
			downloader.execute(url);						
		}
		catch (Exception e)
		{
			e.printStackTrace();
			errorMessage();
		}					
	}

	
	private void initPortali()
	{
		try
		{
			// Asks for subportals as well, because step 1 counts them to decide portaliAttivi.
			URL url = new URL(getResources().getString(R.string.base_url_json) + "portals?idcompany=" + getResources().getString(R.string.codice_societa) + "&subportals=true");
			downloaderPortali = new JSONDownloaderPortals(this);
			downloaderPortali.setListener(this);
			downloaderPortali.execute(url);						
		}
		catch (Exception e)
		{
			e.printStackTrace();
			errorMessage();
		}	
	}
	
	
	private void initMenu()
	{		
		try
		{
			URL url = new URL(getResources().getString(R.string.base_url_json) + "menu?idcompany=" + getResources().getString(R.string.codice_societa));
			downloaderSezioni = new JSONDownloaderSections(this);
			downloaderSezioni.setListener(this);
			downloaderSezioni.execute(url);						
		}
		catch (Exception e)
		{					
			errorMessage();
			e.printStackTrace();
		}		
	}

	
	private void start()
	{
		ImageDownloader.init(getApplicationContext());
		
		// The flag is false when the preference has never been written, which marks a first
		// launch.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		alreadyInstalled = sp.getBoolean("already_installed", false);
		if (alreadyInstalled == false)
		{			
			alreadyInstalled = true;
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("already_installed", true);
			// commit writes the flag synchronously before the event is sent.
			editor.commit();

			GoogleAnalytics.getInstance(this).getTracker("UA-00000000-0");
			EasyTracker easyTracker = EasyTracker.getInstance(this);
			easyTracker.send(MapBuilder.createEvent(getResources().getString(R.string.nome_societa), "install", null, null).build());
			Log.i("Launcher", "tracking install");
		}	
		else
		{
			GoogleAnalytics.getInstance(this).getTracker("UA-00000000-0");
			EasyTracker easyTracker = EasyTracker.getInstance(this);
			easyTracker.send(MapBuilder.createEvent(getResources().getString(R.string.nome_societa), "launch", null, null).build() );
			Log.i("Launcher", "tracking avvio");
		}

		Intent i = new Intent(this, MainActivity.class);
		startActivity(i);		
		// Finishing keeps the splash screen out of the back stack.
		finish();	
	}

	
	private void errorMessage()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.init_error));
		builder.setNegativeButton(getResources().getString(R.string.esci), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.dismiss();			
				// Exit closes the splash activity without loading anything.
				finish();
			}
		});		
		builder.setPositiveButton(getResources().getString(R.string.riprova), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.dismiss();					
				// Retry downloads all three stages again from step 0.
				init();
			}
		});
		
		builder.show();					
	}

	
	@Override
	public void downloadFinished(boolean _blnProcessIsCompleted)
	{
		Log.i("Launcher", "STEP " + String.valueOf(step)); 
		// Each case sets the next step before starting the next download, so the next callback
		// lands in the next case.
		switch(step)
		{
			case 0:
				step = 1;
				datiSocietari = downloader.getData();					
				sitoSocieta = datiSocietari.getUrl();
				// The data and image base URLs are the resource prefix followed by the company
				// domain and a slash.
				baseURLData = getResources().getString(R.string.base_url_data) + datiSocietari.getDominio() + "/";
				baseURLImg = getResources().getString(R.string.base_url_img) + datiSocietari.getDominio() + "/";											
				initPortali();
			break;
			
			case 1:
				step = 2;
				listaPortali = downloaderPortali.getLista();						
				// && binds tighter than ||, so get(0) is only read when the list has exactly one
				// portal. Example: one portal with two subportals makes portaliAttivi true.
				if (listaPortali.size() == 1 && listaPortali.get(0).getSubportals().size() == 1 || listaPortali.size() == 0)
					portaliAttivi = false;
				else					
					portaliAttivi = true;
				initMenu();
			break;
			
			case 2:
				step = 3;
				List<Section> lista = downloaderSezioni.getLista();												
				// New lists replace the old ones, so a retry does not add duplicate entries.
				vociMenu = new ArrayList<String>();
				vociMenu_key = new ArrayList<String>();
				whitePages = new ArrayList<WhitePageData>();
				// Home and Login are always the first two entries, each using the same text as key
				// and label.
				vociMenu.add("Home");
				vociMenu_key.add("Home");
				vociMenu.add("Login");
				vociMenu_key.add("Login");						
				for(Section sezione:lista)
				{
					Log.i("Launcher", sezione.getName() + " - " + sezione.isWhitepage());
					// Sections named "gioca_wp" use their custom name as key and label and get a
					// WhitePageData, so getWhitePage can find them by that name. Other sections
					// use their name as key and their custom name as label.
					if (sezione.getName().compareTo("gioca_wp") == 0)
					{
						vociMenu_key.add(sezione.getCustomName());
						vociMenu.add(sezione.getCustomName());
						WhitePageData whitePage = new WhitePageData(sezione.getName(), sezione.getCustomName(), sezione.getTemplate(), sezione.getId());
						whitePages.add(whitePage);
					}
					else
					{	
						vociMenu_key.add(sezione.getName());
						vociMenu.add(sezione.getCustomName());	
					}	
				}	
				start();
			break;
		}	
	}

	
	@Override
	public void downloadError(boolean _blnProcessIsCompleted)
	{
		// A failure at any stage shows the same exit or retry dialog.
		errorMessage();	
	}

	
	@Override
	public void openPreloader()
	{
		// The progress bar stays visible while a downloader reports work in progress.
		bar.setVisibility(View.VISIBLE);			
	}

	
	@Override
	public void closePreloader()
	{
		bar.setVisibility(View.GONE);			
	}	
	
	
	private void showFbKey()
	{
		try
		{
		    // Logs a Base64 SHA digest of each signing certificate of the named package. A missing
		    // package or algorithm is ignored without logging anything.
		    PackageInfo info = getPackageManager().getPackageInfo("com.calvelor.edelweiss", PackageManager.GET_SIGNATURES);
		    for (Signature signature: info.signatures)
		    {
		        MessageDigest md = MessageDigest.getInstance("SHA");
		        md.update(signature.toByteArray());
		        String key = Base64.encodeToString(md.digest(), Base64.DEFAULT);
		        Log.e("KeyHash:", key);	     
		    }					    			
		}
		catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e)
		{
		}				
	}
}
