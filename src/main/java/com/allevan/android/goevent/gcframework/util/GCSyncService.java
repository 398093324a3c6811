package com.allevan.android.goevent.gcframework.util;

import android.app.IntentService;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.HttpClients;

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
	 */
	protected HttpClient getHttpClient() {
		if (httpClient == null) {
			final RequestConfig config = RequestConfig.custom()
					.setConnectTimeout(20000)
					.setSocketTimeout(20000)
					.build();
			httpClient = HttpClients.custom().setDefaultRequestConfig(config).useSystemProperties().build();
		}
		return httpClient;
	}
}
