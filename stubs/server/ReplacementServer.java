// Replacement for the festival's data host (data.events.example: schedule updates, news feeds), the playlist APIs (api.deezer.com with its user/me, api.soundcloud.com over https) and their media host (media.example: covers, news images), the music recommender (api3.eventplatform.example, see MusicRecommender) and the accounts with their favourites (api.events.example, api.events-app.example, see Accounts), Facebook's profile pictures and liked pages (graph.facebook.com), Twitter's API (api.twitter.com, see Twitter), serving from a data folder built from the repo's SQL and stubs/server/data.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves GET /festival/2014/latest/&lt;name&gt; with the file &lt;name&gt; of its data folder, on
 * 127.0.0.1. {@link #buildData} makes that folder: the newer schedule version {@link #VERSION}
 * (the bundled databases with update.sql on top, one per language, zipped as schedule.zip) and
 * its data-v&lt;VERSION&gt;.zip (an image for the participant it adds, and the interactive maps of
 * stubs/server/Maps with their tiles), plus the files of
 * stubs/server/data (the news feeds news.xml and pro-news.xml, and one folder per https host).
 * <p>
 * Over https (port 443, with the certificate {@link #keyStore} that buildData makes with keytool
 * for the host names of {@link #HTTPS_HOSTS}), GET https://&lt;host&gt;/&lt;path&gt; answers the JSON file
 * &lt;host&gt;/&lt;path&gt;.json of the data folder: Deezer's playlist/&lt;id&gt;. SoundCloud's resolve.json?url=&lt;page&gt;
 * answers the resource the page shows, &lt;host&gt;/resolve/&lt;page host&gt;/&lt;page path&gt;.json. Deezer's
 * user/me?access_token=&lt;token&gt; answers the token's user, user/&lt;user id&gt;.json, or Deezer's OAuth
 * error for a token of no user. A picture, &lt;host&gt;/&lt;path&gt;.png (Facebook's &lt;user id&gt;/picture,
 * the covers and news images of media.example), is answered as it is, over http too.
 * Clients trust the certificate through javax.net.ssl.trustStore (the key store, password
 * {@link #KEYSTORE_PASSWORD}).
 * <p>
 * Run: java -cp target/classes server.ReplacementServer [port] (default 80), from the project
 * folder, after a build (which makes target/assets), with sqlite3 installed.
 */
public final class ReplacementServer {
	/** The version served, one newer than the bundled 157. */
	public static final int VERSION = 158;
	private static final String PATH = "/festival/2014/latest/";
	private static final int LANGUAGES = 3;
	static final String[] HTTPS_HOSTS = { "api.deezer.com", "api.soundcloud.com", "api3.eventplatform.example", "api.events-app.example", "graph.facebook.com",
			"media.example", "api.twitter.com" };
	public static final String KEYSTORE_PASSWORD = "replacement";

	private final HttpServer server;
	private final HttpsServer httpsServer;

	public ReplacementServer(final File dataFolder, final int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(PATH, new HttpHandler() {
			@Override
			public void handle(final HttpExchange exchange) throws IOException {
				final File file = new File(dataFolder, exchange.getRequestURI().getPath().substring(PATH.length()));
				final boolean found = "GET".equals(exchange.getRequestMethod()) && file.isFile()
						&& file.getParentFile().getCanonicalFile().equals(dataFolder.getCanonicalFile());
				final byte[] body = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(found ? 200 : 404, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
		});
		httpsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		httpsServer.setHttpsConfigurator(new HttpsConfigurator(serverContext(keyStore(dataFolder))));
		httpsServer.createContext("/1.1/", new Twitter(dataFolder));
		final Accounts accounts = new Accounts(dataFolder);
		httpsServer.createContext("/musicrecommender/", new MusicRecommender(dataFolder, accounts));
		server.createContext("/account/", accounts);
		httpsServer.createContext("/account/", accounts);
		final HttpHandler hostFiles = new HttpHandler() {
			@Override
			public void handle(final HttpExchange exchange) throws IOException {
				final String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
				final URI uri = exchange.getRequestURI();
				String path = uri.getPath();
				final boolean me = "/user/me".equals(path);
				for (final String parameter : uri.getRawQuery() == null ? new String[0] : uri.getRawQuery().split("&")) {
					if ("/resolve.json".equals(path) && parameter.startsWith("url=")) {
						// The page URL given in the query names the resource.
						final URI page = URI.create(URLDecoder.decode(parameter.substring(4), "UTF-8"));
						path = "/resolve/" + page.getHost() + page.getPath();
					} else if (me && parameter.startsWith("access_token=")) {
						// Deezer's user of the token: the Deezer stand-in's tokens begin with the user id and a dash.
						final String token = URLDecoder.decode(parameter.substring(13), "UTF-8");
						path = "/user/" + (token.matches("\\d+-.+") ? token.substring(0, token.indexOf('-')) : "");
					}
				}
				final Path hostFolder = new File(dataFolder, host).getCanonicalFile().toPath();
				final File file = new File(hostFolder.toFile(), path.replaceFirst("/+$", "") + ".json").getCanonicalFile();
				// A picture (Facebook's profile pictures) stands beside as <path>.png.
				final File picture = new File(hostFolder.toFile(), path.replaceFirst("/+$", "") + ".png").getCanonicalFile();
				final boolean get = "GET".equals(exchange.getRequestMethod()) && Arrays.asList(HTTPS_HOSTS).contains(host);
				if (get && picture.isFile() && picture.toPath().startsWith(hostFolder)) {
					final byte[] body = Files.readAllBytes(picture.toPath());
					exchange.getResponseHeaders().set("Content-Type", "image/png");
					exchange.sendResponseHeaders(200, body.length);
					try (OutputStream out = exchange.getResponseBody()) {
						out.write(body);
					}
					return;
				}
				final boolean found = get && file.isFile() && file.toPath().startsWith(hostFolder);
				if (!found && me) {
					Accounts.answer(exchange, 200, "{\"error\":{\"type\":\"OAuthException\",\"message\":\"Invalid OAuth access token.\",\"code\":300}}");
					return;
				}
				Accounts.answer(exchange, found ? 200 : 404,
						found ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "{\"error\":{\"message\":\"not found\"}}");
			}
		};
		httpsServer.createContext("/", hostFiles);
		server.createContext("/", hostFiles);
	}

	public void start() {
		server.start();
		httpsServer.start();
	}

	public void stop() {
		server.stop(0);
		httpsServer.stop(0);
	}

	/** Whether the key store's certificate names every host of {@link #HTTPS_HOSTS}. */
	private static boolean certifiesEveryHost(final File keyStore) throws IOException {
		try (FileInputStream in = new FileInputStream(keyStore)) {
			final KeyStore store = KeyStore.getInstance("PKCS12");
			store.load(in, KEYSTORE_PASSWORD.toCharArray());
			final List<String> names = new ArrayList<>();
			for (final List<?> name : ((java.security.cert.X509Certificate) store.getCertificate("server")).getSubjectAlternativeNames()) {
				names.add(String.valueOf(name.get(1)));
			}
			return names.containsAll(Arrays.asList(HTTPS_HOSTS));
		} catch (final java.security.GeneralSecurityException e) {
			return false;
		}
	}

	/** The key store with the https certificate, beside the data folder. */
	public static File keyStore(final File dataFolder) {
		return new File(dataFolder.getAbsoluteFile().getParentFile(), "server-keystore.p12");
	}

	private static SSLContext serverContext(final File keyStore) throws IOException {
		try (FileInputStream in = new FileInputStream(keyStore)) {
			final KeyStore store = KeyStore.getInstance("PKCS12");
			store.load(in, KEYSTORE_PASSWORD.toCharArray());
			final KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(store, KEYSTORE_PASSWORD.toCharArray());
			final SSLContext context = SSLContext.getInstance("TLS");
			context.init(keys.getKeyManagers(), null, null);
			return context;
		} catch (final java.security.GeneralSecurityException e) {
			throw new IOException("Cannot read " + keyStore, e);
		}
	}

	/**
	 * Makes the data folder from the schedule databases that the build bundles
	 * (&lt;assets&gt;/schedule_&lt;i&gt;.sqlite) with the update on top, copies the files of the data
	 * folder beside the update into it, and makes the https key store once.
	 */
	public static void buildData(final File assetsFolder, final File updateSql, final File dataFolder) throws IOException, InterruptedException {
		dataFolder.mkdirs();
		Files.write(new File(dataFolder, "version").toPath(), (VERSION + "\n").getBytes(StandardCharsets.UTF_8));
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dataFolder, "schedule.zip")))) {
			for (int i = 0; i < LANGUAGES; i++) {
				final File database = File.createTempFile("schedule_" + i, ".sqlite");
				Files.copy(new File(assetsFolder, "schedule_" + i + ".sqlite").toPath(), database.toPath(), StandardCopyOption.REPLACE_EXISTING);
				final Process sqlite = new ProcessBuilder("sqlite3", "-bail", database.getAbsolutePath()).redirectInput(updateSql).redirectErrorStream(true).start();
				final String output = new String(sqlite.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
				if (sqlite.waitFor() != 0) {
					throw new IOException("sqlite3 failed for language " + i + ": " + output);
				}
				if (i == 0) {
					MusicRecommender.writeActs(database, dataFolder);
				}
				zip.putNextEntry(new ZipEntry("schedule_" + i + ".sqlite"));
				zip.write(Files.readAllBytes(database.toPath()));
				zip.closeEntry();
				database.delete();
			}
		}
		// The participant added by the update gets its picture (the app's ImageManager reads
		// Images/participant<id>.png).
		final BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		final java.awt.Graphics2D g = picture.createGraphics();
		g.setColor(new Color(0x2a6f97));
		g.fillRect(0, 0, 64, 64);
		g.dispose();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dataFolder, "data-v" + VERSION + ".zip")))) {
			zip.putNextEntry(new ZipEntry("Images/participant7.png"));
			ImageIO.write(picture, "png", zip);
			zip.closeEntry();
			addMaps(new File(updateSql.getAbsoluteFile().getParentFile(), "Maps"), zip);
		}
		final Path files = new File(updateSql.getAbsoluteFile().getParentFile(), "data").toPath();
		try (java.util.stream.Stream<Path> walk = Files.walk(files)) {
			for (final Path file : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
				final Path target = dataFolder.toPath().resolve(files.relativize(file).toString());
				Files.createDirectories(target.getParent());
				Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		final File keyStore = keyStore(dataFolder);
		if (!keyStore.isFile() || !certifiesEveryHost(keyStore)) {
			keyStore.delete();
			final StringBuilder names = new StringBuilder("SAN=");
			for (final String host : HTTPS_HOSTS) {
				names.append(names.length() > 4 ? "," : "").append("dns:").append(host);
			}
			final Process keytool = new ProcessBuilder("keytool", "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048",
					"-validity", "3650", "-dname", "CN=" + HTTPS_HOSTS[0], "-ext", names.toString(), "-storetype", "PKCS12",
					"-keystore", keyStore.getAbsolutePath(), "-storepass", KEYSTORE_PASSWORD).redirectErrorStream(true).start();
			final String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			if (keytool.waitFor() != 0) {
				throw new IOException("keytool failed: " + output);
			}
		}
	}

	/**
	 * Adds each interactive map of the Maps folder (Maps/&lt;id&gt;/map.xml) with its tiles and preview,
	 * drawn from the XML: the background colour and, over it, the area of each annotation. Tiles
	 * are Maps/&lt;id&gt;/tiles/&lt;level&gt;/&lt;y&gt;_&lt;x&gt;.png, the full resolution at the last level, each
	 * level half the size of the next.
	 */
	private static void addMaps(final File mapsFolder, final ZipOutputStream zip) throws IOException {
		final File[] maps = mapsFolder.listFiles(File::isDirectory);
		for (final File map : maps == null ? new File[0] : maps) {
			final org.w3c.dom.Element root;
			try {
				root = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(map, "map.xml")).getDocumentElement();
			} catch (final Exception e) {
				throw new IOException("Bad map " + map, e);
			}
			final org.w3c.dom.Element image = (org.w3c.dom.Element) root.getElementsByTagName("image").item(0);
			final org.w3c.dom.Element tiling = (org.w3c.dom.Element) root.getElementsByTagName("tiling").item(0);
			final BufferedImage site = new BufferedImage(Integer.parseInt(image.getAttribute("width")), Integer.parseInt(image.getAttribute("height")),
					BufferedImage.TYPE_INT_RGB);
			final java.awt.Graphics2D g = site.createGraphics();
			g.setColor(Color.decode(image.getAttribute("backgroundColorHtml")));
			g.fillRect(0, 0, site.getWidth(), site.getHeight());
			final org.w3c.dom.NodeList sizes = root.getElementsByTagName("size");
			for (int i = 0; i < sizes.getLength(); i++) {
				final org.w3c.dom.Element size = (org.w3c.dom.Element) sizes.item(i);
				final int x = Integer.parseInt(size.getAttribute("x"));
				final int y = Integer.parseInt(size.getAttribute("y"));
				final int width = Integer.parseInt(size.getAttribute("width"));
				final int height = Integer.parseInt(size.getAttribute("height"));
				g.setColor(new Color(0xd9c48c));
				g.fillRect(x, y, width, height);
				g.setColor(new Color(0x5a4a1e));
				g.drawRect(x, y, width - 1, height - 1);
			}
			g.dispose();
			final String folder = "Maps/" + map.getName() + "/";
			zip.putNextEntry(new ZipEntry(folder + "map.xml"));
			zip.write(Files.readAllBytes(new File(map, "map.xml").toPath()));
			zip.closeEntry();
			zip.putNextEntry(new ZipEntry(folder + "map.png"));
			ImageIO.write(scaled(site, 256.0 / site.getWidth()), "png", zip);
			zip.closeEntry();
			final int levels = Integer.parseInt(tiling.getAttribute("levelOfDetail"));
			final int tileSize = Integer.parseInt(tiling.getAttribute("tileSize"));
			for (int level = 1; level <= levels; level++) {
				final BufferedImage levelImage = scaled(site, Math.pow(2, level - levels));
				for (int y = 0; y * tileSize < levelImage.getHeight(); y++) {
					for (int x = 0; x * tileSize < levelImage.getWidth(); x++) {
						zip.putNextEntry(new ZipEntry(folder + "tiles/" + level + "/" + y + "_" + x + ".png"));
						ImageIO.write(levelImage.getSubimage(x * tileSize, y * tileSize, Math.min(tileSize, levelImage.getWidth() - x * tileSize),
								Math.min(tileSize, levelImage.getHeight() - y * tileSize)), "png", zip);
						zip.closeEntry();
					}
				}
			}
		}
	}

	private static BufferedImage scaled(final BufferedImage image, final double factor) {
		final BufferedImage result = new BufferedImage((int) (image.getWidth() * factor), (int) (image.getHeight() * factor), BufferedImage.TYPE_INT_RGB);
		final java.awt.Graphics2D g = result.createGraphics();
		g.setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION, java.awt.RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(image, 0, 0, result.getWidth(), result.getHeight(), null);
		g.dispose();
		return result;
	}

	public static void main(final String[] args) throws Exception {
		final File data = new File("target/server-data");
		buildData(new File("target/assets"), new File("stubs/server/update.sql"), data);
		new ReplacementServer(data, args.length > 0 ? Integer.parseInt(args[0]) : 80).start();
		System.out.println("Serving " + data + " for http://data.events.example" + PATH + " and https://" + String.join(", https://", HTTPS_HOSTS)
				+ " (trust store " + keyStore(data) + ", password " + KEYSTORE_PASSWORD + ")");
	}
}
