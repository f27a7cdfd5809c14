/*
 * Tests the start sequence, the server failures with their retry dialog, and the failure path of
 * every downloader. It also covers the drawer, the home page and the banner, all against the
 * shared server. Several tests edit the server's JSON data in place and put it back, and the home
 * edits are undone in finally. serverGiuRiprovaEdEsci also stops the server and always starts a
 * new one before it ends.
 */
package com.calvelor.circuitogioca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calvelor.circuitogioca.activities.MainActivity;
import com.calvelor.circuitogioca.fragments.Home;
import com.calvelor.circuitogioca.fragments.News;
import com.calvelor.circuitogioca.server.ServerSocieta;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The start, the drawer, the home page and the banner.
 */
public class AvvioTest extends AppTest {

	/** Job 1: company, portals and menu loaded, install then launch event, MainActivity opened. */
	@Test
	public void avvioCaricaSocietaPortaliMenu() {
		avviaApp();
		assertEquals("calvelor", Launcher.datiSocietari.getDominio());
		assertEquals("http://localhost:18080/img/calvelor/", Launcher.baseURLImg);
		assertEquals(2, Launcher.listaPortali.size());
		assertTrue(Launcher.portaliAttivi);
		assertEquals("Home", Launcher.vociMenu.get(0));
		// Keys and labels are parallel lists: the key at the index of the label "Chi siamo" is
		// "Chi siamo" itself.
		assertEquals("Chi siamo", Launcher.vociMenu_key.get(Launcher.vociMenu.indexOf("Chi siamo")));
		// Events pile up across starts within a test and are cleared only by azzeraStato. The
		// first start therefore puts install at index 0 and the second puts launch at index 1.
		assertEquals("install", EasyTracker.getSentEvents().get(0).get("action"));
		avviaApp();
		assertEquals("launch", EasyTracker.getSentEvents().get(1).get("action"));
	}

	/** Job 1: with the server down, or the portals failing, the retry dialog appears; Riprova starts over, Esci closes. */
	@Test
	public void serverGiuRiprovaEdEsci() throws Exception {
		// Removing the portals node makes the portal download fail while the rest still answers.
		// It is put back before Riprova is tapped, so the retry can reach MainActivity.
		JsonNode portali = server.dati().remove("portals");
		Launcher senzaPortali = Robolectric.buildActivity(Launcher.class).setup().get();
		AlertDialog errore = attendiDialogo();
		server.dati().set("portals", portali);
		errore.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		attendiMain(senzaPortali);

		// From here the server is down. The finally always starts a new one and stores it in the
		// shared field, because later tests need it.
		server.stop();
		try {
			Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
			AlertDialog dialogo = attendiDialogo();
			// Restarting before Riprova is tapped lets the retry reach a live server.
			server = ServerSocieta.avvia(18080);
			dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			attendiMain(launcher);

			server.stop();
			Launcher secondo = Robolectric.buildActivity(Launcher.class).setup().get();
			// Esci, the negative button, must finish Launcher instead of starting MainActivity.
			attendiDialogo().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			attendi(() -> secondo.isFinishing());
		} finally {
			server = ServerSocieta.avvia(18080);
		}
	}

	/** Rule of every download: a failure reaches the listener only as downloadError, on the UI thread. */
	@Test
	public void downloadFallitoSoloComeErrore() throws Exception {
		// No Launcher is started in this test, so the shared mapper is assigned before any
		// downloader runs.
		Launcher.mapper = new ObjectMapper();
		URL assente = new URL("http://localhost:18080/json/assente");
		// The empty name selects the base JSONDownloader; each name is appended to the
		// package-qualified prefix used below.
		for (String tipo : new String[] {"", "Allegati", "Campionati", "Commenti", "FotogalleryList", "Home", "Launcher",
				"Portals", "RisposteSondaggio", "Rose", "Sections", "Storia", "VideogalleryList", "WhitePages"}) {
			List<String> ricevuti = Collections.synchronizedList(new ArrayList<>());
			// One dynamic proxy implements both listener interfaces. It records each method name
			// and marks calls made off the main thread. The list is synchronized because a
			// background thread may add to it.
			Object ascoltatore = Proxy.newProxyInstance(getClass().getClassLoader(),
					new Class<?>[] {DownloaderInterface.class, PreloaderInterface.class}, (proxy, metodo, argomenti) -> {
						boolean principale = Looper.myLooper() == Looper.getMainLooper();
						ricevuti.add(metodo.getName() + (principale ? "" : " fuori dal thread principale"));
						return null;
					});
			Class<?> classe = Class.forName("com.calvelor.circuitogioca.data.JSONDownloader" + tipo);
			Object downloader = classe.getConstructor(PreloaderInterface.class).newInstance(ascoltatore);
			classe.getMethod("setListener", DownloaderInterface.class).invoke(downloader, ascoltatore);
			((AsyncTask<URL, ?, ?>) downloader).execute(assente);
			// closePreloader is the last expected call. The exact-list check then also fails on
			// extra calls, a wrong order or any off-thread suffix, and it reports the class name.
			attendi(() -> ricevuti.contains("closePreloader"));
			assertEquals(classe.getSimpleName(), Arrays.asList("openPreloader", "downloadError", "closePreloader"), ricevuti);
		}
	}

	private static AlertDialog attendiDialogo() {
		attendi(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		// Resetting after taking the dialog makes the next call wait for a new dialog instead of
		// returning this one again.
		ShadowAlertDialog.reset();
		return dialogo;
	}

	/** Job 2: one row per section with its icon; a tap opens it; back returns, then closes. */
	@Test
	public void drawerApreSezioniEIndietro() {
		MainActivity main = avviaApp();
		ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
		assertEquals(Launcher.vociMenu.size(), drawer.getAdapter().getCount());
		int news = Launcher.vociMenu_key.indexOf("gioca_news");
		ImageView icona = (ImageView) drawer.getAdapter().getView(news, null, drawer).findViewById(R.id.icona);
		// Icons are compared by the resource id the drawable was created from.
		assertEquals(R.drawable.drawericon_news, shadowOf(icona.getDrawable()).getCreatedFromResId());

		apriSezione(main, "gioca_news");
		listaSezione(main);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof News);
		assertEquals("News", main.getActionBar().getTitle());
		// The first back returns to Home and the second finishes the activity.
		main.onBackPressed();
		shadowOf(main.getMainLooper()).idle();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof Home);
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	/** Job 3: the home text, or the image pager when text_enable is "0". */
	@Test
	public void homeTestoOppureImmagini() {
		MainActivity main = avviaApp();
		WebView testo = (WebView) main.findViewById(R.id.contenuto);
		attendi(() -> shadowOf(testo).getLastLoadDataWithBaseURL().data.contains("Benvenuti nella Polisportiva"));
		assertEquals(View.GONE, main.findViewById(R.id.view_pager).getVisibility());

		ObjectNode home = (ObjectNode) server.dati().get("homepage");
		// text_enable "0" switches the home to the image pager.
		home.put("text_enable", "0");
		JsonNode tre = home.get("images");
		// A copy of the three images minus the third, so the pager must show two; the original
		// node is restored in finally.
		ArrayNode due = tre.deepCopy();
		due.remove(2);
		home.set("images", due);
		try {
			MainActivity conImmagini = avviaApp();
			ViewPager pager = (ViewPager) conImmagini.findViewById(R.id.view_pager);
			attendi(() -> pager.getAdapter().getCount() == 2);
			assertEquals(View.GONE, conImmagini.findViewById(R.id.contenuto).getVisibility());
			// The pager advances by itself up to the last image; leaving Home stops it.
			attendi(() -> pager.getCurrentItem() == 1);
			// The number of timer threads while the pager advances; leaving Home must end exactly
			// one of them.
			long timer = timerAttivi();
			apriSezione(conImmagini, "gioca_news");
			attendi(() -> timerAttivi() == timer - 1);
		} finally {
			home.put("text_enable", "1");
			home.set("images", tre);
		}
	}

	private static long timerAttivi() {
		// java.util.Timer names its thread "Timer-" followed by a number, so this counts the live
		// timers in the whole JVM.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
	}

	/** Job 26: the banner ad sits at the bottom of the main screen. */
	@Test
	public void bannerPubblicitario() {
		MainActivity main = avviaApp();
		LinearLayout banner = (LinearLayout) main.findViewById(R.id.banner);
		// The ad view must be the banner container's first child.
		assertTrue(banner.getChildAt(0) instanceof AdView);
	}
}
