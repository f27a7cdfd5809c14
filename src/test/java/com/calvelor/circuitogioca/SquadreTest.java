/*
 * Tests the team-related screens: the selector dialog that picks a sport and a team, the rosters
 * and competitions it scopes, and SelettorePortali.calcolaURL, which builds the JSON URLs from
 * that choice. The choice lives in static fields (SelettorePortali.idPortale and idSottoportale,
 * plus Launcher.portaliAttivi). Tests read these after pressing OK or set them directly before
 * opening a section. Helpers wait for asynchronous results: selettore finds the dialog by its
 * fragment tag, scheda brings a pager page up and waits for its view, and schede and etichette
 * read tab and selector labels. The competition tabs are checked both in the running activity and
 * in a RisultatiCalendariClassifiche built by hand over altered data.
 */
package com.calvelor.circuitogioca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.calvelor.circuitogioca.POJO.Persona;
import com.calvelor.circuitogioca.activities.DetailActivity;
import com.calvelor.circuitogioca.activities.MainActivity;
import com.calvelor.circuitogioca.activities.SportTabbedActivity;
import com.calvelor.circuitogioca.fragments.tabs.TabCalendarClassic;
import com.calvelor.circuitogioca.fragments.tabs.TabClassifica;
import com.calvelor.circuitogioca.fragments.tabs.TabError;
import com.calvelor.circuitogioca.fragments.tabs.TabRisultatiClassic;
import com.calvelor.circuitogioca.fragments.tabs.TabWebView;
import com.calvelor.circuitogioca.tabbedsections.RisultatiCalendariClassifiche;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every test starts the app itself; the private helpers at the end are shared between tests.
 */
public class SquadreTest extends AppTest {

	/**
	 * Root of the JSON endpoints on the local test server, also passed to calcolaURL as its base.
	 */
	private static final String JSON = "http://localhost:18080/json/";
	/**
	 * The page that every web-mode competition tab is expected to load.
	 */
	private static final String WEB = "http://localhost:18080/sito/classifica.html";

	/** Job 17: Rose asks for a team, shows its people in three tabs, a tap opens the person. */
	@Test
	public void roseSceltaSquadraSchedeEDettaglio() {
		MainActivity main = avviaApp();
		apriSezione(main, "gioca_rose");
		Dialog d = selettore(main);
		// Opening Rose with no team chosen shows the mandatory selector, whose lists have no
		// all-sports or all-teams entry.
		assertEquals(main.getString(R.string.titolo_selettore_portali_obbligata), testo(d.findViewById(R.id.titolo)));
		assertEquals(Arrays.asList("Calcio", "Pallavolo"), etichette(d, R.id.swipe_combo_sport));
		assertEquals(Arrays.asList("Prima squadra", "Juniores"), etichette(d, R.id.swipe_combo_squadre));
		// One step right moves the team pager from the first team to the second, which OK then
		// commits.
		d.findViewById(R.id.btn_right_squadre).performClick();
		d.findViewById(R.id.btn_ok).performClick();
		assertEquals("Selezionata la squadra Juniores di Calcio", ShadowToast.getTextOfLatestToast());

		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		attendi(() -> pager.getAdapter() != null);
		// The tabbed pager takes the place of the section's content area, which is hidden.
		assertEquals(View.GONE, main.findViewById(R.id.content).getVisibility());
		assertEquals(Arrays.asList("Atleti", "Allenatori", "Staff"), schede(main));
		// scheda switches the pager to the page and waits for its view, so tabs can be read in any
		// order.
		ListView allenatori = (ListView) scheda(pager, 1).getView().findViewById(R.id.lista);
		assertEquals(Arrays.asList("Roberto Colombo"), righe(allenatori, R.id.nomeCognome));
		ListView atleti = (ListView) scheda(pager, 0).getView().findViewById(R.id.lista);
		assertEquals(Arrays.asList("Davide Russo", "Andrea Ferrari"), righe(atleti, R.id.nomeCognome));

		tocca(atleti, 1);
		DetailActivity dettaglio = avviaSuccessiva(main, DetailActivity.class);
		// The detail receives the section name and the chosen Persona as extras. It shows the role
		// in the data_inizio view and the biography as HTML.
		assertEquals("atleti", dettaglio.getIntent().getStringExtra("sectionName"));
		assertEquals("6", ((Persona) dettaglio.getIntent().getSerializableExtra("data")).getId());
		assertEquals("Andrea Ferrari", testo(dettaglio.findViewById(R.id.titolo)));
		assertEquals("Difensore", testo(dettaglio.findViewById(R.id.data_inizio)));
		assertEquals("<p>Classe 1996.</p>", shadowOf((WebView) dettaglio.findViewById(R.id.contenuto)).getLastLoadDataWithBaseURL().data);
	}

	/** Job 18: a competition opens Risultati, Calendario, Classifica; a day shows its matches. */
	@Test
	public void campionatoSchedeEGiornata() {
		MainActivity main = avviaApp();
		apriSezione(main, "gioca_sport");
		// Pressing OK on the selector's default choice is enough to reach the competitions list.
		selettore(main).findViewById(R.id.btn_ok).performClick();
		ListView campionati = listaSezione(main);
		assertEquals(Arrays.asList("Campionato Promozione", "Coppa Italia Dilettanti"), righe(campionati, R.id.titolo));
		tocca(campionati, 0);
		// peekNextStartedActivity leaves the intent queued so avviaSuccessiva can start it.
		Intent intent = shadowOf(main).peekNextStartedActivity();
		assertEquals("risultati,calendari e classifiche", intent.getStringExtra("sectionName"));
		assertEquals("1", intent.getStringExtra("id"));
		SportTabbedActivity sport = avviaSuccessiva(main, SportTabbedActivity.class);
		ViewPager pager = (ViewPager) sport.findViewById(R.id.pager);
		attendi(() -> pager.getAdapter() != null);
		assertEquals(Arrays.asList("Risultati", "Calendario", "Classifica"), schede(sport));

		ListView risultati = (ListView) scheda(pager, 0).getView().findViewById(R.id.lista);
		// The results tab lists match days. Tapping the second day opens its matches, each row
		// showing home team, away team and score.
		assertEquals(Arrays.asList("1a giornata", "2a giornata"), righe(risultati, R.id.testo));
		tocca(risultati, 1);
		DetailActivity giornata = avviaSuccessiva(sport, DetailActivity.class);
		assertEquals("Risultati", giornata.getIntent().getStringExtra("sectionName"));
		assertEquals("Girone: 'A' / Categoria: 'Promozione'", testo(giornata.findViewById(R.id.titolo)));
		ViewGroup partite = (ViewGroup) giornata.findViewById(R.id.lista);
		assertEquals(2, partite.getChildCount());
		View partita = partite.getChildAt(0);
		assertEquals("Sporting Lago|Calvelor|1 - 2", testo(partita.findViewById(R.id.nome_squadra1)) + "|"
				+ testo(partita.findViewById(R.id.nome_squadra2)) + "|" + testo(partita.findViewById(R.id.punteggio)));

		ListView calendario = (ListView) scheda(pager, 1).getView().findViewById(R.id.lista);
		// The calendar lists three days while the results list two.
		assertEquals(Arrays.asList("1a giornata", "2a giornata", "3a giornata"), righe(calendario, R.id.testo));
		View classifica = scheda(pager, 2).getView();
		assertEquals("Girone: 'A' / Categoria: 'Promozione'", testo(classifica.findViewById(R.id.titolo)));
		ViewGroup squadre = (ViewGroup) classifica.findViewById(R.id.lista);
		// The ranking holds four teams; the first row shows the leading team and its points.
		assertEquals(4, squadre.getChildCount());
		assertEquals("Calvelor 6", testo(squadre.getChildAt(0).findViewById(R.id.nome_squadra)) + " "
				+ testo(squadre.getChildAt(0).findViewById(R.id.punteggio)));
	}

	/** Job 20: the action-bar selector filters News by sport, then by team. */
	@Test
	public void selettoreFiltraLeNews() {
		MainActivity main = avviaApp();
		apriSezione(main, "gioca_news");
		// With no filter all four news items are listed.
		assertEquals(4, listaSezione(main).getAdapter().getCount());
		Dialog d = apriSelettore(main);
		assertEquals(Arrays.asList("Tutti gli sport", "Calcio", "Pallavolo"), etichette(d, R.id.swipe_combo_sport));
		// With all sports selected the team pager is hidden. Moving to a sport shows it, with an
		// all-teams entry first.
		assertEquals(View.INVISIBLE, d.findViewById(R.id.swipe_combo_squadre_container).getVisibility());
		d.findViewById(R.id.btn_right_portali).performClick();
		assertEquals(Arrays.asList("Tutte le squadre", "Prima squadra", "Juniores"), etichette(d, R.id.swipe_combo_squadre));
		d.findViewById(R.id.btn_ok).performClick();
		// Calcio with all its teams leaves two news items.
		attendi(() -> listaSezione(main).getAdapter().getCount() == 2);
		assertEquals(Arrays.asList("Festa di inizio stagione", "Juniores, vittoria nel derby"), righe(listaSezione(main), R.id.titolo));

		d = apriSelettore(main);
		// The reopened dialog starts on Calcio, so one step right selects its first team and the
		// list narrows to one item.
		d.findViewById(R.id.btn_right_squadre).performClick();
		d.findViewById(R.id.btn_ok).performClick();
		attendi(() -> listaSezione(main).getAdapter().getCount() == 1);
		assertEquals(Arrays.asList("Festa di inizio stagione"), righe(listaSezione(main), R.id.titolo));
	}

	/** Rule of the selector: OK commits the choice and the dialog reopens on it, also as the mandatory one; Annulla keeps it. */
	@Test
	public void selettoreOkConfermaAnnullaLascia() {
		MainActivity main = avviaApp();
		Dialog d = apriSelettore(main);
		// Two steps right reach index 2 of both pagers: Pallavolo, after the all-sports entry and
		// Calcio; then Under 16, after the all-teams entry and the first team.
		d.findViewById(R.id.btn_right_portali).performClick();
		d.findViewById(R.id.btn_right_portali).performClick();
		d.findViewById(R.id.btn_right_squadre).performClick();
		d.findViewById(R.id.btn_right_squadre).performClick();
		d.findViewById(R.id.btn_ok).performClick();
		assertEquals("Selezionata la squadra Under 16 di Pallavolo", ShadowToast.getTextOfLatestToast());
		// OK stores the sport's and the team's ids in the static fields, here 2 and 22.
		assertEquals("2/22", SelettorePortali.idPortale + "/" + SelettorePortali.idSottoportale);

		d = apriSelettore(main);
		assertEquals(2, ((ViewPager) d.findViewById(R.id.swipe_combo_sport)).getCurrentItem());
		assertEquals(2, ((ViewPager) d.findViewById(R.id.swipe_combo_squadre)).getCurrentItem());
		// Annulla closes the dialog and keeps the committed ids, although the sport pager was
		// moved.
		d.findViewById(R.id.btn_left_portali).performClick();
		d.findViewById(R.id.btn_annulla).performClick();
		assertTrue(!d.isShowing());
		assertEquals("2/22", SelettorePortali.idPortale + "/" + SelettorePortali.idSottoportale);

		d = apriSelettore(main);
		// Two steps left from index 2 return to all sports, which is committed as -1 for both ids.
		d.findViewById(R.id.btn_left_portali).performClick();
		d.findViewById(R.id.btn_left_portali).performClick();
		d.findViewById(R.id.btn_ok).performClick();
		assertEquals("Selezionate tutte le squadre", ShadowToast.getTextOfLatestToast());
		assertEquals("-1/-1", SelettorePortali.idPortale + "/" + SelettorePortali.idSottoportale);

		d = apriSelettore(main);
		// Choosing a sport while leaving the team on its all entry gives a sport-only choice.
		d.findViewById(R.id.btn_right_portali).performClick();
		d.findViewById(R.id.btn_right_portali).performClick();
		d.findViewById(R.id.btn_ok).performClick();
		assertEquals("Selezionate tutte le squadre di Pallavolo", ShadowToast.getTextOfLatestToast());
		// Rose requires a team, so its mandatory selector opens on Pallavolo. That is index 1 in a
		// list without the all-sports entry, and only Pallavolo's teams are shown.
		apriSezione(main, "gioca_rose");
		d = selettore(main);
		assertEquals(1, ((ViewPager) d.findViewById(R.id.swipe_combo_sport)).getCurrentItem());
		assertEquals(Arrays.asList("Serie C femminile", "Under 16"), etichette(d, R.id.swipe_combo_squadre));
	}

	/** Rule: calcolaURL filters persons/competitions by team, the other lists by team over sport. */
	@Test
	public void calcolaURLPerSezioneSceltaEPortali() {
		avviaApp();
		// With a team set, persons are filtered by team alone, and news by the team with
		// mode=subportal.
		SelettorePortali.idPortale = 1;
		SelettorePortali.idSottoportale = 12;
		assertEquals(JSON + "persons?subportal=12", url("persons"));
		assertEquals(JSON + "news?idcompany=1&mode=subportal&filterid=12", url("news"));
		// With only a sport set, the filter falls back to the portal id with mode=portal.
		SelettorePortali.idSottoportale = -1;
		assertEquals(JSON + "events?idcompany=1&mode=portal&filterid=1", url("events"));
		// With neither set, only the company id remains.
		SelettorePortali.idPortale = -1;
		assertEquals(JSON + "documents?idcompany=1", url("documents"));
		// With portals off the stored choice is ignored: news loses its filter, and competitions
		// use sub-portal 11 in place of the stored 22.
		Launcher.portaliAttivi = false;
		SelettorePortali.idPortale = 2;
		SelettorePortali.idSottoportale = 22;
		assertEquals(JSON + "competitions?subportal=11", url("competitions"));
		assertEquals(JSON + "news?idcompany=1", url("news"));
	}

	/** Rule: each competition tab is native, classic, web or an error page as the data say. */
	@Test
	public void schedeClassicheWebOErrore() {
		MainActivity main = avviaApp();
		// Setting the team id just before opening the section leads, at row 1, to a competition
		// with classic tabs and two results rows.
		SelettorePortali.idSottoportale = 11;
		SportTabbedActivity classica = apriCampionato(main, 1);
		ViewPager pager = (ViewPager) classica.findViewById(R.id.pager);
		assertTrue(scheda(pager, 0) instanceof TabRisultatiClassic);
		assertEquals(2, ((ListView) scheda(pager, 0).getView().findViewById(R.id.lista)).getAdapter().getCount());
		assertTrue(scheda(pager, 1) instanceof TabCalendarClassic);
		assertTrue(scheda(pager, 2) instanceof TabClassifica);

		SelettorePortali.idSottoportale = 21;
		// Team 21's competition at row 0 is in web mode, so each tab is a WebView loading WEB.
		SportTabbedActivity web = apriCampionato(main, 0);
		pager = (ViewPager) web.findViewById(R.id.pager);
		for (int i = 0; i < 3; i++) {
			assertTrue(scheda(pager, i) instanceof TabWebView);
			assertEquals(WEB, shadowOf((WebView) ((ViewGroup) scheda(pager, i).getView()).getChildAt(0)).getLastLoadedUrl());
		}

		// This adapter reads SportTabbedActivity.data each time getItem is called. Changes to that
		// static data made after construction therefore show in the next calls.
		RisultatiCalendariClassifiche schede = new RisultatiCalendariClassifiche(web.getSupportFragmentManager());
		// An islink of 2, or a calendar with islink and isclassic both 0, makes each of the three
		// tabs an error tab.
		SportTabbedActivity.data.getScores().setIslink("2");
		SportTabbedActivity.data.getCalendar().setIslink("0");
		SportTabbedActivity.data.getCalendar().setIsclassic("0");
		SportTabbedActivity.data.getRanking().setIslink("2");
		for (int i = 0; i < 3; i++)
			assertTrue(schede.getItem(i) instanceof TabError);
		// Missing data also yields error tabs: no scores for tab 0, and a null ranking islink for
		// tab 2.
		SportTabbedActivity.data.getRanking().setIslink(null);
		SportTabbedActivity.data.getCalendar().setGirone(null);
		SportTabbedActivity.data.setScores(null);
		assertTrue(schede.getItem(0) instanceof TabError);
		assertTrue(schede.getItem(2) instanceof TabError);
	}

	private static SportTabbedActivity apriCampionato(MainActivity main, int riga) {
		apriSezione(main, "gioca_sport");
		tocca(listaSezione(main), riga);
		SportTabbedActivity sport = avviaSuccessiva(main, SportTabbedActivity.class);
		// Waits only for the pager's adapter and presses no selector button; its caller sets
		// idSottoportale first.
		attendi(() -> ((ViewPager) sport.findViewById(R.id.pager)).getAdapter() != null);
		return sport;
	}

	private static String url(String percorso) {
		// The third argument "1" appears as idcompany=1 in the URLs that carry a company filter.
		return SelettorePortali.calcolaURL(JSON, percorso, "1").toString();
	}

	/** Taps the action-bar button, which exists only with portals active. */
	private static Dialog apriSelettore(MainActivity main) {
		View[] bottone = new View[1];
		// The one-element array lets the lambda store the view it finds, because a lambda cannot
		// assign a local variable. The button is polled until it is shown.
		attendi(() -> (bottone[0] = main.getWindow().getDecorView().findViewById(R.id.action_portali)).isShown());
		bottone[0].performClick();
		return selettore(main);
	}

	private static Dialog selettore(MainActivity main) {
		Dialog[] d = new Dialog[1];
		// The selector is the dialog of the fragment tagged selettore_portali, waited for until it
		// is showing.
		attendi(() -> (d[0] = ((SelettorePortali) main.getSupportFragmentManager().findFragmentByTag("selettore_portali")).getDialog()).isShowing());
		return d[0];
	}

	/** The page of the pager at that position, once its view exists. */
	private static Fragment scheda(ViewPager pager, int pos) {
		// Switching without smooth scrolling makes the page current at once. instantiateItem then
		// returns its fragment, which is polled until its view exists.
		pager.setCurrentItem(pos, false);
		Fragment[] f = new Fragment[1];
		attendi(() -> (f[0] = (Fragment) pager.getAdapter().instantiateItem(pager, pos)).getView() != null);
		return f[0];
	}

	private static List<String> schede(android.app.Activity activity) {
		// The tabs view's first child is the strip holding one view per tab; their texts are read
		// in order.
		ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
		List<String> nomi = new ArrayList<>();
		for (int i = 0; i < strip.getChildCount(); i++)
			nomi.add(testo(strip.getChildAt(i)));
		return nomi;
	}

	private static List<String> etichette(Dialog d, int idPager) {
		ViewPager pager = (ViewPager) d.findViewById(idPager);
		List<String> nomi = new ArrayList<>();
		for (int i = 0; i < pager.getAdapter().getCount(); i++)
			nomi.add(testo((View) pager.getAdapter().instantiateItem(new FrameLayout(d.getContext()), i)));
		return nomi;
	}
}
