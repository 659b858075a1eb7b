package com.paypal.android.core.event.server;

import com.paypal.android.core.RequestType;
import com.paypal.android.core.request.ServerRequest;
import com.paypal.android.event.EventListener;

/**
 * Stand-in for PayPal's core library (a billing service, not rebuilt): the server's answer to a
 * report request, with the report's body.
 */
public class ReportRequest extends ServerRequest {
	private final String body;

	public ReportRequest(String body) {
		this.body = body;
	}

	public String getBody() {
		return body;
	}

	@Override
	public RequestType getRequestType() {
		return RequestType.ReportRequest;
	}

	@Override
	public void visit(EventListener eventListener) {
		eventListener.onReport(this);
	}
}
