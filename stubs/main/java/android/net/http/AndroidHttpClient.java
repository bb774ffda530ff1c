package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Stand-in for the platform's AndroidHttpClient, which Android 15 no longer has: it hands on to
 * httpclient's DefaultHttpClient. Only what ImageDownloader calls.
 */
public class AndroidHttpClient extends DefaultHttpClient {
	private AndroidHttpClient() {
	}

	public static AndroidHttpClient newInstance(String userAgent) {
		AndroidHttpClient client = new AndroidHttpClient();
		// Only the user agent is set, while the platform's newInstance also sets timeouts and
		// turns redirects off.
		client.getParams().setParameter("http.useragent", userAgent);
		return client;
	}

	public void close() {
		getConnectionManager().shutdown();
	}
}
