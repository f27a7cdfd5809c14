/*
 * Checks the drawer's list sections against the local test server's data. Each test opens a
 * section, reads its rows or a detail page, then taps and inspects the intent, download request or
 * toast the app produced. The helpers share one path: apri starts the app and returns the
 * section's list, dettaglio taps a row and returns the detail's fragment container, and tocco or
 * avviata read the next intent started. avviata consumes each intent it reads, so every tap that
 * starts something needs exactly one read before the next. prefisso39 adds server records and
 * removes them in a finally block so that later tests see the original lists.
 */
package com.calvelor.circuitogioca;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.calvelor.circuitogioca.activities.AllegatiActivity;
import com.calvelor.circuitogioca.activities.DetailActivity;
import com.calvelor.circuitogioca.activities.MainActivity;

import com.fasterxml.jackson.databind.node.ArrayNode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The drawer's content sections: lists, details and what their taps start. */
public class SezioniTest extends AppTest {

	static ListView apri(String chiave) {
		MainActivity main = avviaApp();
		apriSezione(main, chiave);
		return listaSezione(main);
	}

	static View dettaglio(ListView lista, int pos) {
		tocca(lista, pos);
		// The list's context is the activity hosting it, which starts the detail;
		// fragment_container holds the detail views the tests read.
		return avviaSuccessiva((Activity) lista.getContext(), DetailActivity.class).findViewById(R.id.fragment_container);
	}

	static String html(View v) {
		// The page text comes from the last loadDataWithBaseURL call on the content WebView, not
		// from a rendered page.
		return shadowOf((WebView) v.findViewById(R.id.contenuto)).getLastLoadDataWithBaseURL().data;
	}

	static boolean visibile(View v, int id) {
		return v.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static Intent avviata() {
		// getNextStartedActivity removes the intent it returns, so each call sees the next start,
		// unlike peekNextStartedActivity.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The data of the intent just started, checking its action. */
	static String avviata(String azione) {
		Intent i = avviata();
		assertEquals(azione, i.getAction());
		return i.getDataString();
	}

	static String tocco(View v, int id, String azione) {
		v.findViewById(id).performClick();
		return avviata(azione);
	}

	/** The intent inside the chooser just started. */
	static Intent scelta() {
		Intent chooser = avviata();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real intent in EXTRA_INTENT; the send intent inside it carries the
		// mail addresses.
		Intent i = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, i.getAction());
		return i;
	}

	static DownloadManager.Request richiesta(Context c) {
		DownloadManager dm = (DownloadManager) c.getSystemService(Context.DOWNLOAD_SERVICE);
		// Exactly one request must be enqueued, so a second tap before this check makes it fail.
		assertEquals(1, shadowOf(dm).getRequestCount());
		return shadowOf(dm).getRequest(0);
	}

	/** How many completion toasts a finished download brings. */
	static int toastCompletati(Context c) {
		ShadowToast.reset();
		c.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		// The receiver runs on the main looper, so the looper is idled before counting. The
		// earlier reset means only this broadcast's toasts are counted.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.shownToastCount();
	}

	static ListView allegati(View dettaglio) {
		toccaBottone(dettaglio.findViewById(R.id.btn_allegati));
		AllegatiActivity a = avviaSuccessiva((Activity) dettaglio.getContext(), AllegatiActivity.class);
		ListView lista = a.findViewById(R.id.lista);
		// Waits for at least one row, because the list is filled only after a load.
		attendi(() -> lista.getAdapter().getCount() > 0);
		return lista;
	}

	static int icona(View riga) {
		// Compares icons by the resource id the drawable was created from, not by its pixels.
		return shadowOf(((ImageView) riga.findViewById(R.id.img_evento)).getDrawable()).getCreatedFromResId();
	}

	/** Job 5: event rows show "start - finish"; the detail shows the two dates apart. */
	@Test
	public void eventiListaEDettaglio() {
		ListView lista = apri("gioca_eventi");
		// A row joins start and end dates with " - " in day-month-year order, while the detail
		// shows each date separately in year-month-day form.
		assertEquals("20-09-2014 - 21-09-2014", testo(riga(lista, 0), R.id.data));
		View d = dettaglio(lista, 0);
		assertEquals("Torneo di fine estate", testo(d, R.id.titolo));
		assertEquals("2014-09-20", testo(d, R.id.data_inizio));
		assertEquals("2014-09-21", testo(d, R.id.data_fine));
		assertTrue(html(d).contains("Otto squadre"));
	}

	/** Job 6: contact detail; phone and fax dial, the email opens a chooser, the address a map. */
	@Test
	public void contattiDettaglioEAzioni() {
		ListView lista = apri("gioca_cont");
		assertEquals("Segreteria", testo(riga(lista, 0), R.id.titolo));
		View d = dettaglio(lista, 0);
		assertEquals("Segreteria", testo(d, R.id.titoloContatti));
		assertEquals("Via dello Sport 1 Calvelor", testo(d, R.id.indirizzo));
		// Dial intents keep the spacing of the stored number. The map query uses the street only,
		// without the city shown on screen.
		assertEquals("tel:+390212345678", tocco(d, R.id.telefono, Intent.ACTION_DIAL));
		assertEquals("tel:+39 0212345679", tocco(d, R.id.fax, Intent.ACTION_DIAL));
		assertEquals("geo:0,0?q=Via dello Sport 1", tocco(d, R.id.indirizzo, Intent.ACTION_VIEW));
		// The mail view starts a chooser instead of a direct intent, so it is checked through
		// scelta.
		d.findViewById(R.id.mail).performClick();
		assertArrayEquals(new String[] {"segreteria@example.com"}, scelta().getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	/** Job 7: the history page shows its title and text. */
	@Test
	public void storia() {
		MainActivity main = avviaApp();
		apriSezione(main, "gioca_storia");
		View c = main.findViewById(R.id.content);
		// Waits for the title before reading the HTML of the same content area.
		attendi(() -> testo(c, R.id.titolo).equals("La nostra storia"));
		assertTrue(html(c).contains("Fondata nel 1962"));
	}

	/** Job 8: partner rows show the name; a tap opens the website. */
	@Test
	public void sponsorListaESito() {
		ListView lista = apri("gioca_sponsor");
		assertEquals("Forneria Rossi", testo(riga(lista, 0), R.id.nomeCognome));
		// Row 1 is tapped, so the site checked is the second partner's.
		tocca(lista, 1);
		assertEquals("http://www.example.org/banca", avviata(Intent.ACTION_VIEW));
	}

	/** Job 9: chart rows show mail and phone buttons only when the person has them; they mail and dial. */
	@Test
	public void organigrammaBottoni() {
		ListView lista = apri("gioca_chart");
		View conti = riga(lista, 0), marini = riga(lista, 2);
		assertEquals("Giuseppe Conti", testo(conti, R.id.nomeCognome));
		assertEquals("Presidente", testo(conti, R.id.ruolo));
		assertTrue(visibile(conti, R.id.btn_mail));
		// The row at position 2 has no email, so its mail button is hidden while its phone button
		// stays visible.
		assertFalse(visibile(marini, R.id.btn_mail));
		assertTrue(visibile(marini, R.id.btn_tel));
		assertEquals("tel:+390212345670", tocco(conti, R.id.btn_tel, Intent.ACTION_DIAL));
		conti.findViewById(R.id.btn_mail).performClick();
		assertArrayEquals(new String[] {"presidente@example.com"}, scelta().getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	/** Job 13: link rows show title and address; a tap opens it. */
	@Test
	public void linkListaEApertura() {
		ListView lista = apri("gioca_link");
		assertEquals("Federazione pallavolo", testo(riga(lista, 1), R.id.titolo));
		tocca(lista, 1);
		assertEquals("http://www.example.com/federvolley", avviata(Intent.ACTION_VIEW));
	}

	/** Job 14: document rows with the icon of their file type; a tap enqueues the download into Downloads. */
	@Test
	public void documentiIconeEDownload() {
		ListView lista = apri("gioca_doc");
		assertEquals("Regolamento del campionato", testo(riga(lista, 0), R.id.titolo));
		assertEquals(R.drawable.icon_pdf, icona(riga(lista, 0)));
		assertEquals(R.drawable.icon_blank, icona(riga(lista, 1)));
		// Row 1 is the text file. Its request URL is under the server's data path, and its
		// destination is the public Downloads folder with the same file name.
		tocca(lista, 1);
		DownloadManager.Request r = richiesta(lista.getContext());
		assertEquals("http://localhost:18080/data/calvelor/documenti/orari_juniores.txt", shadowOf(r).getUri().toString());
		File scaricati = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		assertEquals(Uri.fromFile(new File(scaricati, "orari_juniores.txt")), shadowOf(r).getDestination());
		// A second tap enqueues another download, and a completion broadcast then yields exactly
		// one toast.
		tocca(lista, 0);
		assertEquals(1, toastCompletati(lista.getContext()));
		((MainActivity) lista.getContext()).onBackPressed();
		// After going back, the same broadcast yields no toast.
		assertEquals(0, toastCompletati(lista.getContext()));
	}

	/** Job 16: interview list -> detail. */
	@Test
	public void intervisteListaEDettaglio() {
		ListView lista = apri("gioca_interviste");
		assertEquals("Parla il capitano", testo(riga(lista, 0), R.id.titolo));
		View d = dettaglio(lista, 0);
		assertEquals("Parla il capitano", testo(d, R.id.titolo));
		assertEquals("2014-09-30", testo(d, R.id.data_inizio));
		assertTrue(html(d).contains("puntiamo in alto"));
	}

	/** Rule: +39 is put before a phone or fax without it, one with +39 or 0039 is kept (contacts, chart). */
	@Test
	public void prefisso39() {
		// The records are appended to the server's live data before the section opens, so the new
		// contact becomes row 2 and the new person row 3.
		ArrayNode contatti = (ArrayNode) server.dati().get("contacts"), persone = (ArrayNode) server.dati().get("chart");
		contatti.addObject().put("id", "9").put("title", "Estero").put("address", "Via Po 3").put("city", "Calvelor")
				.put("phone", "0039 0211111111").put("fax", "0039 0222222222").put("email", "estero@example.com");
		persone.addObject().put("id", "9").put("name", "Ugo").put("surname", "Sala").put("charge", "Tesoriere")
				.put("email", "").put("phone", "0039 0233333333");
		try {
			ListView lista = apri("gioca_cont");
			MainActivity main = (MainActivity) lista.getContext();
			View volley = dettaglio(lista, 1), estero = dettaglio(lista, 2);
			// Row 1's numbers are stored without a prefix and gain +39 in front, keeping any space
			// that follows. The 0039 numbers of row 2 dial unchanged.
			assertEquals("tel:+39 0298765432", tocco(volley, R.id.telefono, Intent.ACTION_DIAL));
			assertEquals("tel:+390298765433", tocco(volley, R.id.fax, Intent.ACTION_DIAL));
			assertEquals("tel:0039 0211111111", tocco(estero, R.id.telefono, Intent.ACTION_DIAL));
			assertEquals("tel:0039 0222222222", tocco(estero, R.id.fax, Intent.ACTION_DIAL));
			apriSezione(main, "gioca_chart");
			lista = listaSezione(main);
			assertEquals("tel:+39 0212345671", tocco(riga(lista, 1), R.id.btn_tel, Intent.ACTION_DIAL));
			assertEquals("tel:0039 0233333333", tocco(riga(lista, 3), R.id.btn_tel, Intent.ACTION_DIAL));
		} finally {
			// Removing by these indexes deletes exactly the appended records, restoring the shared
			// data even when an assertion fails.
			contatti.remove(2);
			persone.remove(3);
		}
	}
}
