package com.allevan.android.goevent.root.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import server.ReplacementServer;

/**
 * The replacement server for the tests that reach the app's hosts (names from stubs/server/hosts),
 * with its https certificate trusted as javax.net.ssl.trustStore would, and what the system does
 * with the intent services the app starts.
 */
public final class RunningServer {
	static final File DATA = new File("target/server-data");
	/** The running (not intent) services of the current application, one instance each as on a device. */
	private static final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
	private static Application servicesApplication;

	private RunningServer() {
	}

	/** The server for a test class: started before its first test, stopped after its last. */
	public static ExternalResource rule() {
		return new ExternalResource() {
			private ReplacementServer server;

			@Override
			protected void before() throws Exception {
				server = start();
			}

			@Override
			protected void after() {
				server.stop();
			}
		};
	}

	public static ReplacementServer start() throws Exception {
		ReplacementServer.buildData(new File("target/assets"), new File("stubs/server/update.sql"), DATA);
		final KeyStore trusted = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(ReplacementServer.keyStore(DATA))) {
			trusted.load(in, ReplacementServer.KEYSTORE_PASSWORD.toCharArray());
		}
		final TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(trusted);
		final SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, trust.getTrustManagers(), null);
		SSLContext.setDefault(context);
		final ReplacementServer server = new ReplacementServer(DATA, 80);
		server.start();
		return server;
	}

	/**
	 * Runs the intent services the app started, in order, and returns the intents of the other
	 * services, which are not run (the main activity's playback receiver can't take the audio
	 * service's broadcasts here: Robolectric hands a receiver its activity's base context, not the
	 * activity).
	 */
	public static List<Intent> runIntentServices() throws ClassNotFoundException {
		final List<Intent> others = new ArrayList<>();
		run(others);
		return others;
	}

	/**
	 * Hands every service the app started its intent, in order: an intent service runs it, another
	 * service (made once per application, as on a device) gets it as a start command.
	 */
	public static void runStartedServices() throws ClassNotFoundException {
		run(null);
	}

	private static void run(final List<Intent> others) throws ClassNotFoundException {
		if (servicesApplication != RuntimeEnvironment.getApplication()) {
			services.clear();
			servicesApplication = RuntimeEnvironment.getApplication();
		}
		Intent started;
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			final Class<?> service = Class.forName(started.getComponent().getClassName());
			if (IntentService.class.isAssignableFrom(service)) {
				Robolectric.buildIntentService(service.asSubclass(IntentService.class), started).create().handleIntent();
			} else if (others != null) {
				others.add(started);
			} else {
				ServiceController<? extends Service> controller = services.get(service);
				if (controller == null) {
					controller = Robolectric.buildService(service.asSubclass(Service.class)).create();
					services.put(service, controller);
				}
				controller.withIntent(started).startCommand(0, 1);
			}
		}
		AppScreens.idle();
	}
}
