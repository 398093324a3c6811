// Replacement for the festival's data host (data.events.example): serves the schedule updates (version, schedule.zip, data-v<N>.zip) from a data folder built from the repo's SQL.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Serves GET /festival/2014/latest/&lt;name&gt; with the file &lt;name&gt; of its data folder, on
 * 127.0.0.1. {@link #buildData} makes that folder: the newer schedule version {@link #VERSION}
 * (the bundled SQL with update.sql on top, one database per language, zipped as schedule.zip) and
 * its data-v&lt;VERSION&gt;.zip (an image for the participant it adds).
 * <p>
 * Run: java -cp target/classes server.ReplacementServer [port] (default 80), from the project
 * folder, with sqlite3 installed.
 */
public final class ReplacementServer {
	/** The version served, one newer than the bundled 157. */
	public static final int VERSION = 158;
	private static final String PATH = "/festival/2014/latest/";
	private static final int LANGUAGES = 3;

	private final HttpServer server;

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
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * Makes the data folder from the SQL folder (schema.sql, festival.sql, lang_&lt;i&gt;.sql,
	 * lang_&lt;i&gt;_*.sql) and
	 * the update on top.
	 */
	public static void buildData(final File sqlFolder, final File updateSql, final File dataFolder) throws IOException, InterruptedException {
		dataFolder.mkdirs();
		Files.write(new File(dataFolder, "version").toPath(), (VERSION + "\n").getBytes(StandardCharsets.UTF_8));
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dataFolder, "schedule.zip")))) {
			for (int i = 0; i < LANGUAGES; i++) {
				final int language = i;
				final File database = File.createTempFile("schedule_" + i, ".sqlite");
				database.delete();
				final List<File> parts = new ArrayList<>(Arrays.asList(new File(sqlFolder, "schema.sql"), new File(sqlFolder, "festival.sql"),
						new File(sqlFolder, "lang_" + i + ".sql")));
				// The texts of the other screens, in lang_<i>_<area>.sql, as the build adds them.
				final File[] areas = sqlFolder.listFiles((folder, name) -> name.startsWith("lang_" + language + "_") && name.endsWith(".sql"));
				Arrays.sort(areas);
				parts.addAll(Arrays.asList(areas));
				parts.add(updateSql);
				final StringBuilder sql = new StringBuilder();
				for (final File part : parts) {
					sql.append(new String(Files.readAllBytes(part.toPath()), StandardCharsets.UTF_8)).append('\n');
				}
				final Process sqlite = new ProcessBuilder("sqlite3", "-bail", database.getAbsolutePath()).redirectErrorStream(true).start();
				try (OutputStream in = sqlite.getOutputStream()) {
					in.write(sql.toString().getBytes(StandardCharsets.UTF_8));
				}
				final String output = new String(sqlite.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
				if (sqlite.waitFor() != 0) {
					throw new IOException("sqlite3 failed for language " + i + ": " + output);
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
		}
	}

	public static void main(final String[] args) throws Exception {
		final File data = new File("target/server-data");
		buildData(new File("src/main/sql"), new File("stubs/server/update.sql"), data);
		new ReplacementServer(data, args.length > 0 ? Integer.parseInt(args[0]) : 80).start();
		System.out.println("Serving " + data + " for http://data.events.example" + PATH);
	}
}
