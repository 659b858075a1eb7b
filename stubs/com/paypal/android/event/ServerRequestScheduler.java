package com.paypal.android.event;

import com.paypal.android.core.request.ServerRequest;

import java.io.IOException;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Stand-in for PayPal's request scheduler (a billing service, not rebuilt): it holds the two
 * connections that the response handlers clean up; what it is told to do with a request sends
 * nothing here.
 */
public class ServerRequestScheduler {
	static final class Connection {
		private final HttpClient client = new DefaultHttpClient();

		HttpClient getClient() {
			return client;
		}
	}

	final Connection serverConnection = new Connection();
	final Connection siteCatalystConnection = new Connection();

	void resend(ServerRequest request) {
	}

	void reportError(String message, Throwable throwable) {
	}

	void completeRequest(ServerRequest request) {
	}

	void finishRequest(ServerRequest request) {
	}

	void failRequest(ServerRequest request, IOException exception) {
	}
}
