/*
 * Stand-in for the club's JSON server (not the real service, which can't be had here): a small
 * HTTP server on localhost for the tests and for manual runs of the app. It serves the company,
 * portals, menu and every section the app downloads from stubs/server/data/societa.json, and the
 * images and documents of stubs/server/files/. Every answer is computed from that data and the
 * request: lists are filtered by the query, votes change the stored points, comments and social
 * accounts are kept in memory until stop(). Base addresses (the app's strings):
 *   /json/...  base_url_json     /login, /login/social  logins (POST)
 *   /data/<dominio>/..., /img/<dominio>/...  files of files/<dominio>/     /sito/...  files/sito/
 */
package com.calvelor.circuitogioca.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each request goes through gestisci, which rebuilds the path from the authority and the path,
 * collapses repeated slashes and drops a trailing slash outside /sito. It may then wait on the
 * trattieni latch, and finally routes by prefix to the JSON services, the two login handlers or
 * the file sender. JSON services and logins run while holding the lock on dati, so changes to the
 * shared tree happen one request at a time. Most services wrap their result under a data key,
 * while votes, new comments and logins answer with a status flag. An Errore becomes a JSON answer
 * with its code and status false, any other exception becomes a 500, and the exchange is closed
 * every time.
 */
public class ServerSocieta {

	public static final int PORTA = 18080;
	private static final ObjectMapper MAPPER = new ObjectMapper();
	/** Keys the server works with but never sends. */
	private static final Set<String> INTERNE = Set.of("portal", "subportal", "category", "attachments", "comments",
			"answers", "voters", "girone", "days", "tabs", "password", "social", "social_id", "pages");
	/** Comment kinds of the URL -> collection and id parameter ("news/comments?idnews=1"). */
	private static final Map<String, String[]> COMMENTI = Map.of(
			"news", new String[] {"news", "idnews"}, "event", new String[] {"events", "idevent"},
			"chronicle", new String[] {"chronicles", "idchronicle"}, "interview", new String[] {"interviews", "idinterview"},
			"survey", new String[] {"surveys", "idsurvey"}, "fotogallery", new String[] {"albums", "idalbum"});
	/** Attachment kinds of the URL -> collection ("news/attach?idnews=1"). */
	private static final Map<String, String> ALLEGATI = Map.of("news", "news", "cronache_sportive", "chronicles");
	/** Share types -> collection. */
	private static final Map<String, String> CONDIVISIONI = Map.of("news", "news", "eventi", "events",
			"cronache-sportive", "chronicles", "interviste", "interviews", "sondaggi", "surveys", "rose", "persons",
			"gallery", "albums", "attivita-sportiva_risultati", "competitions",
			"attivita-sportiva_calendario", "competitions", "attivita-sportiva_classifica", "competitions");

	private final HttpServer server;
	private final ExecutorService esecutore = Executors.newCachedThreadPool();
	private final Path file;
	private final ObjectNode dati;
	private volatile boolean log;
	/** A slow network, for the tests: the paths ending in trattenuto wait for rilascia(), 5 s at most. */
	private volatile String trattenuto;
	private volatile CountDownLatch rilascio = new CountDownLatch(0);
	private final AtomicInteger inAttesa = new AtomicInteger();

	/** An answer other than 200, with its reason. */
	static class Errore extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int codice;

		Errore(int codice, String messaggio) {
			super(messaggio);
			this.codice = codice;
		}
	}

	private ServerSocieta(int porta, Path cartella) throws IOException {
		dati = (ObjectNode) MAPPER.readTree(cartella.resolve("data/societa.json").toFile());
		file = cartella.resolve("files").toRealPath();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
		server.createContext("/", this::gestisci);
		server.setExecutor(esecutore);
	}

	/** Starts the server on localhost:porta with the data of stubs/server (found from the working folder). */
	public static ServerSocieta avvia(int porta) throws IOException {
		return avvia(porta, cartellaPredefinita());
	}

	/** Starts the server on localhost:porta (0 = any free port) with the data of cartella (data/, files/). */
	public static ServerSocieta avvia(int porta, Path cartella) throws IOException {
		ServerSocieta s = new ServerSocieta(porta, cartella);
		s.server.start();
		return s;
	}

	public void stop() {
		server.stop(0);
		esecutore.shutdownNow();
	}

	public int porta() {
		return server.getAddress().getPort();
	}

	/** The live data; tests may change it, e.g. ((ObjectNode) dati().get("homepage")).put("text_enable", "0"). */
	public ObjectNode dati() {
		return dati;
	}

	/** From now on the answers to the paths ending in fine wait for rilascia() (5 s at most). */
	public void trattieni(String fine) {
		rilascio = new CountDownLatch(1);
		trattenuto = fine;
	}

	public void rilascia() {
		trattenuto = null;
		rilascio.countDown();
	}

	/** How many requests are waiting now. */
	public int inAttesa() {
		return inAttesa.get();
	}

	public static void main(String[] args) throws IOException {
		ServerSocieta s = avvia(args.length > 0 ? Integer.parseInt(args[0]) : PORTA);
		s.log = true;
		System.out.println("ServerSocieta on http://localhost:" + s.porta() + "/ (data " + s.file.getParent() + ")");
	}

	/** System property societa.server.dir, else the first stubs/server found from the working folder upwards. */
	static Path cartellaPredefinita() {
		String p = System.getProperty("societa.server.dir");
		if (p != null)
			return Paths.get(p);
		for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
			for (Path c : new Path[] {d, d.resolve("stubs/server")})
				if (Files.isRegularFile(c.resolve("data/societa.json")))
					return c;
		}
		throw new IllegalStateException("stubs/server/data/societa.json not found from " + Paths.get("").toAbsolutePath());
	}

	// ---------------------------------------------------------------- HTTP

	private void gestisci(HttpExchange ex) throws IOException {
		URI u = ex.getRequestURI(); // "//json/..." would read "json" as a host
		String percorso = ((u.getAuthority() != null ? "/" + u.getAuthority() : "") + u.getPath()).replaceAll("/{2,}", "/");
		if (percorso.length() > 1 && percorso.endsWith("/") && !percorso.startsWith("/sito"))
			percorso = percorso.substring(0, percorso.length() - 1);
		String metodo = ex.getRequestMethod();
		int codice = 200;
		String fine = trattenuto;
		if (fine != null && percorso.endsWith(fine)) {
			inAttesa.incrementAndGet();
			try {
				rilascio.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			inAttesa.decrementAndGet();
		}
		try {
			Map<String, String> q = parametri(u.getRawQuery());
			if (percorso.startsWith("/json/")) {
				String p = percorso.substring(6);
				boolean post = p.endsWith("/comment");
				controllaMetodo(metodo, post);
				String corpo = post ? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : null;
				JsonNode r;
				synchronized (dati) {
					r = json(p, q, corpo);
				}
				inviaJson(ex, 200, r);
			} else if (percorso.equals("/login") || percorso.equals("/login/social")) {
				controllaMetodo(metodo, true);
				JsonNode corpo = leggiCorpo(ex);
				JsonNode r;
				synchronized (dati) {
					r = percorso.equals("/login") ? login(corpo) : loginSocial(corpo);
				}
				inviaJson(ex, 200, r);
			} else if (percorso.startsWith("/data/") || percorso.startsWith("/img/")) {
				controllaMetodo(metodo, false);
				String dominio = dati.path("company").path("dominio").asText() + "/";
				String resto = percorso.substring(percorso.indexOf('/', 1) + 1);
				if (!resto.startsWith(dominio))
					throw new Errore(404, "unknown domain in " + percorso);
				inviaFile(ex, file.resolve(dominio), resto.substring(dominio.length()));
			} else if (percorso.startsWith("/sito/")) {
				controllaMetodo(metodo, false);
				String resto = percorso.substring(6);
				inviaFile(ex, file.resolve("sito"), resto.isEmpty() || resto.endsWith("/") ? resto + "index.html" : resto);
			} else
				throw new Errore(404, "unknown path " + percorso);
		} catch (Errore e) {
			codice = e.codice;
			inviaJson(ex, codice, MAPPER.createObjectNode().put("status", false).put("error", e.getMessage()));
		} catch (Exception e) {
			codice = 500;
			try {
				inviaJson(ex, codice, MAPPER.createObjectNode().put("status", false).put("error", String.valueOf(e)));
			} catch (IOException | RuntimeException gia) {
				// the answer had already begun
			}
		} finally {
			if (log)
				System.out.println(metodo + " " + ex.getRequestURI() + " -> " + (codice == 200 ? ex.getResponseCode() : codice));
			ex.close();
		}
	}

	private static void controllaMetodo(String metodo, boolean post) {
		boolean ok = post ? metodo.equals("POST") : metodo.equals("GET") || metodo.equals("HEAD");
		if (!ok)
			throw new Errore(405, "method " + metodo + " not allowed here");
	}

	private static Map<String, String> parametri(String query) {
		Map<String, String> q = new HashMap<>();
		if (query != null)
			for (String coppia : query.split("&")) {
				int i = coppia.indexOf('=');
				if (i > 0)
					q.put(decodifica(coppia.substring(0, i)), decodifica(coppia.substring(i + 1)));
			}
		return q;
	}

	private static String decodifica(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	private static JsonNode leggiCorpo(HttpExchange ex) throws IOException {
		try {
			JsonNode n = MAPPER.readTree(ex.getRequestBody());
			if (n == null || !n.isObject())
				throw new Errore(400, "body is not a JSON object");
			return n;
		} catch (com.fasterxml.jackson.core.JsonProcessingException e) {
			throw new Errore(400, "body is not JSON: " + e.getOriginalMessage());
		}
	}

	private static void inviaJson(HttpExchange ex, int codice, JsonNode corpo) throws IOException {
		invia(ex, codice, "application/json; charset=UTF-8", MAPPER.writeValueAsBytes(corpo));
	}

	private static void invia(HttpExchange ex, int codice, String tipo, byte[] corpo) throws IOException {
		ex.getResponseHeaders().set("Content-Type", tipo);
		boolean head = ex.getRequestMethod().equals("HEAD");
		ex.sendResponseHeaders(codice, head ? -1 : corpo.length);
		if (!head)
			try (OutputStream out = ex.getResponseBody()) {
				out.write(corpo);
			}
	}

	/** Sends radice/resto, only if it is a file inside radice. */
	private void inviaFile(HttpExchange ex, Path radice, String resto) throws IOException {
		Path f = radice.resolve(resto).normalize();
		if (resto.isEmpty() || !f.startsWith(radice) || !Files.isRegularFile(f) || !f.toRealPath().startsWith(file))
			throw new Errore(404, "no file " + resto);
		String nome = f.getFileName().toString().toLowerCase(Locale.ROOT);
		String tipo = nome.endsWith(".png") ? "image/png" : nome.endsWith(".pdf") ? "application/pdf"
				: nome.endsWith(".html") ? "text/html; charset=UTF-8" : nome.endsWith(".txt") ? "text/plain; charset=UTF-8"
				: "application/octet-stream";
		invia(ex, 200, tipo, Files.readAllBytes(f));
	}

	// ---------------------------------------------------------------- JSON services

	private JsonNode json(String p, Map<String, String> q, String corpo) throws IOException {
		if (p.startsWith("company/") && p.indexOf('/', 8) < 0) {
			if (!p.substring(8).equals(dati.path("company").path("id").asText()))
				throw new Errore(404, "unknown company " + p.substring(8));
			return avvolgi(dati.get("company").deepCopy());
		}
		switch (p) {
			case "portals": return portali(q);
			case "menu": return menu(q);
			case "homepage": societa(q); return avvolgi(dati.get("homepage").deepCopy());
			case "history": societa(q); return avvolgi(pubblico(dati.get("history")));
			case "news": case "events": case "chronicles": case "interviews": case "surveys": case "documents":
				return lista(p, q);
			case "fotogallery/albums": return lista("albums", q);
			case "contacts": case "partners": case "links": case "chart":
				societa(q); return avvolgi(pubblici(arr(p)));
			case "videogallery": societa(q); return avvolgi(pubblici(arr("videos")));
			case "persons": return persone(q);
			case "competitions": return campionati(q);
			case "competition/data": return campionato(q);
			case "whitepage/data": return avvolgi(trova("whitepages", richiesto(q, "idwhitepage")).get("pages").deepCopy());
			case "survey/answers": return avvolgi(trova("surveys", richiesto(q, "idsurvey")).get("answers").deepCopy());
			case "survey/answer": return voto(q);
			case "urlsharing": return avvolgi(MAPPER.getNodeFactory().textNode(condivisione(q)));
			default: break;
		}
		String[] s = p.split("/");
		if (s.length == 2 && s[1].equals("comments") && COMMENTI.containsKey(s[0])) {
			String[] k = COMMENTI.get(s[0]);
			return avvolgi(commenti(trova(k[0], richiesto(q, k[1]))));
		}
		if (s.length == 2 && s[1].equals("comment") && COMMENTI.containsKey(s[0]))
			return nuovoCommento(COMMENTI.get(s[0])[0], corpo);
		if (s.length == 2 && s[1].equals("attach") && ALLEGATI.containsKey(s[0])) {
			JsonNode v = trova(ALLEGATI.get(s[0]), richiesto(q, "id" + s[0]));
			return avvolgi(v.has("attachments") ? v.get("attachments").deepCopy() : MAPPER.createArrayNode());
		}
		throw new Errore(404, "unknown service " + p);
	}

	private static ObjectNode avvolgi(JsonNode data) {
		ObjectNode r = MAPPER.createObjectNode();
		r.set("data", data);
		return r;
	}

	private static String richiesto(Map<String, String> q, String nome) {
		String v = q.get(nome);
		if (v == null || v.isEmpty())
			throw new Errore(400, "missing parameter " + nome);
		return v;
	}

	/** Checks idcompany. */
	private void societa(Map<String, String> q) {
		if (!richiesto(q, "idcompany").equals(dati.path("company").path("id").asText()))
			throw new Errore(404, "unknown company " + q.get("idcompany"));
	}

	private ArrayNode arr(String chiave) {
		JsonNode a = dati.get(chiave);
		if (a == null || !a.isArray()) {
			a = MAPPER.createArrayNode();
			dati.set(chiave, a);
		}
		return (ArrayNode) a;
	}

	/** The item of that collection with that id, or null. */
	private JsonNode cerca(String chiave, String id) {
		for (JsonNode v : arr(chiave))
			if (v.path("id").asText().equals(id))
				return v;
		return null;
	}

	private JsonNode trova(String chiave, String id) {
		JsonNode v = cerca(chiave, id);
		if (v == null)
			throw new Errore(404, "no " + chiave + " with id " + id);
		return v;
	}

	/** A copy without the internal keys; an item with attachments tells their number (countAttach). */
	private static ObjectNode pubblico(JsonNode v) {
		ObjectNode c = v.deepCopy();
		c.remove(INTERNE);
		if (v.has("attachments"))
			c.put("countAttach", String.valueOf(v.get("attachments").size()));
		return c;
	}

	private static ArrayNode pubblici(JsonNode lista) {
		ArrayNode r = MAPPER.createArrayNode();
		for (JsonNode v : lista)
			r.add(pubblico(v));
		return r;
	}

	private JsonNode portali(Map<String, String> q) {
		societa(q);
		ArrayNode r = dati.get("portals").deepCopy();
		if (!"true".equals(q.get("subportals")))
			for (JsonNode p : r)
				((ObjectNode) p).remove("subportals");
		return avvolgi(r);
	}

	private JsonNode portale(String idSottoportale) {
		for (JsonNode p : arr("portals"))
			for (JsonNode s : p.path("subportals"))
				if (s.path("id").asText().equals(idSottoportale))
					return p;
		return null;
	}

	/** The known sections, then the white pages (name gioca_wp, customName their label). */
	private JsonNode menu(Map<String, String> q) {
		societa(q);
		ArrayNode r = MAPPER.createArrayNode();
		for (JsonNode s : arr("sections"))
			r.addObject().put("id", s.path("id").asText()).put("name", s.path("name").asText())
					.put("customName", s.path("customName").asText()).put("template", "").put("whitepage", false);
		for (JsonNode w : arr("whitepages"))
			r.addObject().put("id", w.path("id").asText()).put("name", "gioca_wp")
					.put("customName", w.path("customName").asText()).put("template", w.path("template").asText())
					.put("whitepage", true);
		return avvolgi(r);
	}

	/** Items of the company; mode=portal|subportal&filterid=X keeps those of that portal or subportal. */
	private JsonNode lista(String chiave, Map<String, String> q) {
		societa(q);
		String modo = q.get("mode"), filtro = null;
		if (modo != null) {
			filtro = richiesto(q, "filterid");
			if (!modo.equals("portal") && !modo.equals("subportal"))
				throw new Errore(400, "unknown mode " + modo);
			if (modo.equals("portal") ? cerca("portals", filtro) == null : portale(filtro) == null)
				throw new Errore(404, "no " + modo + " " + filtro);
		}
		ArrayNode r = MAPPER.createArrayNode();
		for (JsonNode v : arr(chiave))
			if (modo == null || v.path(modo).asText().equals(filtro))
				r.add(pubblico(v));
		return avvolgi(r);
	}

	private String sottoportale(Map<String, String> q) {
		String s = richiesto(q, "subportal");
		if (portale(s) == null)
			throw new Errore(404, "no subportal " + s);
		return s;
	}

	private JsonNode persone(Map<String, String> q) {
		String s = sottoportale(q);
		ObjectNode r = MAPPER.createObjectNode();
		for (String categoria : new String[] {"athletes", "coaches", "staff"}) {
			ArrayNode a = r.putArray(categoria);
			for (JsonNode p : arr("persons"))
				if (p.path("subportal").asText().equals(s) && p.path("category").asText().equals(categoria))
					a.add(pubblico(p));
		}
		return avvolgi(r);
	}

	private JsonNode campionati(Map<String, String> q) {
		String s = sottoportale(q);
		ArrayNode r = MAPPER.createArrayNode();
		for (JsonNode c : arr("competitions"))
			if (c.path("subportal").asText().equals(s))
				r.add(pubblico(c));
		return avvolgi(r);
	}

	/**
	 * calendar: every day and match; scores: the days with played matches (point1 not empty), only
	 * those matches; ranking: 3 points a win, 1 a draw, from the played matches. The competition's
	 * "tabs" say how each tab is shown (islink, isclassic, link); no tabs = native tabs. The ids of
	 * calendar and scores ("1-calendario") are what the classic tabs send as the share extra.
	 */
	private JsonNode campionato(Map<String, String> q) {
		JsonNode c = trova("competitions", richiesto(q, "idcompetition"));
		JsonNode tabs = c.path("tabs");
		ObjectNode calendario = tab(tabs, "calendar"), risultati = tab(tabs, "scores"), classifica = tab(tabs, "ranking");
		calendario.put("id", c.get("id").asText() + "-calendario");
		risultati.put("id", c.get("id").asText() + "-risultati");
		calendario.set("girone", c.get("girone").deepCopy());
		risultati.set("girone", c.get("girone").deepCopy());
		ArrayNode giorniC = calendario.putArray("days"), giorniR = risultati.putArray("days");
		ArrayNode partiteC = calendario.putArray("matches"), partiteR = risultati.putArray("matches");
		Map<String, Integer> punti = new LinkedHashMap<>();
		for (JsonNode g : c.path("days")) {
			giorniC.add(g.deepCopy());
			ArrayNode giocate = MAPPER.createArrayNode();
			for (JsonNode m : g.path("matches")) {
				partiteC.add(m.deepCopy());
				String s1 = m.path("team1").asText(), s2 = m.path("team2").asText();
				punti.putIfAbsent(s1, 0);
				punti.putIfAbsent(s2, 0);
				if (m.path("point1").asText("").isEmpty())
					continue;
				giocate.add(m.deepCopy());
				int p1 = m.path("point1").asInt(), p2 = m.path("point2").asInt();
				punti.merge(s1, p1 > p2 ? 3 : p1 == p2 ? 1 : 0, Integer::sum);
				punti.merge(s2, p2 > p1 ? 3 : p1 == p2 ? 1 : 0, Integer::sum);
			}
			partiteR.addAll(giocate);
			if (giocate.size() > 0)
				giorniR.addObject().put("id", g.path("id").asText()).put("name", g.path("name").asText()).set("matches", giocate);
		}
		List<Map.Entry<String, Integer>> ordine = new ArrayList<>(punti.entrySet());
		ordine.sort((a, b) -> a.getValue().equals(b.getValue()) ? a.getKey().compareTo(b.getKey()) : b.getValue() - a.getValue());
		ArrayNode chart = classifica.putArray("chart");
		for (Map.Entry<String, Integer> e : ordine)
			chart.addObject().put("team", e.getKey()).put("point", String.valueOf(e.getValue()));
		ObjectNode r = MAPPER.createObjectNode();
		r.set("calendar", calendario);
		r.set("scores", risultati);
		r.set("ranking", classifica);
		return avvolgi(r);
	}

	private static ObjectNode tab(JsonNode tabs, String nome) {
		return tabs.has(nome) ? tabs.get(nome).deepCopy() : MAPPER.createObjectNode();
	}

	private JsonNode account(String id) {
		return id == null ? null : cerca("accounts", id);
	}

	/** One vote per user and survey: adds a point to the answer. */
	private JsonNode voto(Map<String, String> q) {
		String risposta = richiesto(q, "idanswer"), utente = richiesto(q, "iduser");
		for (JsonNode s : arr("surveys"))
			for (JsonNode a : s.path("answers"))
				if (a.path("id").asText().equals(risposta)) {
					ArrayNode votanti = ((ObjectNode) s).withArray("voters");
					for (JsonNode v : votanti)
						if (v.asText().equals(utente))
							return esito(false);
					if (account(utente) == null)
						return esito(false);
					votanti.add(utente);
					((ObjectNode) a).put("point", String.valueOf(a.path("point").asInt() + 1));
					return esito(true);
				}
		throw new Errore(404, "no answer " + risposta);
	}

	private static ObjectNode esito(boolean ok) {
		return MAPPER.createObjectNode().put("status", ok);
	}

	/** "news/12-title-slug" for an item that exists, "" otherwise. */
	private String condivisione(Map<String, String> q) {
		String tipo = q.getOrDefault("type", ""), pk = q.getOrDefault("pk", ""), extra = q.get("extra");
		String chiave = CONDIVISIONI.get(tipo);
		JsonNode v = chiave == null ? null : cerca(chiave, pk);
		if (v == null)
			return "";
		String nome = v.has("title") ? v.get("title").asText() : v.has("question") ? v.get("question").asText()
				: v.path("name").asText() + " " + v.path("surname").asText();
		String percorso = tipo.replace('_', '/') + "/" + pk + "-" + slug(nome);
		if (extra != null && chiave.equals("competitions"))
			for (JsonNode g : v.path("days"))
				if (g.path("id").asText().equals(extra))
					percorso += "/giornata-" + extra;
		return percorso;
	}

	static String slug(String s) {
		String t = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
		return t.replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
	}

	/** Threads: each first-level comment (by date) followed by its replies (son "true"). */
	private ArrayNode commenti(JsonNode item) {
		List<JsonNode> tutti = new ArrayList<>();
		item.path("comments").forEach(tutti::add);
		tutti.sort((a, b) -> Long.compare(a.path("date").asLong(), b.path("date").asLong()));
		ArrayNode r = MAPPER.createArrayNode();
		for (JsonNode c : tutti)
			if (c.path("idparent").asText("0").equals("0")) {
				r.add(commento(c));
				for (JsonNode f : tutti)
					if (f.path("idparent").asText().equals(c.path("id").asText()))
						r.add(commento(f));
			}
		return r;
	}

	private JsonNode commento(JsonNode c) {
		JsonNode a = account(c.path("idaccount").asText());
		boolean figlio = !c.path("idparent").asText("0").equals("0");
		return MAPPER.createObjectNode().put("id", c.path("id").asText()).put("idparent", figlio ? c.path("idparent").asText() : "0")
				.put("name", a == null ? "Anonimo" : a.path("name").asText()).put("text", c.path("text").asText())
				.put("date", c.path("date").asText()).put("son", String.valueOf(figlio));
	}

	/** Body {"id", "idaccount", "idparent", "text"}: kept when the account exists and the text is not empty. */
	private JsonNode nuovoCommento(String chiave, String corpo) throws IOException {
		JsonNode b;
		try {
			b = MAPPER.readTree(corpo);
		} catch (com.fasterxml.jackson.core.JsonProcessingException e) {
			throw new Errore(400, "body is not JSON: " + e.getOriginalMessage());
		}
		if (b == null || !b.isObject())
			throw new Errore(400, "body is not a JSON object");
		ObjectNode item = (ObjectNode) trova(chiave, b.path("id").asText());
		String testo = b.path("text").asText("").trim(), padre = b.path("idparent").asText("0");
		if (padre.isEmpty())
			padre = "0";
		if (testo.isEmpty() || account(b.path("idaccount").asText(null)) == null)
			return esito(false);
		ArrayNode lista = item.withArray("comments");
		if (!padre.equals("0")) {
			boolean trovato = false;
			for (JsonNode c : lista)
				trovato |= c.path("id").asText().equals(padre) && c.path("idparent").asText("0").equals("0");
			if (!trovato)
				return esito(false);
		}
		long max = 0;
		for (String k : new String[] {"news", "events", "chronicles", "interviews", "surveys", "albums"})
			for (JsonNode v : arr(k))
				for (JsonNode c : v.path("comments"))
					max = Math.max(max, c.path("id").asLong());
		lista.addObject().put("id", String.valueOf(max + 1)).put("idparent", padre)
				.put("idaccount", b.path("idaccount").asText()).put("text", testo)
				.put("date", String.valueOf(System.currentTimeMillis() / 1000));
		return esito(true);
	}

	// ---------------------------------------------------------------- logins

	/** Body {"email", "ptext"}: {"status": true, "id"} when they match an account. */
	private JsonNode login(JsonNode b) {
		String email = b.path("email").asText("").trim(), psw = b.path("ptext").asText("");
		for (JsonNode a : arr("accounts"))
			if (a.has("password") && a.path("email").asText().equalsIgnoreCase(email) && a.get("password").asText().equals(psw))
				return esito(true).put("id", a.path("id").asText());
		return esito(false);
	}

	/** Body {"id", "name", "email", "type": "f"|"g"}: the account of that provider id, created when new. */
	private JsonNode loginSocial(JsonNode b) {
		String id = b.path("id").asText("").trim(), tipo = b.path("type").asText("");
		if (id.isEmpty() || !(tipo.equals("f") || tipo.equals("g")))
			return esito(false);
		long max = 0;
		for (JsonNode a : arr("accounts")) {
			if (a.path("social").asText().equals(tipo) && a.path("social_id").asText().equals(id))
				return esito(true).put("id", a.path("id").asText());
			max = Math.max(max, a.path("id").asLong());
		}
		String nuovo = String.valueOf(max + 1);
		arr("accounts").addObject().put("id", nuovo).put("name", b.path("name").asText(""))
				.put("email", b.path("email").asText("")).put("social", tipo).put("social_id", id);
		return esito(true).put("id", nuovo);
	}
}
