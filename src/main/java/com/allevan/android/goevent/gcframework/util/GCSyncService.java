package com.allevan.android.goevent.gcframework.util;

import android.app.IntentService;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;

/**
 * Background service that fetches data over HTTP. The caller passes a ResultReceiver in the extra
 * "com.allevan.android.goevent.util.GCSyncService.STATUS_RECEIVER"; subclasses report 48879 while
 * running, 51966 with new items and 57005 with an error text in
 * "com.allevan.android.goevent.util.GCSyncService.ERROR_DESCRIPTION".
 */
public abstract class GCSyncService extends IntentService {

	private HttpClient httpClient;

	public GCSyncService(String name) {
		super(name);
	}

	/**
	 * One client per service instance, made on first use, with 20 s connect and read timeouts.
	 * Its https sockets come from the platform's default SSL socket factory: HttpClient's own
	 * SSLConnectionSocketFactory can't load on Android, whose framework has older
	 * org.apache.http.conn.ssl hostname verifiers.
	 */
	protected HttpClient getHttpClient() {
		if (httpClient == null) {
			final RequestConfig config = RequestConfig.custom()
					.setConnectTimeout(20000)
					.setSocketTimeout(20000)
					.build();
			httpClient = HttpClients.custom().setDefaultRequestConfig(config).useSystemProperties()
					.setConnectionManager(new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
							.register("http", PlainConnectionSocketFactory.getSocketFactory())
							.register("https", new TlsSocketFactory()).build()))
					.build();
		}
		return httpClient;
	}

	/** TLS over the platform's default SSL socket factory, checking the host name as https does. */
	private static final class TlsSocketFactory implements LayeredConnectionSocketFactory {
		@Override
		public Socket createSocket(final HttpContext context) {
			return new Socket();
		}

		@Override
		public Socket connectSocket(final int connectTimeout, final Socket socket, final HttpHost host, final InetSocketAddress remoteAddress,
				final InetSocketAddress localAddress, final HttpContext context) throws IOException {
			final Socket plain = socket != null ? socket : createSocket(context);
			if (localAddress != null) {
				plain.bind(localAddress);
			}
			plain.connect(remoteAddress, connectTimeout);
			return createLayeredSocket(plain, host.getHostName(), remoteAddress.getPort(), context);
		}

		@Override
		public Socket createLayeredSocket(final Socket socket, final String target, final int port, final HttpContext context) throws IOException {
			final SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, target, port, true);
			final SSLParameters parameters = ssl.getSSLParameters();
			parameters.setEndpointIdentificationAlgorithm("HTTPS");
			ssl.setSSLParameters(parameters);
			ssl.startHandshake();
			return ssl;
		}
	}
}
