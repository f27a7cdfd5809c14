/*
 * Tests the photo and video sections. An album row opens GalleryActivity with its image addresses,
 * and the gallery's comments and share buttons start the comments screen and the share chooser. A
 * video row opens its address through an ACTION_VIEW intent, or shows an error toast when the row
 * has no usable address.
 */
package com.calvelor.circuitogioca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.calvelor.circuitogioca.activities.CommentsActivity;
import com.calvelor.circuitogioca.activities.GalleryActivity;
import com.calvelor.circuitogioca.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Photo and video galleries. */
public class MultimediaTest extends AppTest {

	/** Job 10: album list -> GalleryActivity pager with the album's comments and share buttons. */
	@Test
	public void fotogalleryAlbumEGalleria() {
		MainActivity main = avviaApp();
		apriSezione(main, "gioca_gallery");
		ListView lista = listaSezione(main);
		assertEquals("Presentazione squadra", testo(riga(lista, 0), R.id.titolo));
		tocca(lista, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
		String img = "http://localhost:18080/img/calvelor/fotogallery/";
		// Each image address is the server's image base plus the fotogallery folder and the file
		// name, one per image of the album.
		assertEquals(Arrays.asList(img + "squadra1.png", img + "squadra2.png", img + "squadra3.png"), intent.getStringArrayListExtra("urls"));
		assertEquals("Presentazione squadra", intent.getStringExtra("title"));
		assertEquals("1", intent.getStringExtra("id"));

		GalleryActivity[] aperta = new GalleryActivity[1];
		// Built while urlsharing is held, so setup must return before the link arrives. Comments
		// is visible at once, while share becomes visible only after the answer is released.
		conReteLenta("urlsharing", () -> aperta[0] = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get());
		GalleryActivity galleria = aperta[0];
		assertEquals("Presentazione squadra", galleria.getTitle().toString());
		assertEquals(3, ((ViewPager) galleria.findViewById(R.id.view_pager)).getAdapter().getCount());
		View commenti = galleria.findViewById(R.id.btn_commenti), condividi = galleria.findViewById(R.id.btn_share);
		assertEquals(View.VISIBLE, commenti.getVisibility());
		attendi(() -> condividi.getVisibility() == View.VISIBLE);

		toccaBottone(commenti);
		// peek leaves the intent recorded, so avviaSuccessiva can then consume and check it.
		Intent ic = shadowOf(galleria).peekNextStartedActivity();
		assertEquals("album", ic.getStringExtra("nome_var"));
		assertEquals("fotogallery", ic.getStringExtra("nome_var2"));
		assertEquals("1", ic.getStringExtra("id"));
		CommentsActivity schermata = avviaSuccessiva(galleria, CommentsActivity.class);
		ListView righe = (ListView) schermata.findViewById(R.id.lista);
		// The comments load in the background, and this album has one.
		attendi(() -> righe.getAdapter().getCount() == 1);
		assertEquals("Foto bellissime.", testo(riga(righe, 0), R.id.testo));

		toccaBottone(condividi);
		// The share intent is an ACTION_CHOOSER wrapping an ACTION_SEND whose text is the server's
		// link for the album.
		Intent scelta = shadowOf(galleria).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, scelta.getAction());
		Intent invio = scelta.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, invio.getAction());
		assertEquals("http://localhost:18080/sito/gallery/1-presentazione-squadra", invio.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** Job 11 and its rule (on a phone with a web browser): a tap opens the YouTube address of the item's HTML; without one, errore_video. */
	@Test
	public void videogalleryYouTubeELinkNonValido() {
		MainActivity main = avviaApp();
		apriSezione(main, "gioca_video");
		ListView lista = listaSezione(main);
		assertEquals(3, lista.getAdapter().getCount());
		// A fake browser that handles http ACTION_VIEW is registered. checkActivities makes
		// startActivity fail for intents that nothing resolves, as on a real phone.
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, web);
		shadowOf(main.getApplication()).checkActivities(true);
		tocca(lista, 0);
		Intent video = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		// The address comes from the item's HTML and is passed on as the intent's data.
		assertEquals("http://www.youtube.com/embed/abc123", video.getDataString());

		// Row 2 has no usable video address, so the app shows errore_video and starts nothing.
		tocca(lista, 2);
		assertEquals(main.getString(R.string.errore_video), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
