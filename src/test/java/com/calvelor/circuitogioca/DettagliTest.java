/*
 * Tests the detail screens reached from the news and report lists, using SezioniTest's helpers to
 * open a section, open a row's detail and read the intents it starts. They check the detail
 * fields, which buttons are visible, and the comments and share intents. They also check the
 * attachments list with its download request, and that a recreated DetailActivity keeps a single
 * fragment.
 */
package com.calvelor.circuitogioca;

import static com.calvelor.circuitogioca.SezioniTest.allegati;
import static com.calvelor.circuitogioca.SezioniTest.apri;
import static com.calvelor.circuitogioca.SezioniTest.avviata;
import static com.calvelor.circuitogioca.SezioniTest.dettaglio;
import static com.calvelor.circuitogioca.SezioniTest.html;
import static com.calvelor.circuitogioca.SezioniTest.richiesta;
import static com.calvelor.circuitogioca.SezioniTest.scelta;
import static com.calvelor.circuitogioca.SezioniTest.visibile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.calvelor.circuitogioca.activities.CommentsActivity;
import com.calvelor.circuitogioca.activities.DetailActivity;
import com.calvelor.circuitogioca.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Item details with their buttons: news, sports reports, share and attachments. */
public class DettagliTest extends AppTest {

	/** Job 4: news list -> detail with title, date, text, main image and its four buttons. */
	@Test
	public void newsListaEDettaglio() {
		ListView lista = apri("gioca_news");
		assertEquals(4, lista.getCount());
		assertEquals("Festa di inizio stagione", testo(riga(lista, 0), R.id.titolo));
		assertEquals("01-09-2014", testo(riga(lista, 0), R.id.data));
		View d = dettaglio(lista, 0);
		assertEquals("Festa di inizio stagione", testo(d, R.id.titolo));
		// For the same item, the list row shows day-month-year and the detail shows
		// year-month-day.
		assertEquals("2014-09-01", testo(d, R.id.data_inizio));
		assertTrue(html(d).contains("presentare la <b>Prima squadra</b>"));
		ImageView img = d.findViewById(R.id.img);
		// The share button appears only after its link arrives, so the test waits for it together
		// with the image.
		attendi(() -> img.getDrawable() != null && visibile(d, R.id.btn_share));
		for (int id : new int[] {R.id.btn_gallery, R.id.btn_share, R.id.btn_commenti, R.id.btn_allegati})
			assertTrue(visibile(d, id));
		toccaBottone(d.findViewById(R.id.btn_commenti));
		Intent commenti = avviata();
		assertEquals(CommentsActivity.class.getName(), commenti.getComponent().getClassName());
		// CommentsActivity receives the section as nome_var and the item id as id.
		assertEquals("news", commenti.getStringExtra("nome_var"));
		assertEquals("1", commenti.getStringExtra("id"));

		// Turned, the screen keeps a single detail.
		DetailActivity girata = Robolectric.buildActivity(DetailActivity.class, ((Activity) d.getContext()).getIntent()).setup().recreate().get();
		assertEquals(1, ((ViewGroup) girata.findViewById(R.id.fragment_container)).getChildCount());
	}

	/** Job 25: the share button sends the server-made link through the share chooser. */
	@Test
	public void condivisioneNews() {
		ListView news = apri("gioca_news");
		View[] d = new View[1];
		// With urlsharing held, opening the detail must return before the link comes back; the
		// share button shows only after the answer is released.
		conReteLenta("urlsharing", () -> d[0] = dettaglio(news, 0));
		attendi(() -> visibile(d[0], R.id.btn_share));
		toccaBottone(d[0].findViewById(R.id.btn_share));
		// The chooser text must be the link the server built for the item.
		assertEquals("http://localhost:18080/sito/news/1-festa-di-inizio-stagione", scelta().getStringExtra(Intent.EXTRA_TEXT));
	}

	/** Job 24: the news' attachments button lists them; a tap enqueues the download. */
	@Test
	public void allegatiNewsEDownload() {
		ListView lista = allegati(dettaglio(apri("gioca_news"), 0));
		assertEquals(2, lista.getCount());
		assertEquals("Menu della cena", testo(riga(lista, 1), R.id.titolo));
		tocca(lista, 0);
		// Tapping row 0 enqueues a DownloadManager request for the first attachment's file, and a
		// toast confirms it.
		DownloadManager.Request r = richiesta(lista.getContext());
		assertEquals("http://localhost:18080/data/calvelor/news/docs/programma_festa.pdf", shadowOf(r).getUri().toString());
		assertEquals("Download avviato", ShadowToast.getTextOfLatestToast());
	}

	/** Job 12: report list -> detail, whose attachments button lists the report's attachments. */
	@Test
	public void cronacheListaEDettaglio() {
		ListView lista = apri("gioca_cronache");
		assertEquals("28-09-2014", testo(riga(lista, 0), R.id.data));
		View d = dettaglio(lista, 0);
		assertEquals("Calvelor - Atletico Borgo 3-1", testo(d, R.id.titolo));
		assertTrue(html(d).contains("Doppietta del capitano"));
		assertEquals("Tabellino della partita", testo(riga(allegati(d), 0), R.id.titolo));
	}

	/** Rule: a news item or report without attachments (countAttach "0") keeps btn_allegati hidden. */
	@Test
	public void senzaAllegatiBottoneNascosto() {
		ListView news = apri("gioca_news");
		MainActivity main = (MainActivity) news.getContext();
		// Row 1 has comments but a countAttach of "0".
		View d = dettaglio(news, 1);
		assertTrue(visibile(d, R.id.btn_commenti));
		assertFalse(visibile(d, R.id.btn_allegati));
		// The same MainActivity switches section, so the report list is read again through
		// listaSezione.
		apriSezione(main, "gioca_cronache");
		d = dettaglio(listaSezione(main), 1);
		assertEquals("Volley Calvelor - Pallavolo Monte 3-0", testo(d, R.id.titolo));
		assertFalse(visibile(d, R.id.btn_allegati));
	}
}
