package com.calvelor.circuitogioca.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.WindowManager;

import com.calvelor.circuitogioca.CommunicationInterface;
import com.calvelor.circuitogioca.DownloaderInterface;
import com.calvelor.circuitogioca.POJO.LoginResponse;
import com.calvelor.circuitogioca.POJO.campionato.Campionato;
import com.calvelor.circuitogioca.PreloaderInterface;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.data.JSONDownloaderCampionati;
import com.calvelor.circuitogioca.tabbedsections.CircuitogiocaFragmentStatePagerAdapter;
import com.calvelor.circuitogioca.tabbedsections.RisultatiCalendariClassifiche;
import com.calvelor.circuitogioca.utilities.PagerSlidingTabStrip;

import java.net.URL;
import java.util.ArrayList;

/**
 * 
 * Activity a schede per risultati, calendari e classifiche di un campionato
 * 
 */
public class SportTabbedActivity extends BackButtonActivity implements DownloaderInterface, PreloaderInterface, CommunicationInterface {

	// dati del campionato scaricati
	public static Campionato data;
	// nome di sezione
	public static String sectionName = ""; //inizializzo a vuoto per evitare eccezioni
	/**
	 * Static, like data and sectionName, so each new launch overwrites the values of any earlier
	 * instance.
	 */
	public static String idCompetition; //id del campionato passato nell'intent

	//per lo switch tra le microsezioni dei tabbed
	CircuitogiocaFragmentStatePagerAdapter tabPagerAdapter;
	// contenitore di tutte le microsezioni implementato con un viewpager
	ViewPager mViewPager;
	// strip del tabbed
	private PagerSlidingTabStrip tabs; 
	//json downloader instance
	JSONDownloaderCampionati downloader;
	// dialog di caricamento
	private ProgressDialog progressDialog;

	@Override
	/**
	 * sistemo l'activity con il proprio layout e gli passo i nomi delle sezioni.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//settaggio di base
		setContentView(R.layout.activity_main_no_drawer);
		//esamino le informazioni in ingresso all'activity
		try {
			Intent intent = getIntent();
			// A missing extra leaves sectionName null (or getExtras() null). The
			// NullPointerException is caught by the outer handler, which only logs it.
			sectionName = intent.getStringExtra("sectionName");	
			idCompetition = intent.getExtras().getString("id");
			//definisco la sezione in cui sono
			if(sectionName.equalsIgnoreCase("risultati,calendari e classifiche")){
				setPageTitle(sectionName); //sistemo il titolo nella barra
				//--- per il download del json
				try {
					// The id is appended unencoded; for example, id "42" gives base_url_json +
					// "competition/data?idcompetition=42".
					URL url = new URL(getResources().getString(R.string.base_url_json)+"competition/data?idcompetition="+idCompetition); //creo il percorso
					downloader = new JSONDownloaderCampionati(this); //inizializza il trigger per il downloader
					downloader.setListener(this); //imposta la classe chiamante per il trigger dell'operazione
					downloader.execute(url);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				//la sezione corrente non è riconosciuta
				Log.e("TabbedActivity error", "nome di sezione sbagliato");
			}		
		} catch (Exception e) {
			Log.e("TabbedActivity error", "probabilmente manca un nome di sezione come parametro d'ingresso");
		}
	}

	@Override
	/**
	 * implementa la funzione del download finished della downloaderinterface
	 * 
	 */
	public void downloadFinished(boolean blnProcessIsFinished) {
		// idCompetition is passed from the static field, so it holds whatever id the most recent
		// launch set.
		data = downloader.getData(); //sistemo i dati scaricati nella variabile interna
		tabPagerAdapter = new RisultatiCalendariClassifiche(getSupportFragmentManager());
		//carico i dati nell'adapter
		tabPagerAdapter.loadData(this, idCompetition, null);
		//--- parte del viewpager
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(tabPagerAdapter);
		//-- parte delle strip nella parte alta del layout
		this.tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabs.setViewPager(mViewPager);
	}

	@Override
	public void downloadError(boolean blnProcessIsFinished) {
		Log.i("Rose", "JSON error");
	}

	@Override
	public void openPreloader() {
		Log.i("CampionatiDetailActivity", "open preloader");
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(R.string.loading));
		progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		progressDialog.show();
	}

	@Override
	public void closePreloader() {
		Log.i("CampionatiDetailActivity", "close preloader");
		try {
			// Throws if openPreloader never ran, because the dialog is still null; the exception
			// is only logged.
			progressDialog.dismiss();
		} catch (Exception e) {
			Log.i("CampionatiDetailActivity", "error closing progressdialog");
		}		
	}

	@Override
	public void openSubSection(String _name) {
		//non usato in questo activity
	}

	@Override
	public void commenti(String nomeVar, String _id) {
		//non usata per il momento
	}

	@Override
	public void allegati(String nomeVar, String _id) {
		//non usata per il momento
	}

	@Override
	public void openDetail(String _section, int _position, Object data) {
		//non usata per il momento
	}



	@Override
	public void openGallery(ArrayList<String> _imageURLs, String title,
			String id) {
		//non usata per il momento		
	}

	@Override
	/**
	 * Mostra l'Intent share
	 */
	public void share(String _url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, _url);
		intent.setType("text/plain");
		startActivity(Intent.createChooser(intent,getResources().getText(R.string.share)));
	}
	
	@Override
	public void setPageTitle(String title) {
		String testo = "";
		try {
			// Same capitalisation as MenuActivity. Here, though, a "home" or empty result clears
			// the title instead of showing the menu label.
			testo = String.valueOf(Character.toUpperCase(title.charAt(0))) + title.substring(1);
		} catch (Exception e) {
			testo = getResources().getString(R.string.nome_societa);
		}		
		if(testo.compareToIgnoreCase("home")!=0  && testo.compareTo("")!=0){
			getActionBar().setTitle(testo);
		}else{
			getActionBar().setTitle("");
		}
	}

	@Override
	public void loginSuccess(LoginResponse loginResponse) {
	}

	@Override
	public void logoutSuccess() {
	}

	@Override
	public void googlePlusLogin() {
	}

	@Override
	public void googlePlusLogout() {
	}
}
