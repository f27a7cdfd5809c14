/*
 * Tests the three login paths against the shared server. They check the login data held by
 * LoginSupportActivity, the Login/Logout drawer row and the saved login_response preference. The
 * social logins run under conReteLenta, so their request to the social login path must not block
 * the UI thread.
 */
package com.calvelor.circuitogioca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.calvelor.circuitogioca.activities.LoginSupportActivity;
import com.calvelor.circuitogioca.activities.MainActivity;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.gms.plus.Plus;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Email, Facebook and Google+ login with the club's server.
 */
public class LoginTest extends AppTest {

	/**
	 * The drawer's second row is the login entry, labelled Login or Logout.
	 */
	private static String rigaLogin(MainActivity main) {
		return (String) ((ListView) main.findViewById(R.id.left_drawer)).getAdapter().getItem(1);
	}

	/** Job 21: a wrong password is refused; the right one logs in, is restored at the next start, then logs out. */
	@Test
	public void loginEmailRipristinoELogout() throws Exception {
		MainActivity main = avviaApp();
		SharedPreferences sp = main.getSharedPreferences(main.getString(R.string.app_name), 0);
		accedi(main, "mario.rossi@example.com", "sbagliata");
		assertEquals(main.getString(R.string.login_fail), ShadowToast.getTextOfLatestToast());
		assertNull(LoginSupportActivity.getLoginData());
		// A refused login stores nothing in the preferences named after app_name.
		assertFalse(sp.contains("login_response"));

		accedi(main, "mario.rossi@example.com", "forza123");
		assertEquals(main.getString(R.string.login_ok), ShadowToast.getTextOfLatestToast());
		assertEquals("1", LoginSupportActivity.getLoginData().getId());
		assertEquals("Logout", rigaLogin(main));

		// Clearing the statics but not the preferences acts like a new process: the next start
		// must restore the account from login_response.
		azzeraStato();
		MainActivity dopo = avviaApp();
		assertEquals("1", LoginSupportActivity.getLoginData().getId());
		apriSezione(dopo, "Login");
		View esci = dopo.findViewById(R.id.btn_giocalogout);
		assertEquals(View.VISIBLE, esci.getVisibility());
		esci.performClick();
		assertEquals(dopo.getString(R.string.logout_ok), ShadowToast.getTextOfLatestToast());
		assertEquals("Login", rigaLogin(dopo));
		assertFalse(sp.contains("login_response"));
	}

	/** Job 22: a Facebook sign-in logs in the club account of that Facebook id (type f). */
	@Test
	public void loginFacebook() {
		// The test user is set before the app starts, so the sign-in button finds it.
		Session.setTestUser(GraphUser.create("100001", "Luca Verdi", "luca.verdi@example.com"));
		MainActivity main = avviaApp();
		apriSezione(main, "Login");
		// The tap must return while the social login request is still held; once the server
		// answers, the login data is awaited.
		conReteLenta("/login/social", () -> {
			main.findViewById(R.id.authButton).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		});
		attendi(() -> LoginSupportActivity.getLoginData() != null);
		assertEquals("3", LoginSupportActivity.getLoginData().getId());
		assertEquals("Logout", rigaLogin(main));
	}

	/** Job 22: a Google+ sign-in creates and logs in the club account of that person (type g). */
	@Test
	public void loginGooglePlus() {
		Plus.setTestPerson("g-77", "Anna Neri", "anna.neri@example.com");
		MainActivity[] avviata = new MainActivity[1];
		// Here the sign-in runs during start itself, so avviaApp must return while the social
		// login request is held.
		conReteLenta("/login/social", () -> avviata[0] = avviaApp());
		MainActivity main = avviata[0];
		attendi(() -> LoginSupportActivity.getLoginData() != null);
		String id = LoginSupportActivity.getLoginData().getId();
		// The server's accounts must now hold one with the new id, social type g and the person id
		// set above.
		boolean trovato = false;
		for (JsonNode account : server.dati().get("accounts"))
			trovato |= account.path("id").asText().equals(id) && account.path("social").asText().equals("g")
					&& account.path("social_id").asText().equals("g-77");
		assertTrue(trovato);
		assertEquals("Logout", rigaLogin(main));
	}
}
