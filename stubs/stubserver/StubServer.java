// Stand-in for the servers the app calls but that can't be had here: the weather service
// (weather.service.msn.com), the connectivity check (www.google.com) and the skin server
// (skins.example). One small HTTP proxy on 127.0.0.1: start() points Java's proxy setting at it, so
// the app's URLs stay as written. Plain HTTP comes as GET with an absolute URL; HTTPS comes as
// CONNECT and is served over TLS with the certificate for skins.example in skins.p12, which start()
// makes the run trust. Answers are computed from places.csv, the date and the skins/ folder.
package stubserver;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public final class StubServer {
	static final File DIR = new File("stubs/stubserver");
	static final String SKINS_URL = "https://skins.example/sense-clock-skins/";
	/** Sky codes and texts the forecast is drawn from. */
	private static final String[][] SKIES = { { "32", "Sunny" }, { "34", "Mostly Sunny" }, { "30", "Partly Cloudy" },
			{ "28", "Mostly Cloudy" }, { "26", "Cloudy" }, { "11", "Light Rain" }, { "12", "Rain" }, { "4", "T-Storms" } };

	private final ServerSocket serverSocket;
	private final SSLContext tls;

	private StubServer(ServerSocket serverSocket, SSLContext tls) {
		this.serverSocket = serverSocket;
		this.tls = tls;
	}

	/** Starts the server on a free port of 127.0.0.1 and points this JVM's proxy setting at it. */
	public static StubServer start() throws Exception {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		char[] password = "stubpass".toCharArray();
		try (InputStream in = new FileInputStream(new File(DIR, "skins.p12"))) {
			keyStore.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, password);
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(keyStore);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());

		StubServer server = new StubServer(new ServerSocket(0, 50, InetAddress.getLoopbackAddress()), tls);
		String port = String.valueOf(server.serverSocket.getLocalPort());
		for (String scheme : new String[] { "http", "https" }) {
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", port);
			System.setProperty(scheme + ".nonProxyHosts", "");
		}
		Thread acceptor = new Thread(server::acceptLoop, "stub-server");
		acceptor.setDaemon(true);
		acceptor.start();
		return server;
	}

	public void stop() throws IOException {
		serverSocket.close();
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				Socket socket = serverSocket.accept();
				Thread worker = new Thread(() -> serve(socket), "stub-server-connection");
				worker.setDaemon(true);
				worker.start();
			} catch (IOException closed) {
				return;
			}
		}
	}

	private void serve(Socket socket) {
		try (Socket s = socket) {
			InputStream in = s.getInputStream();
			String[] request = readHead(in);
			if (request == null)
				return;
			if (request[0].equals("CONNECT")) {
				String host = request[1].split(":")[0];
				OutputStream out = s.getOutputStream();
				out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				out.flush();
				// A real proxy relays the tunnel's bytes to the named host after the 200. Here the
				// TLS ends locally with the skins.p12 key whatever host was named, and only one
				// request is read per tunnel.
				SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(s, host, s.getPort(), false);
				secure.setUseClientMode(false);
				String[] inner = readHead(secure.getInputStream());
				if (inner != null)
					respond(secure.getOutputStream(), "https://" + host + inner[1]);
				secure.close();
			} else {
				respond(s.getOutputStream(), request[1]);
			}
		} catch (IOException e) {
			// the client went away
		}
	}

	/** Reads the request line and headers; returns {method, target}. */
	private static String[] readHead(InputStream in) throws IOException {
		String line = readLine(in);
		if (line == null || line.isEmpty())
			return null;
		String header;
		do {
			header = readLine(in);
		} while (header != null && !header.isEmpty());
		return line.split(" ");
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n') {
			if (c != '\r')
				line.write(c);
		}
		return c == -1 && line.size() == 0 ? null : line.toString("ISO-8859-1");
	}

	private static void respond(OutputStream out, String url) throws IOException {
		URI uri = URI.create(url);
		byte[] body = answer(uri.getHost(), uri.getPath(), uri.getRawQuery());
		String status = body == null ? "404 Not Found" : "200 OK";
		if (body == null)
			body = new byte[0];
		out.write(("HTTP/1.1 " + status + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n")
				.getBytes(StandardCharsets.US_ASCII));
		out.write(body);
		out.flush();
	}

	static byte[] answer(String host, String path, String query) throws IOException {
		if ("www.google.com".equals(host))
			return "ok".getBytes(StandardCharsets.UTF_8);
		if ("weather.service.msn.com".equals(host) && path.equals("/find.aspx"))
			return utf8(find(param(query, "weasearchstr")));
		if ("weather.service.msn.com".equals(host) && path.equals("/data.aspx"))
			return utf8(data(param(query, "wealocations").replaceFirst("^wc:", ""), param(query, "weadegreetype"),
					LocalDate.now()));
		if ("skins.example".equals(host) && path.equals("/sense-clock-skins/down.conf"))
			return utf8(downConf());
		if ("skins.example".equals(host) && path.startsWith("/sense-clock-skins/")) {
			File image = new File(new File(DIR, "skins"), path.substring("/sense-clock-skins/".length()));
			return image.isFile() ? Files.readAllBytes(image.toPath()) : null;
		}
		return null;
	}

	private static byte[] utf8(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	private static String param(String query, String name) throws IOException {
		if (query != null) {
			for (String pair : query.split("&")) {
				if (pair.startsWith(name + "="))
					return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
			}
		}
		return "";
	}

	/** The rows of places.csv: code, name, latitude, longitude, time zone, mean, swing, wet days. */
	static List<String[]> places() throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				new FileInputStream(new File(DIR, "places.csv")), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (!line.startsWith("#") && !line.trim().isEmpty())
					rows.add(line.split(";"));
			}
		}
		return rows;
	}

	static String find(String search) throws IOException {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><weatherdata>");
		for (String[] place : places()) {
			if (!search.isEmpty() && place[1].toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT)))
				xml.append("<weather weatherlocationcode=\"wc:").append(place[0]).append("\" weatherlocationname=\"")
						.append(place[1]).append("\"/>");
		}
		return xml.append("</weatherdata>").toString();
	}

	/**
	 * Current conditions and five days from today for one place: the temperature follows the season
	 * of its hemisphere around its yearly mean, and the sky follows the date.
	 */
	static String data(String code, String degreeType, LocalDate today) throws IOException {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><weatherdata>");
		for (String[] place : places()) {
			if (!place[0].equals(code))
				continue;
			boolean fahrenheit = "F".equals(degreeType);
			xml.append("<weather weatherlocationname=\"").append(place[1]).append("\" lat=\"").append(place[2])
					.append("\" long=\"").append(place[3]).append("\" timezone=\"").append(place[4])
					.append("\" degreetype=\"").append(fahrenheit ? "F" : "C").append("\">");
			String[] sky = sky(place, today);
			int now = temperature(place, today);
			xml.append("<current temperature=\"").append(unit(now, fahrenheit)).append("\" skycode=\"").append(sky[0])
					.append("\" skytext=\"").append(sky[1]).append("\" humidity=\"").append(55 + sky[0].length() * 10)
					.append("\" winddisplay=\"").append(5 + today.getDayOfMonth() % 20).append(" km/h W\" feelslike=\"")
					.append(unit(now - 2, fahrenheit)).append("\"/>");
			for (int i = 0; i < 5; i++) {
				LocalDate day = today.plusDays(i);
				String[] daySky = sky(place, day);
				int mean = temperature(place, day);
				xml.append("<forecast low=\"").append(unit(mean - 4, fahrenheit)).append("\" high=\"")
						.append(unit(mean + 4, fahrenheit)).append("\" skycodeday=\"").append(daySky[0])
						.append("\" skytextday=\"").append(daySky[1]).append("\" date=\"").append(day)
						.append("\" day=\"").append(day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US))
						.append("\" precip=\"").append(Integer.parseInt(daySky[0]) < 20 ? 80 : 10).append("\"/>");
			}
			xml.append("</weather>");
		}
		return xml.append("</weatherdata>").toString();
	}

	/** Warmest in late July in the north and late January in the south. */
	static int temperature(String[] place, LocalDate day) {
		double season = Math.cos(2 * Math.PI * (day.getDayOfYear() - 205) / 365.0);
		if (Double.parseDouble(place[2]) < 0)
			season = -season;
		return (int) Math.round(Double.parseDouble(place[5]) + Double.parseDouble(place[6]) * season);
	}

	/** The sky of a day: wet on as many days in ten as the place's row says. */
	static String[] sky(String[] place, LocalDate day) {
		int slot = Math.floorMod((int) day.toEpochDay() * 7 + place[0].hashCode(), 10);
		if (slot < Integer.parseInt(place[7]))
			return SKIES[5 + slot % 3];
		return SKIES[slot % 5];
	}

	static int unit(int celsius, boolean fahrenheit) {
		return fahrenheit ? Math.round(celsius * 9 / 5f + 32) : celsius;
	}

	/** One URL a line for each image in the skins folder. */
	static String downConf() {
		String[] names = new File(DIR, "skins").list();
		Arrays.sort(names);
		StringBuilder conf = new StringBuilder();
		for (String name : names)
			conf.append(SKINS_URL).append(name).append('\n');
		return conf.toString();
	}
}
