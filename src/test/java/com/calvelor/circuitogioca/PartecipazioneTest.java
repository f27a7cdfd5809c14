/*
 * Drives the app under Robolectric through survey voting and news comments, checking both what the
 * screens show and what the local test server stores. The private helpers open the first survey,
 * or the first news item's comments, and wait until their rows exist, so each test starts from a
 * filled screen. punti and commentiNews1 read the server's data directly, so a test can compare
 * counts or records from before and after an action. Tests that post call accedi before opening a
 * screen; the login-less tests skip it so that the login prompts appear.
 */
package com.calvelor.circuitogioca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calvelor.circuitogioca.activities.CommentsActivity;
import com.calvelor.circuitogioca.activities.DetailActivity;
import com.calvelor.circuitogioca.activities.LoginSupportActivity;
import com.calvelor.circuitogioca.activities.MainActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Surveys and comments. */
public class PartecipazioneTest extends AppTest {

	/** Logs in as Mario Rossi (account 1) through the drawer's Login page. */
	private static void accedi(MainActivity main) {
		accedi(main, "mario.rossi@example.com", "forza123");
		// The id check confirms that the login is stored before any screen that depends on it is
		// opened.
		assertEquals("1", LoginSupportActivity.getLoginData().getId());
	}

	/** The first survey's detail, once its options are shown. */
	private static DetailActivity apriPrimoSondaggio(MainActivity main) {
		apriSezione(main, "gioca_sond");
		tocca(listaSezione(main), 0);
		DetailActivity detail = avviaSuccessiva(main, DetailActivity.class);
		// Survey 1 has three options, so waiting for three radio buttons means they arrived from
		// the server before any test taps one.
		attendi(() -> ((RadioGroup) detail.findViewById(R.id.risposte)).getChildCount() == 3);
		return detail;
	}

	/** Points of survey 1's answers, from the server's answers endpoint. */
	private static Map<String, Integer> punti() throws Exception {
		Map<String, Integer> r = new HashMap<>();
		// Each answer in the response's data array maps its id, as text, to its point count. Two
		// maps from separate calls are equal only if no count changed.
		for (JsonNode a : new ObjectMapper().readTree(new URL("http://localhost:18080/json/survey/answers?idsurvey=1")).get("data"))
			r.put(a.get("id").asText(), a.get("point").asInt());
		return r;
	}

	private static JsonNode commentiNews1() {
		// Reads the first news item's comments as the server holds them now, so their size shows
		// whether a post reached the server.
		return server.dati().get("news").get(0).get("comments");
	}

	/** The comments screen of the first news, reached from its detail, once its rows are shown. */
	private static CommentsActivity apriCommentiNews(MainActivity main) {
		apriSezione(main, "gioca_news");
		tocca(listaSezione(main), 0);
		DetailActivity detail = avviaSuccessiva(main, DetailActivity.class);
		View bottone = detail.findViewById(R.id.btn_commenti);
		assertEquals(View.VISIBLE, bottone.getVisibility());
		toccaBottone(bottone);
		// peekNextStartedActivity leaves the intent queued, so avviaSuccessiva on the next line
		// can still start it.
		assertEquals("news", shadowOf(detail).peekNextStartedActivity().getStringExtra("nome_var"));
		CommentsActivity commenti = avviaSuccessiva(detail, CommentsActivity.class);
		// At least two rows are needed, because the tests look for a parent comment and its reply.
		attendi(() -> ((ListView) commenti.findViewById(R.id.lista)).getAdapter().getCount() >= 2);
		return commenti;
	}

	private static int riga(ListView lista, String testo) {
		// Position of the first row whose testo view shows exactly that text, or -1 when none
		// does, as indexOf returns.
		return righe(lista, R.id.testo).indexOf(testo);
	}

	private static int margineRiga(ListView lista, int pos) {
		// Left margin of the row's container: the tests expect 0 for top-level comments and 60 for
		// replies.
		return ((ViewGroup.MarginLayoutParams) riga(lista, pos).findViewById(R.id.container).getLayoutParams()).leftMargin;
	}

	private static void invia(EditText campo, String testo) {
		campo.setText(testo);
		// Submits through the editor's send action, the path a keyboard's send key takes, rather
		// than through a button.
		campo.onEditorAction(EditorInfo.IME_ACTION_SEND);
	}

	/** Job 15 and its rule: survey detail with chart and options; a vote without login asks for it and sends nothing. */
	@Test
	public void sondaggioDettaglioEVotoSenzaLogin() throws Exception {
		MainActivity main = avviaApp();
		DetailActivity detail = apriPrimoSondaggio(main);
		assertEquals("2014-10-01", testo(detail.findViewById(R.id.data)));
		assertEquals("Chi e' il migliore in campo di settembre?", testo(detail.findViewById(R.id.domanda)));
		assertTrue(((LinearLayout) detail.findViewById(R.id.chart)).getChildAt(0) instanceof GraphicalView);
		RadioGroup risposte = (RadioGroup) detail.findViewById(R.id.risposte);
		assertEquals("Bianchi", ((RadioButton) risposte.findViewById(1)).getText().toString());
		assertEquals("Esposito", ((RadioButton) risposte.findViewById(2)).getText().toString());
		assertEquals("Ferrari", ((RadioButton) risposte.findViewById(3)).getText().toString());

		// Counts are taken before the tap so that the later check proves the refused vote changed
		// nothing on the server.
		Map<String, Integer> prima = punti();
		risposte.findViewById(2).performClick();
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.serve_login_sondaggi), shadowOf(dialogo).getMessage().toString());
		// Declining the login prompt must also clear the selection; -1 is RadioGroup's value for
		// no button checked.
		dialogo.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		attendi(() -> risposte.getCheckedRadioButtonId() == -1);
		assertEquals(prima, punti());
		// A second tap must build a new dialog rather than show the first one again.
		risposte.findViewById(2).performClick();
		AlertDialog ancora = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(dialogo, ancora);
		assertEquals(main.getString(R.string.serve_login_sondaggi), shadowOf(ancora).getMessage().toString());
	}

	/** Job 15 with a login: the vote is counted and the page refreshed; a second vote in the survey is refused. */
	@Test
	public void votoConLoginEDoppioVotoRifiutato() throws Exception {
		MainActivity main = avviaApp();
		accedi(main);
		DetailActivity detail = apriPrimoSondaggio(main);
		LinearLayout grafico = (LinearLayout) detail.findViewById(R.id.chart);
		View primoGrafico = grafico.getChildAt(0);
		Map<String, Integer> attesi = punti();

		// The tap runs inside conReteLenta with the survey answer path.
		conReteLenta("survey/answer", () -> ((RadioGroup) detail.findViewById(R.id.risposte)).findViewById(2).performClick());
		// The refresh is detected by the chart's first child being replaced and the three options
		// being back. Waiting only for the options could pass before the reload.
		attendi(() -> grafico.getChildAt(0) != primoGrafico && ((RadioGroup) detail.findViewById(R.id.risposte)).getChildCount() == 3);
		assertEquals(main.getString(R.string.risposta_sondaggio_inviata), ShadowToast.getTextOfLatestToast());
		// Exactly one point is added to answer 2, the one tapped. If it held 4, the server must
		// now report 5, and every other answer its old count.
		attesi.put("2", attesi.get("2") + 1);
		assertEquals(attesi, punti());
		assertTrue(grafico.getChildAt(0) instanceof GraphicalView);

		((RadioGroup) detail.findViewById(R.id.risposte)).findViewById(3).performClick();
		// A second answer in the same survey is refused with an error toast, and the next line
		// checks that the counts stay as they were after the first vote.
		attendi(() -> main.getString(R.string.errore_invio_risposta_sondaggio).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(attesi, punti());
	}

	/** Job 23: a news item's comments (replies indented), then a comment and a reply posted with a login. */
	@Test
	public void commentiNewsCommentoERisposta() {
		MainActivity main = avviaApp();
		accedi(main);
		CommentsActivity schermata = apriCommentiNews(main);
		ListView lista = (ListView) schermata.findViewById(R.id.lista);
		int padre = riga(lista, "Bellissima festa!"), figlio = riga(lista, "Grazie a tutti i volontari.");
		// The stored time is in seconds; multiplying by 1000 gives the milliseconds Date needs. It
		// is then formatted in the pattern the row title uses after the author's name.
		String data = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ITALY).format(new Date(1409600000L * 1000));
		assertEquals("Giulia Bianchi - " + data, testo(riga(lista, padre), R.id.titolo));
		// The reply sits directly under its parent, indented by 60, while the parent keeps a
		// margin of 0.
		assertEquals(padre + 1, figlio);
		assertEquals(0, margineRiga(lista, padre));
		assertEquals(60, margineRiga(lista, figlio));

		EditText campo = (EditText) schermata.findViewById(R.id.testo_messaggio);
		conReteLenta("news/comment", () -> invia(campo, "Che serata!"));
		// Waits until the posted comment appears in the list, which means the list was reloaded.
		attendi(() -> riga(lista, "Che serata!") >= 0);
		assertEquals(main.getString(R.string.messaggio_inviato), ShadowToast.getTextOfLatestToast());
		int nuovo = riga(lista, "Che serata!");
		assertTrue(testo(riga(lista, nuovo), R.id.titolo).startsWith("Mario Rossi - "));
		// A comment sent with no row tapped is top-level, so it has no indent.
		assertEquals(0, margineRiga(lista, nuovo));

		// Tapping the parent row makes the next send a reply to it; no other control is involved.
		tocca(lista, padre);
		invia(campo, "Concordo");
		attendi(() -> riga(lista, "Concordo") >= 0);
		assertEquals(main.getString(R.string.messaggio_inviato), ShadowToast.getTextOfLatestToast());
		int risposta = riga(lista, "Concordo");
		// The new reply goes after the parent's existing reply, which pushes the new top-level
		// comment down one row so that it follows the reply.
		assertEquals(figlio + 1, risposta);
		assertEquals(risposta + 1, riga(lista, "Che serata!"));
		assertEquals(60, margineRiga(lista, risposta));
		JsonNode salvati = commentiNews1();
		// On the server the reply carries its parent's id, 1, and the top-level comment carries 0.
		for (JsonNode c : salvati)
			if (c.get("text").asText().equals("Concordo"))
				assertEquals("1", c.get("idparent").asText());
			else if (c.get("text").asText().equals("Che serata!"))
				assertEquals("0", c.get("idparent").asText());
	}

	/** Rules of job 23: without a login the input and a comment tap ask for it; empty text is refused and nothing is posted. */
	@Test
	public void commentiSenzaLoginETestoVuoto() {
		MainActivity main = avviaApp();
		CommentsActivity schermata = apriCommentiNews(main);
		// The count is taken before any tap, so the end of the test can prove that nothing was
		// posted.
		int prima = commentiNews1().size();
		EditText campo = (EditText) schermata.findViewById(R.id.testo_messaggio);
		// Without a login, touching the input asks for one instead of letting the user type.
		toccaBottone(campo);
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(schermata.getString(R.string.serve_login_commenti), shadowOf(dialogo).getMessage().toString());
		dialogo.dismiss();
		// Tapping a comment row, which with a login chooses a reply's parent, also asks for a
		// login, in a fresh dialog.
		tocca((ListView) schermata.findViewById(R.id.lista), 0);
		AlertDialog secondo = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(dialogo, secondo);
		assertEquals(schermata.getString(R.string.serve_login_commenti), shadowOf(secondo).getMessage().toString());

		// Empty text is refused with the send-error toast, and the server's comment count is
		// unchanged.
		invia(campo, "");
		assertEquals(schermata.getString(R.string.errore_invio_messaggio), ShadowToast.getTextOfLatestToast());
		assertEquals(prima, commentiNews1().size());
	}
}
