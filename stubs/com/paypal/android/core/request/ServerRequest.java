package com.paypal.android.core.request;

import com.paypal.android.core.RequestType;
import com.paypal.android.event.Event;

/**
 * Stand-in for PayPal's core library (a billing service, not rebuilt): a request to the server,
 * pending until its response is set.
 */
public abstract class ServerRequest extends Event {
	private String response;

	public abstract RequestType getRequestType();

	public void setResponse(String response) {
		this.response = response;
	}

	public String getResponse() {
		return response;
	}

	public boolean isPending() {
		return response == null;
	}
}
