package com.calvelor.circuitogioca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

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
		assertEquals("Chi siamo", Launcher.vociMenu_key.get(Launcher.vociMenu.indexOf("Chi siamo")));
		assertEquals("install", EasyTracker.getSentEvents().get(0).get("action"));
		avviaApp();
		assertEquals("launch", EasyTracker.getSentEvents().get(1).get("action"));
	}

	/** Job 1: with the server down the retry dialog appears; Riprova starts over, Esci closes. */
	@Test
	public void serverGiuRiprovaEdEsci() throws Exception {
		server.stop();
		try {
			Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
			AlertDialog dialogo = attendiDialogo();
			server = ServerSocieta.avvia(18080);
			dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			attendiMain(launcher);

			server.stop();
			Launcher secondo = Robolectric.buildActivity(Launcher.class).setup().get();
			attendiDialogo().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			attendi(() -> secondo.isFinishing());
		} finally {
			server = ServerSocieta.avvia(18080);
		}
	}

	private static AlertDialog attendiDialogo() {
		attendi(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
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
		assertEquals(R.drawable.drawericon_news, shadowOf(icona.getDrawable()).getCreatedFromResId());

		apriSezione(main, "gioca_news");
		listaSezione(main);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof News);
		assertEquals("News", main.getActionBar().getTitle());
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
		home.put("text_enable", "0");
		try {
			MainActivity conImmagini = avviaApp();
			ViewPager pager = (ViewPager) conImmagini.findViewById(R.id.view_pager);
			attendi(() -> pager.getAdapter().getCount() == 3);
			assertEquals(View.GONE, conImmagini.findViewById(R.id.contenuto).getVisibility());
		} finally {
			home.put("text_enable", "1");
		}
	}

	/** Job 26: the banner ad sits at the bottom of the main screen. */
	@Test
	public void bannerPubblicitario() {
		MainActivity main = avviaApp();
		LinearLayout banner = (LinearLayout) main.findViewById(R.id.banner);
		assertTrue(banner.getChildAt(0) instanceof AdView);
	}
}
