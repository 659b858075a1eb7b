package com.paypal.android.core.event.server;

import com.paypal.android.core.RequestType;
import com.paypal.android.core.request.ServerRequest;
import com.paypal.android.event.EventListener;

/**
 * Stand-in for PayPal's core library (a billing service, not rebuilt): the server's report of a
 * failed request.
 */
public class ServerReport extends ServerRequest {
	@Override
	public RequestType getRequestType() {
		return RequestType.ServerReport;
	}

	@Override
	public void visit(EventListener eventListener) {
		eventListener.onFailure(this);
	}
}
