/*
 * Base class for the test classes. It provides a local server started once and shared by all of
 * them, a reset of the app's static state before each test, and helpers that drive the Robolectric
 * main looper. Most helpers rely on attendi, which idles the main looper and polls a condition,
 * because the app's downloads finish on background threads and post their results to the UI
 * thread. A typical test calls avviaApp, then apriSezione or accedi, then reads rows with
 * listaSezione, riga and testo.
 */
package com.calvelor.circuitogioca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvelor.circuitogioca.activities.LoginSupportActivity;
import com.calvelor.circuitogioca.activities.MainActivity;
import com.calvelor.circuitogioca.server.ServerSocieta;
import com.facebook.Session;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.plus.Plus;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests: the club's server from stubs/ on this machine, the app started from Launcher
 * as the phone does, and the small moves a user makes (drawer, list rows, buttons).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * Static so it outlives each test class; a test that stops it must start a new one and store
	 * it here.
	 */
	protected static ServerSocieta server;

	@BeforeClass
	public static void avviaServer() throws Exception {
		// @BeforeClass runs for every test class, but the null check starts the server only once
		// per JVM, so the port is never bound twice.
		if (server == null)
			server = ServerSocieta.avvia(18080);
	}

	/** The app keeps its choices in statics: each test starts with none. */
	@Before
	public void azzeraStato() throws Exception {
		SelettorePortali.idPortale = -1;
		SelettorePortali.idSottoportale = -1;
		SelettorePortali.indexPortale = 0;
		SelettorePortali.indexSottoportale = 0;
		// loginData is private static, so it is cleared by reflection; without this a login from
		// an earlier test would carry over.
		Field login = LoginSupportActivity.class.getDeclaredField("loginData");
		login.setAccessible(true);
		login.set(null, null);
		Session.resetForTest();
		Plus.clearTestPerson();
		EasyTracker.clearSentEvents();
	}

	/** Runs the main looper until the condition holds (exceptions count as not yet). */
	public static void attendi(BooleanSupplier condizione) {
		// Deadline of 15 seconds. The condition is always checked at least once, and fail is
		// reached only after a check made past the deadline.
		long fine = System.currentTimeMillis() + 15000;
		while (true) {
			// Idling runs the tasks that background work posted to the main thread, such as
			// download results; without it the condition could never turn true.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// A RuntimeException, such as a NullPointerException from a view not yet inflated,
				// counts as false, so conditions may chain lookups freely.
				if (condizione.getAsBoolean())
					return;
			} catch (RuntimeException e) {
			}
			if (System.currentTimeMillis() > fine)
				fail("la condizione non si e' verificata");
			SystemClock.sleep(20);
		}
	}

	/** Starts Launcher and then the activity it asks for, as the phone does. */
	public static MainActivity avviaApp() {
		// MainActivity is built from the exact intent Launcher started, so its extras are those of
		// a real start.
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		return Robolectric.buildActivity(MainActivity.class, attendiMain(launcher)).setup().get();
	}

	/** Waits until Launcher starts the next activity, and checks that it is MainActivity. */
	public static Intent attendiMain(Launcher launcher) {
		// The one-element array lets the lambda keep the intent. getNextStartedActivity consumes
		// it, so the value from the round that found it must be kept.
		Intent[] prossima = new Intent[1];
		attendi(() -> (prossima[0] = shadowOf(launcher).getNextStartedActivity()) != null);
		assertEquals(MainActivity.class.getName(), prossima[0].getComponent().getClassName());
		return prossima[0];
	}

	/** Taps the drawer row of the section with that key. */
	public static void apriSezione(MainActivity main, String chiave) {
		ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
		// The row position is the key's index in vociMenu_key, so drawer rows must follow that
		// list's order.
		int pos = Launcher.vociMenu_key.indexOf(chiave);
		drawer.performItemClick(drawer.getAdapter().getView(pos, null, drawer), pos, pos);
		// Idling runs the fragment transaction started by the tap.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs in with email and password through the drawer's Login page, until its toast shows. */
	public static void accedi(MainActivity main, String email, String password) {
		apriSezione(main, "Login");
		((TextView) main.findViewById(R.id.email)).setText(email);
		((TextView) main.findViewById(R.id.psw)).setText(password);
		// Clearing toasts first makes the wait below stop only at the toast of this attempt.
		ShadowToast.reset();
		conReteLenta("/login", () -> toccaBottone(main.findViewById(R.id.btn_login)));
		attendi(() -> ShadowToast.shownToastCount() > 0);
	}

	/**
	 * Runs the action while the server holds its answers to the paths ending in fine, as on a slow
	 * network: the action has to return with the request still waiting, then the answers go.
	 */
	public static void conReteLenta(String fine, Runnable azione) {
		// The finally always releases the held answers, even when the action throws or the wait
		// fails, so requests of later tests are not left waiting.
		server.trattieni(fine);
		try {
			azione.run();
			// A request still held after the action returned proves the action did not block on
			// the network.
			attendi(() -> server.inAttesa() > 0);
		} finally {
			server.rilascia();
		}
	}

	/** The list of the section shown in the main screen, once it has rows. */
	public static ListView listaSezione(MainActivity main) {
		ListView[] lista = new ListView[1];
		attendi(() -> (lista[0] = (ListView) main.findViewById(R.id.content).findViewById(R.id.lista)).getAdapter().getCount() > 0);
		return lista[0];
	}

	public static void tocca(ListView lista, int pos) {
		lista.performItemClick(lista.getAdapter().getView(pos, null, lista), pos, pos);
	}

	/** Lifts a finger on a view: the app's buttons act on ACTION_UP. */
	public static void toccaBottone(View bottone) {
		// Only an ACTION_UP at (0,0) with zero times is sent, with no ACTION_DOWN before it.
		MotionEvent su = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
		bottone.dispatchTouchEvent(su);
	}

	public static View riga(ListView lista, int pos) {
		// A fresh row view is built on each call, with no convertView, so it reflects the
		// adapter's current data rather than an on-screen row.
		return lista.getAdapter().getView(pos, null, lista);
	}

	/** The text of each row of a list, read from the view with that id. */
	public static List<String> righe(ListView lista, int idTesto) {
		List<String> testi = new ArrayList<>();
		for (int i = 0; i < lista.getAdapter().getCount(); i++)
			testi.add(testo(riga(lista, i), idTesto));
		return testi;
	}

	public static String testo(View v) {
		return ((TextView) v).getText().toString();
	}

	public static String testo(View v, int id) {
		return testo(v.findViewById(id));
	}

	/** Creates the activity the given one has just started, checking its class. */
	public static <T extends Activity> T avviaSuccessiva(Activity da, Class<T> tipo) {
		// getNextStartedActivity consumes the recorded intent, so a second call would look at the
		// activity started after this one.
		Intent intent = shadowOf(da).getNextStartedActivity();
		assertEquals(tipo.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(tipo, intent).setup().get();
	}
}
