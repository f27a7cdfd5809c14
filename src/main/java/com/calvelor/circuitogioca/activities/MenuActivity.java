package com.calvelor.circuitogioca.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.calvelor.circuitogioca.CommunicationInterface;
import com.calvelor.circuitogioca.DownloaderInterface;
import com.calvelor.circuitogioca.Launcher;
import com.calvelor.circuitogioca.POJO.GenericCircuitoGiocaPOJO;
import com.calvelor.circuitogioca.POJO.PersoneCategorie;
import com.calvelor.circuitogioca.POJO.whitepages.WhitePageData;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.SelettorePortali;
import com.calvelor.circuitogioca.adapters.NavigationDrawerAdapter;
import com.calvelor.circuitogioca.data.JSONDownloaderRose;
import com.calvelor.circuitogioca.fragments.Campionati;
import com.calvelor.circuitogioca.fragments.Contatti;
import com.calvelor.circuitogioca.fragments.Cronache;
import com.calvelor.circuitogioca.fragments.Documenti;
import com.calvelor.circuitogioca.fragments.Eventi;
import com.calvelor.circuitogioca.fragments.FotogalleryList;
import com.calvelor.circuitogioca.fragments.FragmentCircuitogioca;
import com.calvelor.circuitogioca.fragments.Home;
import com.calvelor.circuitogioca.fragments.Interviste;
import com.calvelor.circuitogioca.fragments.Links;
import com.calvelor.circuitogioca.fragments.Login;
import com.calvelor.circuitogioca.fragments.News;
import com.calvelor.circuitogioca.fragments.Organigramma;
import com.calvelor.circuitogioca.fragments.Sondaggi;
import com.calvelor.circuitogioca.fragments.Sponsor;
import com.calvelor.circuitogioca.fragments.Storia;
import com.calvelor.circuitogioca.fragments.VideogalleryList;
import com.calvelor.circuitogioca.fragments.WPDetail;
import com.calvelor.circuitogioca.fragments.WPGallery;
import com.calvelor.circuitogioca.fragments.WPList;
import com.calvelor.circuitogioca.fragments.WPListText;
import com.calvelor.circuitogioca.tabbedsections.CircuitogiocaFragmentStatePagerAdapter;
import com.calvelor.circuitogioca.tabbedsections.Rose;
import com.calvelor.circuitogioca.utilities.PagerSlidingTabStrip;

import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;

/**
 * 
 * La MenuActivity, come lascia intuire il nome, consiste in un menu alla cui sinistra sono 
 * riportate le macrosezioni riguardanti il Circuitogioca.
 * <br/>
 * La label selezionata dall'utente nel drawer viene associata ad una pagina installata o ad una whitepage.
 *
 */
public class MenuActivity extends LoginSupportActivity implements CommunicationInterface, DownloaderInterface {


	/**
	 * Starts empty, so the first fragment loaded is pushed on the back stack under the name "".
	 */
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private ProgressDialog progressDialog;
	protected String oldSection = "";
	protected String currentSection = "";
	private PersoneCategorie data;
	JSONDownloaderRose downloader;
	private ArrayList<String> vociMenu;

	/**
	 * Gestisce l'azione al click sulle voci del menu
	 */
	void initDrawer(){
		// Labels come from Launcher.vociMenu, but a tap resolves its section from
		// Launcher.vociMenu_key by the same position, so both lists must stay in the same order
		// and length.
		vociMenu = Launcher.vociMenu;
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);

		// Set the adapter for the list view
		NavigationDrawerAdapter adapter = new NavigationDrawerAdapter(getApplicationContext(), R.layout.row_listaconimmagini, vociMenu);
		mDrawerList.setAdapter(adapter);
		// Set the list's click listener
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mDrawerLayout.closeDrawers();
				Log.i("MainActivity", "drawer item tapped "+position+" "+Launcher.vociMenu.get(position));

				// The list position is used directly as the key index; an index past the end of
				// vociMenu_key throws inside the click handler.
				openSubSection(Launcher.vociMenu_key.get(position));
			}
		});
		//init options items
		// ActionBarDrawerToggle ties together the the proper interactions
		// between the sliding drawer and the action bar app icon
		mDrawerToggle = new ActionBarDrawerToggle(
				this,                  /* host Activity */
				mDrawerLayout,         /* DrawerLayout object */
				R.drawable.ic_drawer,  /* nav drawer image to replace 'Up' caret */
				R.string.drawer_open,  /* "open drawer" description for accessibility */
				R.string.drawer_close  /* "close drawer" description for accessibility */
				) {
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		
		// enable ActionBar app icon to behave as action to toggle nav drawer
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		//setup drawer
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// init ActionBarDrawerToggle which connects DrawerLayout with ActionBar
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close) {
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				// creates call to onPrepareOptionsMenu()
				invalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				// creates call to onPrepareOptionsMenu()
				invalidateOptionsMenu();
			}
		};
		// This second toggle replaces the one registered above; it is the one syncState and
		// onOptionsItemSelected use, and it rebuilds the options menu each time the drawer opens
		// or closes.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
	}	
	

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// Assumes initDrawer has already run; otherwise mDrawerToggle is null here.
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Defaults to true, so a tap consumed by the drawer toggle or by the portal action is
		// reported as handled.
		boolean resposta = true;
		// Pass the event to ActionBarDrawerToggle, if it returns
		// true, then it has handled the app icon touch event
		if (mDrawerToggle.onOptionsItemSelected(item)) {
		} else {
			if (item.getItemId() == R.id.action_portali) {
				apriSelezionePortali(null);
			}else{
				resposta = super.onOptionsItemSelected(item);
			}
		}
		return resposta;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The portal action exists only when portals are active, so R.id.action_portali can reach
		// onOptionsItemSelected only in that case.
		if(Launcher.portaliAttivi){
			getMenuInflater().inflate(R.menu.main, menu);
		}
		return true;
	}

	/**
	 * Apre il dialog per la scelta degli argomenti proposti nelle varie sezioni
	 * @param _redirectTo la sezione in cui si verrà ridirezionati dopo il click su un sotto portale. 
	 */
	private void apriSelezionePortali(String _redirectTo){
		Bundle args = new Bundle();
		boolean sceltaObbligata = false;
		// Rose and sport need a sub-portal, so the selector is opened in mandatory mode for them.
		if(currentSection.compareTo("gioca_rose")==0 || currentSection.compareTo("gioca_sport")==0){
			sceltaObbligata = true;
		}
		args.putBoolean("scelta_obbligata", sceltaObbligata);
		// A null target, as from the action bar, sends the user back to the current section after
		// the choice.
		if(_redirectTo != null){
			args.putString("redirect_to", _redirectTo);
		}else{
			args.putString("redirect_to", currentSection);
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		SelettorePortali selettorePortali = new SelettorePortali();
		selettorePortali.setArguments(args);
		selettorePortali.show(transaction, "selettore_portali");
	}

	@Override
	/**
	 * apre la relativa sottosezione
	 */
	public void openSubSection(String _name) {
		Log.i("NavigationDrawerActivity", "apro "+_name);
		// Both sections are updated before any branch runs; a branch that shows nothing puts
		// currentSection back. apriSelezionePortali reads currentSection, so for rose and sport it
		// already sees the requested name.
		oldSection = currentSection;
		currentSection = _name;
		//-- preparo i parametri;
		Bundle args = new Bundle(); 

		// Case-insensitive, so the "home" passed by the login and logout handlers matches.
		if(_name.compareToIgnoreCase("Home")==0){
			loadFragment( new Home(), args);
		}else if(_name.compareToIgnoreCase("Login")==0){
			args.putBoolean("gp_logged", gpLogged);
			args.putBoolean("fb_logged", fbLogged);
			args.putBoolean("gioca_logged", giocaLogged);
			loadFragment( new Login(), args);
		}else if(_name.compareToIgnoreCase("gioca_chart")==0){
			loadFragment( new Organigramma(), args);
		}else if(_name.compareToIgnoreCase("gioca_news")==0){
			loadFragment( new News(), args);
		}else if(_name.compareToIgnoreCase("gioca_eventi")==0){
			loadFragment( new Eventi(), args);
		}else if(_name.compareToIgnoreCase("gioca_cont")==0){
			loadFragment( new Contatti(), args);
		}else if(_name.compareToIgnoreCase("gioca_storia")==0){
			loadFragment( new Storia(), args);
		}else if(_name.compareToIgnoreCase("gioca_sponsor")==0){
			loadFragment( new Sponsor(), args);
		}else if(_name.compareToIgnoreCase("gioca_gallery")==0){
			loadFragment( new FotogalleryList(), args);
		}else if(_name.compareToIgnoreCase("gioca_video")==0){
			loadFragment( new VideogalleryList(), args);
			
		}else if(_name.compareToIgnoreCase("gioca_cronache")==0){
			loadFragment( new Cronache(), args);
		}else if(_name.compareToIgnoreCase("gioca_link")==0){
			loadFragment( new Links(), args);	
		}else if(_name.compareToIgnoreCase("gioca_doc")==0){
			loadFragment( new Documenti(), args);
		}else if(_name.compareToIgnoreCase("gioca_sond")==0){
			loadFragment( new Sondaggi(), args);
		}else if(_name.compareToIgnoreCase("gioca_interviste")==0){
			loadFragment( new Interviste(), args);
		}else if(_name.compareToIgnoreCase("gioca_rose")==0){
			// With portals active and no sub-portal chosen yet (negative id), the selector opens
			// first, and the section is passed as the redirect target.
			if(SelettorePortali.idSottoportale < 0 && Launcher.portaliAttivi){
				apriSelezionePortali(_name);
				// Nothing is shown yet: the selector's OK opens the section again.
				currentSection = oldSection;
				return;
			}
			Log.i("NavigationDrawerActivity","opening rose");
			// Rose is shown in the ViewPager, not via loadFragment, so no back stack entry is
			// added.
			impostaTabRose();
			return;
		}else if(_name.compareToIgnoreCase("gioca_sport")==0){
			if(SelettorePortali.idSottoportale < 0 && Launcher.portaliAttivi){
				apriSelezionePortali(_name);
				// Nothing is shown yet: the selector's OK opens the section again.
				currentSection = oldSection;
				return;
			}
			loadFragment( new Campionati(), args);
		}else{	
			// Any name not matched above is treated as a white page. A lookup or template failure
			// logs and returns; a template matching none of the strings below loads nothing.
			try {
				//si suppone che se si arriva qui, si sia richiesta una pagina "white page"
				WhitePageData pagina = Launcher.getWhitePage(_name);
				if(pagina.getTemplate().compareToIgnoreCase("pagina con solo testo")==0 || pagina.getTemplate().compareToIgnoreCase("Pagina con testo e una foto")==0 || pagina.getTemplate().compareToIgnoreCase("Pagina con testo e fotogallery")==0){
					Log.i("NavigationDrawer","wp solo testo");
					args.putString("id", pagina.getId());
					loadFragment(new WPDetail(), args);
				}else if(pagina.getTemplate().compareToIgnoreCase("Elenco con foto e testo")==0 || pagina.getTemplate().compareToIgnoreCase("Elenco con testo e pagina di dettaglio")==0){
					args.putString("id", pagina.getId());
					loadFragment(new WPList(), args);
				}else if(pagina.getTemplate().compareToIgnoreCase("Elenco con solo testo")==0){
					Log.i("NavigationDrawer","wp list text");
					args.putString("id", pagina.getId());
					loadFragment(new WPListText(), args);
				}else if(pagina.getTemplate().compareToIgnoreCase("fotogallery")==0){
					Log.i("NavigationDrawer","wp gallery");
					args.putString("id", pagina.getId());
					loadFragment(new WPGallery(), args);
				}
			} catch (Exception e) {
				Log.e("NavigationDrawerActivity","Il nome del fragment richiesto non è valido");
				currentSection = oldSection;
				return; //se si richiede una pagina generica che non è una whitepage, si esce dalla funzione 
			}
		}
		//nome personalizzato della sezione
		try {
			// A missing custom name is only printed, and navigation still goes ahead.
			args.putString("sectionName",Launcher.getCustomName(_name));
		} catch (Launcher.NotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Effettua il replace del fragment visualizzato corrente ed aggiunge il fragment di destinazione al back stack
	 * @param fragment
	 * @param args
	 */
	private void loadFragment(FragmentCircuitogioca fragment,Bundle args){
		// The tag is the new section and the back stack name is the previous one; onBackPressed
		// reads that name to decide whether the fragment container should be visible.
		try {
			fragment.setArguments(args);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.content, fragment,currentSection); //queste sono le modifiche al fragmentmanager
			transaction.addToBackStack(oldSection);	//old fragment nel backstack
			// commit() after the activity state has been saved throws IllegalStateException; the
			// catch below logs it and the navigation is dropped.
			transaction.commit();	//le modifiche diventano visibili
			//rende visibile il contenitore di fragment
			LinearLayout contenitore = (LinearLayout) findViewById(R.id.content);
			// The container may have been hidden by downloadFinished for the Rose pager, so it is
			// shown again for every fragment.
			contenitore.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			Log.e("NavigationDrawerActivity","errore, probabilmente si è premuto <- mentre si ruotava lo schermo");
			e.printStackTrace();
		}
	}

	/**
	 * apre il dialog di caricamento
	 */
	@Override
	public void openPreloader() {
		try {
			// Dismisses any previous dialog first, so at most one spinner stays on screen.
			closePreloader(); //chiude un eventuale dialog già aperto
			Log.i("NavigationDrawerActivity", "open preloader");
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getResources().getString(R.string.loading));
			progressDialog
			.getWindow()
			.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			progressDialog.show();
		} catch (Exception e) {
			closePreloader(); //when open fails i call close to avoid error and blindly launch close
		}
	}

	@Override
	public void closePreloader() {
		Log.i("NavigationDrawerActivity", "close preloader");
		try {
			// progressDialog is null until the first open; the resulting exception is caught and
			// only logged.
			progressDialog.dismiss();
		} catch (Exception e) {
			Log.i("NavigationDrawer", "error closing progressdialog");
		}
	}

	@Override
	/**
	 * Apre la schermata di dettaglio
	 */
	public void openDetail(String _section, int _position, Object _data) {
		Log.i("NavigationDrawerActivity", "apro dettaglio di "+_section);
		// Exact, case-sensitive match. The sectionName extra below must equal the string
		// SportTabbedActivity checks, or that activity skips the download.
		if(_section.compareTo("campionato")==0){
			//estraggo l'id nell'oggetto campionatoPOJO
			GenericCircuitoGiocaPOJO temp = (GenericCircuitoGiocaPOJO)_data;
			String id = temp.getId();
			Intent intent = new Intent(this, SportTabbedActivity.class);
			intent.putExtra("sectionName","risultati,calendari e classifiche");
			intent.putExtra("id", id);
			startActivity(intent);
		}else{
			Intent intent = new Intent(this, DetailActivity.class);
			intent.putExtra("sectionName", _section);
			// Every other section needs _data to be Serializable; a null _data is passed through.
			intent.putExtra("data", (Serializable) _data);
			startActivity(intent);
		}
	}

	@Override
	/**
	 * Apre la schermata di gallery.
	 * @param _id può essere null, in caso di richiesta di foto di gioca, quindi senza ID 
	 */
	public void openGallery(ArrayList<String> _imageURLs, String _title,String _id) {
		Intent intent = new Intent(this, GalleryActivity.class);
		intent.putStringArrayListExtra("urls", _imageURLs);
		intent.putExtra("title", _title);
		if(_id!=null){
			intent.putExtra("id", _id);
		}
		startActivity(intent);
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
	public void commenti(String nomeVar, String _id) {
	}

	@Override
	public void allegati(String nomeVar, String _id) {
	}

	/**
	 * Riempie il tabbedview per il layout delle Rose
	 */
	private void impostaTabRose(){
		try {
			// The URL depends on the selected sub-portal. On any failure the error is only printed
			// and no download starts, so the pager keeps its previous content.
			URL url = SelettorePortali.calcolaURL(getResources().getString(R.string.base_url_json), "persons", getResources().getString(R.string.codice_societa));
			downloader = new JSONDownloaderRose(this); //inizializza il trigger per il downloader
			downloader.setListener(this); //imposta la classe chiamante per il trigger dell'operazione
			downloader.execute(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void downloadFinished(boolean blnProcessIsFinished) {
		Log.i("Rose", "Download finished");
		LinearLayout contenitore = (LinearLayout) findViewById(R.id.content);
		// Hides the fragment container so the Rose pager underneath becomes visible.
		contenitore.setVisibility(View.GONE);
		data = downloader.getData();
		ViewPager mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.removeAllViews();
		mViewPager.removeAllViewsInLayout();
		// Views and adapter are cleared before the new Rose adapter is attached, so pages from an
		// earlier download are not reused.
		mViewPager.setAdapter(null);
		CircuitogiocaFragmentStatePagerAdapter tabPagerAdapter = new Rose(getSupportFragmentManager(), data);
		mViewPager.setAdapter(tabPagerAdapter);
		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabs.setViewPager(mViewPager);
		tabs.notifyDataSetChanged();
		setPageTitle("Rose");
	}

	@Override
	public void downloadError(boolean blnProcessIsFinished) {
		Log.i("Rose", "JSON error");
	}
	
	@Override
	public void setPageTitle(String title) {
		String testo = "";
		try {
			// Capitalises only the first character ("rose" becomes "Rose"). A null or empty title
			// throws and falls back to the society name.
			testo = String.valueOf(Character.toUpperCase(title.charAt(0))) + title.substring(1);
		} catch (Exception e) {
			testo = getResources().getString(R.string.nome_societa);
		}			
		// "home" in any case, or an empty result, shows the generic menu title.
		if(testo.compareToIgnoreCase("home")!=0 && testo.compareTo("")!=0){
			getActionBar().setTitle(testo);
		} else{
			getActionBar().setTitle(getResources().getString(R.string.menu));
		}
	}


	@Override
	protected void loginSuccessMessage() {
		closePreloader();
		// Navigates only if not already at home, so no extra back stack entry is pushed.
		if (currentSection.compareToIgnoreCase("home") != 0) {
			openSubSection("home");
		}
		Toast.makeText(this, getResources().getString(R.string.login_ok), Toast.LENGTH_LONG).show();
		// Assumes the login entry sits at index 1. Only the label changes; vociMenu_key is
		// untouched, and initDrawer rebuilds the adapter to show the new text.
		Launcher.vociMenu.set(1, "Logout");
		initDrawer();
	}

	@Override
	protected void logoutSuccessMessage() {
		closePreloader();
		if (currentSection.compareToIgnoreCase("home") != 0) {
			openSubSection("home");
		}
		Toast.makeText(this, getResources().getString(R.string.logout_ok), Toast.LENGTH_LONG).show();
		Launcher.vociMenu.set(1, "Login");
		initDrawer();
	}
	
	@Override
	/**
	 * implementazione per tornare indietro con il tasto fisico, cioè controllare se si voglia effettivamente tornare al fragment precedente o chiudere l'activity
	 */
	public void onBackPressed() {
		try {
			LinearLayout contenitore;	//per nascondere le rose nel caso in cui sono state toccate
			android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
			// Reads the top entry's name, which is the section that was current when it was
			// pushed, so this is the section being returned to. An empty back stack throws, and
			// the catch falls through to super.onBackPressed.
			FragmentManager.BackStackEntry vecchio = fm.getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount()-1);
			String nomeVecchio = vecchio.getName();
			currentSection = nomeVecchio;
			Log.i("NavigationDrawerActivity", currentSection+" "+nomeVecchio+" "+String.valueOf(fm.getBackStackEntryCount()));
			contenitore = (LinearLayout) findViewById(R.id.content);
			// Returning to Rose means returning to the pager, so the fragment container is hidden.
			if (nomeVecchio.compareTo("gioca_rose") == 0) {
				contenitore.setVisibility(View.GONE);
			} else{
				contenitore.setVisibility(View.VISIBLE);
			}

			// With one entry or fewer, going back would leave an empty container, so the activity
			// is closed instead.
			if (fm.getBackStackEntryCount() <= 1) { // se >1 salto nuova sezione e torno a quella vecchia
				finish();
			}
		} catch (Exception e) {
		}
		// Always runs, including after finish() or an exception above.
		super.onBackPressed();
	};	
}
