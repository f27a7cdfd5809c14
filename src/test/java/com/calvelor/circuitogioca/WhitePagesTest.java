/*
 * Drives one MainActivity through four drawer sections in turn. First a text page, checked through
 * the HTML its WebView was last given. Then a list whose second row opens DetailActivity with the
 * chosen WhitePage, then a text-only list. Last a gallery whose pager must come to hold three
 * items. Each later step looks up its views from main again after opening its section.
 */
package com.calvelor.circuitogioca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.calvelor.circuitogioca.POJO.whitepages.WhitePage;
import com.calvelor.circuitogioca.activities.DetailActivity;
import com.calvelor.circuitogioca.activities.MainActivity;

import org.junit.Test;

import java.util.Arrays;

public class WhitePagesTest extends AppTest {

	/** Job 19: text page, list with detail, text-only list and gallery, each from the drawer. */
	@Test
	public void paginaElenchiEGalleria() {
		MainActivity main = avviaApp();
		apriSezione(main, "Chi siamo");
		View contenuto = main.findViewById(R.id.content);
		// Polled rather than read once, so the check waits until the section's title shows.
		attendi(() -> testo(contenuto.findViewById(R.id.titolo)).equals("Chi siamo"));
		WebView testo = (WebView) contenuto.findViewById(R.id.contenuto);
		// Robolectric's WebView shadow keeps the data last passed to loadDataWithBaseURL, so this
		// reads the HTML as given, not the rendered text.
		assertTrue(shadowOf(testo).getLastLoadDataWithBaseURL().data.contains("La <b>Polisportiva Calvelor</b> riunisce"));

		apriSezione(main, "Impianti");
		ListView impianti = listaSezione(main);
		assertEquals(Arrays.asList("Stadio comunale", "Palazzetto", "Campo di allenamento"), righe(impianti, R.id.titolo));
		// Index 1 is the second row, Palazzetto, which the detail checks below expect.
		tocca(impianti, 1);
		DetailActivity dettaglio = avviaSuccessiva(main, DetailActivity.class);
		assertEquals("white page", dettaglio.getIntent().getStringExtra("sectionName"));
		assertEquals("Palazzetto", ((WhitePage) dettaglio.getIntent().getSerializableExtra("data")).getTitle());
		assertEquals("Palazzetto", testo(dettaglio.findViewById(R.id.titolo)));
		assertEquals("<p>Palestra per la pallavolo con due campi.</p>",
				shadowOf((WebView) dettaglio.findViewById(R.id.contenuto)).getLastLoadDataWithBaseURL().data);

		apriSezione(main, "Regolamento interno");
		// Rows are read from R.id.testo, not R.id.titolo, since this list shows text only.
		assertEquals(Arrays.asList("Iscrizioni", "Quote sociali", "Certificato medico"), righe(listaSezione(main), R.id.testo));

		apriSezione(main, "Album storico");
		ViewPager galleria = (ViewPager) main.findViewById(R.id.content).findViewById(R.id.view_pager);
		attendi(() -> galleria.getAdapter().getCount() == 3);
	}
}
