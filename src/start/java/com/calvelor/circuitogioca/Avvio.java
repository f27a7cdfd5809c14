/*
 * Starts the app as the tests do and waits for the home page to settle. It then prints the action
 * bar title, each drawer entry and a one-line summary of the home. It asserts nothing, but it
 * still gets AppTest's shared server and its per-test reset.
 */
package com.calvelor.circuitogioca;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.calvelor.circuitogioca.activities.MainActivity;

import org.junit.Test;

/**
 * The start: plays the phone's part against the club's server from stubs/, starting Launcher and
 * the activity it asks for, then prints what the main screen shows. Not part of the test suite:
 * run it with mvn -B -q test -Dtest=Avvio
 */
public class Avvio extends AppTest {

	@Test
	public void avvia() {
		MainActivity main = avviaApp();
		WebView testo = (WebView) main.findViewById(R.id.contenuto);
		// Home is ready when the text WebView is hidden, which means the image pager is used, or
		// when the WebView has received its HTML.
		attendi(() -> testo.getVisibility() == View.GONE || shadowOf(testo).getLastLoadDataWithBaseURL() != null);
		System.out.println("== " + main.getActionBar().getTitle());
		ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
		for (int i = 0; i < drawer.getAdapter().getCount(); i++)
			System.out.println("  [" + drawer.getAdapter().getItem(i) + "]");
		if (testo.getVisibility() == View.GONE)
			System.out.println("Home: " + ((android.support.v4.view.ViewPager) main.findViewById(R.id.view_pager)).getAdapter().getCount() + " immagini a scorrimento");
		else
			System.out.println("Home: " + shadowOf(testo).getLastLoadDataWithBaseURL().data.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
	}
}
